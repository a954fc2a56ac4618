package xib.description;

import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import xib.util.Misc;
import xib.util.Set;
import xib.wizard.FrameBase;
import xib.xmlUtil.DomUtil;

/**
 *
 *   Template - Utilities for Template Play
 *
 */

public class Template {

	/**
	 * Every field here is static, so all Template instances share one state and each new Template
	 * overwrites what earlier ones read.
	 */
	private static int sourceCount = 0;

	// lists of component strings
	public static String[] sources = null;
	public static String[] ins = null;
	public static String[] conditions = null;
	public static String[] andors = null;
	public static String construct = "";

	// list of Nodes
	private static NodeList sourceNodes = null;

	private static Element constructEle = null;
	private static Element auxilarySource = null;

	private static NodeList inList = null;
	private static NodeList conditionList = null;

	private static String templateString = null;

	/**
	 * Compared with the serialized form of a WHERE child, so only an exact string match counts as
	 * AND or OR.
	 */
	private final String AND_TAG = "<AND></AND>";
	private final String OR_TAG  = "<OR></OR>";

	public Template(String templateString) {
		// The number of sources defaults to FrameBase.SOURCE_NUMBER.
		this.initializeTemplate(templateString, FrameBase.SOURCE_NUMBER);
	}


	public Template(String defaultTemplate, int sourceCount) {
		this.initializeTemplate(defaultTemplate, sourceCount);
	}

	/**
	 * Given a variable, find all the sources that contain this varia-
	 * ble, return source Element array.
	 *
	 * @param variable to find associated sources.
	 * @return Element array of sources.
	 *
	 */
	public Element[] findSourceElementsByVariable(String variable) {
		// Each source is serialized and split on angle brackets, so a variable matches only as the
		// whole trimmed text between tags, ignoring case. The break keeps a source from being
		// added more than once.
		Vector v = new Vector();
		for (int i = 0; i < sourceNodes.getLength(); i++) {
			Node n = sourceNodes.item(i);
			if (!(n instanceof Element)) {
				Misc.message("Template.java: source node should be an Element.");
			}
			String eStr = DomUtil.toString(n);
			StringTokenizer st = new StringTokenizer(eStr,"<>");
			while (st.hasMoreTokens()) {
				String str = st.nextToken();
				if (str.trim().equalsIgnoreCase(variable)) {
					v.addElement(n);
					break;
				}
			}
		}

		return Misc.toElementArray(v);
	}

	/**
	 * Given a variable, find all the sources' names that contain this
	 * variable, return source names String array.
	 *
	 * @param variable to find associated sources.
	 * @return return String array of source names.
	 */
	public String[] findSourceNamesByVariable(String variable) {
		Element[] sources = this.findSourceElementsByVariable(variable);
		String[] inVector = new String[sources.length];
		for (int i = 0; i < sources.length; i++) {
			inVector[i] = getSourceName(sources[i]);
		}
		return inVector;
	}

	/**
	 * Get all the andors elements in the WHERE part.
	 *
	 * @return String[] array of andors elements, AND and OR may appear
	 * in them.
	 */
	public static String[] getAndOrArray() {
		return andors;
	}

	/**
	 * Get all the andors elements in the WHERE part.
	 *
	 * @return String[] array of andors elements, AND and OR may appear
	 * in them.
	 */
	public String[] getAndOrs() {
		return andors;
	}

	/**
	 * Get the auxilary source element.
	 *
	 * @return the auxilary source element.
	 */
	public Element getAuxilary() {
		return Template.auxilarySource;
	}

	/**
	 * Get the contents of INPUT element in auxilary source in a Input
	 * object.
	 *
	 * @param auxName name of auxilary source.
	 * @param xmlS current xml file element.
	 * @param VARIABLE variable names.
	 * @param VALUE values of the variables.
	 *
	 * @return return the content of INPUT element in auxilary source.
	 */
	public Input getAuxilaryInput(String auxName, OutputXML xmlS, OutputXML xmlX,
				      String[] VARIABLE, String[] VALUE) {
		// Row 0 holds the input names and row 1 the value names, index for index.
		String[][] names = getInputAndValueNames(auxName);
		String[] inputNames = names[0];
		String[] valueNames = names[1];

		String[] values = getInputValues(valueNames, xmlS, VARIABLE, VALUE);
		return new Input(inputNames, values);

	}
	
