package xib.server;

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
}
