/*
 * Parses an XML input description into parallel per-field arrays of names, option lists, combo
 * boxes and value types, then merges, splits and renders them. Both description constructors run
 * three passes over the elementType nodes. The first classifies the nodes that have no nested
 * element. The second renames each classified node after the node that refers to it through "#id"
 * and applies its occurs setting. The third copies the surviving entries in document order.
 * combine merges several inputs under broker names given by a Mapping, and decompose splits broker
 * values back into per-source inputs. toHtml, toTable, toXml and toElement render the same arrays,
 * so names, elementType, optionsList and options must stay index-aligned.
 */
package xib.description;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import xib.util.Misc;
import xib.util.Set;
import xib.wizard.InputTableModel;
import xib.xmlUtil.DomUtil;

/**
 * One field per index: names[i] is its name, elementType[i] is one of the type constants, and
 * optionsList[i] and options[i] hold its choices.
 */
public class Input {
    /**
     * Combo boxes built from the option lists; toTable uses them as column editors.
     */
    JComboBox[] options = null;
    /**
     * Plain option arrays, kept alongside the combos so they can be merged and written out as
     * text.
     */
    String[][] optionsList = null;
    String[] names = null;
    String[] values = null;
    int[] elementType = null; // -1: nothing, 0: String, 1: One Elt., 2: Zero or more, 3: One or more
    /**
     * The input description element taken from the XIB description; the constructors read it only
     * through getElementsByTagName.
     */
    Element input = null;

    // associated with each value type in an inputDescription 
    Element inputValue = null;

    /**
     * combine keeps the larger code, and toXml tests with > and <, so the order matters: string <
     * only one < zero or more < one or more.
     */
    final int NO_VALUE = -1;
    final int STRING_ELT = 0;
    final int OPTION_ONLYONE_ELT = 1;
    final int OPTION_ZEROORMORE_ELT = 2;
    final int OPTION_ONEORMORE_ELT = 3;

