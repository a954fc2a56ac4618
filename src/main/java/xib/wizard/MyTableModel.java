package xib.wizard;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over column names and an array of rows. Only the first column, the names in the
 * broker, can be edited.
 */
public class MyTableModel extends AbstractTableModel {
	private String[] columnNames;
	private Object[][] data;

	public MyTableModel(String[] colHeads, Object[][] content) {
		columnNames = colHeads;
		data = content;
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public int getRowCount() {
		return data.length;
	}

	public Object getValueAt(int row, int col) {
		return data[row][col];
	}

	public boolean isCellEditable(int row, int col) {
		return col == 0;
	}

	public void setValueAt(Object value, int row, int col) {
		data[row][col] = value;
		fireTableCellUpdated(row, col);
	}
}
