/*
 * Exercises the broker wizard against the two book-search descriptions. A class-level setup fills
 * Broker2's tables, renaming some source names to broker names, and turns the resulting Mapping
 * into mapping-document text and a parsed XIBDescMapping. The tests share these through static
 * fields and FrameBase statics (selection, mappings, template). They check the document against a
 * saved file, combine and split query inputs, read and rewrite the book template, join source
 * outputs under OR and AND, and run a whole query through QueryExecutor. Template's andors is
 * static, and tests change it, so each test that joins builds its template again first.
 */
package xib.wizard;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import xib.description.Input;
import xib.description.Mapping;
import xib.description.Repository;
import xib.description.OutputXML;
import xib.description.Selection;
import xib.description.Template;
import xib.description.XIBDescMapping;
import xib.description.XIBDescription;
import xib.util.Misc;
import xib.server.ServerFixture;
import xib.wrapper.QueryExecutor;
import xib.xmlUtil.DomUtil;

/**
 * The broker wizard over the two book searches: the mapping of Broker2, the combined input and
 * its decomposition, the shipped template, the joining of the sources' outputs and a query.
 */
public class BrokerTest {
	/**
	 * Built once in mapSources and only read afterwards: the wizard, its mapping, the written
	 * mapping text and that text parsed back.
	 */
	static Broker2 broker2;
	static Mapping mapping;
	static String mappingXml;
	static XIBDescMapping descMapping;

	/**
	 * Loads a description from the shared data directory, relative to the working directory,
	 * without validation.
	 */
	static XIBDescription desc(String file) {
		return new XIBDescription(DomUtil.readDocumentNoValidate("../data/desc/" + file));
	}

	/** Broker2 over both sources, with the renames that data/mapping/bookMapping.xml holds. */
	@BeforeClass
	public static void mapSources() {
		// Both descriptions go into the shared selection, which is later searched by each source
		// name in srcNames.
		FrameBase.selection = new Selection();
		FrameBase.selection.addElement(desc("amazonSearch.xml"));
		FrameBase.selection.addElement(desc("chaptersSearch.xml"));
		FrameBase.SOURCE_NUMBER = 2;
		broker2 = new Broker2();
		// Column 1 of each table holds the source name and column 0 receives the broker name: the
		// source name unchanged except for four renames, e.g. a row named modeValues gets
		// queryMode and one named dvd gets video.
		for (int i = 0; i < 2; i++) {
			MyTableModel table = broker2.model[i];
			for (int row = 0; row < table.getRowCount(); row++) {
				String name = (String) table.getValueAt(row, 1);
				String broker = name.equals("modeValues") ? "queryMode" : name.equals("mode") ? "kind"
					: name.equals("dvd") ? "video" : name.equals("books") ? "book" : name;
				table.setValueAt(broker, row, 0);
			}
		}
		// setSources attaches the names in srcNames order, which the tests do not assume, so later
		// tests check which source came first.
		mapping = broker2.getMapping();
		mapping.setSources(broker2.srcNames);
		// Descriptions are gathered in the same order as srcNames, matching the order the
		// mapping's sources were set in.
		Vector descs = new Vector();
		for (int i = 0; i < 2; i++)
			descs.addElement(FrameBase.selection.getByName(broker2.srcNames[i]));
		// cleanMapping reduces the tables to the string pairs toMapping writes; the text is parsed
		// back so tests query the document and not the tables.
		mappingXml = XIBDescMapping.toMapping(descs, XIBDescMapping.cleanMapping(mapping));
		descMapping = new XIBDescMapping(DomUtil.readDocumentFromString(mappingXml), mappingXml);
		// Left in FrameBase for later tests; the wizard window is not needed after this.
		FrameBase.mappings = mapping;
		broker2.dispose();
	}

	/**
	 * A fresh two-source Template, rebuilt by each test that relies on its static fields.
	 */
	static Template template() {
		return new Template("../data/template/bookTemplate.xml", 2);
	}

