package xib.description;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JTree;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import xib.util.Misc;
import xib.util.Set;
import xib.xmlUtil.DomUtil;

/**
 *  About the notation: 
 *  1. variables (tags), element Names are upper case start: e.g. Cast, <INPUT> tag.
 *  2. methods are lower case start: e.g. getCast()
 */

public class XIBDescription {
	/**
	 * The first INPUT, OUTPUT, INPUTBINDING and OUTPUTBINDING elements anywhere in the document.
	 * The getters read only from these.
	 */
	Element inputBinding, outputBinding;
	Element inputDesc, outputDesc;
	private String strDoc = "";
	
	private String outputRootTag = "";		// the root tag in outputDesc. 
	private String outputName 	 = "";		// the name attribute in outputName.	
	private String serviceName = ""; 
	
	private String serviceDesc = "";
	private String anotation = "";
	private String script;
	
	/**
	*	good for fetching certain parts of XIBDescription.	
	*/
	public XIBDescription(Document dom) {
		if (dom == null) Misc.message("Unexpected null XIB description Document.");
		NodeList nodeList;
	
		// get the 'service name'
		nodeList = dom.getElementsByTagName("SERVICE");
		// Only the first SERVICE element counts. Without one, item(0) is null and the call throws
		// NullPointerException.
		serviceName = ((Element) nodeList.item(0)).getAttribute("name");

		// get the html description
		nodeList = dom.getElementsByTagName("DESCRIPTION");
		serviceDesc = DomUtil.toString(nodeList.item(0));
	
		//get the input description.
		nodeList = dom.getElementsByTagName("INPUT");
		inputDesc = (nodeList == null ? null : (Element) nodeList.item(0));
	
		//get the output description.
		nodeList = dom.getElementsByTagName("OUTPUT");
		// outputName and outputRootTag both come from the name attribute of the first OUTPUT
		// element. The constructor taking strDoc sets only outputRootTag and leaves outputName
		// empty.
		outputName = ((Element) nodeList.item(0)).getAttribute("name");
		outputDesc = (nodeList == null ? null : (Element)nodeList.item(0));
	
		//get the inputBinding
		nodeList = dom.getElementsByTagName("INPUTBINDING");
		inputBinding = (nodeList == null ? null : (Element)nodeList.item(0));
	
		//get the outputBinding
		nodeList = dom.getElementsByTagName("OUTPUTBINDING");
		outputBinding = (nodeList == null ? null : (Element) nodeList.item(0));
	
		if (inputDesc == null) Misc.message("unexpected empty input description."); 
		if (outputDesc == null) Misc.message("unexpected empty output description."); 
		if (inputBinding == null) Misc.message("unexpected empty inputBinding description."); 

		outputRootTag = outputDesc.getAttribute("name");
	}

	/**
	*	good for fetching certain parts of XIBDescription.	
	*/
	public XIBDescription(Document dom, String strDoc) {
		// Keeps the raw text for toStringFull. This constructor does not read the output name, so
		// that keeps its empty default.
		this.strDoc = strDoc;
		
		if (dom == null) Misc.message("Unexpected null XIB description Document.");
		NodeList nodeList;
	
		// get the 'service name'
		nodeList = dom.getElementsByTagName("SERVICE");
		serviceName = ((Element) nodeList.item(0)).getAttribute("name");

		// get the html description
		nodeList = dom.getElementsByTagName("DESCRIPTION");
		serviceDesc = DomUtil.toString(nodeList.item(0));
	
		//get the input description.
		nodeList = dom.getElementsByTagName("INPUT");
		inputDesc = (nodeList == null ? null : (Element) nodeList.item(0));
	
		//get the output description.
		nodeList = dom.getElementsByTagName("OUTPUT");
		outputDesc = (nodeList == null ? null : (Element)nodeList.item(0));
	
		//get the inputBinding
		nodeList = dom.getElementsByTagName("INPUTBINDING");
		inputBinding = (nodeList == null ? null : (Element)nodeList.item(0));
	
		//get the outputBinding
		nodeList = dom.getElementsByTagName("OUTPUTBINDING");
		outputBinding = (nodeList == null ? null : (Element) nodeList.item(0));
	
		if (inputDesc == null) Misc.message("unexpected empty input description."); 
		if (outputDesc == null) Misc.message("unexpected empty output description."); 
		if (inputBinding == null) Misc.message("unexpected empty inputBinding description."); 

		outputRootTag = outputDesc.getAttribute("name");
		
	}
	
	/**
	* Parse the string into a Document and construct a XIBDescription from it.
	*/
		public XIBDescription(String xibDescStr) {
			this(DomUtil.readDocumentFromString(xibDescStr));
	}
	
