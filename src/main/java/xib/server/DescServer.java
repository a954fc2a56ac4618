package xib.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import xib.description.XIBData;
import xib.description.XIBDescription;
import xib.util.Misc;
import xib.xmlUtil.DomUtil;

/**
 * Title:		DescServer
 * Description: DescServer is the Remote Object running at the
 *	central repository. Maintains two hash tables:
 *		a) DTDs with the url as the key and the String representation
 *				of the DTD as the value
 *		b) XIBDescriptions with a unique identifying name as the key and
 *				the XIBDescription as the value
 *		These hash tables and an associated inteface of methods allow
 *			adding, deleting, updating and retrieving XIBDescriptions and DTDs
 *			to and from the Descriptions Server repository
 *	The Descriptions Server:
 *		a) is available on port 5038
 *		b) has a registered name of xib.server.DescServer
 */
public class DescServer extends UnicastRemoteObject implements RepositoryServices {
	private static Hashtable descriptions = null;
	private static Hashtable dtds = null;
	private int numXmlDocs = 0;
	private int numDtds = 0;
	private final static String regCmd = "rmiregistry 5038 &";
	public static Process reg;
	private static boolean haveGUI;
/**
 * setGUI method: indicates whether a GUI is to be launched as well
 */
public void setGUI(boolean hasGUI)
{
	haveGUI = hasGUI;
}
/**
 * Constructor:
 */
public DescServer() throws RemoteException {
	super();
	haveGUI = true;
	descriptions = new Hashtable();
	dtds = new Hashtable();
}
/**
 * addDTD method: add a DTD to the Server repository
 */
public synchronized boolean addDTD(String dtd, String url, boolean update) throws RemoteException {
	try
	{
		if(update && haveGUI)
			ServerGUI.logEvent("Updating DTD document to hash table with key " + url + ".");
		else if (haveGUI)
			ServerGUI.logEvent("Adding DTD document to hash table with key " + url + ".");
		if((!update && dtds.containsKey(url)) || (update && !dtds.containsKey(url)))
			return false;
		dtds.put(url, dtd);
		if(!update && haveGUI)
			ServerGUI.addDTD(url);
		if(!update)
			numDtds++;

		return true;
	}
	catch (Exception e)
	{
		return false;
	}
}
/**
 * addXML Method: Add an Description tree to the repository
 */
public synchronized boolean addXML(Object o, boolean update) throws RemoteException
{
	XIBDescription description;
	
	try
	{
		if(o instanceof XIBDescription)
			description = (XIBDescription) o;
		else{
			Misc.string2file((String)o, "tmpFile");
			description = new XIBDescription(DomUtil.readDocument("tmpFile"), (String)o);	
		}
		String key = description.getName();
		
		if(update && haveGUI)
			ServerGUI.logEvent("Updating XML document to hash table with key " + key + ".");
		else if (haveGUI)
			ServerGUI.logEvent("Adding XML document to hash table with key " + key + ".");
		if((!update && descriptions.containsKey(key)) || (update && !descriptions.containsKey(key)))
		{
			if(haveGUI)
				ServerGUI.logEvent("ADD/UPDATE operation failed.");
			return false;
		}
		descriptions.put(key, description);
		if(!update)
		{
			if(haveGUI)
				ServerGUI.addXML(key);
			numXmlDocs++;
		}
		if(haveGUI)
			ServerGUI.logEvent("ADD/UPDATE operation successful.");
		return true;
	}
	catch (Exception e)
	{
		if(haveGUI)
			ServerGUI.logEvent("ADD/UPDATE operation failed.");
		return false;
	}
}
/**
 * elements method: return an enumeration of the descriptions in the repository
 */
public Object elements() throws RemoteException
{
	return descriptions.elements();
}

/**
 * GetDTD method: return the String representation of the DTD with the given URL
 */
public synchronized String getDTD(String key) throws RemoteException
{
	if(haveGUI)
		ServerGUI.logEvent("GET request for DTD with key " + key + " .");
	return (String)dtds.get(key);
}
/**
 * GetDtdList method: return a String array of the DTDs stored in the hash table
 */
public synchronized String[] getDtdList() throws RemoteException
{
	if(numDtds == 0)
		return null;
	Enumeration elements = dtds.elements();
	String[] ret = new String[numDtds];
	for (int i = 0; i < numDtds; i++)
	{
		ret[i] = (String) elements.nextElement();
	}
	return ret;
}
/**
 * GetNumXmlDocs Method: Number of Xml Docs in the repository
 */
public int getNumXmlDocs() throws RemoteException
{
	if(haveGUI)
		ServerGUI.logEvent("Sending number of XML document in repository to client.");
	return numXmlDocs;
}
/**
 * GetXML method: return an XMLDescription from the repository with the given url key
 */
public synchronized String getXML(String key) throws RemoteException
{
	if(haveGUI)
		ServerGUI.logEvent("GET request for XML document with key " + key + " .");
	XIBDescription description = (XIBDescription)descriptions.get(key);
	return description == null ? null : description.toStringFull();
}
/**
 * GetXMLList method: return an array of keys in the hash table
 */
public synchronized String[] getXmlList() throws RemoteException
{
	if(numXmlDocs == 0)
		return null;
	Enumeration elements = descriptions.keys();
	String[] ret = new String[numXmlDocs];
	String element;
	//Return keys in alphabetical order
	Vector v = new Vector(numXmlDocs);
	for (int i = 0; i < numXmlDocs; i++)
	{
		element = (String)elements.nextElement();

		int len = v.size();
		int n;
		boolean haveInserted = false;
		if (len == 0)
			v.insertElementAt(element, 0);
		else 
		{
			for(n = 0; n < len; n++)
			{
				if (element.compareTo((String)v.elementAt(n)) < 0)
				{
					v.insertElementAt(element, n);
					haveInserted = true;
					break;
				}
			}
			if(len == n && !haveInserted)
			{
				v.insertElementAt(element, len);
			}
		}
	}
	for(int k = 0; k < numXmlDocs; k++)
	{
		ret[k] = (String)v.elementAt(k);
	}
	if(haveGUI)
		ServerGUI.logEvent("Sending list of keys in hash table to client.");
	return ret;
}
/**
 * loadAll method: reads in all the documents at the URLs listed in
 *		the XIBData XML and DTD list files and loads them into the
 *		Description Server's description map and DTD map
 */
public void loadAll()
{
	StringTokenizer t = new StringTokenizer(Misc.file2String(XIBData.getXmlList()), "\n");
	String s, str = "";
	int n = t.countTokens();
	try
	{
		BufferedReader br;
		URL url;
		URLConnection connection;
		for (int i = 0; i < n; i++)
		{
			s = t.nextToken();
			url = new URL(s);
			connection = url.openConnection();
			br =  new BufferedReader(new InputStreamReader(connection.getInputStream()));
			str = br.readLine();
			String newstring="";
			while(str != null)
			{
				newstring = newstring + str + "\n";
				str = br.readLine();
			}
			br.close();
			Misc.string2file(newstring, "tmpFile");
			if ((DomUtil.readDocument("tmpFile")) == null)
			{
				System.err.println("Null description");
			}
			else
			{
				addXML(newstring, false);
			}
		}
		t = new StringTokenizer(Misc.file2String(XIBData.getDtdList()), "\n");
		n = t.countTokens();
		for (int i = 0; i < n; i++)
		{
			s = t.nextToken();
			url = new URL(s);
			connection = url.openConnection();
			br =  new BufferedReader(new InputStreamReader(connection.getInputStream()));
			str = br.readLine();
			String newstring="";
			while(str != null)
			{
				newstring = newstring + str + "\n";
				str = br.readLine();
			}
			br.close();
			Misc.string2file(newstring, "tmpFile");
			addDTD( newstring, s, false);
		}
	}
	catch ( Exception e ) { e.printStackTrace(); }
}
/**
 * Main Method: Starts an instance of the Server
 */
	public static void main(String args[]) throws IOException
	{
			reg = Runtime.getRuntime().exec(regCmd);
			// Create and install a security manager
			System.setSecurityManager(new RMISecurityManager());
			DescServer server = new DescServer();
			if (args.length == 1 && args[0].equals("-noGUI"))
			{
				server.setGUI(false);
				server.loadAll();
			}
	
			try 
			{ 
				if(haveGUI)
					new InterfaceLauncher(server).start();
				// the registry just started may not listen yet: wait for it
				for (int tries = 1; ; tries++)
					try {
						Naming.rebind("//repository.example:5038/xib.server.DescServer", server);
						break;
					} catch (java.rmi.ConnectException e) {
						if (tries == 100) throw e;
						Thread.sleep(100);
					}
			}
			catch (Exception e) { e.printStackTrace(System.err); } 
	}

