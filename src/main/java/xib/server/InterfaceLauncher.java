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
	

	/**
	 * Creates the server GUI, attaches a window closer if available and shows it.
	 */
	public void run() {
	try {
	ServerGUI aServerGUI;
	aServerGUI = new ServerGUI();
	aServerGUI.server = this.server;
	
	try {
		Class windowCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");	
		Class[] windowCloserCtorArgs = { java.awt.Window.class };
		java.lang.reflect.Constructor windowCloserCtor = windowCloserClass.getConstructor(windowCloserCtorArgs);
		Object[] windowCloserArgs = { aServerGUI };
		windowCloserCtor.newInstance(windowCloserArgs);
	} catch (Throwable t) {
	}
	aServerGUI.setVisible(true);
	} catch (Throwable exception) {
	System.err.println("Exception occurred in main() of com.sun.java.swing.JFrame");
	exception.printStackTrace(System.out);
	}
	}
}
