/*
 * Drives one shared description builder against a freshly registered server loaded with the sample
 * descriptions. Most tests open a description by name, act on the static panels and data holders,
 * then rebuild a description from the builder's output text and compare it with the file or an
 * expected string. Dialogs that the actions raise are modal, so such actions run on their own
 * thread while answer polls for the dialog and replies to it.
 */
package xib.descBuilder;

import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import xib.description.Input;
import xib.description.XIBDescription;
import xib.server.DescServer;
import xib.server.ServerFixture;
import static xib.server.ServerFixture.answer;
import static xib.server.ServerFixture.invoke;
import xib.util.Misc;
import xib.wrapper.DBWrapper;
import xib.wrapper.WebL.CallWebL;
import xib.xmlUtil.DomUtil;

/**
 * The description builder against a server holding the sample descriptions: descriptions read
 * into its panels and written out again, the database and script tests, saving and the button bar.
 */
public class DescWizardTest {
	/**
	 * Shared by all tests; each test opens the description it needs first, since panels and data
	 * holders keep state between tests.
	 */
	static DescWizard wizard;

	@BeforeClass
	public static void openWizard() throws Exception {
		// The server is registered and loaded before the builder is made, so the sample names can
		// be opened from the repository.
		DescServer server = ServerFixture.start();
		server.loadAll();
		wizard = new DescWizard();
	}

	@AfterClass
	public static void closeWizard() {
		wizard.dispose();
	}

	/**
	 * Parses the text the panels would write now, so assertions check what a save or registration
	 * would produce.
	 */
	static XIBDescription written() {
		return new XIBDescription(DomUtil.readDocumentFromString(DescWizard.getDesc()));
	}

	@Test
	public void websiteDescriptionReadIntoThePanelsIsWrittenOutAgain() {
		XIBDescription original = new XIBDescription(DomUtil.readDocument("../data/desc/amazonSearch.xml"));
		wizard.openDescFromRep("AmazonSearch");
		assertTrue(DescWizard.isWebDesc());
		assertArrayEquals(new String[] {"query", "queryMode"}, InputBindingPanel.getInputVars());

		XIBDescription copy = written();
		assertEquals("AmazonSearch", copy.getName());
		assertEquals(original.toInputDTD(), copy.toInputDTD());
		assertEquals(original.toOutputDTD(), copy.toOutputDTD());
		assertEquals(original.getURL(), copy.getURL());
		assertEquals(original.getPageValue(), copy.getPageValue());
		assertEquals(original.getMethod(), copy.getMethod());
		// One sample input, so the form-field bindings of the original and the copy are compared
		// as built strings.
		Input in = new Input(new String[] {"query", "queryMode"}, new String[] {"xml", "books"});
		assertEquals(original.getBindingString(in), copy.getBindingString(in));
		assertEquals(original.getScript().trim(), copy.getScript().trim());
	}

	@Test
	public void databaseDescriptionIsWrittenOutAgainAndItsQueryRuns() {
		wizard.openDescFromRep("CurrencyConverter");
		assertFalse(DescWizard.isWebDesc());
		XIBDescription copy = written();
		assertEquals("jdbc:postgresql://localhost:5432/test", copy.getBase().trim());
		assertEquals("org.postgresql.Driver", copy.getDriver().trim());
		Input cadToUsd = new Input(new String[] {"from", "to"}, new String[] {"CAD", "USD"});
		String rows = DBWrapper.desc2XML(copy, cadToUsd);
		// The changed query prefixes each value with a text holding an ampersand; the output must
		// still parse, so values have to be escaped in the rows written.
		XIBDescription quoting = new XIBDescription(Misc.file2String("../data/desc/converterDB.xml").replace("SELECT from_currency,", "SELECT 'A&amp;B' || from_currency,"));
		assertNotNull(DomUtil.readDocumentFromString(DBWrapper.desc2XML(quoting, cadToUsd)));
		// Exact text: two rows of indentation per level and each value padded by one space on each
		// side.
		assertEquals("<CurrencyConverter>\n    <conversion>\n        <fromCurrency> CAD </fromCurrency>\n"
			+ "        <toCurrency> USD </toCurrency>\n        <rate> 0.735294 </rate>\n    </conversion>\n"
			+ "</CurrencyConverter>\n", rows);
	}

	@Test
	public void bindingFieldsAreWrittenAsXmlText() {
		wizard.openDescFromRep("CurrencyConverter");
		// The file holds the escaped text, the parsed description the decoded "a&b<c"; reading it
		// back unchanged shows the panel escapes it exactly once when writing.
		String db = Misc.file2String("../data/desc/converterDB.xml").replace("<USER> postgres", "<USER> a&amp;b&lt;c");
		DbInputBindingPanel.parseInput(new XIBDescription(db));
		assertEquals("a&b<c", written().getUser().trim());

		wizard.openDescFromRep("AmazonSearch");
		String web = Misc.file2String("../data/desc/amazonSearch.xml").replace("amazon.com/", "amazon.com/?a=1&amp;b=2");
		DescWizard.inputBindingPanel.parseInput(new XIBDescription(web));
		// The base is kept with its double quotes, and the query string's ampersand comes back as
		// one character.
		assertEquals("\"http://www.amazon.com/?a=1&b=2\"", written().getBase().trim());
	}