	/**
	*	Get the base url.
	*/
	public String getBase() {
		NodeList nodeList;
	
		nodeList = inputBinding.getElementsByTagName("BASE");
		// Reads the first child of the first BASE element as character data, so BASE must start
		// with text. The same holds for DBQUERY, DRIVER, USER and PASSWORD below.
		return ((CharacterData) nodeList.item(0).getFirstChild()).getData();
	}

	/**
	*	Build the binding string "mapsTo1"="value1","mapsTo2"="value2" from
	*	the child elements of the given input element.
	*/
	public String getBindingString(Element input) {
		NodeList nodeList; 
		Node node; 
	
		// read the input element and gather all the element names and associated values
		// that is user inputed values.

		nodeList = input.getChildNodes();

		Hashtable htInputVal = new 	Hashtable();
		for (int i = 0; i < nodeList.getLength(); i++) {
			node = nodeList.item(i);
			if (node instanceof Element) {
				// Keys and values are trimmed. With duplicate child names the later one wins,
				// since put replaces the earlier value.
				htInputVal.put( node.getNodeName().trim(), (DomUtil.toString(node.getChildNodes())).trim() );
			}
		}
		return getBindingString(htInputVal);
	}

	/**
	*	Build the binding string from the names and values of an Input.
	*/
	public String getBindingString(Input input) {
		Hashtable htInputVal = new Hashtable();
		for (int i = 0; i < input.getNames().length; i++)
			htInputVal.put(input.getNames()[i].trim(), input.getValues()[i].trim());
		return getBindingString(htInputVal);
	}

	private String getBindingString(Hashtable htInputVal) {
		Element element;
		NodeList nodeList;
		String variable, mapsTo, value;
	
		//using INPUTBINDING look up the input elements, get each value from 
		// the hash table and construct the binding string.
		String bindingString = ""; // "name1"="value1", "name2"="value2", 
		nodeList = inputBinding.getElementsByTagName("BINDING"); 	
		for (int i=0; i<nodeList.getLength(); i++) {
		
			element 	 = (Element) nodeList.item(i);
				variable = element.getAttribute("variable").trim();
			mapsTo 	 = element.getAttribute("mapsTo").trim();
			value		 = (String) htInputVal.get(variable);
			// Every BINDING yields one pair, with commas only between pairs; no BINDING gives an
			// empty string. Example: variable q, mapsTo query and input child <q> java </q> give
			// "query"="java". A variable with no matching child contributes the text null. The
			// value is a WebL string literal, so its backslashes and quotes are escaped.
			if (value != null) value = value.replace("\\", "\\\\").replace("\"", "\\\"");
			bindingString += "\"" + mapsTo + "\"" + "=" + "\"" + value + "\"";					
			if (i< nodeList.getLength()-1) bindingString += ","; 
		}
		return bindingString;
	}

	/**
	*	getDBQuery(). 
	*/
	public String getDBQuery() {
		NodeList nodeList 	 = inputBinding.getElementsByTagName("DBQUERY");
		Element element;
		String labelString;
	
		element = (Element) nodeList.item(0);
		labelString = ((CharacterData) element.getFirstChild()).getData();
		return labelString;
	}


	/**
	*	getDriver()
	*/
	public String getDriver() {
		NodeList nodeList 	 = inputBinding.getElementsByTagName("DRIVER");
		Element element;
		String labelString;
	
		element = (Element) nodeList.item(0);
		labelString = ((CharacterData) element.getFirstChild()).getData();
		return labelString;
	}
/**
*	fetch the first occurence of the element which has an attribute 'attrName'
*	that has attribute value 'valueName'. Returns null if no such element found.
*/
public Node getElementByAttrValue(String attrName, String valueName) {

	Node node;
	
		// Searches only elementType elements under the output description, comparing ignoring
		// case. A missing attribute reads as an empty string, so an empty valueName matches the
		// first elementType lacking that attribute.
		NodeList nodeList = outputDesc.getElementsByTagName("elementType");
	int length = nodeList.getLength();
	for(int i = 0; i < length; i++ ){
		node = nodeList.item(i);
		Element nodeElem = (Element) node;
		String str = nodeElem.getAttribute(attrName);
		if (str.equalsIgnoreCase(valueName)) return node;
	}
	return null; // indicates no such tag.
}
	
