package xib.server;

/**
 * Runs the server GUI in a separate thread launched from DescServer.
 */
public class InterfaceLauncher extends Thread {
	private DescServer server;
	
	public InterfaceLauncher(DescServer server) {
		super();
		this.server = server;
	}
	
	static Class class$java$awt$Window;

	/**
	 * Loads the named class, turning a missing class into an error.
	 * @param className java.lang.String
	 */
	static Class loadClass(String className) {
	try {
	return Class.forName(className);
	} catch (ClassNotFoundException e) {
	throw new NoClassDefFoundError(e.getMessage());
	}
	}


	/**
	 * Creates the server GUI, attaches a window closer if available and shows it.
	 */
	public void run() {
	try {
	ServerGUI aServer_JFrame;
	aServer_JFrame = new ServerGUI();
	aServer_JFrame.server = this.server;
	
	try {
		Class windowCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");	
		Class[] windowCloserCtorArgs = { class$java$awt$Window != null ? class$java$awt$Window : (class$java$awt$Window = loadClass("java.awt.Window")) };
		java.lang.reflect.Constructor windowCloserCtor = windowCloserClass.getConstructor(windowCloserCtorArgs);
		Object[] windowCloserArgs = { aServer_JFrame };
		windowCloserCtor.newInstance(windowCloserArgs);
	} catch (Throwable t) {
	}
	aServer_JFrame.setVisible(true);
	} catch (Throwable exception) {
	System.err.println("Exception occurred in main() of com.sun.java.swing.JFrame");
	exception.printStackTrace(System.out);
	}
	}
}
