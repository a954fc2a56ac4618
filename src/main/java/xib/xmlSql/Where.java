package xib.xmlSql;

import java.util.Vector;

import xib.description.XmlTable;
import xib.util.Misc;

public class Where {
	
	Vector conditions;
	Vector andOrs;
	
	/**
	 * Construct a Where clause
	 * @param constraint A SQL Where clause, i.e. "x = 1 AND y = 2 OR z = 3"
	 */
	public Where(String constraint) {
		// "x = 1 AND y = 2 OR z = 3" yields conditions {"x = 1", "y = 2", "z = 3"} and andOrs
		// {"AND", "OR"}. conditions always holds one more entry than andOrs. AND and OR count only
		// as words, with a blank on each side.
		int nextIndexofAndOr = Misc.minIndex(constraint," AND "," OR ");
		conditions = new Vector();
		andOrs = new Vector();
		while (nextIndexofAndOr != -1) {
			conditions.addElement(constraint.substring(0, nextIndexofAndOr).trim());
			constraint = constraint.substring(nextIndexofAndOr + 1);
			// Three characters are taken and trimmed, so after "OR" the next character is consumed
			// too.
			andOrs.addElement(constraint.substring(0, 3).trim());
			constraint = constraint.substring(3);
			nextIndexofAndOr = Misc.minIndex(constraint," AND "," OR ");
		}
		conditions.addElement(constraint.trim());
	}
	
	/**
	 * Returns true if the one item in the row is equal to the other.
	 */
	public boolean equalTo(Compare compare, String[] row, int leftIndex, int rightIndex) {
		// Numeric equality is left to numEqualTo. An unquoted right side that is not a column is
		// never equal here.
		if (compare.right().indexOf("'") > -1) {// it is a quoted string or an apostrophe, not a column
			return (row[leftIndex].equals(compare.dright()));
		} else if (rightIndex > -1) {// it is a column
			return row[leftIndex].equals(row[rightIndex]);
		} else {
			return false;
		}
	}
	
	/**
	 * Filters a table according to a single constraint.
	 * Example: "age < 21"
	 * @param table A complete table
	 * @param constraint A single constraint formatted according to the where clause, i.e. "age > 13"
	 * @return A new table filtered according to the constraint
	 */
	public XmlTable filter(XmlTable table, String constraint) {
		if (Misc.filterSpaces(constraint) == "") {
		  return table;
		}
		XmlTable tempTable = new XmlTable(table.getName(), table.getColumnNamesString());
		Compare compare = new Compare(constraint);
		// The left side must name a column of the table, because row[leftIndex] is read for every
		// row.
		int leftIndex = table.getColumnNamesVector().indexOf(compare.left()); // will be -1 if not a column
		int rightIndex = table.getColumnNamesVector().indexOf(compare.right());// will be -1 if not a column
		// Two-character operators are tested before "=", ">" and "<", which they contain.
		// Reordering would read "!=" as "=".
		if (constraint.indexOf("!=") != -1) { // return rows as long as it's not equal
			for (int i = 0; i < table.size(); i++) {
				// A row passes only if it is neither numerically nor textually equal.
				if ((!numEqualTo(compare,table.getRow(i), leftIndex, rightIndex)) && (!equalTo(compare,table.getRow(i), leftIndex, rightIndex))) {
					tempTable.addRowData(table.getRow(i));
				}
			}
		} else if (constraint.indexOf(">=") != -1) { // return rows with more than or equal to
			for (int i = 0; i < table.size(); i++) {
				if (moreThan(compare,table.getRow(i), leftIndex, rightIndex) || numEqualTo(compare,table.getRow(i), leftIndex, rightIndex)) {
					tempTable.addRowData(table.getRow(i));
				}
			}
		} else if (constraint.indexOf("<=") != -1) { // return rows with less than or equal to
			for (int i = 0; i < table.size(); i++) {
				if (lessThan(compare,table.getRow(i), leftIndex, rightIndex) || numEqualTo(compare,table.getRow(i), leftIndex, rightIndex)) {
					tempTable.addRowData(table.getRow(i));
				}
			}
		} else if (constraint.indexOf("=") != -1) { // return rows equal to what's on the right
			for (int i = 0; i < table.size(); i++) {
				if (numEqualTo(compare,table.getRow(i), leftIndex, rightIndex) || equalTo(compare,table.getRow(i), leftIndex, rightIndex)) {
					tempTable.addRowData(table.getRow(i));
				}
			}
		} else if (constraint.indexOf(">") != -1) { // return rows with more than what's on the right
			for (int i = 0; i < table.size(); i++) {
				if (moreThan(compare,table.getRow(i), leftIndex, rightIndex)) {
					tempTable.addRowData(table.getRow(i));
				}
			}
		} else if (constraint.indexOf("<") != -1) { // return rows with less than what's on the right
			for (int i = 0; i < table.size(); i++) {
				if (lessThan(compare,table.getRow(i), leftIndex, rightIndex)) {
					tempTable.addRowData(table.getRow(i));
				}
			}
		}
		return tempTable;
	}
	
	public String[] getAndOrs() {
		return Misc.toStrings(andOrs);
	}
	
