package xib.descBuilder;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import xib.description.Input;
import xib.description.XIBDescription;
import xib.server.DescServer;
import xib.server.ServerFixture;
import xib.util.Misc;
import xib.wrapper.DBWrapper;
import xib.wrapper.WebL.CallWebL;
import xib.xmlUtil.DomUtil;

/**
 * The description builder against a server holding the sample descriptions: descriptions read
 * into its panels and written out again, the database and script tests, saving and the button bar.
 */
public class DescWizardTest {
	static DescWizard wizard;

	@BeforeClass
	public static void openWizard() throws Exception {
		DescServer server = ServerFixture.start();
		server.loadAll();
		wizard = new DescWizard();
	}

	@AfterClass
	public static void closeWizard() {
		wizard.dispose();
	}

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
		String rows = DBWrapper.desc2XML(copy, new Input(new String[] {"from", "to"}, new String[] {"CAD", "USD"}));
		assertEquals("<CurrencyConverter>\n    <conversion>\n        <fromCurrency> CAD </fromCurrency>\n"
			+ "        <toCurrency> USD </toCurrency>\n        <rate> 0.735294 </rate>\n    </conversion>\n"
			+ "</CurrencyConverter>\n", rows);
	}

	@Test
	public void scriptTestRunsTheGeneratedScript() {
		XIBDescription desc = new XIBDescription(DomUtil.readDocumentFromString(Misc.file2String("../data/desc/chaptersSearch.xml")));
		Misc.string2file(desc.toWebl(new Input(new String[] {"query", "queryMode"}, new String[] {"xml", "book"})), "tmpWebL");
		assertEquals("<?xml version =\"1.0\" encoding=\"ISO-8859-1\"?>\n<ChaptersSearch>\n<results>\n</results>\n</ChaptersSearch>\n",
			CallWebL.main(new String[] {"tmpWebL"}));
	}

	@Test
	public void saveWritesOnlyAChangedDescription() throws Exception {
		wizard.openDescFromRep("ChaptersSearch");
		File file = File.createTempFile("chapters", ".xml");
		file.delete();
		CurrentDesc.fileName = file.getPath();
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
