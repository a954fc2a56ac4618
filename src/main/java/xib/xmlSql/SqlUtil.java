package xib.xmlSql;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import xib.description.XmlTable;
import xib.util.Misc;

public class SqlUtil
{
    public static XmlTable filterSingleTable(XmlTable table, String constraint) {
        String[] cols = table.getColumnNamesString();
        // The column names serve as both source and target names, so each column is merged under
        // its own name.
        return (new Select((XmlTable)table.clone(), cols, cols, constraint)).getSelectedTable();
    }

	/**
	 * A column name found in several tables maps to the last of them in the vector.
	 */
	public static Hashtable hashTableNames(Vector tables)
	{
		Hashtable tableNames = new Hashtable();
		for (int i = 0; i < tables.size(); i++) {
			XmlTable tempTable = (XmlTable)tables.elementAt(i);
			String[] columnNames = tempTable.getColumnNamesString();
			String tableName = tempTable.getName();
			for (int j = 0; j < columnNames.length; j++) {
				tableNames.put(columnNames[j], tableName);
			}
		}
		return tableNames;
	}

	public static String[] parseNode(String node)
	{
		// Empty parts are dropped: "a..b" gives {"a", "b"}.
		StringTokenizer st = new StringTokenizer(node, ".");
		String[] parts = new String[st.countTokens()];
		for (int i = 0; i < parts.length; i++) {
			parts[i] = st.nextToken();
		}
		return parts;
	}

	/**
	 * Add one table name to a list of columns
	 */
	public static String[] prependTableName(String[] colNames, String tableName)
	{
		// The array is changed in place, and the same array object is returned.
		for (int i = 0; i < colNames.length; i++) {
			colNames[i] = tableName + "." + colNames[i];
		}
		return colNames;
	}

	/**
	 * Add the table names to a where clause that doesn't already have them.
	 * Uses the following hashTable to find the names
	 */
	public static String[] prependTableNames(String[] sEquation, Hashtable tables)
	{
		for (int i = 0; i < sEquation.length; i++) {
			Compare compare = new Compare(sEquation[i]);
            String left = compare.left();
            String right = compare.right();
			String newLeft = compare.left();
            String newRight = compare.right();
			// A column absent from tables gets the prefix "null.", since the lookup returns null.
			if (left.indexOf(".") == -1) {
				newLeft = tables.get(left) + "." + left;
			}
			// if it is not a number or quoted string, then it is a column
			if (!Misc.isANumber(right) && right.indexOf(".") == -1 && right.indexOf("'") == -1)
		    {
				newRight = tables.get(right) + "." + right;
			}
			// ops has no spaces, so "age >= 21" with age in table T becomes "T.age>=21". The input
			// array is rewritten in place.
			sEquation[i] = "" + newLeft + compare.ops() + newRight;
		}
		return sEquation;
	}

	/**
	 * Prepend table names to the columns in the indicated table.
	 */
	public static XmlTable prependTableNamesToTableColumns(XmlTable xmlTable) {
		XmlTable newXmlTable = (XmlTable)xmlTable.clone();
		String[] tableColumns = newXmlTable.getColumnNamesString();
		tableColumns = SqlUtil.prependTableName(tableColumns, newXmlTable.getName());
		newXmlTable.setColumnNames(tableColumns);
		return newXmlTable;
	}

	/**
	 * Remove the table names from the columns of the indicated table
	 */
	public static XmlTable removeTableNames(XmlTable xmlTable) {
		XmlTable newXmlTable = (XmlTable)xmlTable.clone();
		String[] tableColumns = newXmlTable.getColumnNamesString();
		tableColumns = SqlUtil.removeTableNames(tableColumns);
		newXmlTable.setColumnNames(tableColumns);
		return newXmlTable;
	}

	/**
	 * Remove a table prefix from a string of from tableName.colName
	 */
	public static String[] removeTableNames(String[] colNames)
	{
		String[] ret = new String[colNames.length];
		for (int i = 0; i < colNames.length; i++) {
			// Everything after the first dot is kept: "t.a.b" gives "a.b". A name without a dot is
			// returned unchanged.
			ret[i] = colNames[i].substring(colNames[i].indexOf(".") + 1);
		}
		return ret;
	}

}