	/**
	 * @return Auxilary source description
	 */
	public XIBDescription getAuxilarySource() {
		// Sources in the template that are not in the current selection are removed ones. The
		// first of them is taken as the auxiliary source, or null when nothing was removed.
		String kept[] = FrameBase.selection.getNames(); // kept descs in
		String all[] = this.getSourceNames();        // template
		String removed[] =
			(new Set(all).minus(new Set(kept))).toArray();
		XIBDescription auxDesc;
		if (removed.length > 0) {
			auxDesc = FrameBase.repository
				.getByName(removed[0]);
		} else {
			auxDesc = null;
		}
		return auxDesc;
	}
	
	/**
	 * Find all common variables based on current selection of
	 * sources, no auxilary source is considered here.
	 *
	 * @return all common variables.
	 */
	public String[] getCommonVariables() {
		return this.getCommonVariables(FrameBase.selection.getNames());
	}

	/**
	 * Find all common variables in given source name, no auxilary
	 * source is considered here.
	 *
	 * @param sourceNames given source names.
	 * @return all common variables.
	 */
	public String[] getCommonVariables(String[] sourceNames) {
		// A variable is common when it appears in at least two of the given sources. V holds
		// variables seen once, commonV those seen again. Sources {$x,$y}, {$y,$z} and {$z} give
		// {$y,$z} before the CONSTRUCT filter.
		int sourceNumber = sourceNames.length;

		// Doing find out all the common variable things in the join case.
		Element[] newSources = new Element[sourceNumber];

		// for all kept and chosen sources, get their variable sets.
		Set[] variableSets = new Set[sourceNumber];
		Vector V = new Vector();
		Vector commonV = new Vector();

		for (int i = 0; i < sourceNumber; i++) {
			newSources[i] = getSourceElementByName(sourceNames[i]);

			if (newSources[i] == null) {
				System.out.println("Template.java: unexpected null elt " +
						   "returned<BR>");
			}

			String[] variables = getVariables(newSources[i]); // kept
			for (int j = 0; j < variables.length; j++) {
				// Checking commonV first stops a variable already known to be common from being
				// added twice.
				if (!commonV.contains(variables[j])) {
					if (V.contains(variables[j])) {
						commonV.addElement(variables[j]);
					} else {
						V.addElement(variables[j]);
					}
				}
			}
		}

		// consider constuct part, here's tricky part. We have all the
		// common variable set, but we could be only interested by part
		// of them.
		Vector constructV = Misc.toVector(getVariables(Template.constructEle));

		for (int i = 0; i < commonV.size(); i++){
			if (!constructV.contains(commonV.elementAt(i))) {
				// Stepping i back after a removal makes the element shifted into slot i get
				// checked next.
				commonV.removeElementAt(i--);
			}
		}

		return Misc.toStrings(commonV);
	}
	
	public Element getConstructEle(){
		return this.constructEle;
	}
	
	public String[] getConstructTagNames() {
		if (this.constructEle == null) {
			Misc.message("unexpected empty CONSTRUCT.");
		}

		// Tags come from the children of the first child element of CONSTRUCT. Slots for
		// non-Element children stay null.
		Node conchild = DomUtil.getChildElements(constructEle).item(0); // ele
		NodeList nl = DomUtil.getChildElements(conchild); // lowest level

		if (nl == null)
			Misc.message("unexpected empty CONSTRUCT specification.");

		String tags[] = new String[nl.getLength()];
		for (int i = 0; i < nl.getLength(); i++) {
			Node node = nl.item(i);
			if (node instanceof Element) {
				tags[i] = ((Element)node).getTagName();
			}
		}
		return tags;
	}