	/**
	 * Remove a DTD from the Description Server's map of them.
	 * 
	 * url: URL containing DTD, this will be the key in DS's dtd map.
	 */
	public synchronized void removeDTD(String url) throws RemoteException
	{
		if (haveGUI)
			ServerGUI.logEvent("Deleted DTD from hash table with key " + url + " .");
		if (dtds.remove(url) != null)
			numDtds--;
	}
	/**
	 * removeXML method
	 * Remove XMLDescription from the repository
	 */
	public synchronized void removeXML(String key) throws RemoteException
	{
		if(haveGUI)
			ServerGUI.logEvent("Deleted XML document from hash table with key " + key + " .");
		if (descriptions.remove(key) != null)
			numXmlDocs--;
	}
	/* Utility string2file method */
	public void string2file(String s, String filename) throws RemoteException
	{
		if (filename == null || !isInsideWorkingDir(filename))
			throw new RemoteException("File name outside the server directory: " + filename);
		Misc.string2file(s, filename);
	}
	/* Checks that the given file name resolves inside the server's working directory */
	private static boolean isInsideWorkingDir(String filename)
	{
		try
		{
			File base = new File("").getCanonicalFile();
			File target = new File(filename);
			if (!target.isAbsolute())
				target = new File(base, filename);
			String basePath = base.getPath();
			String targetPath = target.getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return !targetPath.equals(basePath) && targetPath.startsWith(prefix);
		}
		catch (IOException e)
		{
			return false;
		}
	}
}