    /**
     * Constructor with the XIBDescription as the parameter
     */
    public Input(XIBDescription desc) {
	if (desc == null) {
	    Misc.message("unexpected null XIB description.");
	}
	// If desc is null, the message above is shown but this dereference still runs.
	input = desc.inputDesc;
	NodeList nodes, subNodes;
	Node node;
	String optionString;
	String[] optionStrings;

	// getElementsByTagName matches all descendants in document order, not only direct children.
	nodes = input.getElementsByTagName("elementType");
	// attribute "atttype" is NOT checked!!
	if (nodes == null) {
	    Misc.message("unexpected null input Element.");
	} 
	int j1, j2, n, k1, k2, k, finalTotal;

	// Each temp array is indexed by node position and is compacted into the fields at the end.
	n = nodes.getLength();
	String[] ids = new String[n];
	JComboBox[] tempCombo = new JComboBox[n];
	int[] tempType = new int[n];
	for (k=0; k<n; k++) {
	    tempType[k] = NO_VALUE;
	}
	String[][] tempOptions = new String[n][];

	// phase 1: find nodes whose type is "OnlyOne"
	k1 = 0;
	// A node with no nested element is a value holder. It gets its own id, and k1 counts it. A
	// node with nested elements is a container and is marked with "" until phase 2.
	for (j1=0; j1<n; j1++) {
	    node = nodes.item(j1);
	    if (!(node instanceof Element)) {
		Misc.message("Element expected in input description.");
	    } else {
		// check if it has no sub nodes
		subNodes = ((Element) node).getElementsByTagName("element");
		// For example, `<elementType id="color"><attribute values="red green"/></elementType>` has
		// no nested element, so it becomes OPTION_ONLYONE_ELT with options {red, green}.
		if (subNodes.getLength() == 0) {
		    if (node instanceof Element) {
			k1++;
			ids[j1] = ((Element) node).getAttribute("id");
			subNodes = ((Element) node).getElementsByTagName("attribute");		
			if (subNodes.getLength() != 0) {
				// at one only one attribute
			    optionString =  ((Element) subNodes.item(0)).getAttribute("values");
			    if (optionString == null) {
				Misc.message("values attributes expected in input description.");
			    }
			    // Values are split on whitespace, so "red green" gives two options, and a value
			    // cannot contain a space.
			    StringTokenizer st = new StringTokenizer(optionString);
			    optionStrings =  new String[st.countTokens()];
			    k = 0;
			    while(st.hasMoreTokens()) {
				optionStrings[k] = st.nextToken();
				k++;
			    }
			    tempType[j1] = OPTION_ONLYONE_ELT;
			    tempCombo[j1] = new JComboBox(optionStrings);
			    tempOptions[j1] = optionStrings;
			} else {
			    // A string field gets an empty combo, which toTable edits as a text field.
			    optionStrings =  new String[0];
			    tempType[j1] = STRING_ELT;
			    tempCombo[j1] = new JComboBox(optionStrings);
			    tempOptions[j1] = optionStrings;
			}
		    }
		} else {
		    // The "" marker makes the transfer loop skip this container.
		    ids[j1] = "";
		}
	    }
	}
	// phase 2: find nodes that have a  a child node of the phase 1 type
	for (j1=0; j1<n; j1++) {
	    // The cast assumes every node is an Element; phase 1 only warned about non-Element nodes.
	    node = nodes.item(j1);
	    subNodes = ((Element) node).getElementsByTagName("element");
	    if (subNodes.getLength() != 0) {
		// Only the container's first nested element is checked, against every id.
		for (j2=0; j2<n; j2++) {
		    Node node2 = subNodes.item(0);
		    // For example, `<elementType id="colors"><element type="#color"
		    // occurs="ONEORMORE"/></elementType>` matches the holder "color". That holder's name
		    // becomes "colors" and its type becomes OPTION_ONEORMORE_ELT.
		    if (((Element) node2).getAttribute("type").equals(
			new StringBuffer("#").append(ids[j2]).toString())) { 
			ids[j2] = ((Element) node).getAttribute("id");
			String occurs = ((Element) node2).getAttribute("occurs");
			// The two tests are separate ifs; since the values differ, at most one applies. Any
			// other occurs value keeps the phase 1 type.
			if (occurs.equals("ONEORMORE")) {
			    tempType[j2] = OPTION_ONEORMORE_ELT;
			} if (occurs.equals("ZEROORMORE")) {
			    tempType[j2] = OPTION_ZEROORMORE_ELT;
			}
		    } 
		}
	    } 
	}
	// transfer values to various array, discarding "unused representatives"
	finalTotal = k1;
	// The size is k1, the number of value holders, so containers take up no slot.
	names = new String[finalTotal];
	options = new JComboBox[finalTotal];
	elementType = new int[finalTotal];
	optionsList = new String[finalTotal][];
	k2 = 0;
	// Order is the document order of the value holders. Each one carries the name given by any
	// container that referred to it.
	for (k=0; k<n; k++) {
	    if (ids[k].equals("")) {
		continue;
	    } else if (k2<=finalTotal) {
		names[k2] = ids[k]; 
		options[k2] = tempCombo[k];
		elementType[k2] = tempType[k];
		optionsList[k2] = tempOptions[k];
		k2++;
	    } else {
		System.out.println("Input.java: error!!");
	    }
	}
    }

