/*
 * Builds a result table from one or more tables by filtering each with its own where condition and
 * binding its columns to variable names. A table whose variables are all new to the result is
 * unioned in. A table that shares a variable with the result is cross-multiplied with it. Columns
 * bound to the same variable are then merged under that variable's name.
 */
package xib.xmlSql;

import java.util.Vector;

import xib.description.XmlTable;
import xib.util.Misc;

public class Select
{
	
	/**
	 * Static, so every construction overwrites it, and getSelectedTable returns the table built by
	 * the latest Select of any instance.
	 */
	private static XmlTable resultTable = null;
	
	/**
	 * For multiple tables
	 */ 
	public Select(Vector tables, Vector columnNames, Vector columnVariables,
			Vector conditions, Vector booleanOperators)
	{
		int count = tables.size();
		resultTable = new XmlTable("result");
		for (int i = 0; i < count; i++) {
			boolean crossProduct = true;
			XmlTable table = (XmlTable)((XmlTable)tables.elementAt(i)).clone();
			// prependTableName rewrites the caller's array in place, so the names held in
			// columnNames now carry the table prefix.
			String[] tableColumnNames = SqlUtil.prependTableName((String[])columnNames.elementAt(i), table.getName());
			String[] vars = (String[])columnVariables.elementAt(i);
			SqlMapping sqlMapping = new SqlMapping(tableColumnNames, vars);
			String condition = (String)conditions.elementAt(i);
			if (Misc.filterSpaces(condition) != "") {
			  table = (new Where(condition)).processTable((XmlTable)table.clone()); // filter according to these conditions
			}
			
			XmlTable tempTable = SqlUtil.prependTableNamesToTableColumns(table); 
			
			tempTable.keepColumns(tableColumnNames);
			for (int j = 0; j < vars.length; j++) {
				// A variable already present as a result column means this table joins the earlier
				// ones through it, so the cross product is used instead of a union.
				if (resultTable.getColumnNamesVector().contains(vars[j])) {
					crossProduct = false;
					break;
				}
			}
			String booleanOperator;
			if (i == 0) {
				booleanOperator = "OR";
			} else {
				booleanOperator = (String)booleanOperators.elementAt(i-1);
			}
			// With no shared variable, AND unions the table in and then resets it, while OR or the
			// first table simply unions. Example: T1 binds a to x and T2 binds b to x, so T2 goes
			// through makeCartesian.
			if ((i == 0) || (crossProduct && booleanOperator.equals("OR"))) {
				resultTable = resultTable.makeUnion(tempTable);
			} else if (crossProduct && booleanOperator.equals("AND")) {
				resultTable = resultTable.makeUnion(tempTable);
				resultTable.resetTable();
			} else {
				resultTable = resultTable.makeCartesian(tempTable);
			}
			for (int j = 0; j < vars.length; j++) {
				String var = vars[j];
				String columnInResultTable = "";
				if (resultTable.getColumnNamesVector().contains(var)) {
					columnInResultTable = var;
				}
				String columnInCurrentTable = sqlMapping.getColByVar(var);
				String[] columnNamesArray = {columnInResultTable, columnInCurrentTable};
				// compressEmpty drops the empty name when the variable is not yet a result column.
				resultTable.merge(Misc.compressEmpty(columnNamesArray), var, booleanOperator);
			}
		}
	}
	
	/**
	 * Adds a Where constraint to a table and returns the new table.
	 */
	public Select(XmlTable xmlTable, String[] tableColumnNames, String[] columnNames, String condition) {
		resultTable = (XmlTable)xmlTable.clone();
		if (Misc.filterSpaces(condition) != "") {
			resultTable = (new Where(condition)).processTable((XmlTable)resultTable.clone());
		}
		for (int i = 0; i < tableColumnNames.length; i++) {
			String[] columnNamesArray = {tableColumnNames[i]};
			resultTable.merge(columnNamesArray, columnNames[i], "OR");
		}
	}

	public XmlTable getSelectedTable()
	{
		return resultTable;
	}

}
