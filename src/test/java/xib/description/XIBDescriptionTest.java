package xib.description;

import static org.junit.Assert.*;

import org.junit.Test;

import xib.xmlUtil.DomUtil;

/**
 * A description read from disk gives its input DTD and the WebL script of a query.
 */
public class XIBDescriptionTest {

	static XIBDescription amazon() {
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
		assertEquals("  <!ELEMENT book (title, author, price)>\n", desc.toOutputDTD().split("(?<=\n)")[3]);

		String webl = desc.toWebl(new Input(new String[] {"query", "queryMode"}, new String[] {"java", "books"}));
		assertTrue(webl.contains("var P = GetURL(\n     \"http://www.amazon.com/\" );"));
		assertTrue(webl.contains("var form =Elem(P, \"form\")[0];"));
		assertTrue(webl.contains("P = GetURL(form.action, [. \"field-keywords\"=\"java\",\"index\"=\"books\" .]);"));
		assertTrue(webl.contains("every t in Elem(P, \"td\") do"));
		assertTrue(webl.contains("every r in R do \n    PrintLn(\"<book>\");\n  PrintLn(\"<title>\",r.title, \"</title>\");"));
		assertTrue(webl.endsWith("end;\n  PrintLn(\"</results>\");\n  PrintLn(\"</AmazonSearch>\");\n"));
	}
}