    /**
     * Constructor that uses XIBDescMapping and tokenized attribute values
     */
    public Input(XIBDescription desc, XIBDescMapping mapping) {
	if (desc == null) {
	    Misc.message("unexpected null XIB description.");
	}
	input = desc.inputDesc;

	NodeList nodes, subNodes;
	Node node;
	String optionString;
	String[] optionStrings;

	// The passes match the constructor above. The differences are that each option is mapped
	// through XIBDescMapping and then optionFilter, string fields get no combo, and an empty
	// values list gets a placeholder.
	nodes = input.getElementsByTagName("elementType");
	if (nodes == null) {
	    Misc.message("unexpected null input Element.");
	} 
	int j1, j2, n, k1, k2, k, finalTotal;

	n = nodes.getLength();
	String[] ids = new String[n];
	JComboBox[] tempCombo = new JComboBox[n];
	int[] tempType = new int[n];
	for (k=0; k<n; k++) {
	    tempType[k] = NO_VALUE;
	}
	String[][] tempOptions = new String[n][];

	// phase 1: find nodes whose type is "OnlyOne"
	k1 = 0;
	for (j1=0; j1<n; j1++) {
	    node = nodes.item(j1);
	    if (!(node instanceof Element)) {
		Misc.message("Element expected in input description.");
	    } else {
		// check if it has no sub nodes
		subNodes = ((Element) node).getElementsByTagName("element");
		if (subNodes.getLength() == 0) {
		    if (node instanceof Element) {
			k1++;
			ids[j1] = ((Element) node).getAttribute("id");
			subNodes = ((Element) node).getElementsByTagName("attribute");		
			if (subNodes.getLength() != 0) {
				// at one only one attribute
			    Element att = (Element) subNodes.item(0);
			    // The attribute name is part of the key for the value mapping.
			    String attName = att.getAttribute("name");	
			    optionString =  att.getAttribute("values");
			    if (optionString == null) {
				Misc.message("values attributes expected in input description.");
			    }
			    StringTokenizer st = new StringTokenizer(optionString);
			    // With no tokens the while loop below never runs, so the single slot keeps "null".
			    if (st.countTokens() == 0) { // empty values list
				optionStrings = new String[1];
				optionStrings[0] = "null";
			    } else {
				optionStrings =  new String[st.countTokens()];
			    }
			    k = 0;
			    String s1;
			    while(st.hasMoreTokens()) {
				s1 = st.nextToken(); 
			        // The lookup is keyed by description name, attribute name and raw token. The
			        // result then goes through optionFilter before it is shown.
			        optionStrings[k] = Misc.optionFilter(
								mapping.getValueMapping(desc.getName(), attName, s1));
				k++;
			    }
			    tempType[j1] = OPTION_ONLYONE_ELT;
			    tempCombo[j1] = new JComboBox(optionStrings);
			    // This runs after the combo is built, so the combo got an array holding "null".
			    // toTable looks for that lone "null" item, while optionsList gets "" for merging
			    // and output.
			    if (optionStrings[0].equals("null") && optionStrings.length == 1) {
				optionStrings[0] = "";
			    }
			    tempOptions[j1] = optionStrings;
			} else {
			    // A string field has no combo and an empty option list here.
			    optionStrings =  new String[0]; // <- TO BE CHECKED
			    tempType[j1] = STRING_ELT;
			    // Unlike the first constructor, a string field has a null combo here.
			    tempCombo[j1] = null;  // <- TO BE CHECKED
			    tempOptions[j1] = optionStrings;
			}
		    }
		} else {
		    ids[j1] = "";
		}
	    }
	}
	// phase 2: find nodes that have a  a child node of the phase 1 type
	for (j1=0; j1<n; j1++) {
	    node = nodes.item(j1);
	    subNodes = ((Element) node).getElementsByTagName("element");
	    if (subNodes.getLength() != 0) {
		for (j2=0; j2<n; j2++) {
		    Node node2 = subNodes.item(0);
		    if (((Element) node2).getAttribute("type").equals(
			new StringBuffer("#").append(ids[j2]).toString())) { 
			ids[j2] = ((Element) node).getAttribute("id");
			String occurs = ((Element) node2).getAttribute("occurs");
			if (occurs.equals("ONEORMORE")) {
			    tempType[j2] = OPTION_ONEORMORE_ELT;
			} if (occurs.equals("ZEROORMORE")) {
			    tempType[j2] = OPTION_ZEROORMORE_ELT;
			}
		    } 
		}
	    } 
	}
	// transfer values to various array, discarding "unused representatives"
	finalTotal = k1;
	names = new String[finalTotal];
	options = new JComboBox[finalTotal];
	elementType = new int[finalTotal];
	optionsList = new String[finalTotal][];
	k2 = 0;
	for (k=0; k<n; k++) {
	    if (ids[k].equals("")) {
		continue;
	    } else if (k2<=finalTotal) {
		names[k2] = ids[k]; 
		options[k2] = tempCombo[k];
		elementType[k2] = tempType[k];
		optionsList[k2] = tempOptions[k];
		k2++;
	    } else {
		System.out.println("Input.java: error!!");
	    }
	}
    }

    /**
     * Constructor using the unified names and default values
     * for any unspecified names.
     */
    public Input(String[] names) {
	// Each name starts as a string field with an empty value. elementType defaults to 0, which is
	// STRING_ELT, and options stay null until setOptions.
	this.names = names;
	this.values = new String[this.names.length];
	this.options = new JComboBox[this.names.length]; 
	this.elementType = new int[this.names.length];
	this.optionsList = new String[this.names.length][];
	// set default to empty values (string elements)
	for (int i = 0; i < this.names.length; i++) {
	    this.values[i] = "";
	}
    }

