/*
 * Popup that shows one source's result as a table, with columns sized like OutputFrame's tables,
 * or a text notice when the output is missing or unnamed; its only active button is relabelled
 * Close and disposes just the popup.
 */
package xib.wizard;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableColumn;

import xib.description.OutputXML;

public class OutputPopup extends OutputFrame {
	public OutputPopup(OutputXML output, String name) {
		super(output, name);
		// QueryExecutor leaves an output unnamed when it does not parse, so such sources get the
		// notice.
		if(output != null && output.getName()!= null){
			JTable thisTable = new JTable(output.toTableModel());
			JScrollPane resultPane = new JScrollPane(thisTable);
			TableColumn tc = null; 
			int minWidth;
		
			int colCount = thisTable.getColumnCount();
			int rowCount = thisTable.getRowCount();
			for (int i=0; i < colCount; i++) {
				minWidth = thisTable.getColumnName(i).length();
				for (int j=0; j< rowCount;j++) {
					String  value = (String)thisTable.getValueAt(j,i);
					minWidth = Math.max(minWidth, value.length());
				}
				tc = thisTable.getColumnModel().getColumn(i);
				tc.setPreferredWidth(minWidth*1000);
			}
			middlePanel.setLayout(new BorderLayout());
			middlePanel.add(resultPane, BorderLayout.CENTER);
			middlePanel.invalidate();
		}
		else
			middlePanel.add(new JScrollPane(new JTextArea("No data availabe.")));
		ivjCancel.setName("Close");
		ivjCancel.setText("Close");
	}
	/**
	 * Overrides OutputFrame's handler, so Back and view Source do nothing here.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == getCancel()) dispose();
	}
	
	private void initConnections() {}
}
