/*
 * Builds descriptions from the sample search file, from a file or a string, and checks the input
 * and output DTD text, the form bindings and the WebL script it generates for a query. Assertions
 * look for fragments of the script, so the exact spacing and line breaks of the generator are part
 * of what is tested.
 */
package xib.description;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import xib.util.Misc;
import xib.xmlUtil.DomUtil;

/**
 * A description read from disk gives its input DTD and the WebL script of a query.
 */
public class XIBDescriptionTest {

	static XIBDescription amazon() {
		// Read without validation, so the DTD named by the file need not be reachable.
		return new XIBDescription(DomUtil.readDocumentNoValidate("../data/desc/amazonSearch.xml"));
	}

	@Test
	public void readsDescriptionIntoDtdAndWeblScript() {
		XIBDescription desc = amazon();
		assertEquals("AmazonSearch", desc.getName());
		assertEquals("  <!ELEMENT query  (#PCDATA)>\n"
			+ "  <!ELEMENT modeValues  EMPTY>\n"
			+ "  <!ATTLIST modeValues mode (books|music|video) \"books\">\n"
			+ "  <!ELEMENT queryMode  (#PCDATA)>\n", desc.toInputDTD());
		// The lookbehind split keeps each line's newline; index 3 is the fourth line of the output
		// DTD.
		assertEquals("  <!ELEMENT book (title, author, price)>\n", desc.toOutputDTD().split("(?<=\n)")[3]);

		String webl = desc.toWebl(new Input(new String[] {"query", "queryMode"}, new String[] {"java", "books"}));
		assertTrue(webl.contains("var P = GetURL(\n     \"http://www.amazon.com/\" );"));
		assertTrue(webl.contains("var form =Elem(P, \"form\")[0];"));
		// query maps to the form field "field-keywords" and queryMode to "index", in that order.
		assertTrue(webl.contains("P = GetURL(form.action, [. \"field-keywords\"=\"java\",\"index\"=\"books\" .]);"));
		assertTrue(webl.contains("every t in Elem(P, \"td\") do"));
		assertTrue(webl.contains("every r in R do \n    PrintLn(\"<book>\");\n  PrintLn(\"<title>\",r.title, \"</title>\");"));
		assertTrue(webl.endsWith("end;\n  PrintLn(\"</results>\");\n  PrintLn(\"</AmazonSearch>\");\n"));
	}

	@Test
	public void scriptQuotesValuesAndFetchesTheBaseWithoutAPage() {
		String text = Misc.file2String("../data/desc/amazonSearch.xml");
		XIBDescription desc = new XIBDescription(text);
		assertEquals("AmazonSearch", desc.getName());
		// A quote and a backslash in a value are each written with a backslash before them in the
		// binding string.
		Input in = new Input(new String[] {"query", "queryMode"}, new String[] {"say \"hi\" \\", "books"});
		assertEquals("\"field-keywords\"=\"say \\\"hi\\\" \\\\\",\"index\"=\"books\"", desc.getBindingString(in));
		assertEquals("  <!ELEMENT results (book)*>\n", desc.toOutputDTD().split("(?<=\n)")[4]);

		// Without the page attribute the script fetches the base URL directly with the bindings
		// and never looks up a form.
		XIBDescription noPage = new XIBDescription(text.replace(" page=\"Elem(P, &quot;form&quot;)[0]\"", ""));
		String webl = noPage.toWebl(in);
		assertFalse(webl.contains("form"));
		assertTrue(webl.contains("var P;\nP = GetURL(\n     \"http://www.amazon.com/\" , [. \"field-keywords\"="));
		// An input given as an XML element yields the same bindings, with no space before "[." in
		// the fetch.
		webl = noPage.toWebl(DomUtil.readDocumentFromString("<in><query>java</query><queryMode>books</queryMode></in>").getDocumentElement());
		assertTrue(webl.contains("var P = GetURL(\n     \"http://www.amazon.com/\" ,[. \"field-keywords\"=\"java\",\"index\"=\"books\" .]);"));
	}

	@Test
	public void descriptionReadsItsServiceTextAndRejectsAMalformedString() {
		String text = Misc.file2String("../data/desc/amazonSearch.xml");
		XIBDescription desc = new XIBDescription(DomUtil.readDocumentFromString(text), text);
		assertEquals("Searches the Amazon catalogue for books, music or video by keywords.", desc.getServiceDesc());
		try {
			// The SERVICE element is never closed; building from such a string must throw.
			new XIBDescription("<XIB><SERVICE name=\"x\"/>");
			fail("a malformed description was taken");
		} catch (RuntimeException e) {
		}
	}

	@Test
	public void recordsOfPlainFieldsPrintNoEmptyTags() {
		Vector root = new Vector();
		// The first entry names the record, the second lists its plain fields.
		root.addElement(new Vector(java.util.Arrays.asList("results")));
		root.addElement(new Vector(java.util.Arrays.asList("title", "author")));
		// Each field prints between its own tags, with no PrintLn for an empty record tag.
		assertEquals("every r in R do \n  PrintLn(\"<title>\",r.title, \"</title>\");\n"
			+ "  PrintLn(\"<author>\",r.author, \"</author>\");\n", XIBDescription.toXMLWebl(root));
	}
}