    /**
     * Constructor with null options and element type array
     * (mainly used inside the decompose method)
     */
    public Input(String[] names, String[] values) {
	// Values are passed through optionFilter. The other arrays are sized by names, and every type
	// defaults to STRING_ELT.
	this.names = names;
	this.values = new String[values.length];
	for (int i = 0; i < values.length; i++) {
	    this.values[i] = Misc.optionFilter(values[i]);
	}
	this.options = new JComboBox[this.names.length]; 
	this.elementType = new int[this.names.length];
	this.optionsList = new String[this.names.length][];
    }

    /**
     * Merges this input (mapping side 0) with another (side 1) into a new Input over the union of
     * their broker names.
     */
    public Input combine(Input input, Mapping mapping) {
	Input res = null;
	Set total;
	String[] allNames, fromNames1, fromNames2;
	int j1, j2;

	String[] names1 = getNames();
	String[] names2 = input.getNames();
	
	// Set.union removes duplicates, so a broker name reached from both sides appears once.
	total = (new Set(mapping.getBrokerNames1(names1)))
		    	.union(new Set(mapping.getBrokerNames2(names2)));
	allNames = total.toArray();
	res = new Input(allNames);
	// fromNamesN[j] is the side-N source name for allNames[j]. getIndexOfName returns -1 when the
	// name is missing or null.
	fromNames1 = mapping.getSourceNames2(0, allNames);
	fromNames2 = mapping.getSourceNames2(1, allNames); 
	for (int j = 0; j < allNames.length; j++) {
	    j1 = getIndexOfName(fromNames1[j], names1);
	    j2 = getIndexOfName(fromNames2[j], names2);
	   // If both sides have the field, the more permissive type wins and the options are unioned.
	   // For example, types 1 and 3 give 3, and {a,b} with {b,c} gives {a,b,c}. If only one side
	   // has it, that side's type and options are copied unchanged.
	   if (j1 > -1 && j2 > -1) {
	       res.setEltType(j, Math.max(getEltType(j1), input.getEltType(j2)));
	       res.setOptions(j, (new Set(getOptions(j1))).union(new Set(input.getOptions(j2))).toArray());
	   } else if (j1 > -1 && j2 == -1) {
	       res.setEltType(j, getEltType(j1));
	       res.setOptions(j, getOptions(j1));
	   } else if (j1 == -1 && j2 > -1) {
	       res.setEltType(j, input.getEltType(j2));
	       res.setOptions(j, input.getOptions(j2));
	   }
	}
	return res;
    }

    /**
     * A combine version for multiple inputs.
     */
    public Input combine(Input[] inputs, Mapping mapping) {
	// Same merge as the two-input version, but the broker names for input k come from mapping side
	// k.
	Input res = null;

	Set total;
	int k;

	int numInputs = inputs.length;
	String[][] inputNames = new String[numInputs][];
	Set[] totals = new Set[numInputs];
	for (k = 0; k < numInputs; k++) {
	    inputNames[k] = inputs[k].getNames();
	    total = new Set(mapping.getBrokerNames(k, inputNames[k]));
	    totals[k] = total;
	}
  
	// inputs must not be empty, since totals[0] is read without a check.
	total = totals[0];
	for (k = 1; k < numInputs; k++) {
	    total = total.union(totals[k]);
	}
	String[] allNames = total.toArray();
	res = new Input(allNames);

	Set[] totalOptions = new Set[numInputs];
	Integer[] indexes = new Integer[numInputs];
	String[][] fromNames = new String[numInputs][];
	for (k = 0; k < numInputs; k++) {
	    fromNames[k] = mapping.getSourceNames2(k, allNames);
	}
	for (int j = 0; j < allNames.length; j++) {
	    for (k = 0; k < numInputs; k++) {
    	    // indexes[k] is the position of broker name j in input k, or -1 when that input lacks
    	    // it.
    	    indexes[k] = new Integer(getIndexOfName(fromNames[k][j], inputNames[k]));
	    }
	    boolean allGood = true;
	    for (k = 0; k < numInputs; k++) {
		if (indexes[k].intValue() < 0) {
		    allGood = false;
		    break;
		}
	    }
	    
	   if (allGood) {
	       // Type and options are merged over all inputs when every input has the name.
	       int maxEltType = inputs[0].getEltType(indexes[0]);
	       // Takes the largest type code over all inputs, so one multi-valued source makes the
	       // merged field multi-valued.
	       for (k = 1; k < numInputs; k++) {
		   maxEltType = Math.max(maxEltType, inputs[k].getEltType(indexes[k].intValue()));
	       }
	       res.setEltType(j, maxEltType);
	       for (k = 0; k < numInputs; k++) {
		   totalOptions[k] = new Set(inputs[k].getOptions(indexes[k].intValue()));
	       }
	       Set opts = new Set(inputs[0].getOptions(indexes[0].intValue()));
	       for (k = 1; k < numInputs; k++) {
		   opts = opts.union(totalOptions[k]);
	       }
	       res.setOptions(j, opts.toArray());
	   } else {
	       // Otherwise they are merged over the inputs that have the name.
	       Set opts = new Set();
	       // res starts at type 0 (STRING_ELT), so a field present in only some inputs ends with a
	       // type of at least 0.
	       for (k = 0; k < numInputs; k++) {
		   if (indexes[k].intValue() > -1) {
		       // The loop uses a running max and a union, so the order of the inputs does not
		       // change the result.
		       res.setEltType(j, Math.max(res.getEltType(j), inputs[k].getEltType(indexes[k].intValue())));
		       opts = opts.union(new Set(inputs[k].getOptions(indexes[k].intValue())));
		   }
	       }
	       res.setOptions(j, opts.toArray());
	   }
	}
	return res;
    }

