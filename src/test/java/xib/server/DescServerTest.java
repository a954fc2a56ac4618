/*
 * Exercises the description server: a Repository client adds, lists, updates and removes
 * descriptions through the registered server, DTDs are stored under their names, loadAll fills an
 * unregistered server from its URL lists, a failing control panel button is logged, and
 * string2file is checked for where it will write. Servers made here run without their window.
 */
package xib.server;

import static org.junit.Assert.*;

import java.io.File;
import java.rmi.RemoteException;

import org.junit.Test;

import xib.description.Repository;
import xib.util.Misc;

/**
 * The description server's services, as the Repository client calls them over RMI, its loading
 * from the lists of URLs (the web host stand-in serves them) and its file writing.
 */
public class DescServerTest {

	/**
	 * Not registered; used for calls made directly on the server object.
	 */
	static DescServer newServer() throws Exception {
		DescServer server = new DescServer();
		server.setGUI(false);
		return server;
	}

	@Test
	public void clientAddsListsFetchesUpdatesAndRemoves() throws Exception {
		DescServer server = ServerFixture.start();
		Repository client = new Repository();
		String amazon = Misc.file2String("../data/desc/amazonSearch.xml");
		String chapters = Misc.file2String("../data/desc/chaptersSearch.xml");

		// A fresh server has no names, and the client gets null for them rather than an empty
		// array.
		assertNull(client.getNames());
		assertEquals(-1, client.indexOf("ChaptersSearch"));
		// With true, addXML only updates an existing name; with false it only adds a new one.
		assertFalse("update of a missing name", client.addXML(chapters, true));
		assertTrue(client.addXML(chapters, false));
		assertTrue(client.addXML(amazon, false));
		assertFalse("add of an existing name", client.addXML(amazon, false));
		assertFalse("add of a text that does not parse", server.addXML("<XIB>", false));
		assertTrue(client.addXML(amazon.replace("Amazon catalogue", "catalogue"), true));

		// The names come back alphabetically here, not in the order they were added.
		assertArrayEquals(new String[] {"AmazonSearch", "ChaptersSearch"}, client.getNames());
		assertEquals(2, client.size());
		assertTrue(client.contains("ChaptersSearch"));
		assertEquals(1, client.indexOf("ChaptersSearch"));
		// The stored text is returned exactly as given in the update.
		assertEquals(amazon.replace("Amazon catalogue", "catalogue"), client.getByName("AmazonSearch").toStringFull());

		server.removeXML("AmazonSearch");
		// Removing a name already removed is accepted without an error.
		server.removeXML("AmazonSearch");
		assertArrayEquals(new String[] {"ChaptersSearch"}, client.getNames());
		assertNull(server.getXML("AmazonSearch"));
		assertTrue(server.addDTD("<!ELEMENT a EMPTY>", "a.dtd", false));
		// A second DTD under a taken name is refused and the first text kept.
		assertFalse(server.addDTD("<!ELEMENT b EMPTY>", "a.dtd", false));
		assertEquals("<!ELEMENT a EMPTY>", server.getDTD("a.dtd"));
		server.removeDTD("a.dtd");
		server.removeDTD("a.dtd");
		// As with names, an empty DTD list reads as null.
		assertNull(server.getDtdList());
	}

	@Test
	public void loadAllReadsTheListedUrls() throws Exception {
		DescServer server = newServer();
		server.loadAll();
		assertArrayEquals(new String[] {"AmazonSearch", "ChaptersSearch", "CurrencyConverter"}, server.getXmlList());
		// A loaded DTD is stored under its full URL.
		assertEquals(Misc.file2String("../data/XIB.dtd"), server.getDTD("http://www.web-host.example/km/xib/data/XIB.dtd"));
		assertEquals(1, server.getDtdList().length);
	}

	@Test
	public void failedButtonIsLoggedInTheControlPanel() throws Exception {
		ServerGUI gui = new ServerGUI();
		((javax.swing.JButton) ServerFixture.invoke(gui, "getAllIcon")).doClick();
		javax.swing.ListModel log = ((javax.swing.JList) ServerFixture.invoke(gui, "getLog")).getModel();
		// The button's failure is caught and logged as the last log entry rather than thrown.
		assertTrue(log.getElementAt(log.getSize() - 1).toString().contains("Operation failed: java.lang.NullPointerException"));
		gui.dispose();
	}

	@Test
	public void string2fileWritesOnlyInsideTheWorkingDirectory() throws Exception {
		DescServer server = newServer();
		File inside = new File("/cs/htdocs/km/xib/pub/webData/test.descMapping.xml");
		server.string2file("<a/>", inside.getPath());
		assertEquals("<a/>", Misc.file2String(inside.getPath()));
		inside.delete();
		try {
			// The ".." steps lead out of the working directory, so the call must throw a
			// RemoteException and create no file there.
			server.string2file("<a/>", "webData/../../outside.txt");
			fail("wrote outside the working directory");
		} catch (RemoteException e) {
			assertFalse(new File("../outside.txt").exists());
		}
	}
}