	public String[][] getInputAndValueNames(String sourceName) {
		String conditionStr =
			DomUtil.toString(getSourceElementByName(sourceName).getElementsByTagName("CONDITION").item(0).getChildNodes());
		// addIneqs runs before the split on ";", so each token is one condition in that form.
		conditionStr = Misc.addIneqs(conditionStr);

		StringTokenizer st = new StringTokenizer(conditionStr, ";");
		int len = st.countTokens();

		// Sized by the count of all conditions; the slots after the last INPUT condition are
		// dropped below.
		String[] inputNames = new String[len];
		String[] valueNames = new String[len];

		int i = 0;
		while (st.hasMoreElements()) {
			String var = st.nextToken();

			// Only conditions that start with this source's name followed by ".INPUT" are kept.
			if (var.startsWith(sourceName + ".INPUT")) {
				var = var.substring((sourceName + ".INPUT").length());
				StringTokenizer st1 = new StringTokenizer(var, "=");
				// The text before "=" is the input name and the text after it is the value name. A
				// kept condition must contain "=".
				inputNames[i] = st1.nextToken();
				valueNames[i] = st1.nextToken();
				i++;
			}
		}

		// [0] holds the input names, [1] the value names
		String[][] inputAndValueNames = new String[2][];
		inputAndValueNames[0] = Misc.compress(inputNames);
		inputAndValueNames[1] = Misc.compress(valueNames);

		return inputAndValueNames;
	}

	public String[] getInputValues(String[] valueNames, OutputXML xmlS,
					String[] VARIABLE, String[] VALUE) {
		String[] values = new String[valueNames.length];
		for (int i = 0; i < valueNames.length; i++) {
			String value = valueNames[i];
			// Names starting with "$" are variables, read from xmlS through their tag in the one
			// source that holds them. All other names are literal values. With zero or several
			// sources the tag stays "".
			if (value.startsWith("$")) {
				Element[] fromhere = findSourceElementsByVariable(value);
				String tagName = "";
				
				if (fromhere.length == 1) {
					tagName = getTagNameByVariable(fromhere[0],value);
				} else if (fromhere.length > 1) {
					Misc.message("More than one source found. not expected in current implementation.");
				} else {
					Misc.message("No source is found. not expected.");
				}

				values[i] = xmlS.getValue(VALUE,VARIABLE,tagName);
			} else {
				values[i] = value;
			}
		}
		return values;
	}

	public Vector getSelect() {
		Vector v = new Vector();
		getConstructTagNames();
		getVariables(getConstructEle());

		return v;
	}

	public Element getSourceElementByName(String name) {
		for (int i = 0; i < sourceNodes.getLength(); i++) {
			Node n = sourceNodes.item(i);
			// Matches the trimmed text of the first IN child, ignoring case. The first match wins,
			// and null means no source has that name. Every node is cast to Element.
			Node intNode = ((Element)n).getElementsByTagName("IN").item(0);

			if (name.equalsIgnoreCase(DomUtil.toString(intNode.getChildNodes().item(0)).trim())) {
				return (Element)n;
			}
		}
		return null;
	}

	public static String getSourceName(Element SOURCE) {
		String sname = "";
		Element IN =  (Element)SOURCE.getElementsByTagName("IN").item(0);
		if (IN == null) {
			Misc.message("Template.java: IN Element expected.");
		}
		// The source name is the trimmed text of the first child node of the first IN element.
		sname =  DomUtil.toString(IN.getChildNodes().item(0)).trim();

		return sname;
	}

	public String[] getSourceNames() {
		int len = sourceNodes.getLength();
		// Slots for nodes that are not Elements stay null.
		String[] all = new String[len];
		for (int i = 0; i < len; i++) {
			Node n = sourceNodes.item(i);
			if (n instanceof Element) {
				Element e = (Element)n;
				Element in = (Element)(e.getElementsByTagName("IN").item(0));
				all[i] = (DomUtil.toString(in.getChildNodes().item(0))).trim();
			} else {
				Misc.message("Template.java: Element node expected.");
			}
		}
		return all;
	}

	public NodeList getSourceNodes() {
		return Template.sourceNodes;
	}