	/** Broker3's join boxes: the join is saved as the boxes show it, with one of them ticked. */
	@Test
	public void joinIsSavedAsShown() throws Exception {
		ServerFixture.start().loadAll();
		FrameBase.repository = new Repository();
		FrameBase.template = template();
		Broker3 broker3 = new Broker3(descMapping);
		// setTemplateData is not public, so the fixture calls it reflectively; with no box touched
		// the first join is recorded as OR.
		ServerFixture.invoke(broker3, "setTemplateData");
		assertEquals("OR", Template.andors[0]);

		((JComboBox) ServerFixture.field(broker3, "selectedSources")).setSelectedIndex(1);
		JCheckBox and = ((JCheckBox[]) ServerFixture.field(broker3, "and"))[0];
		and.doClick();
		((JCheckBox[]) ServerFixture.field(broker3, "or"))[0].doClick();
		assertFalse(and.isSelected());
		ServerFixture.invoke(broker3, "setTemplateData");
		assertEquals("OR", Template.andors[0]);
		broker3.dispose();
	}

	/**
	 * Builds an output document of the form service/results/book, each book with title, author and
	 * price; a zero-length array gives results with no book.
	 */
	static OutputXML output(String service, String[][] books) {
		String xml = "<?xml version =\"1.0\" encoding=\"ISO-8859-1\"?>\n<" + service + ">\n<results>\n";
		for (int i = 0; i < books.length; i++)
			xml += "<book>\n<title>" + books[i][0] + "</title>\n<author>" + books[i][1] + "</author>\n<price>"
				+ books[i][2] + "</price>\n</book>\n";
		OutputXML out = new OutputXML(xml + "</results>\n</" + service + ">\n", "./");
		out.setName(service);
		return out;
	}

	/**
	 * Copies every cell into a String array so whole tables compare with assertArrayEquals; the
	 * cast requires every cell to be a String.
	 */
	static String[][] rows(MyTableModel table) {
		String[][] rows = new String[table.getRowCount()][table.getColumnCount()];
		for (int i = 0; i < rows.length; i++)
			for (int j = 0; j < rows[i].length; j++)
				rows[i][j] = (String) table.getValueAt(i, j);
		return rows;
	}

	@Test
	public void mappingDocumentIsWrittenAndReadBack() throws Exception {
		// The written document must equal the saved file exactly, so a change to the renames or to
		// toMapping's format fails here; a value without a rename, such as music, maps to itself.
		assertEquals(Misc.file2String("../data/mapping/bookMapping.xml"), mappingXml);
		assertEquals("ChaptersSearch_AmazonSearch", descMapping.getName());
		assertEquals("queryMode", descMapping.getMapping("ChaptersSearch", "modeValues"));
		assertEquals("kind", descMapping.getMapping("ChaptersSearch", "mode"));
		assertEquals("video", descMapping.getValueMapping("ChaptersSearch", "mode", "dvd"));
		assertEquals("dvd", descMapping.getInverseValueMapping2("ChaptersSearch", "queryMode", "video"));
		assertEquals("modeValues", descMapping.getInverseMapping("AmazonSearch", "queryMode"));
		assertEquals("music", descMapping.getValueMapping("ChaptersSearch", "mode", "music"));

		// A self-closing elementType placed before queryMode must not disturb the inverse lookup.
		String withBareType = mappingXml.replace("<elementType id=\"queryMode\">", "<elementType id=\"note\"/><elementType id=\"queryMode\">");
		assertEquals("modeValues", new XIBDescMapping(DomUtil.readDocumentFromString(withBareType), withBareType).getInverseMapping("AmazonSearch", "queryMode"));

		// doSave waits on dialogs, so it runs on its own thread while the fixture answers them:
		// first the file name, then closing the overwrite question, which must leave the empty
		// temp file at length 0.
		File saved = File.createTempFile("mapping", ".xml");
		Broker2 again = new Broker2();
		Thread save = new Thread(() -> again.doSave(null));
		save.start();
		ServerFixture.answer(saved.getPath());
		assertTrue(ServerFixture.answer(null).contains("exists already"));
		save.join(5000);
		assertEquals("closing the overwrite question keeps the file", 0, saved.length());
		saved.delete();

		// A Broker2 whose tables were not edited yields no pairs, and toMapping still writes an
		// empty MAPPING element.
		String[][] unchanged = XIBDescMapping.cleanMapping(again.getMapping());
		assertEquals(0, unchanged.length);
		assertTrue(XIBDescMapping.toMapping(new Vector(), unchanged).contains("<MAPPING name=\"\">\n\n</MAPPING>"));
	}

