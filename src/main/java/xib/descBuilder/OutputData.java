package xib.descBuilder;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * This class is used to represent the output bindings in a GUI with types as
 * strings.
 */
public class OutputData {
	/**
	 * Rule: ids and typeList are parallel and numIDs equals their size. Every change must update
	 * all three together. State is static and shared.
	 */
	private static int numIDs; 
	private static Vector ids = null; //list of Strings
	private static Vector typeList = null; //list of typesLists
	private static JFrame mainProg;
/**
 * initaliser for OutputData
 */
public OutputData () {
	ids = new Vector();
	typeList = new Vector();
	numIDs = 0;
}
/**
 * initaliser for OutputData
 */
public OutputData (JFrame progFrame) {
	ids = new Vector();
	typeList = new Vector();
	numIDs = 0;
	mainProg = progFrame;
}
/**
 * Adds an id with an empty type list, unless it already exists.
 */
public static void addID(String name) {
	if( ids.contains(name) )
		return;
	else {
		ids.addElement(name);
		// Because of the size rule, inserting at numIDs is an append. This keeps the index aligned
		// with ids.
		typeList.insertElementAt(new Vector(),numIDs);
		numIDs++;
	}
	return;
}
public void clear() {
	numIDs = 0;
	ids.removeAllElements();
	typeList.removeAllElements();
	return;
}
/**
 * Out of range returns "" after printing an error, not an exception.
 */
public static String getIdAt(int index) {
	if( (index <= (numIDs-1)) && (index >= 0))
		return (String)ids.elementAt(index);
	else {
		System.err.println("Error:  Element retrieval out of bounds.");
		return "";
	}
}
/**
 * Returns the OUTPUT element with one elementType per id; an id without
 * types is written as a string.
 */
public static String getOutput() {
	// An id with no types gives <string/>. For example, with "date" having no types and "computer"
	// having {"pcDesktop",""}, the result has <elementType id="date"> <string/> </elementType> and
	// an element of type "pcDesktop" with no occurs attribute.
	String outStr = "  <OUTPUT name = \"" + OptionMenu.getOutputNameStr() + "\">\n";
	
	Vector currList;
	
	for(int i=0;i<numIDs;i++) {
		outStr = outStr + "       <elementType id=\"";
		outStr = outStr + (String)ids.elementAt(i);
		outStr = outStr + "\"> ";

		currList = (Vector)typeList.elementAt(i);
		
		int currListSize = currList.size();
		if( currListSize == 0)
			outStr = outStr + "<string/> </elementType>\n";
		else {	
			outStr = outStr + "\n";
			for(int j=0;j<currListSize;j++) {
				// Each entry is {type name, occurs}. An empty occurs drops the attribute, and a
				// null one would throw.
				String[] currAttr = (String[])currList.elementAt(j);
				outStr = outStr + "          <element type=\"" + currAttr[0];
				if( currAttr[1].equals("") )
					outStr = outStr + "\" />\n";
				else
					outStr = outStr + "\" occurs=\"" + currAttr[1] + "\" />\n";
			}
			outStr = outStr + "       </elementType>\n";
		}
	}
	outStr = outStr + "  </OUTPUT>\n";
	return outStr;
}
public static String[] getOutputNames() {
	String[] names = new String[ids.size()];
	int count = names.length;
	
	for(int i=0;i<count;i++)
		names[i] = (String)ids.elementAt(i);
	return names;
}
public static String[] getTypesAt(int index, int typeListIndex) {
	
	if( (index <= (numIDs-1)) && (index >= 0) && typeListIndex <= (((Vector)typeList.elementAt(index)).size()-1) && typeListIndex >= 0)
		return (String[])((Vector)typeList.elementAt(index)).elementAt(typeListIndex);
	else {
		System.err.println("Error:  Attribute retrieval out of bounds.");
		return null;
	}
}
public static boolean hasType(String id) {
	int tmpIndex = indexOfID(id);
	
	// addID always stores a list, so this is true for every known id, even one with no types.
	if( tmpIndex == -1)
		return false;
	else
		if( typeList.elementAt(tmpIndex) != null)
			return true;
		else
			return false;		
}
public static int indexOfID(String id) {
	for(int i=0;i<numIDs;i++) {
		if( id.equals((String)ids.elementAt(i)))
			return i;
	}
	return -1;
}
public static int indexOfType(String id, String type) {
	Vector types;
	String[] entry;
	int tmpIndex;
	
	if( (tmpIndex = indexOfID(id)) == -1)
		return -1;
	else {
		types = (Vector)typeList.elementAt(tmpIndex);
		entry = null;
		int size = types.size();
		
		for(int i=0;i<size;i++) {
			entry = (String[])types.elementAt(i);
			// Returns the first match, since setType allows duplicates.
			if( type.equals(entry[0]))
				return i;
		}
		return -1;
	}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	OutputData temp = new OutputData();
	// the output name comes from the options
	new OptionMenu();
	temp.addID("date");
	temp.addID("computer");
	String[] foo = {"pcDesktop",""};
	temp.setType(1,0,foo);
	
	System.out.println(temp.getOutput());

	String[] foo2 = {"pcDesktop","ZEROORMORE"};
	temp.setType(1,0,foo2);
	
	System.out.println("\n\n\n" + temp.getOutput());
	
	
	return;
}
/**
 * Other ids whose types name the removed id are not changed.
 */
public static void removeID(int index) {
	if( (index <= (numIDs-1)) && (index >=0)) {
		ids.removeElementAt(index);
		typeList.removeElementAt(index);
		numIDs--;
	}
	else
		System.err.println("Error:  Element removal out of bounds.");

	return;
}
public static void removeType(int index, int typeListIndex) {
	// A bad index reads as an empty list, so the check below prints the error.
	int size = (index <= (numIDs-1)) && (index >= 0) ? ((Vector)typeList.elementAt(index)).size() : 0;
	
	if( (index <= (numIDs-1)) && (index >= 0) && typeListIndex <= (size-1) && typeListIndex >=0)
		((Vector)typeList.elementAt(index)).removeElementAt(typeListIndex);
	else
		System.err.println("Error:  Attribute deletion out of bounds.");
	
	return;	
}
/**
 * Inserts a type at the given position of the id's type list, or appends it
 * when the position is past the end. The type name must itself be a known id.
 */
public static boolean setType(int index, int typeListIndex, String[] type) {
	// Position 0 inserts at the front. In main, the second setType(1,0,...) leaves "computer" with
	// [ZEROORMORE entry, plain entry].
	if( (index <= (numIDs-1)) && (index >= 0) && (typeListIndex >= 0)) {
		if(indexOfID(type[0]) == -1) {
			Object[] options = {"Ok"};
			JOptionPane.showOptionDialog(mainProg, type[0] + " does not exist.", "Error:",JOptionPane.DEFAULT_OPTION,JOptionPane.INFORMATION_MESSAGE,null,options,options[0]);	
			return false;
		}
		else {
			Vector tempList = (Vector)typeList.elementAt(index);
			// Any position past the end appends, so 0 on an empty list and 99 on a list of two
			// both add at the end.
			if( typeListIndex > (tempList.size()-1) )
				tempList.addElement(type);
			else
				tempList.insertElementAt(type,typeListIndex);
			return true;
		}
	}
	else {
		System.err.println("Error:  Attribute addition out of bounds.");
		return false;
	}	
}
/**
 * Renaming does not update type entries that refer to the old name.
 */
public static void updateID(int index, String updatedName) {
	if( (index <= (numIDs-1)) && (index >= 0))
		ids.setElementAt(updatedName,index);	
	else
		System.err.println("Error:  Element update out of bounds.");
	return;
}
}