        /**
         * Get array of tags in the source with given name.
         *
         * @param sourceName name of the source.
         * @return tag names of the source, without comments.
         */
	public String[] getSourceTags(String sourceName) {
		Element sourceEle = getSourceElementByName(sourceName);
		NodeList langList = sourceEle.getChildNodes();
		// Item 1 is taken as the first element after leading whitespace. The loop then steps by 2
		// on the same assumption that elements and text alternate.
		NodeList tagNodeList =langList.item(1).getChildNodes();
		Vector tagVector = new Vector();

		for (int j = 1; j < tagNodeList.getLength(); j+=2) {
			String convListTag = tagNodeList.item(j).getNodeName();

			if (!convListTag.equals("#comment") && convListTag != null) {
				tagVector.addElement(convListTag);
			}
		}

		return Misc.toStrings(tagVector);
	}

	/**
	 * Check if current source element, contains the variable.  If
	 * yes, return the tag name of its corresponding tag in DTD. If
	 * not, return <blank>.
	 *
	 * @param sourceEle a source element.
	 * @param variable a variable.
	 * @return in this source, the tag for the variable.
	 */
	public String getTagNameByVariable(Element sourceEle, String variable) {
		String tag = "";
		Node langEle = DomUtil.getChildElements(sourceEle).item(0); 	// ele
		// Only the first child element of the source is searched. Each tag's first child is
		// space-filtered, trimmed and compared ignoring case, and "" means not found.
		NodeList nl = DomUtil.getChildElements(langEle); // |variable| tags

		for (int i = 0; i < nl.getLength(); i++) {
			Node node = nl.item(i);
			if (node.getChildNodes().getLength() > 0) {
				// filter out extra white space.
				String str = Misc.filterSpaces(DomUtil.toString(node.getChildNodes().item(0)));
				str = str.trim();
				if (str.equalsIgnoreCase(variable)) {
					tag = ((Element)node).getTagName();
					break;
				}

			}
		}

		return tag;
	}

	public static String[] getTagsByVariables(Element sourceEle,
						  String[] variables)
	{
		String[] tags = new String[variables.length];
		int count = 0;

		Node langEle = DomUtil.getChildElements(sourceEle).item(0); 	// ele
		NodeList nl = DomUtil.getChildElements(langEle); // |variable| tags

		for (int i = 0; i < nl.getLength(); i++) {
			Node node = nl.item(i);
			for (int j = 0; j < variables.length; j++) {
				if (node.getChildNodes().getLength() > 0) {
					// filter out extra white space.
					String str = Misc.filterSpaces(DomUtil.toString(node.getChildNodes().item(0)));
					if (str.equalsIgnoreCase(variables[j])) {
						tags[count] = ((Element)node).getTagName();
						count++;
					}
				}
			}
		}

		// strip those ""
		return Misc.compress(tags);
	}

	public String getVariableName(Element e, String tag) {
		String answer = "";
		Element tagEle = (Element)e.getElementsByTagName(tag).item(0);
		String tagcont = DomUtil.toString(tagEle.getChildNodes().item(0)).trim();

		// Only content starting with "$" is a variable name. Anything else yields "".
		if (tagcont.startsWith("$")) {
			answer = tagcont;
		} else {
			answer = "";
		}

		return answer;
	}

	/**
	 * Return variables in given source element.
	 *
	 * @param source given source element.
	 * @return string array of variables in given source element.
	 */
	public static String[] getVariables(Element source) {
		// Any trimmed text between tags that starts with "$" counts as a variable.
		Set set = new Set();
		String eStr = DomUtil.toString(source);
		StringTokenizer st = new StringTokenizer(eStr, "<>");

		while (st.hasMoreTokens()) {
			String str = st.nextToken().trim();
			if (str.startsWith("$")) {
				set.add(str);
			}
		}

		return set.toArray();
	}