	/**
	*	Good for getting the correct label of the input. 
	*/
	public Vector getInputAttributesVec() {
		Vector vec = new Vector();
		Element element;
		Node node;
		NodeList nodeList, nl;
		String [] attrStr = null;
		
		nodeList = inputDesc.getElementsByTagName("elementType");
		int length = nodeList.getLength();
	for(int i = 0; i < length; i++ ){
		// The inner vector is added before any check, so index i matches the i-th elementType even
		// when continue skips the attribute. isInputAttrName and toInputDTD rely on that
		// alignment.
		vec.addElement(new Vector());
			node = nodeList.item(i);
		if (!(node instanceof Element)) {
			 Misc.message("Element expected in input description.");
		} else  {
			if (((Element) node).getElementsByTagName("attribute").getLength() == 0) {
				continue;
			} else {
				// prepare for holding the two strings.
				if (node instanceof Element) {
					// attribute found
					attrStr = new String[2];
					nl = ((Element) node).getElementsByTagName("attribute");
					element = (Element) nl.item(0);
						if(nl.getLength() == 0) {
						attrStr[0] =  null;
							attrStr[1] =  null;	
					} else {
						
						attrStr[0] = element.getAttribute("name");
						attrStr[1] = element.getAttribute("values");
					}	
				}
							
			}
		}
		((Vector)vec.elementAt(i)).addElement(attrStr);
	}
	
		return vec;
	}
	
	/**
	 * Flattens every attribute into its name followed by its whitespace-separated values, e.g.
	 * unit with "km mi" gives unit, km, mi. An elementType without an attribute adds nothing.
	 */
	public String[] getInputAttributeValues() {
		Vector v = getInputAttributesVec();
		Vector vec = new Vector();
			int size = v.size();
		for (int i=0; i<size; i++) {
			Vector vtmp = (Vector) v.elementAt(i);
			if (vtmp.size() != 0) {
				vec.addElement(((String[])vtmp.elementAt(0))[0]);
				StringTokenizer st = new StringTokenizer(((String[])vtmp.elementAt(0))[1]);
					while(st.hasMoreTokens()) {
					vec.addElement(st.nextToken());
				}
			}	
		}
	
		int len = vec.size();
		String [] str = new String[len];
		for (int i=0; i<len; i++) {
			str[i] = (String) vec.elementAt(i);
		}
		return str;
	}

	/**
	*	Based on the inputDesc, generate a Vector with one entry per elementType:
	*	null if it has no <element>, otherwise the type and occurs of its first <element>. 
	*/
	public	 Vector getInputTypesVec() {
		Vector vec = new Vector();
		String [] typeStr = null;	
	 	Node node;
	
		NodeList nodeList = inputDesc.getElementsByTagName("elementType");
		int length = nodeList.getLength();
		for(int i = 0; i < length; i++ ){
				node = nodeList.item(i);
			if (!(node instanceof Element)) {
				Misc.message("Element expected in output description.");
				return null;
			} else  {
					// A null entry keeps the index aligned with the i-th elementType. Otherwise
					// the entry holds the type and occurs of the first element descendant, which
					// are empty strings when the attributes are absent.
					if (((Element) node).getElementsByTagName("element").getLength() == 0) {
						typeStr = null;
				 		vec.addElement(null);
				} else { 
					NodeList el = ((Element) node).getElementsByTagName("element");
					// prepare for 2 strings.
					typeStr = new String[2];
					typeStr[0] = ((Element) el.item(0)).getAttribute("type");
					typeStr[1] = ((Element) el.item(0)).getAttribute("occurs");
					vec.addElement(typeStr);
				}	
			}
		}
		return vec;
	}
	/**
	*	Return a String array containing the set of variable (id attributes)
	*	in a document. 
	*/
	public String[] getInputVars() {
		Set tmpset = new Set();		
		Element nodeElem;
		NodeList nodeList;
	
		// Loop through the input.
		nodeList = inputDesc.getElementsByTagName("elementType");
		for(int i = 0; i < nodeList.getLength(); i++ ){
			nodeElem = (Element) nodeList.item(i);	
			tmpset.add(nodeElem.getAttribute("id"));
		}
	
		if (tmpset == null) Misc.message("unexpected null variables.");
		Enumeration en = tmpset.elements();
	
		// String elements of each element object.
		String[] set = new String[tmpset.size()];
		int index = 0;
		while (en.hasMoreElements()) {
			set[index] = (String) en.nextElement();
			index++;
			}
		return set;
		}

	
	/** get the "mapsTo" names of the input bindings.
	*
	*/
	public String[] getMapping() {
		Element nodeElem;
		NodeList nodeList;
	
		// search for the inputBinding ELEMENT and loop through it.
		nodeList = inputBinding.getElementsByTagName("BINDING");	
		String [] mapName;
		int length = nodeList.getLength();
	
		mapName = new String[length];
		// Order follows the BINDING elements, the same order getBindingString uses.
		for(int i = 0; i < length; i++ ){
			nodeElem = (Element) nodeList.item(i);
			
			mapName[i] = nodeElem.getAttribute("mapsTo");
		}
		return mapName;
	}
	/**
	*	getMethod() 
	*/
	public String getMethod() {
		NodeList nodeList 	 = inputBinding.getElementsByTagName("BASE");
		Element nodeElem = (Element) nodeList.item(0);		
		return nodeElem.getAttribute("method");
	}
	public String getName() {
		return serviceName;
	}
	
