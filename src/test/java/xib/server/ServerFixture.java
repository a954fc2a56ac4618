package xib.server;

import java.lang.reflect.Method;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;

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
}
