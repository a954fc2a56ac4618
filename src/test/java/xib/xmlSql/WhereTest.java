/*
 * Checks how Where splits condition strings and filters a three-row book table, and how SqlUtil
 * selects from a single table. books builds a fresh table on each call, because a blank condition
 * hands the same table back. titles reduces a result to its titles in row order for comparison.
 */
package xib.xmlSql;

import static org.junit.Assert.*;

import org.junit.Test;

import xib.description.XmlTable;

/**
 * The conditions of a template source, as Select applies them to a source's table.
 */
public class WhereTest {

	static XmlTable books() {
		XmlTable table = new XmlTable("books", new String[] {"title", "author", "price"});
		table.addRowData(new String[] {"XML", "Smith", "9"});
		table.addRowData(new String[] {"Java", "Jones", "10"});
		table.addRowData(new String[] {"Perl", "Wall", "25.5"});
		return table;
	}

	static String titles(XmlTable table) {
		String s = "";
		for (int i = 0; i < table.size(); i++)
			s += table.getRow(i)[0] + " ";
		return s.trim();
	}

	@Test
	public void conditionsSplitAtAndOrAndCombineLeftToRight() {
		// Conditions apply left to right without precedence: price > 9 AND author = 'Jones' keeps
		// Java, then OR title = 'XML' adds XML, giving Java then XML.
		Where where = new Where("price > 9 AND author = 'Jones' OR title = 'XML'");
		assertArrayEquals(new String[] {"price > 9", "author = 'Jones'", "title = 'XML'"}, where.getConditions());
		assertArrayEquals(new String[] {"AND", "OR"}, where.getAndOrs());
		assertEquals("Java XML", titles(where.processTable(books())));
		assertEquals("price > 9 AND author = 'Jones' OR title = 'XML'", where.toString());
		assertArrayEquals(new String[] {"author = 'NORTON'", "title = 'BRAND'"}, new Where("author = 'NORTON' OR title = 'BRAND'").getConditions());
	}

	@Test
	public void operatorsCompareNumbersAsNumbersAndQuotedTextAsText() {
		Where where = new Where("");
		// Prices compare as numbers, so 25.5 fails < 25 and 10.0 equals 10; author > 'A' matches
		// no row.
		assertEquals("XML Java", titles(where.filter(books(), "price < 25")));
		assertEquals("Java Perl", titles(where.filter(books(), "price >= 10")));
		assertEquals("XML Java", titles(where.filter(books(), "price <= 10.0")));
		assertEquals("XML Perl", titles(where.filter(books(), "price != 10")));
		assertEquals("Perl", titles(where.filter(books(), "author = 'Wall'")));
		assertEquals("XML Java", titles(where.filter(books(), "author != 'Wall'")));
		assertEquals("", titles(where.filter(books(), "author > 'A'")));
		XmlTable all = books();
		assertSame("a blank condition keeps the table", all, where.filter(all, "  "));
	}

	@Test
	public void selectKeepsTheRowsOfItsCondition() {
		// The price test keeps Java and Perl and the OR then adds XML by author; an empty
		// condition keeps all three rows.
		XmlTable selected = SqlUtil.filterSingleTable(books(), "price > 9 OR author = 'Smith'");
		assertEquals("Java Perl XML", titles(selected));
		assertEquals(3, SqlUtil.filterSingleTable(books(), "").size());
	}
}