	/** output name *
	*/
	public String getOutputName() { 
		return outputName;
	}

	/**
	*	get the outputTags from the root.
	*/
	public Vector getOutputTags() {
		// Starts from the output elementType whose id equals the OUTPUT name. Returns null when no
		// such elementType exists.
		return getTags((Element)getElementByAttrValue("id",outputRootTag));
	}

	/**
	*	Getting the elements in the OUTPUTDESCRIPTION part: those are
	*	the <element> tags. 
	*/
	public	 Vector getOutputTypesVec() {
		Vector vec = new Vector();
	 	Node node;
	
		// find out the root of <elementType> tags.	
		NodeList nodeList = outputDesc.getElementsByTagName("elementType");
	
		int length = nodeList.getLength();
	for(int i = 0; i < length; i++ ){
		// Same alignment as getInputAttributesVec: one inner vector per elementType, left empty
		// when it has no element descendant. toOutputDTD pairs it with getOutputVars by position.
		vec.addElement(new Vector());
	
			node = nodeList.item(i);
		if (!(node instanceof Element)) {
				Misc.message("Element expected in output description.");
				return null;
			} else  {
				if (((Element) node).getElementsByTagName("element").getLength() == 0) {
					continue;
				} else { 
				if (node instanceof Element) {
					// getElementsByTagName returns all descendants in document order, so nested
					// element tags are collected too, unlike getTags, which reads only direct
					// children.
					NodeList el = ((Element) node).getElementsByTagName("element");
					int elLen =  el.getLength();
					for (int j=0; j<elLen; j++) {
						String[] typeStr = new String[2];
						typeStr[0] = ((Element) el.item(j)).getAttribute("type");
						String str = ((Element) el.item(j)).getAttribute("occurs");	
						if (str != null) {
							typeStr[1] = str;
						} else {
							typeStr[1] = "";
						}	
						((Vector)vec.elementAt(i)).addElement(typeStr);
					}	
				}
			}
		}
	}
		
		
		return vec;
	}
	/**
	*	Return a String array containing the set of variable (id attributes)
	*	in a document. 
	*/
	public	 String[] getOutputVars() {
		Set tmpset = new Set();		
		Element nodeElem;
		NodeList nodeList;
	
		// Loop through the output.
		nodeList = outputDesc.getElementsByTagName("elementType");
		
		for(int i = 0; i < nodeList.getLength(); i++ ){
			nodeElem = (Element) nodeList.item(i);	
			tmpset.add(nodeElem.getAttribute("id"));
		}
	
		if (tmpset == null) Misc.message("unexpected null variables.");
		Enumeration en = tmpset.elements();
	
		// String elements of each element object.
		String[] set = new String[tmpset.size()];
		int index = 0;
		while (en.hasMoreElements()) {
			set[index] = (String) en.nextElement();
			index++;
		}
	
		return set;
	}
	/**
	*	getPage(). 
	*/
	public String getPage() {
		NodeList nodeList = inputBinding.getElementsByTagName("BASE");
		Element e = (Element) nodeList.item(0);
		String str = Misc.deNormalize(e.getAttribute("page"));
		// Replaces the first and last double quote with &quot; and leaves inner quotes alone, e.g.
		// x"y"z becomes x&quot;y&quot;z. Needs at least two double quotes; with none or one,
		// substring throws.
		int a =  str.indexOf('\"');
		String str1 = str.substring(0, a);
		String newStr = str1 + "&quot;";
		
		int b = str.lastIndexOf('\"');
		String str2 = str.substring(a+1, b);
		str1 = str.substring(b+1, str.length());		

		newStr += (str2 + "&quot;")+ str1;
		return newStr;
	}
	/**
	*	for forms. 
	*/
	public String getPageValue() {
		NodeList nodeList = inputBinding.getElementsByTagName("BASE");
		Element e = (Element) nodeList.item(0);
		return Misc.deNormalize(e.getAttribute("page"));
	}
	/**
	*	getPassword()
	*/
	public String getPassword() {
		NodeList nodeList 	 = inputBinding.getElementsByTagName("PASSWORD");
		Element element;
		String labelString;
		
		element = (Element) nodeList.item(0);
		labelString = ((CharacterData) element.getFirstChild()).getData();
		return labelString;
	}
	/**
	*	Get the extraction script from the OUTPUTBINDING.
	*/
	public String getScript() {
	
		NodeList nodeList 	 = outputBinding.getElementsByTagName("SCRIPT");
		Element element = (Element) nodeList.item(0);
			// item(1) is the second child node. In an indented SCRIPT the first child is the
			// whitespace text before the content, so the source layout decides what is returned.
			Node node = element.getChildNodes().item(1);
		
		String scriptString = DomUtil.toString(node);
		return scriptString;
	}