    /**
     * Decompose this input according to the names of the given descriptions,
     * which are used as the source names.
     */
    public Input[] decompose(Vector descriptions, Mapping m, XIBDescMapping xm) {
	// Takes the description names as the source names and delegates to decompose(String[], ...).
	int len = descriptions.size();
	String[] sourceNames = new String[len];
	for (int k = 0; k < len; k++) {
	    sourceNames[k] = ((XIBDescription) descriptions.elementAt(k)).getName();
	}

	return decompose(sourceNames, m, xm);
    }

    /**
     * Decomposing an input into two inputs based on the mapping
     */
    public Input[] decompose(Mapping m) {
	// Splits broker values between mapping sides 0 and 1. The resulting inputs are named with
	// source names, not broker names.
	Input[] res = new Input[2];
	String[] brokerValues = getValues();
	String[] brokerNames = getNames();
	int n = brokerNames.length;

	String[] sourceNames1 = m.getSourceNames2(0, brokerNames);
	String[] sourceNames2 = m.getSourceNames2(1, brokerNames);

	String[] values1 = new String[n];
	String[] values2 = new String[n];
	int k;

	// A value is kept only where that side maps the broker name, so nulls in names and values sit
	// at the same positions before compress.
	for (k = 0; k < n; k++) {
	    if (sourceNames1[k] == null) {
		values1[k] = null;
	    } else {
		values1[k] = brokerValues[k];
	    }
	    if (sourceNames2[k] == null) {
		values2[k] = null;
	    } else {
		values2[k] = brokerValues[k];
	    }
	}
	// Both arrays go through the same compress call, which keeps the names and values aligned.
	res[0] = new Input(Misc.compress(sourceNames1), Misc.compress(values1));
	res[1] = new Input(Misc.compress(sourceNames2), Misc.compress(values2));
	return res;
    }

    public Input[] decompose(String[] sourceNames, Mapping m, XIBDescMapping xm) {
	int k, j;

	int len = sourceNames.length;
	Input[] res = new Input[len];
	String[] brokerValues = getValues();
	String[] brokerNames = getNames();
	int n = brokerNames.length;
	String[][] vSourceNames = new String[len][];
	String[][] vValues = new String[len][];
	for (k = 0; k < len; k++) {
	    // One row per source: vSourceNames[k][j] is source k's name for broker field j, or null.
	    vSourceNames[k] = m.getSourceNames(sourceNames[k], brokerNames);
	    vValues[k] = new String[n];
	}

	for (k = 0; k < len; k++) { 
	    for (j = 0; j < n; j++) {
		if (vSourceNames[k][j] == null) {
		    vValues[k][j] = null;
		} else {
		    // Converts the broker value back into source k's vocabulary, the inverse of the
		    // mapping the second constructor applies.
		    vValues[k][j] = xm.getInverseValueMapping2(sourceNames[k], brokerNames[j], brokerValues[j]);
		}
	    }
	    res[k] = new Input(Misc.compress(vSourceNames[k]), Misc.compress(vValues[k]));
	}

	return res;
    }
   