	@Test
	public void inputIsCombinedAndDecomposedPerSource() {
		Input amazon = new Input(desc("amazonSearch.xml"), descMapping);
		Input chapters = new Input(desc("chaptersSearch.xml"), descMapping);
		// The inputs are handed to combine in the same order as the mapping's sources.
		Input[] ins = broker2.srcNames[0].equals("ChaptersSearch") ? new Input[] {chapters, amazon} : new Input[] {amazon, chapters};
		Input combined = ins[0].combine(ins, mapping);
		String[] names = combined.getNames();
		int mode = combined.getIndexOfName("queryMode");
		assertEquals(2, names.length);
		// The combined queryMode is an option field (type 1) carrying the listed options under
		// broker names, while query stays a plain field (type 0).
		assertArrayEquals(new String[] {"book", "music", "video", "books"}, combined.getOptions(mode));
		assertEquals(1, combined.getEltType(mode));
		assertEquals(0, combined.getEltType(combined.getIndexOfName("query")));

		// Values are placed by each name's combined index, since the order of the combined names
		// is not assumed.
		String[] values = new String[2];
		values[mode] = "video";
		values[1 - mode] = "xml";
		// decompose maps each broker value back per source: AmazonSearch keeps video,
		// ChaptersSearch gets dvd, and query passes through as xml.
		Input[] parts = new Input(names, values).decompose(new String[] {"AmazonSearch", "ChaptersSearch"}, mapping, descMapping);
		assertEquals("video", parts[0].getValues()[parts[0].getIndexOfName("queryMode")]);
		assertEquals("dvd", parts[1].getValues()[parts[1].getIndexOfName("queryMode")]);
		assertEquals("xml", parts[1].getValues()[parts[1].getIndexOfName("query")]);
	}

	/** A name that only later inputs hold, string fields, and an option list left empty. */
	@Test
	public void inputsOfThreeSourcesCombine() {
		// Three sources, of which only the last has a second field, source mode under broker name
		// kind; every first field starts with an empty option list.
		MyTableModel[] tables = new MyTableModel[3];
		Input[] ins = new Input[3];
		for (int k = 0; k < 3; k++) {
			boolean last = k == 2;
			tables[k] = new MyTableModel(new String[] {"broker", "source"}, last ? new Object[][] {{"query", "query"}, {"kind", "mode"}} : new Object[][] {{"query", "query"}});
			ins[k] = new Input(last ? new String[] {"query", "mode"} : new String[] {"query"});
			ins[k].setOptions(0, new String[0]);
		}
		// Only the third input makes mode an option field, yet the combined kind takes its type
		// and options from it.
		ins[2].setEltType(1, 1);
		ins[2].setOptions(1, new String[] {"books", "music"});
		Input combined = ins[0].combine(ins, new Mapping(tables));
		int kind = combined.getIndexOfName("kind");
		assertEquals(1, combined.getEltType(kind));
		assertArrayEquals(new String[] {"books", "music"}, combined.getOptions(kind));
		assertNotNull(combined.toTable());

		// Inputs read without a mapping document; the combined query must still be edited through
		// a text field in the table.
		Input[] books = {new Input(desc("amazonSearch.xml")), new Input(desc("chaptersSearch.xml"))};
		if (broker2.srcNames[0].equals("ChaptersSearch"))
			books = new Input[] {books[1], books[0]};
		Input both = books[0].combine(books, mapping);
		int query = both.getIndexOfName("query");
		assertTrue(((DefaultCellEditor) both.toTable().getColumnModel().getColumn(query).getCellEditor()).getComponent() instanceof JTextField);
		// With its options emptied, kind is still written as an ENUMERATION attribute with an
		// empty values list.
		combined.setOptions(kind, new String[0]);
		assertTrue(combined.toXml("1").contains("<attribute name =\"kindAttributes\" atttype=\"ENUMERATION\"\n       values=\"\" />"));
	}

