/*
 * Holds a named table of strings: column names in one Vector, each row as a Vector of cells, and
 * tableSize counting rows. addRowData and removeRow keep tableSize in step with the row Vector,
 * and every loop bounds itself by it. makeUnion places both tables' columns side by side and lists
 * each table's rows padded with empty cells; makeCartesian adds every pairing of rows to that
 * union. merge folds several columns into one, dropping rows by an AND or OR rule, and cleanup
 * drops rows by Misc.isCorrSubsetOf.
 */
package xib.description;

import java.util.Collections;
import java.util.Vector;

import xib.util.Misc;
import xib.xmlSql.XmlColumn;

public class XmlTable implements java.lang.Cloneable {
	private String tableName;
	/**
	 * One Vector of cell values per row, in column order.
	 */
	private Vector vectorOfRows = new Vector();
	private Vector columnNames = new Vector();
	/**
	 * Row count; resetTable zeroes it and the rows but keeps the column names.
	 */
	private int tableSize = 0;


	//******** Constructor ***********

	public XmlTable(String s) {
		tableName = s;
	}

	public XmlTable(String s, String[] sa) {
		tableName = s;
		setColumnNames(sa);
	}

	public XmlTable(OutputXML ox) {
		tableName = ox.getName();
		setColumnNames(ox.getColumnNames());
		String[][] sa = ox.getData();
		for (int i=0 ; i<sa.length ; i++) {
			addRowData(sa[i]);
		}
	}


	//********* public instance methods **************


	public void addColumn(XmlColumn column) {
		columnNames.addElement(column.getName());
		for (int i=0 ; i<column.size() ; i++) {
			((Vector)vectorOfRows.elementAt(i)).addElement(column.getDataInRow(i));
		}
	}

	public void addRowData(Vector v) {
		vectorOfRows.addElement(v);
		tableSize++;
	}

	public void addRowData(String[] sa) {
		addRowData(Misc.toVector(sa));
	}

	/**
	 * Inserts at index i and shifts later rows down; merge uses this to put a changed row back in
	 * place.
	 */
	public void addRowData(String[] sa, int i) {
		vectorOfRows.insertElementAt(Misc.toVector(sa), i);
		tableSize++;
	}


	public void cleanup() {
		int i,j;
		Vector v;
		Vector    v2;
		System.err.print("starting cleanup...");

		for (i=0;i<tableSize;i++) {
			v = getRowVector(i);
			for (j=i+1;j<tableSize;j++) {
				v2 = getRowVector(j);
				if (Misc.isCorrSubsetOf(v,v2)) {
					// Row i is dropped and i stepped back so the row that moves into slot i is
					// checked; dropping row j steps j back so the next row is not skipped.
					removeRow(i--);
					break;
				}
				else if (Misc.isCorrSubsetOf(v2,v)) {
					removeRow(j--);
				}
			}
		}
		System.err.println("finishing cleanup");
	}

	/**
	 * Object.clone makes a shallow copy, so the copy shares the row and column-name Vectors; null
	 * is returned if cloning fails.
	 */
	public synchronized Object clone() {
		Object obj = null;
		try {
			obj=super.clone();
		} catch (Exception exc) {
			System.err.println("cloning error");
		}
		return obj;
	}

	public boolean containsRow(Vector v) {
		int i;
		for (i=0;i<tableSize;i++) {
			if (sameRow(getRowVector(i),v)) {
				return true;
			}
		}
		return false;
	}


	public String[][] dataArray() {
		int i;
		String[][] sa = new String[tableSize][];
		for (i=0 ; i<tableSize ; i++) {
			sa[i] = getRow(i);
		}
		return sa;
	}


	/**
	 * getColumn(int j)
	 * gets the j-th column of the data as an XmlColumn object.
	 * Index starts at 0.
	 */
	public XmlColumn getColumn(int j) {
		int i;
		Vector v = new Vector();
		for (i=0 ; i<tableSize ; i++) {
			v.addElement(getRow(i)[j]);
		}
		return new XmlColumn((String)columnNames.elementAt(j),v);
	}


	/**
	 * s must be a column name.
	 */
	public XmlColumn getColumn(String s) {
		return getColumn(columnNames.indexOf(s));
	}

	public String[] getColumnNamesString() {
		return Misc.toStrings(columnNames);
	}


	public Vector getColumnNamesVector() {
		return (Vector)columnNames.clone();
	}


	public String getName() {
		return tableName;
	}

	public int getNumberOfColumns() {
		return columnNames.size();
	}

	public String[] getRow(int i) {
		return Misc.toStrings((Vector)vectorOfRows.elementAt(i));
	}

	/**
	 * Returns a clone of the row Vector, so adding or removing cells on it leaves the table's row
	 * unchanged.
	 */
	public Vector getRowVector(int i) {
		return (Vector)((Vector)vectorOfRows.elementAt(i)).clone();
	}


	/**
	 * Removes every column whose name is not in sa.
	 */
	public void keepColumns(String[] sa) {
		int i;
		Vector v = (Vector)columnNames.clone();
		for (i=0 ; i<sa.length ; i++) {
			if (v.contains(sa[i])) {
				v.removeElement(sa[i]);
			}
		}
		removeColumns(Misc.toStrings(v));
	}