	public void initializeTemplate(String defaultTemplate, int sourceNum)
	{
		try {

			// setting document member variables
			Node sourceBody = null;
			Node conditionBody = null;

			// The arrays are sized by sourceNum, and andors has one slot fewer. A sourceNum of 0
			// makes a negative array size, which the catch below absorbs.
			Template.sourceCount = sourceNum;
			Template.sources = new String[Template.sourceCount];
			Template.ins = new String[Template.sourceCount];
			Template.conditions = new String[Template.sourceCount];
			Template.andors = new String[Template.sourceCount - 1];

			templateString = Misc.file2String(defaultTemplate);

			System.err.println("reading default xml template from file "+
					defaultTemplate);

			// Parsed without validation, in addition to the raw text read just above.
			Document doc = DomUtil.readDocumentNoValidate(defaultTemplate);

			Template.constructEle = (Element)doc.getElementsByTagName("CONSTRUCT").item(0);
			Template.construct = DomUtil.toString(DomUtil.getChildElements(Template.constructEle).item(0));

			Element outerWHERE = (Element)doc.getElementsByTagName("WHERE").item(0);
			Template.inList = doc.getElementsByTagName("IN");
			Template.conditionList = doc.getElementsByTagName("CONDITION");
			Template.sourceNodes = doc.getElementsByTagName("SOURCE");

			// The third SOURCE in document order is the auxiliary source.
			Template.auxilarySource = (Element)Template.sourceNodes.item(2);
			String str = "";
			for (int i = 0; i < Template.sourceCount; i++) {
				// Item 1 skips the leading whitespace node to reach the source body.
				sourceBody = Template.sourceNodes.item(i).getChildNodes().item(1);
				Template.sources[i] = DomUtil.toString(sourceBody);

				Template.ins[i] = DomUtil.toString(Template.inList.item(i));
				conditionBody = Template.conditionList.item(i);

				if (conditionBody != null) {
					Template.conditions[i] = DomUtil.toString(
						conditionBody.getChildNodes().item(0));

					Template.conditions[i] = Misc.addIneqs(Template.conditions[i]);
				}

				if (i > 0) {
					// AND/OR tags sit between the SOURCE elements of WHERE
					String tag =
						DomUtil.toString(DomUtil.getChildElements(outerWHERE).item(i + (i - 1)));

					if (tag.equals(AND_TAG))
						Template.andors[i - 1] = "AND";
					else if (tag.equals(OR_TAG))
						Template.andors[i - 1] = "OR";
					else
						System.err.println("Error:  " + tag + " is an illegal tag in template");
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/*
	 * Not implemented; always returns null.
	 */
	public Element join(OutputXML xml1, OutputXML xml2) {
		return null;
	}

	public boolean occursInAuxilary(String variable) {
		// True when some tag in the auxiliary source holds the variable.
		return !getTagNameByVariable(Template.auxilarySource, variable).equals("");
	}

	public void refresh() {
		return;
	}

	/**
	 * @return Template string
	 */
	public String toString() {
		// Rebuilt from the static fields rather than from templateString, and connectors are
		// written as empty elements.
		String template = "<?xml version=\"1.0\"?>\n" + '\n' + "<TEMPLATE>\n" + '\n';
		// header

		template += "<CONSTRUCT>" + '\n' + construct + '\n' +
			"</CONSTRUCT>" + '\n' + '\n';
		template += "<WHERE>" + '\n' + '\n';

		for (int i = 0; i < Template.sourceCount; i++) {
			if (i != 0)
				template += "  <" + Template.andors[i-1] + "/>\n";
			template += "  <SOURCE>\n" +
				Template.sources[i] + '\n' + "     " +
				Template.ins[i] + '\n' +
				"      <CONDITION>";
			// rmvIneqs is applied to conditions that went through addIneqs when read.
			template += Misc.rmvIneqs(Template.conditions[i]);

			template += "</CONDITION>" + '\n' +
				"  </SOURCE>\n" + '\n';
		}
		// footer
		template += "</WHERE>" + '\n' + "</TEMPLATE>";

		return template;
	}

	/**
	 * According to template, transform description. Ad Hoc nature.
	 */
	static public XIBDescription transform(XIBDescription desc, Template template) {
		return desc;
	}
}