	@Test
	public void templateIsReadAndWrittenBack() {
		// bookTemplate holds a price condition for the first source only and a single OR between
		// the two sources.
		Template t = template();
		assertArrayEquals(new String[] {"AmazonSearch", "ChaptersSearch"}, t.getSourceNames());
		assertEquals("price < 100", Template.conditions[0]);
		assertEquals("", Template.conditions[1]);
		assertArrayEquals(new String[] {"OR"}, t.getAndOrs());
		assertArrayEquals(new String[] {"title", "author", "price"}, t.getConstructTagNames());
		assertArrayEquals(new String[] {"title", "author", "price"}, t.getSourceTags("ChaptersSearch"));
		assertArrayEquals(new String[] {"$title", "$author", "$price"}, t.getCommonVariables(t.getSourceNames()));

		// andors is static, so this change is what t writes and what later tests see unless they
		// rebuild the template.
		Template.andors[0] = "AND";
		String written = t.toString();
		// The < in the condition is written escaped, and reading the file back must reproduce the
		// same text.
		assertTrue(written.contains("<CONDITION>price &lt; 100</CONDITION>"));
		Misc.string2file(written, "tmpTemplate");
		Template again = new Template("tmpTemplate", 2);
		assertEquals(written, again.toString());
		assertArrayEquals(new String[] {"AND"}, again.getAndOrs());

		// A condition can carry a semicolon-separated binding, source.INPUTname=value;
		// getInputAndValueNames gives the input names and their values as two rows.
		Misc.string2file(written.replace("<CONDITION></CONDITION>", "<CONDITION>price &lt; 50;ChaptersSearch.INPUTquery=$title</CONDITION>"), "tmpTemplate");
		String[][] names = new Template("tmpTemplate", 2).getInputAndValueNames("ChaptersSearch");
		assertArrayEquals(new String[][] {{"query"}, {"$title"}}, names);
	}

	@Test
	public void outputsAreJoinedUnderTheTemplate() {
		// Each source has two books and both share XML Basics, Smith, 30. Under OR the union is
		// filtered by price < 100, so Java at 120 drops out; under AND only the shared book is
		// left.
		FrameBase.template = template();
		OutputXML amazon = output("AmazonSearch", new String[][] {{"XML Basics", "Smith", "30"}, {"Java", "Jones", "120"}});
		OutputXML chapters = output("ChaptersSearch", new String[][] {{"XML Basics", "Smith", "30"}, {"Perl", "Wall", "20"}});
		Vector outs = new Vector();
		outs.addElement(amazon);
		outs.addElement(chapters);

		MyTableModel or = amazon.combine((Vector) outs.clone(), FrameBase.template);
		assertEquals("Entry #", or.getColumnName(0));
		assertArrayEquals(new String[][] {{"1", "Perl", "Wall", "20"}, {"2", "XML Basics", "Smith", "30"}}, rows(or));

		Template.andors[0] = "AND";
		MyTableModel and = amazon.combine((Vector) outs.clone(), FrameBase.template);
		assertArrayEquals(new String[][] {{"1", "XML Basics", "Smith", "30"}}, rows(and));

		// With the first output null, the join holds just ChaptersSearch's two books, even though
		// andors is still AND.
		outs.setElementAt(null, 0);
		assertArrayEquals(new String[][] {{"1", "Perl", "Wall", "20"}, {"2", "XML Basics", "Smith", "30"}}, rows(chapters.combine(outs, FrameBase.template)));
	}

