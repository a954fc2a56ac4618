/*
 * A named column holding its cell values in row order.
 */
package xib.xmlSql;

import java.util.Vector;

public class XmlColumn {
	
	public String columnName = "";
	public Vector columnData = new Vector(); // holds String objects
	
	public XmlColumn(String name) {
		columnName = name;
	}
	
	public XmlColumn(String name, Vector newData) {
		columnName = name;
		for (int i = 0; i < newData.size(); i++) {
			// Copies the values into this column's own vector, and every element must be a String
			// or the cast fails.
			columnData.addElement((String)newData.elementAt(i));
		}
	}
	
	public String getDataInRow(int rowToReturn) {
		String returnValue = (String)columnData.elementAt(rowToReturn);
		return returnValue;
	}
	
	public String getName() {
		return columnName;
	}
	
	public int size() {
		return columnData.size();
	}

}
