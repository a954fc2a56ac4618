// Stand-in for the IBM XML4J parser's document (XML4J is not to be had), a Xerces DocumentImpl; see README.
package com.ibm.xml.parser;

import org.apache.xerces.dom.DocumentImpl;

public class TXDocument extends DocumentImpl {
}