	@Test
	public void outputWithCommentsIsReadByElements() {
		// Comments between and inside records must not count as elements: two rows of two columns.
		OutputXML out = new OutputXML("<S><results><!-- found --><book><title>A</title><!-- x --><author>B</author></book>"
			+ "<!-- next --><book><title>C</title><author>D</author></book></results></S>", "./");
		assertArrayEquals(new String[][] {{"A", "B"}, {"C", "D"}}, out.getData());
		assertArrayEquals(new String[] {"title", "author"}, out.getColumnNames());
		// getValue finds the row whose title is C and returns its author.
		assertEquals("D", out.getValue(new String[] {"C"}, new String[] {"title"}, "author"));
	}

	@Test
	public void sourcesWithoutRecordsJoinIntoAnEmptyTable() {
		// An empty AmazonSearch output does not empty the OR join: the ChaptersSearch row remains.
		FrameBase.template = template();
		Vector outs = new Vector();
		outs.addElement(output("AmazonSearch", new String[0][]));
		outs.addElement(output("ChaptersSearch", new String[][] {{"Perl", "Wall", "20"}}));
		MyTableModel table = ((OutputXML) outs.elementAt(0)).combine((Vector) outs.clone(), FrameBase.template);
		assertArrayEquals(new String[][] {{"1", "Perl", "Wall", "20"}}, rows(table));

		// With both outputs empty there are no rows, but the columns stay, price at index 3 after
		// Entry #.
		outs.setElementAt(output("ChaptersSearch", new String[0][]), 1);
		table = ((OutputXML) outs.elementAt(0)).combine(outs, FrameBase.template);
		assertEquals(0, table.getRowCount());
		assertEquals("price", table.getColumnName(3));
	}

	/** Submit: each source's script runs through the WebL stand-in and the outputs are joined. */
	@Test
	public void queryRunsEverySourceAndJoinsTheirOutputs() throws Exception {
		// doneQuery is overridden to hand the results to the test thread; waiting inside the same
		// synchronized block that starts the executor means a notify cannot be missed, and the
		// timeout bounds a hung query.
		FrameBase.template = template();
		final Object[] done = new Object[2];
		InputFrame frame = new InputFrame(descMapping) {
			public void doneQuery(OutputXML[] outs, MyTableModel table, XIBDescription[] descs) {
				synchronized (done) {
					done[0] = outs;
					done[1] = table;
					done.notify();
				}
			}
		};
		frame.getValue();
		synchronized (done) {
			new QueryExecutor(frame, descMapping).start();
			done.wait(30000);
		}
		OutputXML[] outs = (OutputXML[]) done[0];
		assertEquals("AmazonSearch", outs[0].getName());
		assertEquals("ChaptersSearch", outs[1].getName());
		MyTableModel table = (MyTableModel) done[1];
		// The expected join has no rows but still has its columns, title after Entry #.
		assertEquals(0, table.getRowCount());
		assertEquals("title", table.getColumnName(1));

		// a source whose output does not parse is left out of the join
		Selection books = FrameBase.selection;
		// The second description is replaced by one whose result element name contains a space;
		// its output comes back without a name and the join still has columns.
		FrameBase.selection = new Selection();
		FrameBase.selection.addElement(books.getByName("AmazonSearch"));
		FrameBase.selection.addElement(new XIBDescription(Misc.file2String("../data/desc/chaptersSearch.xml").replace("name = \"results\"", "name = \"all results\"")));
		// Cleared so a table left from the first run cannot pass the check.
		done[1] = null;
		synchronized (done) {
			new QueryExecutor(frame, descMapping).start();
			done.wait(30000);
		}
		// The shared selection is restored before the asserts, so a failure does not leave the
		// altered selection to later tests.
		FrameBase.selection = books;
		assertNull(((OutputXML[]) done[0])[1].getName());
		assertEquals("title", ((MyTableModel) done[1]).getColumnName(1));
		frame.dispose();
	}
}
