/*
 * Thread that runs one source's WebL query, logs its start and end in InputFrame, and stores the
 * output in result.
 */
package xib.wrapper;

import xib.description.Input;
import xib.description.XIBDescription;
import xib.wizard.InputFrame;

// This class is a thread that runs the wrappers
public class WrapperSession extends Thread {
  private XIBDescription  desc;
  private Input in; 
  public String result; 


  public WrapperSession(XIBDescription desc, Input input){
    this.desc = desc;
    this.in = input;
  }
  public void run() {
    
	  InputFrame.logEvent("Performing query at " + desc.getName());
      result = Wrapper.desc2XMLApp(desc, in);
	  InputFrame.logEvent("Done performing query at " + desc.getName());
      // Comes after result is set, because the last increment makes QueryExecutor read every
      // result.
      QueryExecutor.incrWebLCounter ();
  }

}