    public int getEltType(int index) {
	return elementType[index];
    }

    /**
     * Searches the field; a null entry in names throws here, while the two-argument version skips
     * nulls.
     */
    public int getIndexOfName(String name) {
	for (int k = 0; k < names.length; k++) {
	    if (names[k].equals(name)) {
		return k;
	    }
	}
	return -1;
    }

    /**
     * The parameter hides the names field. combine uses this version with each input's own name
     * array.
     */
    public int getIndexOfName(String name, String[] names) {
        for (int k = 0; k < names.length; k++) {
            if (names[k] != null && names[k].equals(name)) {
                return k;
            }
        }
        return -1;
    }

    public String[] getNames() {
	return names;
    }

    public String[] getOptions(int index) {
	return optionsList[index];
    }

    public String[] getValues() {
	return values;
    }

    /**
     * Only values is checked, so an input built from a description, which leaves values null, is
     * reported as empty.
     */
    public boolean isEmpty() {
	if (values == null) {
	    return true;
	} else if (values.length == 0) {
	    return true;
	} else {
	    return false;
	}
    }

    public void setEltType(int index, int eltType) {
	elementType[index] = eltType;
    }
  
    public void setNames(String[] names) {
	this.names = names;
    }

    /**
     * Replaces the combo and the option array together, so toTable and toXml stay in step.
     */
    public void setOptions(int index, String[] optionsArray) {
	options[index] = new JComboBox(optionsArray);
	optionsList[index] = optionsArray;
    }

    /**
     * Creates an "inputValue" element with one empty child element per name. values are checked
     * for null but not written.
     */
    public Element toElement() {
	String tempString = null;
	Document doc = null;
	Element res = null;
	int k;

	if (names == null || values == null) {
	    Misc.message("null names or values not expected in Input.");
	}
	// The file is read only to get a Document to create elements with. Each name must be a valid
	// XML element name, or createElement throws.
	tempString = Misc.file2String("../data/desc/amazonSearch.xml");
	doc = DomUtil.readDocumentFromString(tempString); 
	// The result is not appended to doc, so the returned element has no parent.
	res = doc.createElement("inputValue");
	for (k = 0; k < names.length; k++) {
	    Element tempElt =   doc.createElement(names[k]);
	    res.appendChild(tempElt);
	}
   	return res;
    }