	public String getServiceDesc() {
		String subStr = "<DESCRIPTION> ";
		int x = subStr.length();
	// Relies on the exact serialized form: the text after the fourteen characters of
	// "<DESCRIPTION> ", up to a newline, two spaces and the closing tag. If that closing sequence
	// is absent, indexOf gives -1 and substring throws.
	int y = serviceDesc.indexOf("\n  </DESCRIPTION>"); 
		String desc = serviceDesc.substring(x, y);
	
		return desc;
	}


	/**
	 * Returns [[id], [children]] for an elementType. Each child is either the type name of a leaf
	 * or, for any other type, the same structure built recursively. Returns null for a null
	 * argument. Only direct child elements named element are read, and type references must not
	 * form a cycle, or the recursion never ends.
	 */
	public	Vector getTags(Element e) {
		Vector mainVec, vec;
		String elementTypeStr; 
		String tmpStr;

		Node node;
		NodeList nodeList;
		String str;
	
		if (e == null) return null;
	

		mainVec = new Vector(); 		
		// the elementTypeStr is a string type.
		if (e.getNodeName().equalsIgnoreCase("elementType")) {
			elementTypeStr = e.getAttribute("id");	// get the id attr
			vec = new Vector();
			vec.addElement(elementTypeStr);
			mainVec.addElement(vec);
		} else {
			Misc.message("invalid output description: elementType expected.");
		}

		nodeList = e.getChildNodes();
		vec = new Vector();
		for(int i=0; i<nodeList.getLength(); i++){
			node = nodeList.item(i); 
			if (node instanceof Element) {
				str = node.getNodeName();	
				if (!str.equalsIgnoreCase("elementType")) {
					if (str.equalsIgnoreCase("element")) {

						tmpStr = ((Element) node).getAttribute("type");
						if (isLeaf(tmpStr) ) {
							vec.addElement(tmpStr);
						} else {
							Vector tmpVec = getTags((Element)getElementByAttrValue("id", tmpStr));
							
							if (tmpVec != null) {
								vec.addElement(tmpVec);
							} 
						}
					}
				}
			}
		}
		if (vec != null) mainVec.addElement(vec);

		return mainVec;
	}
	/**
	*	get the URL attribute from the extracted XIB description.
	*/	
	public String getURL() {
		NodeList nodeList = inputBinding.getElementsByTagName("BASE"); 
		Node child = nodeList.item(0).getFirstChild();
			String str = ((CharacterData) child).getData();
	
			// Returns the text between the first and last double quote, so "abc" gives abc. The
			// BASE text needs at least two quotes.
			int x = str.indexOf('\"');
			int y = str.lastIndexOf('\"');
			String str2  = str.substring(x+1, y);
		return str2;
	}	
	
	/**
	*	getUser()
	*/
	public String getUser() {
		NodeList nodeList 	 = inputBinding.getElementsByTagName("USER");
		Element element;
		String labelString;
		element = (Element) nodeList.item(0);
		labelString = ((CharacterData) element.getFirstChild()).getData();
		return labelString;
	}
	/**
	*	return a String array representation of the variables extacted from
	*	the doument. INPUTDESC + OUTPUTDESC
	*/
	public String[] getVariables() {
		Element nodeElem;
		NodeList nodeList;
		Set varset = new Set();
		
		// Input ids are added before output ids.
		nodeList = inputDesc.getElementsByTagName("elementType");
		for(int i = 0; i < nodeList.getLength(); i++ ){
			nodeElem = (Element) nodeList.item(i);	
			varset.add(nodeElem.getAttribute("id"));
		}
		nodeList = outputDesc.getElementsByTagName("elementType");
		for(int i = 0; i < nodeList.getLength(); i++ ){
			nodeElem = (Element) nodeList.item(i);	
			varset.add(nodeElem.getAttribute("id"));
		}
		
		if (varset == null) Misc.message("unexpected null variables.");
		Enumeration en = varset.elements();
	
		// String elements of each element object.
		String[] set = new String[varset.size()];
		int index = 0;
		while (en.hasMoreElements()) {
			set[index] = (String) en.nextElement();
				index++;
			}
	
		return set;
	}

/**
	*	Return the vectors within the argument vector. 
	*/
	public static Vector getVectors(Vector vec) {
		Vector tmp = new Vector();
		if (vec == null) return null;
		Enumeration en = vec.elements();
		Object obj;
		while (en.hasMoreElements()) {
			obj = en.nextElement();	
			if (obj instanceof Vector) tmp.addElement((Vector)obj);
		}
		return tmp;
	}
	public boolean hasPage(){
		NodeList nodeList = inputBinding.getElementsByTagName("BASE");
		Element e = (Element) nodeList.item(0);
		String str = e.getAttribute("page");

		// a missing attribute is reported as an empty string
		if (str == null || str.equals("")) {
			return false;
		} else return true;
	}
	public boolean isInputAttrName(String name) {
		Vector v = getInputAttributesVec();
		Vector vtmp;
			int size = v.size();
		for (int i=0; i<size; i++) {
			int attrSize;
			vtmp = (Vector) v.elementAt(i);
					attrSize = vtmp.size();
			for (int j=0; j<attrSize; j++) {
				String[] str = (String[]) vtmp.elementAt(j);
				if (str[0].equals(name)) return true;
	}
		}
		return false;
}