	public String[] getConditions() {
		return Misc.toStrings(conditions);
	}
	
	/**
	 * Returns true if the first item in the row is smaller than the second.
	 */
	public boolean lessThan(Compare compare, String[] row, int leftIndex, int rightIndex) {
		// Non-numeric cells and quoted operands never compare. Numbers compare as floats, so "9"
		// is less than "10".
		if (!Misc.isANumber(row[leftIndex]) || compare.left().indexOf("'") > -1 || compare.right().indexOf("'") > -1) {
			return false;
		} else if (Misc.isANumber(compare.right())) {
			return Float.valueOf(row[leftIndex]) < Float.valueOf(compare.right());
		} else if (rightIndex > -1 && Misc.isANumber(row[rightIndex])) {
			return Float.valueOf(row[leftIndex]) < Float.valueOf(row[rightIndex]);
		} else {
			return false;
		}
	}
	
	/**
	 * Merge two tables using an AND Boolean operator
	 */
	public XmlTable mergeAnd(XmlTable table1, XmlTable table2) {
		// Keeps the rows of table1 that also occur in table2, in table1's order. Duplicates within
		// table1 stay.
		XmlTable tempTable = new XmlTable(table1.getName(), table1.getColumnNamesString());
		for (int i = 0; i < table1.size(); i++) {
			if (table2.containsRow(table1.getRowVector(i))) {
				tempTable.addRowData(table1.getRowVector(i));
			}
		}
		return tempTable;
	}
	
	/**
	 * Merge two tables using an OR Boolean operator
	 */
	public XmlTable mergeOr(XmlTable table1, XmlTable table2) {
		// Rows of table2 missing from the result are appended. Duplicates already inside table1
		// are kept.
		XmlTable tempTable = (XmlTable)table1.clone();
		for (int i = 0; i < table2.size(); i++) {
			if (!tempTable.containsRow(table2.getRowVector(i))) {
				tempTable.addRowData(table2.getRowVector(i));
			}
		}
		return tempTable;
	}
	
	/**
	 * Returns true if the first item in the row is bigger than the second.
	 */
	public boolean moreThan(Compare compare, String[] row, int leftIndex, int rightIndex) {
		// Same rules as lessThan, with the comparison reversed.
		if (!Misc.isANumber(row[leftIndex]) || compare.left().indexOf("'") > -1 || compare.right().indexOf("'") > -1) {
			return false;
		} else if (Misc.isANumber(compare.right())) {
			return Float.valueOf(row[leftIndex]) > Float.valueOf(compare.right());
		} else if (rightIndex > -1 && Misc.isANumber(row[rightIndex])) {
			return Float.valueOf(row[leftIndex]) > Float.valueOf(row[rightIndex]);
		} else {
			return false;
		}
	}
	
	/**
	 * Returns true if the two items in the row are equal.
	 */
	public boolean numEqualTo(Compare compare, String[] row, int leftIndex, int rightIndex) {
		if (!Misc.isANumber(row[leftIndex]) || compare.left().indexOf("'") > -1 || compare.right().indexOf("'") > -1) {
			return false;
		} else if (Misc.isANumber(compare.right())) {
			// Compared as floats, so "1" and "1.0" are equal.
			return Float.valueOf(row[leftIndex]).floatValue() == Float.valueOf(compare.right()).floatValue();
		} else if (rightIndex > -1 && Misc.isANumber(row[rightIndex])) {
			return Float.valueOf(row[leftIndex]).floatValue() == Float.valueOf(row[rightIndex]).floatValue();
		} else {
			return false;
		}
	}
	
	/**
	 * Create and returns a new table that is filtered according to conditions in the Where clause.
	 */
	public XmlTable processTable(XmlTable xmlTable) {
		// Conditions combine strictly left to right with no precedence: "a OR b AND c" means (a OR
		// b) AND c. Each condition filters a fresh clone of the input.
		XmlTable workTable = filter((XmlTable)xmlTable.clone(), (String)conditions.elementAt(0));
		for (int i = 0; i < andOrs.size(); i++) {
			// Any operator other than "AND" is treated as OR.
			if (((String)andOrs.elementAt(i)).equals("AND")) {
				workTable = mergeAnd(workTable, filter((XmlTable)xmlTable.clone(), (String)conditions.elementAt(i+1)));
			} else {
				workTable = mergeOr(workTable, filter((XmlTable)xmlTable.clone(), (String)conditions.elementAt(i+1)));
			}
		}
		return workTable;
	}
	
	/**
	 * The setters must keep conditions one entry longer than andOrs, which processTable and
	 * toString depend on.
	 */
	public void setAndOrs(String[] newAndOrs) {
		andOrs = Misc.toVector(newAndOrs);
	}
	
	public void setConditions(String[] newConditions) {
		conditions = Misc.toVector(newConditions);
	}
	
	public String toString() {
		String toString = "";
		String[] localConditions = getConditions();
		String[] localAndOrs = getAndOrs();
		for (int i = 0; i < localAndOrs.length; i++) {
			toString += localConditions[i] + " ";
			toString += localAndOrs[i] + " ";
		}
		toString += localConditions[localConditions.length - 1];
		return toString;
	}
	
}
