// Stand-in for the IBM XML4J parser (XML4J is not to be had), parsing with Xerces; see README.
package com.ibm.xml.parser;

import java.io.InputStream;

import org.apache.xerces.parsers.DOMParser;
import org.xml.sax.InputSource;

public class Parser {
	private String name;

	public Parser(String name) {
		this.name = name;
	}

	/** Parses the stream into a TXDocument; a stream that does not parse gives null. */
	public TXDocument readStream(InputStream in) {
		try {
			DOMParser parser = new DOMParser();
			parser.setProperty("http://apache.org/xml/properties/dom/document-class-name",
				TXDocument.class.getName());
			parser.parse(new InputSource(in));
			return (TXDocument) parser.getDocument();
		} catch (Exception e) {
			System.err.println(name + ": " + e);
			return null;
		}
	}
}
