/*
 * Input table model whose cells are all editable, so users can type values.
 */
package xib.wizard;

public class InputTableModel extends MyTableModel{
	
	public InputTableModel(String[] colHeads, Object[][] content){
		super(colHeads, content);
	}
	
	public boolean isCellEditable(int row, int col) {return true;}

}