	/**
	*	Check if the input "attrVal" belongs to an attribute value. 
	*/
	public boolean isInputAttrValue(String attrVal) {
		// Any string that is neither an input elementType id nor an attribute name counts as a
		// value. The values lists themselves are not consulted.
		if ( isInputElementType(attrVal) || isInputAttrName(attrVal) )  return false;
		return true;
	}

	public boolean isInputElementType(String elemType) {
		String  [] inVars = getInputVars();

		int length = inVars.length;
		for (int i=0; i<length; i++) {
			if (inVars[i].equals(elemType)) return true;
		} 
		return false;
	}

	/**
	*	True if the elementType with the given id has a String element as content. 
	*/
	private boolean isLeaf(String elemName ) {
		if (this == null) Misc.message("XIBDescription.java: unexpected null XIBDescription in leaf test.");

		Element nodeElem;
		Node node;
		
		boolean flag = false;
		nodeElem = (Element) getElementByAttrValue("id", elemName);
		if (nodeElem == null) {
			Misc.message("Tag " + elemName + " has no reference in XIB description.");
		}
	
		// Same second-child rule as getScript. The leaf test looks at the node after the leading
		// whitespace and compares its tag name with String, ignoring case.
		node = nodeElem.getChildNodes().item(1);
		if (node instanceof Element) {
		flag = (  ((Element) node).getTagName()).equalsIgnoreCase("String");
		} else Misc.message("Element expected.");
			
		return flag;

	}
	

	
	public boolean isWebSiteDesc() {
		// True when "http" appears anywhere in the BASE text, not only at the start.
		if (getBase().indexOf("http") != -1) return true;
		return false;
	} 
	
	/**
	*	Render a tags Vector as nested bracketed text.
	*/
	private static String showTags(Vector tags) {
		// Example: [[book], [title, author]] renders as << book>< title author>>.
		String str = "<";
		if (tags == null) return "";
		Enumeration en = ((Vector) tags.clone()).elements();
		while (en.hasMoreElements()) {
			Object obj = en.nextElement();
			if (obj instanceof Vector) {
				str += showTags((Vector) obj);
			} else if (obj instanceof String) {
				str += " " + obj;
			} else {
				Misc.message("tags vector exception");
			}
		}
		return str + ">";
	}
	
	/**
	*	Create a tree of the description file.
	*/	
	public JTree toTree() {
		return null;
	} 
	
	/**
	*	produce a XML DTD based on the input Description.
	*/
	public String toInputDTD() {
		String[] vars = getInputVars();		
		Vector vec = getInputAttributesVec();
		String dtd = "";
		String tmp;
		int l = vars.length;
		// Pairs vars[i] with the i-th elementType by position, so this relies on the id set
		// enumerating in document order with one entry per elementType.
		for (int i=0; i<l; i++) {
			Vector v = (Vector)vec.elementAt(i);
			if (v.size() == 0) {
				dtd += "  <!ELEMENT " + vars[i] + "  (#PCDATA)>\n";
			} else {
				 // Space-separated values become an enumeration whose first value is the default.
				 // Example: id dist with attribute unit and values "km mi" gives <!ELEMENT dist
				 // EMPTY> and <!ATTLIST dist unit (km|mi) "km">. A single value has no bar, so a
				 // is set to the full length and the whole value is the default.
				 tmp =	((String[])v.elementAt(0))[1].replace(' ', '|');
				int a = tmp.indexOf('|');
				if (a == -1) a = tmp.length();
				dtd += "  <!ELEMENT " + vars[i] + "  EMPTY>\n";
				dtd += "  <!ATTLIST " + vars[i] + " " + ((String[])v.elementAt(0))[0] + " (" + tmp +
					") \"" + tmp.substring(0, a) + "\">\n";
			}
		}
		return dtd;
	}
	
	
	/**
	*	produce a XML DTD based on the output Description.
	*/
	public String toOutputDTD() {
		String[] vars = getOutputVars();		
		
		Vector vec = getOutputTypesVec();
		String dtd = "";

		int l = vars.length;
		for (int i=0; i<l; i++) {
			Vector v = (Vector)vec.elementAt(i);
			if (v.size() == 0) {
				dtd += "  <!ELEMENT " + vars[i] + "  (#PCDATA)>\n";
			} else {
				int s = v.size();
				String content = "";
				for (int j=0; j<s; j++) {
					content += ((String[]) v.elementAt(j))[0];
				 	if (j != s-1)  content += ", ";
	}
				// With one child, the content is written in parentheses and occurs adds * for
				// ZEROORMORE or + for ONEORMORE, e.g. <!ELEMENT list (item)*>. With several children
				// they form a sequence such as (title, author), and occurs is not used.
				if (s == 1) {
					dtd += "  <!ELEMENT " + vars[i] + " (" + content + ")";
					if (((String[])v.elementAt(0))[1].equals("ZEROORMORE")) 
						dtd += "*>\n";
					else if (((String[])v.elementAt(0))[1].equals("ONEORMORE")) 
						dtd += "+>\n";
					else  dtd += ">\n";	
				} else dtd += "  <!ELEMENT " + vars[i] + " (" + content +")>\n";	
			}
		}
	
		return dtd;
	}
	