    /**
     * Renders an HTML form: one row per field, a script that blocks submission while any string
     * field is empty, and vUniqueId as a hidden field.
     */
    public String toHtml(String vUniqueId) {
	int i, numRows;
	String html = "<HTML>\n<TITLE>XIB Broker - HTML Version</TITLE>\n";

	/* 
           <BODY> element
        */
	html = html + "<BODY bgcolor=\"#FFFFFF\" text=\"#000000\" background=\"" + "bgpic.jpg" + "\">\n";
	html = html + "<IMG SRC=\"http://broker.example/pub/title.jpg\">\n";

	/*
	   <script> element
	*/
	html = html + "<!--webbot BOT=\"GeneratedScript\" PREVIEW=\" \" startspan -->\n";
	html = html + "<script Language=\"JavaScript\">\n<!--\nfunction Validator(theForm)\n{\n";
	for (i = 0; i < names.length; i++) {
	    // Only string fields are checked. Select lists are left to the browser.
	    if (elementType[i] == STRING_ELT) {
		// alert code
		html = html + "if (theForm.elements[\"" + escapeScript(names[i]) + "\"].value == \"\") ";
		html = html + "{\nalert(\"Empty values for \\\"" + escapeScript(names[i]) + "\\\" not allowed.\");\n";
	        html = html + "theForm.elements[\"" + escapeScript(names[i]) + "\"].focus();\n";
	        html = html + "return (false);\n}\n";
		// end of alert code
	    }
	}
	html = html + "return (true);\n}\n//-->\n</script>\n<!--webbot BOT=\"GeneratedScript\" endspan -->\n";
	
	/*
	  <form> elements
	*/ 
	html = html + "<FORM ACTION=\"http://broker.example/cgi-bin/java-cgi.cgi\" METHOD=\"post\" "; 
	html = html + "onsubmit=\"return Validator(this)\" NAME=\"form1\">\n";

	numRows = names.length;

	html = html + "<TABLE>\n";
	for (i = 0; i < numRows; i++) {
	    String type = "";
	    html = html + "<TR>\n";
	    html = html + "<TD>" + "<em>" + escapeHtml(names[i]) + "</TD>\n" + "<TD>";
	    // A string field becomes a text box. Every other type code, NO_VALUE included, becomes a
	    // select list.
	    if (elementType[i] == STRING_ELT) {
		html = html + "<!--webbot bot=\"Validation\" S-Display-Name=\"" + escapeHtml(names[i]) + "\" S-Data-Type=\"String\" B-Value-Required=\"TRUE\" -->\n";
		html = html + "<INPUT type=\"text\" name=\"" + escapeHtml(names[i]) + "\" size=\"25\" maxlength=\"50\">\n";
	    } else if (elementType[i] != STRING_ELT) {
		type = type + "<SELECT NAME=\"" + escapeHtml(names[i]) + "\" ";
		// The two multi-valued types show five rows and allow several selections.
		if (elementType[i] == OPTION_ONEORMORE_ELT ||
		    elementType[i] == OPTION_ZEROORMORE_ELT) {
		    type = type + "SIZE=\"5\" MULTIPLE=\"multiple\"";
		} 
		type = type + ">";
		// Option text goes through optionFilter before escaping, like the values in the fourth
		// constructor.
		for (int j = 0; j < optionsList[i].length; j++) {
		    type = type + "<OPTION>" + escapeHtml(Misc.optionFilter(optionsList[i][j])) + "</OPTION>\n";
		}
		type = type + "</SELECT>\n";
	    } 
	    html = html + type;
	    html = html + "</TD>\n";
	    html = html + "</TR>\n";
	}
	// submit button
	html = html + "<TR>\n<TD><INPUT TYPE=\"submit\"";
	html = html + "NAME=\"name\" VALUE=\"Submit\"></TD>\n</TR>\n"; 
	html = html + "</TABLE>\n"; 
	// uniqueID
	html = html + "<INPUT TYPE=\"hidden\" NAME=\"uniqueID\" VALUE=\"" + escapeHtml(vUniqueId) + "\">";
	html = html + "</FORM>\n</BODY>\n</HTML>\n";
	return html;
    } 

    /**
     * Makes text safe to place in HTML content and in double- or single-quoted attributes. For
     * example, a<b"c becomes a&lt;b&quot;c.
     */
    private static String escapeHtml(String s) {
	// String.valueOf turns null into "null" instead of throwing.
	String str = String.valueOf(s);
	StringBuffer sb = new StringBuffer(str.length());
	for (int i = 0; i < str.length(); i++) {
	    char c = str.charAt(i);
	    switch (c) {
		case '&': sb.append("&amp;"); break;
		case '<': sb.append("&lt;"); break;
		case '>': sb.append("&gt;"); break;
		case '"': sb.append("&quot;"); break;
		case '\'': sb.append("&#39;"); break;
		default: sb.append(c);
	    }
	}
	return sb.toString();
    }

