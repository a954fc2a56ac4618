/*
 * Result step of the wizard, shown as a table of the combined query output. The four-argument
 * constructor, which InputFrame.doneQuery uses, keeps the per-source outputs and descriptions
 * aligned by index, renders the combined table model and turns the Finish button into a source
 * viewer. viewOutput lets the user pick one source by name and opens an OutputPopup with that
 * source's own result. Back returns to the input frame, and Cancel ends through doCancel.
 */
package xib.wizard;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableColumn;

import xib.description.OutputXML;
import xib.description.XIBDescMapping;
import xib.description.XIBDescription;

public class OutputFrame extends FrameBase {
	private OutputXML output1, output2;
	private OutputXML[] outputs;
	XIBDescription descList[];
	private JScrollPane  jScrollPanel= null;
	
	private XIBDescMapping descMapping;

	/**
	 * Passes only the title on to FrameBase and stores nothing; OutputPopup uses this constructor
	 * and fills the panel itself.
	 */
	public OutputFrame(OutputXML output1, String name) {
		super(name, false,false,true,false);
	}
	public OutputFrame(OutputXML output1, OutputXML output2, OutputXML output3) {
	    super("../data/graphics/outputFrameMainLab.gif", 
			  true, true, true, true);

		// When the third output is missing, a text notice is shown instead of a table.
		if(output3 == null)
			middlePanel.add(new JScrollPane(new JTextArea("No data availabe.")));
		else	middlePanel.add(output3.toTable());
	
		ivjNext.setName("view Source1");
		ivjNext.setText("view Source1");
		ivjFinish.setName("view Source2");
		ivjFinish.setText("view Source2");

		this.output1 = output1;
		this.output2 = output2;
	}


	public OutputFrame(OutputXML output1, OutputXML output2, 
					   MyTableModel combinedResult)
	{
	    super("../data/graphics/outputFrameMainLab.gif", 
			  true, true, true, true);

		JTable resultTable = new JTable(combinedResult);
		JScrollPane resultPane = new JScrollPane(resultTable);
		TableColumn tc = null; 
		int minWidth;
		
		// Each column's preferred width is 1000 times the length of its longest text, header
		// included, so a header rate (4) with values up to 7 characters gives 7000; every cell
		// must be a String for the cast below.
		int colCount = combinedResult.getColumnCount();
		int rowCount = combinedResult.getRowCount();
		for (int i=0; i < colCount; i++) {
		    minWidth = combinedResult.getColumnName(i).length();
		    for (int j=0; j< rowCount;j++) {
			String  value = (String)combinedResult.getValueAt(j,i);
			minWidth = Math.max(minWidth, value.length());
		    }
		    tc = resultTable.getColumnModel().getColumn(i);
		    tc.setPreferredWidth(minWidth*1000);
		}

		middlePanel.setLayout(new BorderLayout());
		middlePanel.add(resultPane, BorderLayout.CENTER);
		middlePanel.invalidate();

		ivjNext.setName("view Source1");
		ivjNext.setText("view Source1");
		ivjFinish.setName("view Source2");
		ivjFinish.setText("view Source2");
		ivjCancel.setName("Finish");
		ivjCancel.setText("Finish");

		this.output1 = output1;
		this.output2 = output2;
	}
	
	public OutputFrame(XIBDescMapping descMapping, OutputXML[]outXMLs,
						MyTableModel combinedResult, XIBDescription[] descs)
	{
	    super("../data/graphics/outputFrameMainLab.gif", 
			  true, false, true, true);
			  // Kept for viewOutput, which indexes outputs by the position of a name in descs.
			  this.descMapping = descMapping;
			this.outputs = outXMLs;
       descList = descs;

		JTable resultTable = new JTable(combinedResult);
		JScrollPane resultPane = new JScrollPane(resultTable);
		TableColumn tc = null; 
		int minWidth;
		
		int colCount = combinedResult.getColumnCount();
		int rowCount = combinedResult.getRowCount();

		
		for (int i=0; i < colCount; i++) {
		    minWidth = combinedResult.getColumnName(i).length();
		    for (int j=0; j< rowCount;j++) {
					String  value = (String)combinedResult.getValueAt(j,i);
					minWidth = Math.max(minWidth, value.length());
		    }
		    tc = resultTable.getColumnModel().getColumn(i);
		    tc.setPreferredWidth(minWidth*1000);
		}
		middlePanel.setLayout(new BorderLayout());
		middlePanel.add(resultPane, BorderLayout.CENTER);
		middlePanel.invalidate();

				ivjFinish.setName("view Source");
		ivjFinish.setText("view Source");
		// Only the view Source button stays, so Next is hidden.
		ivjNext.setVisible(false);
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == getFinish()) viewOutput();
		if (event.getSource() == getCancel()) doCancel(event);
		if (event.getSource() == getBack()) {
			inputFrame.setVisible(true);
			dispose();
		}
	}
	
	private void initConnections() {
	}

	/**
	 * Lists every source name in a combo box inside a modal dialog, then maps the chosen name back
	 * to its index to pick the matching output; the dialog's return value is not used, so the
	 * current combo selection is read however the dialog closes.
	 */
	private void viewOutput(){
		int count = descList.length;
		String[] contents = new String[count];
		for(int i=0; i<count; i++)
			contents[i] = descList[i].getName();

		//now get the user input
		JComboBox comboB = new JComboBox(contents);
		String msg = "Choose Source To View:";
		JOptionPane.showOptionDialog(this,//parent
										comboB,//input
										msg,//description
										JOptionPane.DEFAULT_OPTION,//option type
										JOptionPane.INFORMATION_MESSAGE,//message type
										new ImageIcon("../data/graphics/results.gif"),//icon type
										new Object[]{"Ok"},//button type
										"Ok"//the first button
										
		);
		String name = (String)comboB.getSelectedItem();
		int i = -1;
		for(i=0; i<count; i++)
			if(contents[i].equals(name))
				break;
			
		OutputPopup popup = new OutputPopup(outputs[i], "Result from source " + name);
		popup.setVisible(true);
	}
}