	public String toString() {
		return serviceName + "\n" + DomUtil.toString(inputDesc) + "\n" + DomUtil.toString(outputDesc);
	}
	
	public String toStringFull() {
		return strDoc;
	}

	public String toWebl(Element input) {
	  // header, prepared for General use.
		int GetOp = 0; 	//formMethod is GET by default 
		int PostOp = 0; //set when formMethod is POST 
	
		String header = "// WebL script generated by XIB.\n";
		Date date = new Date();
		header += "// --" + date.toString() + "\n";
		header += "import Str; \n";

	// Script =>  P..
		String formStr = "\n//script to get the html page.\n";
		// Anything other than POST, ignoring case, counts as GET, including a missing method
		// attribute.
		if (getMethod().equalsIgnoreCase("POST")) PostOp = 1;
		else GetOp = 1;  // implicit.
		String url =
			( (CharacterData) inputBinding.getElementsByTagName("BASE").item(0).getFirstChild()
				).getData();
	
		if (hasPage()) { 
			// The BASE text is inserted as-is, so it has to be a quoted WebL string already;
			// getURL strips those quotes for other uses.
			formStr += "var P = GetURL(" + url + ");\n"; 
			formStr += "var form =" + getPageValue() + ";\n"; 
			// With a page, the form is always posted to form.action, whatever METHOD says.
			formStr += "P = PostURL(form.action, [. " + getBindingString(input) + " .]);\n";
				
		}  else {
		
			String params = "[. " + getBindingString(input) + " .]";
	
		if (GetOp != 0) 
				formStr += "var P = GetURL(" + url + "," + params + ");" +  "\n";
			else if (PostOp != 0) 
				formStr += "var P = PostURL(" + url + "," + params + ");" + "\n" ;
			else { 
			Misc.message("something wrong in METHOD.");
		}
		}
		String html1 = header + formStr;  
	
				      
	// Script => R .. 	extract the information from downloaded page.
		String html2Header =  "\n//script to extract the relevant result from a html page.\n" +
									"var R =[]; \n var i=0; \n";
	
	  // append the script after the header
	  
		String scriptString = DomUtil.toString(
			( (Element) outputBinding.getElementsByTagName("SCRIPT").item(0) ).getChildNodes().item(1)
		);
		scriptString += "\n";  // just for printing 
		html2Header += scriptString;	// extracted: new line
	  
		String html1html2 = html1 + html2Header;
	  
	// Script => Construct the XML format...
	// The webl script gets the root, "starttag" and "endtag" tags from the top level
	// of the OUTPUTTAGS vector. 
		String xmlHeader = "\n//Script to produce the XML document.\n" +
	
									  "  PrintLn( " + "\"<" + getName() +">\");\n";

		xmlHeader += "  PrintLn( " + "\"<" + outputRootTag + ">\");\n";
			
		String tags = toXMLWebl(getOutputTags());	
	
		// Closes the every-loop that toXMLWebl opens, so it has to come after the tags and before
		// the footer.
		tags += "end;\n";
		// Closing tags run in reverse order of the header, with the root inside the service name.
		String xmlFooter = "  PrintLn(\"</" + outputRootTag + ">\");\n";
			xmlFooter += "  PrintLn(" + "\"</" + getName()  + ">\");\n";
		String webl = html1html2 +
							xmlHeader + 
	
								tags + 
								xmlFooter;
		return webl;
	}
	
