/*
 * Opens one connection when built, then each query replaces the kept rows with a copy of its
 * result set, one array of column values per row, which the getters read by zero-based row and
 * column. A failed connection or query is only printed to standard error, so callers see zero rows
 * and columns, not an exception.
 */
package xib.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Connects to a database and keeps the rows of the last query it ran.
 */
public class JDBCAdapter {
	private Connection connection;
	private Vector rows = new Vector();
	private int columnCount = 0;

	public JDBCAdapter(String url, String driverName, String user, String passwd) {
		try {
			Class.forName(driverName);
			connection = DriverManager.getConnection(url, user, passwd);
		} catch (Exception e) {
			System.err.println("JDBCAdapter: cannot connect to " + url + ": " + e);
		}
	}

	/**
	 * Runs the query and keeps its rows; a failed query leaves no rows.
	 */
	public void executeQuery(String query) {
		// Reset before the query runs, so any failure, including a null connection left by a
		// failed constructor, leaves zero rows and zero columns instead of the previous result.
		rows = new Vector();
		columnCount = 0;
		try {
			Statement statement = connection.createStatement();
			ResultSet resultSet = statement.executeQuery(query);
			columnCount = resultSet.getMetaData().getColumnCount();
			while (resultSet.next()) {
				Object[] row = new Object[columnCount];
				for (int i = 0; i < columnCount; i++)
					row[i] = resultSet.getObject(i + 1);
				rows.addElement(row);
			}
			statement.close();
		} catch (Exception e) {
			System.err.println("JDBCAdapter: query failed: " + e);
		}
	}

	public int getColumnCount() {
		return columnCount;
	}

	public int getRowCount() {
		return rows.size();
	}

	public Object getValueAt(int row, int column) {
		return ((Object[]) rows.elementAt(row))[column];
	}
}