    /**
     * Makes text safe inside a double-quoted JavaScript string that sits in a script block.
     */
    private static String escapeScript(String s) {
	String str = String.valueOf(s);
	StringBuffer sb = new StringBuffer(str.length());
	for (int i = 0; i < str.length(); i++) {
	    char c = str.charAt(i);
	    // Quotes and backslashes get a backslash, so a"b becomes a\"b.
	    if (c == '\\' || c == '"' || c == '\'') {
		sb.append('\\').append(c);
	    } else if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
		sb.append(String.format("\\u%04x", (int) c));
	    } else {
		sb.append(c);
	    }
	}
	return sb.toString();
    }

    public String toString() {
	String res = "";

	String tempNames = names == null? "":Misc.toString(names);
	String tempValues = values == null? "":Misc.toString(values);
	
	// No separator is placed between the names part and the values part.
	res = res + "names: " + tempNames;
	res = res + "values: " + tempValues;
	return res;
    }

    /**
     * Builds a one-row table with one column per name, filled from values. values must be non-null
     * and at least as long as names.
     */
    public JTable toTable() {
	TableColumn col;
	Object[][] data;
	int i;
	
	int n = this.names.length;
	data = new Object[1][n];
	for (i = 0; i < n; i++) {
	    data[0][i] = this.values[i];
	}
	InputTableModel itm = new InputTableModel(this.names, data);
	JTable iTable = new JTable(itm);

	for (i = 0; i < this.names.length; i++) {
	    col = iTable.getColumnModel().getColumn(i);
	    // An empty combo, as string fields get from the first constructor, has no item 0, so a
	    // text field is used instead.
	    if (this.options[i].getItemAt(0) == null) {
		col.setCellEditor(new DefaultCellEditor(new JTextField()));
	    } else if (this.options[i].getItemAt(0).equals("null") && this.options[i].getItemCount() == 1) {
		String emptyString[] = new String[1];
		emptyString[0] = "";
		col.setCellEditor(new DefaultCellEditor(new JComboBox(emptyString)));
	    } else {
		// Otherwise the field's own combo is used directly as the editor.
		col.setCellEditor(new DefaultCellEditor(this.options[i]));
	    }
	}
	return iTable;
    }

    /**
     * id - the identifier written into the Id element
     */
    public String toXml(String id) {
	// Writes the fields back as an input description that the constructors can read. For example,
	// a ZEROORMORE "color" with {red, blue} gives elementType "color" pointing to "#colorOptions",
	// plus an elementType "colorOptions" whose attribute has values="red blue". Phase 2 then gives
	// that back the name "color".
	String res, line;
	int j, k;

	String stylesheet = "<?xml-stylesheet type=\"text/xsl\" href=\"http://broker.example/pub/input.xsl\"?>\n";
	res = "<?xml version=\"1.0\"?>\n"+stylesheet;
	int n = this.names.length;
	
	line = "<INPUT>\n";
	res = res + line;
	for (j = 0; j < n; j++) {
	    // For an only-one field this element is left open here and closed after its attribute
	    // below.
	    line = "  <elementType id=\"" + escapeHtml(this.names[j]) + "\">\n";
	    res = res + line;
	    if (this.elementType[j] == STRING_ELT) {
		line = "    <string/>\n"; 
		res = res + line;
		line = "  </elementType>\n";
		res = res + line;
	    } else if (this.elementType[j] != OPTION_ONLYONE_ELT) {
		line = "    <element type=\"#" + escapeHtml(this.names[j]) + "Options" + "\" occurs=\"";
		switch (this.elementType[j]) {
		    case OPTION_ZEROORMORE_ELT:
			line = line + "ZEROORMORE";
			break;
		    case OPTION_ONEORMORE_ELT:
			line = line + "ONEORMORE";
			break;
		}
		line = line + "\" />\n";
		res = res + line;
		line = "  </elementType>\n";
		res = res + line;
	    }
	    // Types above STRING_ELT are option types, and those above OPTION_ONLYONE_ELT are
	    // multi-valued. This relies on the numeric order of the type constants.
	    if (this.elementType[j] > STRING_ELT) {
		// defining enumeration values
		if (this.elementType[j] > OPTION_ONLYONE_ELT) {
		    // Multi-valued options go in their own elementType named name + "Options", the target
		    // of the element reference above.
		    line = "  <elementType id=\"" + escapeHtml(this.names[j]) + "Options" + "\">\n";
		    res = res + line;
		}
		// An only-one field's attribute goes straight into its own open elementType, which the
		// constructors read as a single-choice field.
		line = "    <attribute name =\"" + escapeHtml(this.names[j]) + "Attributes" + "\" atttype=\"ENUMERATION\"\n";
		res = res + line;
		line = "       values=\"";
		for (k = 0; k < optionsList[j].length; k++) {
		    line = line + escapeHtml(optionsList[j][k]) + " ";
		}
		// drop the trailing space, if any
		res = res + line.substring(0, line.length() - (optionsList[j].length > 0 ? 1 : 0));
		// With no options, nothing is dropped and the result is values="".
		line = "\" />\n";
		res = res + line;
 		line = "  </elementType>\n";
		res = res + line;
	    }
	}

	// CgiUrl
	res = res + "  <CgiUrl>http://broker.example/cgi-bin/java-cgi.cgi</CgiUrl>\n"; 
	// Id
	res = res + "  <Id>" + escapeHtml(id) + "</Id>\n";
	res = res + "</INPUT>\n";
	return res;
    }

    // END OF Input 
}
