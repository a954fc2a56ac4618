package xib.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * RepositoryServices interface: these are the methods that the client
 * can use to communicate with the Description Server.
 */
public interface RepositoryServices extends Remote 
{
	boolean addXML(Object o, boolean update) throws RemoteException;
	boolean addDTD(String s, String url, boolean update) throws RemoteException;
	int getNumXmlDocs() throws RemoteException;
	Object elements() throws RemoteException;
	String[] getDtdList() throws RemoteException;
	String[] getXmlList() throws RemoteException;
	String getXML(String url) throws RemoteException;
	String getDTD(String url) throws RemoteException;
	void removeDTD(String url) throws RemoteException;
	void removeXML(String url) throws RemoteException;
	void string2file(String s, String filename) throws RemoteException;
}
