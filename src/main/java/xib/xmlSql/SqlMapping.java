/*
 * Keeps a two-way lookup between column names and variable names, and returns "" for any name that
 * is not mapped.
 */
package xib.xmlSql;

import java.util.Hashtable;

public class SqlMapping
{

	public static Hashtable mappings;

	public static Hashtable inverses;

	public SqlMapping(String[] columnsNames, String[] variables)
	{
		// Both tables are static, so each new mapping replaces the one every instance reads.
		mappings = new Hashtable();
		inverses = new Hashtable();
		for (int i = 0; i < columnsNames.length; i++) {
			mappings.put(columnsNames[i], variables[i]);
			inverses.put(variables[i], columnsNames[i]);
		}
	}

	public String getColByVar(String var)
	{
		String temp = (String)inverses.get(var);
		return (temp == null) ? "" : temp;
	}

	public String getVarByCol(String columnName)
	{
		String temp = (String)mappings.get(columnName);
		return (temp == null) ? "" : temp;
	}

}
