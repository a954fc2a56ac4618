/*
 * Wraps a remote repository of XML descriptions reached over RMI. The constructor looks up the
 * server stub once, and every other method forwards to that stub. Failures are not thrown to
 * callers: each method prints the stack trace and returns a fallback such as false, null or -1. If
 * the lookup fails the stub stays null, so later calls fail inside their own try blocks and return
 * the same fallback.
 */
package xib.description;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import xib.server.RepositoryServices;
import xib.util.Set;
import xib.xmlUtil.DomUtil;

public class Repository {

  private RepositoryServices sc;


  public Repository() {

    // The security manager is set for the whole JVM, not only for this object.
    System.setSecurityManager(new RMISecurityManager());
    try {
      sc = (RepositoryServices)Naming.
	      lookup("//repository.example:5038/xib.server.DescServer");
    } 
    catch (Exception e) {
      System.err.println("Exception thrown in Repository()");
      e.printStackTrace(System.err);
    } 
  } 
  
  /**
   * The flag over is passed straight to the server; false comes back both when the server rejects
   * the document and when the call itself fails.
   */
  public boolean addXML(String p, boolean over) {
      boolean result;
      try {
        result = sc.addXML(p, over);
      } 
      catch (Exception e) {
        e.printStackTrace();
        result = false;
      } 
      return result;
  } 

  public boolean contains(String p) {
    try {
      // Membership is checked against a fresh copy of the server's name list, so each call is a
      // remote round trip.
      return (new Set(sc.getXmlList())).contains(p);
    } 
    catch (Exception e) {
      e.printStackTrace(System.err);
      return false;
    } 
  } 

  public Enumeration elements() {
    try {
      return(Enumeration)sc.elements();
    } 
    catch (Exception e) {
      e.printStackTrace();
      return null;
    } 
  }

  public XIBDescription getByName(String p) {
    try {
      String xmlStr = sc.getXML(p);
      // The raw string is kept alongside the parsed document in the new description; a parse
      // failure or a remote failure gives null.
      return new XIBDescription(DomUtil.readDocumentFromString(xmlStr), xmlStr);
    } 
    catch (Exception e) {
      e.printStackTrace(System.err);
      return null;
    } 
  } 


  public String[] getNames() {
    try {
      return sc.getXmlList();
    } 
    catch (Exception e) {
      e.printStackTrace();
      return null;
    } 
  }

  public int indexOf(String n) {
    // Fetches the whole list on every call and compares with case-sensitive equals; for names a, b
    // and n equal to b the result is 1, and an unreachable server gives -1 just as a missing name
    // does.
    String[] names = getNames();
    if (names == null) return -1;
    int count = names.length;
    for (int i = 0; i<count; i++) 
      if (names[i].equals(n))
	return i;
    return -1;
  } 

  public int size() {
    try {
      return sc.getNumXmlDocs();
    } 
    catch (Exception e) {
      e.printStackTrace(System.err);
      return-1;
    } 
  } 

  /**
  * Writes a string to a file in the specified directory
  */
  public void string2file(String str, String fn) throws RemoteException {
 
    try {
      // Any failure is only printed, so the caller gets no sign that the write did not happen.
      sc.string2file(str, fn);
    } 
    catch (Exception e) {
      e.printStackTrace();
    } 
  } 

 public String toString() {
    
    String result = "";
    try {
      // Each element is cast to XIBDescription and prefixed with a newline; any failure, even
      // partway through, yields null rather than the partial text.
      Enumeration en = (Enumeration) sc.elements();
      while (en.hasMoreElements())
        result += "\n" + ((XIBDescription)en.nextElement()).toString();
      return result;
    } 
    catch (Exception e) {
      e.printStackTrace(System.err);
      return null;
    } 
  }  
  
  public void update(String updatedDescription) {
  
  boolean registered = false;
      
      try  {
        // The true flag asks the server to overwrite the existing document; a call that throws
        // leaves registered false, so it shows the same error dialog as a rejection.
        registered = sc.addXML(updatedDescription, true);
      } 
      catch (Exception ex) {
        ex.printStackTrace(System.err);
      } 
      
      if(!registered) {
         JOptionPane.showOptionDialog(null, "Invalid Update:  Document must syntactically" +
                                      " well-formed and retain it's original name.", "Error:", 
                                      JOptionPane.DEFAULT_OPTION, 
                                      JOptionPane.INFORMATION_MESSAGE, new ImageIcon("../data/graphics/error.gif"),
                                      new Object[] {"Ok"}, "Ok");
	 
      }
      else {
          JOptionPane.showOptionDialog(null, "Description successfully registered.",
                                      "Server Registration:", JOptionPane.DEFAULT_OPTION, 
                                      JOptionPane.INFORMATION_MESSAGE, new 
                                      ImageIcon("../data/graphics/servericon.gif"), 
                                      new Object[] {"Ok"}, "Ok");
      }
  }  
}
