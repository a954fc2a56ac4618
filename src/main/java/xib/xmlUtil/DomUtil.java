package xib.xmlUtil;

import java.io.File;
import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * Reads XML documents into DOM trees and writes nodes back as text.
 */
public class DomUtil {

	/**
	 * Reports validity errors and goes on; a document that is not well-formed fails.
	 */
	private static ErrorHandler reporter = new ErrorHandler() {
		public void warning(SAXParseException e) {
			System.err.println("XML warning: " + e.getMessage());
		}
		public void error(SAXParseException e) {
			System.err.println("XML validity error at line " + e.getLineNumber() + ": " + e.getMessage());
		}
		public void fatalError(SAXParseException e) throws SAXParseException {
			throw e;
		}
	};

	private static Document parse(InputSource source, boolean validate) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setValidating(validate);
			if (!validate)
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(reporter);
			return builder.parse(source);
		} catch (Exception e) {
			System.err.println("Cannot read XML document " + (source.getSystemId() == null ? "" : source.getSystemId()) + ": " + e);
			return null;
		}
	}

	/**
	 * Parses a file, validating it against its DTD. A file that can't be read or is not
	 * well-formed gives null.
	 */
	public static Document readDocument(String filename) {
		return parse(new InputSource(new File(filename).toURI().toString()), true);
	}

	public static Document readDocumentNoValidate(String filename) {
		return parse(new InputSource(new File(filename).toURI().toString()), false);
	}

	public static Document readDocumentFromString(String xml) {
		return parse(new InputSource(new StringReader(xml)), false);
	}

	/**
	 * The element children of a node.
	 */
	public static NodeList getChildElements(Node node) {
		final Vector elements = new Vector();
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE)
				elements.addElement(children.item(i));
		return new NodeList() {
			public Node item(int index) {
				return (index < 0 || index >= elements.size()) ? null : (Node) elements.elementAt(index);
			}
			public int getLength() {
				return elements.size();
			}
		};
	}

	/**
	 * The text of a node as it stands in a document: an element as its start tag, content and end
	 * tag (an empty one too), text with its white space, a CDATA section as its bare text. A null
	 * node gives "".
	 */
	public static String toString(Node node) {
		if (node == null)
			return "";
		switch (node.getNodeType()) {
			case Node.DOCUMENT_NODE:
				return toString(((Document) node).getDocumentElement());
			case Node.ELEMENT_NODE:
				String s = "<" + node.getNodeName();
				NamedNodeMap attributes = node.getAttributes();
				for (int i = 0; i < attributes.getLength(); i++)
					s += " " + attributes.item(i).getNodeName() + "=\"" + escape(attributes.item(i).getNodeValue()).replace("\"", "&quot;") + "\"";
				return s + ">" + toString(node.getChildNodes()) + "</" + node.getNodeName() + ">";
			case Node.TEXT_NODE:
				return escape(node.getNodeValue());
			case Node.COMMENT_NODE:
				return "<!--" + node.getNodeValue() + "-->";
			case Node.ENTITY_REFERENCE_NODE:
				return toString(node.getChildNodes());
			default:
				return node.getNodeValue() == null ? "" : node.getNodeValue();
		}
	}

	public static String toString(NodeList nodes) {
		String s = "";
		for (int i = 0; i < nodes.getLength(); i++)
			s += toString(nodes.item(i));
		return s;
	}

	public static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
