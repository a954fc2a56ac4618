package xib.server;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Registers a new, empty description server where the clients look it up.
 */
public class ServerFixture {
	private static boolean registryStarted = false;

	public static DescServer start() throws Exception {
		if (!registryStarted) {
			LocateRegistry.createRegistry(5038);
			registryStarted = true;
		}
		DescServer server = new DescServer();
		server.setGUI(false);
		Naming.rebind("//repository.example:5038/xib.server.DescServer", server);
		return server;
	}

	/** Calls a private getter or handler of a window, as its buttons do. */
	public static Object invoke(Object target, String method) throws Exception {
		Method m = target.getClass().getDeclaredMethod(method);
		m.setAccessible(true);
		return m.invoke(target);
	}

	public static Object field(Object target, String name) throws Exception {
		Field f = target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target);
	}

	/**
	 * Waits for the next modal dialog and answers it: an option dialog with the given choice (null
	 * as its close box does), a file chooser with the file of that name. Gives the dialog's message.
	 */
	public static String answer(Object choice) throws Exception {
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					Object pane = ((JDialog) w).getContentPane().getComponent(0);
					if (pane instanceof JFileChooser) {
						JFileChooser chooser = (JFileChooser) pane;
						SwingUtilities.invokeAndWait(() -> {
							chooser.setSelectedFile(new File((String) choice));
							chooser.approveSelection();
						});
						return null;
					}
					SwingUtilities.invokeAndWait(() -> {
						if (choice == null)
							w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
						else
							((JOptionPane) pane).setValue(choice);
					});
					return String.valueOf(((JOptionPane) pane).getMessage());
				}
		return null;
	}
}