	/**
	 * The result holds the padded union rows, then one row per pair of row i here and row j of xt;
	 * e.g. 2 and 3 rows give 5 + 6 = 11 rows.
	 */
	public XmlTable makeCartesian(XmlTable xt) {
		int i,j;
		XmlTable xat = makeUnion(xt);
		for (i=0;i<tableSize;i++) {
			for (j=0;j<xt.tableSize;j++) {
				xat.addRowData(Misc.concat(getRow(i),xt.getRow(j)));
			}
		}
		return xat;
	}


	/**
	 * Example: a row [a, b] here and a row [c] in xt become [a, b, ""] and ["", "", c] under the
	 * joined column names.
	 */
	public XmlTable makeUnion(XmlTable xt) {
		int i;
		String[] sa1;
		String[] sa2;
		String[] sa = Misc.concat(getColumnNamesString(),xt.getColumnNamesString());
		XmlTable xat = new XmlTable("result",sa);
		int c1 = getNumberOfColumns();
		int c2 = xt.getNumberOfColumns();
		sa1 = new String[c1];
		sa2 = new String[c2];
		for (i=0;i<c1;i++) {
			sa1[i] = "";
		}
		for (i=0;i<c2;i++) {
			sa2[i] = "";
		}
		for (i=0;i<size();i++) {
			xat.addRowData(Misc.concat(getRow(i),sa2));
		}
		for (i=0;i<xt.size();i++) {
			xat.addRowData(Misc.concat(sa1,xt.getRow(i)));
		}
		return xat;
	}

	/**
	 * merge(String[] sa, String s, String bo)
	 * Given a list of columns and the name of a new column to make from
	 * merging these columns, this method does the merge.  Rows are kept
	 * or dropped according to the Boolean operator bo ("AND" or "OR").
	 * A listed column that the table lacks, as the table of a source that
	 * returned no records does, is added with empty cells.
	 */
	public void merge(String[] sa, String s, String bo) {
		int i,j;
		String[] row;
		// Listed columns the table lacks are added first, so every name in sa has an index below.
		for (i=0;i<sa.length;i++) {
			if (!columnNames.contains(sa[i])) {
				addColumn(new XmlColumn(sa[i], new Vector(Collections.nCopies(tableSize, ""))));
			}
		}
		if (sa.length == 0) {
			return;
		}
		else if (sa.length == 1) {
			columnNames.setElementAt(s,columnNames.indexOf(sa[0]));
		}
		else {
			int[] ia = new int[sa.length];
			for (i=0;i<ia.length;i++) {
				ia[i] = columnNames.indexOf(sa[i]);
			}
			// If the first listed cell is empty, it swaps values with column j and the row is
			// rewritten. Under AND a row survives only if both cells are non-empty and
			// fuzzyEquals; under OR it is dropped only when both are non-empty and not
			// fuzzyEquals. Example OR: A "" and B "x" swap to A "x", so the row is kept.
			for (i=0;i<tableSize;i++) {
				row = getRow(i);
				for (j=1;j<sa.length;j++) {
					if (row[ia[0]].equals("")) {
						String temp = row[ia[0]];
						row[ia[0]] = row[ia[j]];
						row[ia[j]] = temp;
						removeRow(i);
						addRowData(row,i);
					}

					if (
						bo.equals("AND") &&
						(!(Misc.fuzzyEquals(row[ia[0]],row[ia[j]]
						))
						|| row[ia[0]].equals("")
						|| row[ia[j]].equals(""))
						) {
						removeRow(i--);
						break;
					}
					else if (
						bo.equals("OR") &&
						!(row[ia[0]].equals("")) &&
						!(row[ia[j]].equals("")) &&
						!(Misc.fuzzyEquals(row[ia[0]],row[ia[j]])
						)) {
						removeRow(i--);
						break;
					}
				}
			}
			// Only column sa[0] remains, renamed s.
			for (i=1;i<ia.length;i++) {
				removeColumn(sa[i]);
			}
			columnNames.setElementAt(s,columnNames.indexOf(sa[0]));
		}
	}


	public void printData() {
		System.out.println(Misc.toString(getColumnNamesString()));
		for (int i=0 ; i<tableSize ; i++) {
			System.out.println(""+i+": "+Misc.toString(getRow(i)));
		}
	}

	public void removeColumn(int i) {
		columnNames.removeElementAt(i);
		for (int j=0 ; j<tableSize ; j++) {
			((Vector)vectorOfRows.elementAt(j)).removeElementAt(i);
		}
	}

	public void removeColumn(String s) {
		removeColumn(columnNames.indexOf(s));
	}

	public void removeColumns(String[] sa) {
		for (int i=0;i<sa.length;i++) {
			if (columnNames.contains(sa[i])) {
				removeColumn(sa[i]);
			}
		}
	}

	public void removeRow(int i) {
		vectorOfRows.removeElementAt(i);
		tableSize--;
	}

	public void resetTable() {
		vectorOfRows = new Vector();
		tableSize = 0;
	}


	/**
	 * Rows match only with equal sizes and equal strings at every position.
	 */
	public boolean sameRow(Vector v1, Vector v2) {
		if (v1.size() != v2.size()) {
			return false;
		}
		for (int i=0 ; i<v1.size() ; i++) {
			if (!(((String)v1.elementAt(i)).equals(v2.elementAt(i)))) {
				return false;
			}
		}
		return true;
	}

	public void setColumnNames(String[] sa) {
		columnNames = new Vector();
		for (int i=0 ; i<sa.length ; i++) {
			columnNames.addElement(sa[i]);
		}
	}

	public void setName(String s) {
		tableName = s;
	}




	public int size() {
		return tableSize;
	}


}