	@Test
	public void failedDatabaseTestAndRegistrationAreReported() throws Exception {
		wizard.openDescFromRep("CurrencyConverter");
		File tempFile = new File("tempFile");
		tempFile.delete();
		// A directory now stands where the test writes tempFile, so the test button's run fails.
		tempFile.mkdir();
		new Thread(((JButton) invoke(DescWizard.dbInputBindingPanel, "getTestButton"))::doClick).start();
		assertTrue(answer("Ok").startsWith("The test failed"));
		tempFile.delete();

		// A text that doesn't parse, so registration fails even after agreeing to replace the
		// existing name.
		CurrentDesc.xml = "<XIB>";
		new Thread(() -> wizard.register_ActionPerformed(null)).start();
		assertTrue(answer("Yes").contains("already exists"));
		assertEquals("Description with name CurrencyConverter could not be registered.", answer("Ok"));
	}

	@Test
	public void removingAnOccursLeafRemovesItsElement() throws Exception {
		wizard.openDescFromRep("AmazonSearch");
		JTree tree = (JTree) invoke(DescWizard.outputPanel, "getElementsTree");
		// The root's last child holds the result elements; removing its first leaf must drop the
		// book type too.
		DefaultMutableTreeNode results = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) tree.getModel().getRoot()).getLastChild();
		tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) results.getFirstLeaf()).getPath()));
		DescWizard.outputPanel.rmvEleButton_ActionPerformed(null);
		assertEquals(-1, OutputData.indexOfType("results", "book"));
		assertEquals(0, results.getChildCount());
	}

	@Test
	public void typedInputElementTakesTheValuesOfItsType() {
		// Built for its effect of starting from empty input data.
		new InputData();
		InputData.addElement("modeValues", null);
		InputData.setAttributes(0, 0, new String[] {"mode", "books music"});
		// The "#modeValues" type gives queryMode the space-separated values of modeValues' mode
		// attribute.
		InputData.addElement("queryMode", new String[] {"#modeValues", "ONLYONE"});
		assertArrayEquals(new String[] {"books", "music"}, InputData.getValues("queryMode"));
		InputData.removeAttribute(-1, 0);
		assertEquals(1, ((java.util.Vector) InputData.getAttributes().elementAt(0)).size());
	}

	@Test
	public void scriptTestRunsTheGeneratedScript() {
		XIBDescription desc = new XIBDescription(DomUtil.readDocumentFromString(Misc.file2String("../data/desc/chaptersSearch.xml")));
		// The generated script is written to a file in the working directory and run from there.
		Misc.string2file(desc.toWebl(new Input(new String[] {"query", "queryMode"}, new String[] {"xml", "book"})), "tmpWebL");
		assertEquals("<?xml version =\"1.0\" encoding=\"ISO-8859-1\"?>\n<ChaptersSearch>\n<results>\n</results>\n</ChaptersSearch>\n",
			CallWebL.main(new String[] {"tmpWebL"}));
	}

	@Test
	public void saveWritesOnlyAChangedDescription() throws Exception {
		wizard.openDescFromRep("ChaptersSearch");
		File file = File.createTempFile("chapters", ".xml");
		// Only the temporary name is used; the file must not exist, so a save that writes nothing
		// is visible.
		file.delete();
		CurrentDesc.fileName = file.getPath();
		// The current text counts as saved, so the next save has nothing to write.
		CurrentDesc.xml = DescWizard.getDesc();
		wizard.saveFile_ActionPerformed(null);
		assertFalse(file.exists());

		OutputData.addID("isbn");
		wizard.saveFile_ActionPerformed(null);
		assertEquals(DescWizard.getDesc(), Misc.file2String(file.getPath()));
		file.delete();
	}

	@Test
	public void buttonBarShowsTheFormsPanels() {
		WebsiteDescButtonPanel buttons = new WebsiteDescButtonPanel();
		wizard.openDescFromRep("CurrencyConverter");
		// The same button shows the database or the website binding panel, depending on the kind
		// of description open.
		buttons.inputBindingButton_ActionPerformed(null);
		assertTrue(DescWizard.dbInputBindingPanel.isVisible());
		assertFalse(DescWizard.inputBindingPanel.isVisible());
		assertSame(DescWizard.dbInputBindingPanel, DescWizard.currentPanel);

		wizard.openDescFromRep("AmazonSearch");
		buttons.inputBindingButton_ActionPerformed(null);
		assertTrue(DescWizard.inputBindingPanel.isVisible());
		assertFalse(DescWizard.dbInputBindingPanel.isVisible());
		buttons.outputButton_ActionPerformed(null);
		assertTrue(DescWizard.outputPanel.isVisible());
		assertSame(DescWizard.outputPanel, DescWizard.currentPanel);
		buttons.outputBindingButton_ActionEvents();
		assertTrue(DescWizard.outputBindingPanel.isVisible());
		assertSame(DescWizard.outputBindingPanel, DescWizard.currentPanel);
	}
}