	/*
	 * extend toWebl. 
	 *
	 */
	public String toWebl(Input input) {
	  // header, prepared for General use.
		int GetOp = 0; 	//formMethod is GET by default 
		int PostOp = 0; //set when formMethod is POST 
	
		String header = "// WebL script generated by XIB.\n";
		Date date = new Date();
		header += "// --" + date.toString() + "\n";
		header += "import Str; \n";

	// Script =>  P..
		String formStr = "\n//script to get the html page.\n";
		if (getMethod().equalsIgnoreCase("POST")) PostOp = 1;
		else GetOp = 1;  // implicit.
	
		String url =
			( (CharacterData) inputBinding.getElementsByTagName("BASE").item(0).getFirstChild()
				).getData();
	
		String action = "form.action";
		if (hasPage()) { 
			formStr += "var P = GetURL(" + url + ");\n\n"; 
			formStr += "var form =" + getPageValue() + ";\n"; 
		} else {
			formStr += "var P;\n";
			action = url;
		}
		// With a page, the form's action is fetched; without one, the BASE url. Here the method
		// chooses between GetURL and PostURL.
		if (GetOp != 0) 
				formStr += "P = GetURL(" + action + ", [. " + getBindingString(input) + " .]);\n";
			else if (PostOp != 0) 
				formStr += "P = PostURL(" + action + ", [. " + getBindingString(input) + " .]);\n" ;
			else { 
			Misc.message("something wrong in METHOD.");
		}
		String html1 = header + formStr;  
	
				      
	// Script => R .. 	extract the information from downloaded page.
		String html2Header =  "\n//script to extract the relevant result from a html page.\n" +
									"var R =[]; \n var i=0; \n";
	
	  // append the script after the header
	  
		String scriptString = DomUtil.toString(
			( (Element) outputBinding.getElementsByTagName("SCRIPT").item(0) ).getChildNodes().item(1)
		);
		scriptString += "\n";  // just for printing 
		html2Header += scriptString;	// extracted: new line
	  
		String html1html2 = html1 + html2Header;
	  
	// Script => Construct the XML format...
	// The webl script gets the root, "starttag" and "endtag" tags from the top level
	// of the OUTPUTTAGS vector. 
		String xmlHeader = "\n//Script to produce the XML document.\n" +
									"  PrintLn(\"<?xml version =\\\"1.0\\\" encoding=\\\"ISO-8859-1\\\"?>\");\n";	
			// Unlike the Element variant, this output starts with an XML declaration printed
			// before the service element.
			xmlHeader += "  PrintLn( " + "\"<" + getName() +">\");\n";
		xmlHeader += "  PrintLn( " + "\"<" + outputRootTag + ">\");\n";
	
		String tags = toXMLWebl(getOutputTags());	
	
		tags += "end;\n";
		String xmlFooter = "  PrintLn(\"</" + outputRootTag + ">\");\n";
			xmlFooter += "  PrintLn(" + "\"</" + getName()  + ">\");\n";
		String webl = 
			html1html2 +	
			xmlHeader + 	
		tags + 
			xmlFooter;
		return webl;
	}
	
	
	/**
	* generate looped script in WebL using the "tags" Vector.
	*/
	public static String toXMLWebl(Vector tags) {
		if (tags == null) return "";
	
		String tagID1 = "";		// for possible 3 levels.
		String tagID2 = ""; 
		Vector theTags = null; 
		
		tagID1 = (String) ((Vector) tags.firstElement() ).firstElement();

		Object obj 		= ((Vector) tags.elementAt(1)).firstElement();
	// A nested vector as first child means a record type: its id becomes the per-record tag and
	// its own leaf names become the fields. A plain String means the root's leaves are the fields
	// and tagID2 stays empty, so no per-record tag is printed. Every field must be a String, so
	// deeper nesting fails the cast below.
	if (obj instanceof Vector) {	
			tagID2 = 
				((String) (((Vector)( (Vector) obj).firstElement()).firstElement()));
				theTags = 
				(Vector) ( ((Vector) obj).elementAt(1) );
		} else if (obj instanceof String) {
		theTags = (Vector) tags.elementAt(1);
		} else {
			Misc.message("unexpected  second level output tags ");
		}
	
	String s = "";
		Enumeration en = theTags.elements();
		while(en.hasMoreElements()) {
				String tmpStr =(String) en.nextElement();
				s +=  "  PrintLn(" + "\"<" + tmpStr + ">\"," + 
				"r." + tmpStr + ", \"</" + tmpStr + ">\");\n"; 
	}
		
		// The loop is left open; both toWebl methods append the closing "end;". Example: for
		// [[out], [[[rec], [title]]]] this yields every r in R do, PrintLn("<rec>"),
		// PrintLn("<title>", r.title, "</title>"), PrintLn("</rec>").
		String st = 
			"every r in R do \n";
		if (!tagID2.equals("")) st += "    PrintLn(" + "\"<" + tagID2+ ">\");\n";
		st += s;
		if (!tagID2.equals("")) st += "  PrintLn(" + "\"</" + tagID2+ ">\");\n";		
	return st;
	}
	
}
