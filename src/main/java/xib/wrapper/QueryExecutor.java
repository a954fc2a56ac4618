package xib.wrapper;

import java.util.Vector;

import xib.description.Input;
import xib.description.OutputXML;
import xib.description.Template;
import xib.description.XIBDescMapping;
import xib.description.XIBDescription;
import xib.util.Misc;
import xib.wizard.FrameBase;
import xib.wizard.InputFrame;
import xib.wizard.MyTableModel;
import xib.xmlUtil.DomUtil;

/**
 * All state is static and shared with the sessions. Constructing an executor resets weblCounter.
 */
public class QueryExecutor extends Thread {
  private static InputFrame in; 
  private static XIBDescMapping mapping;

  private static int weblCounter;
  private static int numSources;

  private static WrapperSession[] wrapSessions;
  private static XIBDescription[] sources;
  
  public QueryExecutor(InputFrame in, XIBDescMapping mapping) {
    QueryExecutor.in = in;
    QueryExecutor.mapping = mapping;
    weblCounter = 0;
  }
  
  // Collects the results of all sessions and shows the combined output.
  private static void done()  {
    OutputXML[] outXMLs = new OutputXML[numSources]; // output XMLs from wrapper
    String[] outs = new String[numSources];
    
    for (int i=0; i<numSources; i++) {
      outs[i] = wrapSessions[i].result;//output XML document from wrapper

      System.out.println("outXML" + (i+1) + " = " +  outs[i] );
	
	try {
	    outXMLs[i] = new OutputXML(outs[i],"./");
	    // an output that does not parse keeps no name, so the join passes it over
	    if (outXMLs[i].getName() == null)
		throw new Exception("the output of " + sources[i].getName() + " does not parse");
	    outXMLs[i].setName(sources[i].getName());

	    String xmls1 = DomUtil.toString(outXMLs[i].toElement());	
	}
	catch (Exception e) {
	    Misc.message("QueryExecutor: " + e.getMessage());
	}
    }
		
	
	//build vector
	Vector vec = new Vector();
	for (int i=0; i<numSources; i++)
	    vec.addElement(outXMLs[i]);
	//combine
	MyTableModel outputTableModel = 
	    outXMLs[0].combine( vec, FrameBase.template );
	
      in.doneQuery(outXMLs, outputTableModel, sources);

	InputFrame.clearLog();

}	

  // Note: this function must be synchronized since it's possible
  // that two sessions will enter this function at the same
  // time.
  public static synchronized void incrWebLCounter() {
    weblCounter++;
    // done() runs on the thread of the last session to finish, while it still holds the class
    // lock.
    if (weblCounter == numSources)  done();
  }
  
  // Starts one WrapperSession per selected source. Each session
  // increments the counter when it is finished, and the last one
  // triggers done().
  public void run() {
    
    Input value = in.getValue();

    // Empty input stops before numSources or any session state is changed.
    if (value.isEmpty()) {
      Misc.message("InputFrame.java: input value required.");
      return;
    }
    
    // Must be set before any session starts, since incrWebLCounter compares the counter against
    // it.
    numSources  = FrameBase.selection.size();
    OutputXML.outs = new String[numSources]; 
    sources = new XIBDescription[numSources];
       
    String[] names = FrameBase.selection.getNames();
 
    Vector vec = new Vector();
    
    FrameBase.selection.elements();
    // Index i ties together the source, its decomposed input, its session and its output.
    for (int i=0; i<numSources; i++) {
      sources[i] = FrameBase.selection.getByName(names[i]);
      vec.addElement(sources[i]);	
    }

    //decompose input parameters since a user only enters a single
    //input parameters
    Input[] ins = value.decompose(vec, FrameBase.mappings, mapping);
      
    // The array is filled before done() can read it, because done() waits for all numSources
    // sessions.
    wrapSessions = new WrapperSession[numSources];
     
    for (int i=0; i<numSources; i++) {
      System.out.println("**input" + (i+1) + ": " + ins[i].toString());      
      // The transformed description replaces the original, so done() reads names from the
      // transformed one.
      sources[i] = Template.transform(sources[i], FrameBase.template);
      wrapSessions[i] = new WrapperSession(sources[i], ins[i]);
      wrapSessions[i].start();
    }
  }
}
