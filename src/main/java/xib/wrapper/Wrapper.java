/*
 * Runs queries against web sources by turning an XIB description plus input values into a WebL
 * script, writing the script to a file and running it through CallWebL.main, whose return string
 * is the result. The overloads differ only in where the description and input come from and where
 * the script file goes. WrapperSession calls desc2XMLApp(desc, in) once per source. Every
 * synchronized method locks the class, so those runs happen one at a time, while the
 * unsynchronized overloads that build a script all write tmp.webl.
 */
package xib.wrapper;

import com.ibm.xml.parser.Parser;
import com.ibm.xml.parser.TXDocument;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import xib.description.Input;
import xib.description.XIBData;
import xib.description.XIBDescription;
import xib.util.Misc;
import xib.wrapper.WebL.CallWebL;
import xib.xmlUtil.DomUtil;

// This class is a wrapper to the the WebL core
public class Wrapper {

  /**
   * The index i names the script file, so calls with different indexes never share a file.
   */
  public static synchronized String desc2XML (int i, 
										 XIBDescription desc, 
										 Input in) {
      
      String descWebL = desc.toWebl (in);   
      String fname = "tmp"+ i + ".webl";
      Misc.string2file(descWebL, fname);
      String ret = CallWebL.main(new String[]{fname});
      return ret;
  }




  /**
   * If either URL fails to open or parse, the exception is printed and the method carries on with
   * that document still null.
   */
  public static String desc2XML(String descURL, String inputURL) {
	


     TXDocument descDoc = null; 
	 Document inDoc=null;
     try {
		  URL url = new URL(descURL);
		  InputStream in = url.openStream();
		  Parser parser1 = new Parser("myParser");
		  descDoc = parser1.readStream (in);
		  in.close();

		  in = new URL(inputURL).openStream();
		  Parser parser = new Parser("myParser");		  
		  inDoc = parser.readStream(in);
		  in.close();
	
     } catch (Exception ex) {System.out.println(ex);}

	 XIBDescription descXib = new XIBDescription(descDoc);

	  // Only the first inputValue element supplies the input.
	  Element inputNode = (Element)inDoc.getElementsByTagName("inputValue").item(0);
	  
	  String descWebL = descXib.toWebl ( inputNode );
	  Misc.string2file(descWebL, "tmp.webl");
      String ret = CallWebL.main(new String[]{"tmp.webl"});

	 return ret;
  }
 
  // descDoc: contains XIB description
  // inputNode: contains input data
  public static String desc2XML (Document descDoc, Element inputNode) {
	XIBDescription descXib = new XIBDescription(descDoc);
	  


      String descWebL = descXib.toWebl (inputNode);   
      Misc.string2file(descWebL, "tmp.webl");
      String ret = CallWebL.main(new String[]{"tmp.webl"});

	 return ret;
  }

  public static String desc2XML (Document descDoc, Input in) {
      String descWebL = new XIBDescription(descDoc).toWebl (in);   
      Misc.string2file(descWebL, "tmp.webl");
      return CallWebL.main(new String[]{"tmp.webl"});
  }

 public synchronized static String desc2XML (XIBDescription desc, 
									Input in, String code) {      
      String descWebL = desc.toWebl (in);   
	  
	  // The file name is HTML_PATH followed directly by code, and it is checked to stay inside
	  // HTML_PATH before anything is written.
	  String fname = XIBData.HTML_PATH + code + ".tmpAuxilary" + ".webl";
	  checkInsideDir(XIBData.HTML_PATH, fname);
	  Misc.string2file(descWebL, fname);

      String ret = CallWebL.main(new String[]{fname});
      return ret;
  }

  public synchronized static String desc2XMLApp (XIBDescription desc, Input in) {      
      String descWebL = desc.toWebl (in);   
      // Named after the description and deleted once WebL has run, so each source's script is
      // removed after its query.
      String fname = desc.getName() + ".webl";
      Misc.string2file(descWebL, fname);
      String ret = CallWebL.main(new String[]{fname});
	  // remove the temporary file
	 (new File(fname)).delete();
      return ret;
  }

  public synchronized static String desc2XMLApp (XIBDescription desc, Input in, String code) {      
      String descWebL = desc.toWebl (in);   
	  
	  String fname = XIBData.HTML_PATH + code + ".tmpAuxilary" + ".webl";
	  checkInsideDir(XIBData.HTML_PATH, fname);
	  Misc.string2file(descWebL, fname);


      String ret = CallWebL.main(new String[]{fname});
      return ret;
  }
  // makes sure the file name resolves to a location inside the given directory
  private static void checkInsideDir(String dir, String fname) {
	  try {
		  // The trailing separator keeps a sibling such as /a/html2/x from passing for /a/html,
		  // since /a/html2/x starts with /a/html but not with /a/html/.
		  String basePath = new File(dir).getCanonicalPath() + File.separator;
		  String filePath = new File(fname).getCanonicalPath();
		  if (!filePath.startsWith(basePath))
			  throw new IllegalArgumentException("Invalid file name: " + fname);
	  } catch (IOException e) {
		  throw new IllegalArgumentException("Invalid file name: " + fname);
	  }
  }

  /**
   * Runs an existing WebL file as it is, with no description involved.
   */
  public static String html2xml(String fname) {
      String ret = CallWebL.main(new String[]{fname});
	  return ret;
  }


public static void main(String args[]){

	 Document descDoc = null; 
	 Document inDoc=null;
     try {
		   // args[0] is the description file and args[1] the input file; read failures are
		   // ignored.
		   descDoc = DomUtil.readDocument(args[0]);
		   inDoc = DomUtil.readDocument(args[1]);		
     } catch (Exception ex) {}

	  NodeList inputValues = inDoc.getElementsByTagName("inputValue");
	   Element inNode = (Element) inputValues.item(0);
	   
	  String ret = desc2XML(descDoc, inNode);

	   System.out.println("XML output \n  " + ret );



}

}
