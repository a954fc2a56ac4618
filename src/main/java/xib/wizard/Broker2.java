/*
 * Runs the second wizard step, in which each source chosen in the first step gets a table pairing
 * broker names with that source's names. Both columns of each table start out holding the source's
 * input variables followed by its input attribute values, and the user edits the broker column,
 * which is column 0. Save writes the resulting mapping XML to a chosen file, and Load fills the
 * broker column back in from such a file. Next writes an input DTD and an output DTD for each
 * source, stores the mapping in the repository under the broker id, and opens Broker3 with it. The
 * arrays are sized from SOURCE_NUMBER when the frame is built, and their index k always matches
 * the k-th description in the shared selection.
 */
package xib.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import xib.description.Mapping;
import xib.description.XIBData;
import xib.description.XIBDescMapping;
import xib.description.XIBDescription;
import xib.util.ExtensionFileFilter;
import xib.util.Misc;
import xib.xmlUtil.DomUtil;

public class Broker2 extends FrameBase {
	private JScrollPane jScrollPanel = null;
	private JScrollPane jScrollPanel2 = null;
	private JButton loadButton = null;
	private JButton saveButton = null;


	/**
	 * If the selection has more entries than SOURCE_NUMBER, the constructor throws
	 * ArrayIndexOutOfBoundsException; if it has fewer, the last slots stay null.
	 */
	MyTableModel model[] = new MyTableModel[SOURCE_NUMBER];
	JTable table[] = new JTable[SOURCE_NUMBER];
	
	String dataDir = XIBData.HTML_PATH;
	/**
	 * The broker id is copied once at construction, so later changes to UNIQUE_BROKER_ID do not
	 * change the file name used by doNext.
	 */
	String uniqueId = xib.wizard.FrameBase.UNIQUE_BROKER_ID;
	/**
	 * These are filled in selection order and passed to the mapping by doNext, so each source name
	 * lines up with its table.
	 */
	String[] srcNames = new String[SOURCE_NUMBER];

public Broker2() {
	super("../data/graphics/broker2MainLab.gif", true, true, true, false);
	
	Enumeration e = selection.elements();
	
	int count = 0;
	Container contentPanel = new JPanel();
	contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));

	while(e.hasMoreElements()) {
		
		
		XIBDescription d = (XIBDescription)e.nextElement();

		//table labels
		String names[] = {"Names in Broker",
						"Names in Source " + d.getName()};

		srcNames[count] = d.getName();
		
		//mappings
		String inputVars[] = d.getInputVars();
		String inputAttrs[] = d.getInputAttributeValues();
		inputVars = Misc.concat(inputVars, inputAttrs);
		// Two identical rows are transposed into one table row per name. Both columns start equal,
		// with variables first and then attribute values, which are the row positions doLoad
		// writes to.
		Object[][]tableData = new Object[][]{inputVars, inputVars};
		
		tableData = Misc.transpose(tableData);

		middlePanel.setLayout(new FlowLayout());
		
		model[count] = new MyTableModel(names, tableData);
		table[count] = new JTable(model[count]);
		// This call also sets the field jScrollPanel, so after the loop the field refers to the
		// pane of the last table.
		contentPanel.add(getJScrollPanel(table[count]));
		

		count++;
	}
	// All the tables are stacked vertically inside one scroll pane.
	JScrollPane jsp = new JScrollPane(contentPanel);
	middlePanel.setLayout(new BorderLayout());
	middlePanel.add(jsp, BorderLayout.CENTER);

	JPanel bottomPanel = new JPanel(new FlowLayout());
	bottomPanel.add(getSaveButton());
	bottomPanel.add(getLoadButton());
	middlePanel.add(bottomPanel, BorderLayout.SOUTH);
	
	initConnections();
}

public void actionPerformed(ActionEvent e) {
	// Next, Back and Cancel come from the base class; Save and Load are wired up in
	// initConnections.
	if(e.getSource() == getNext()) {
		doNext(e);
	}

	if(e.getSource() == getBack()) {
		doBack(e);
	}

	if(e.getSource() == getCancel()) {
		doCancel(e);
	}

	if(e.getSource() == getSaveButton()) {
		doSave(e);
	}

	if(e.getSource() == getLoadButton()) {
		doLoad(e);
	}
}


public void doBack(ActionEvent e) {
	try {
		// broker1 is the first-step frame, which was hidden by its doNext. Disposing this frame
		// means the next Next builds a fresh Broker2 from the current selection.
		broker1.setVisible(true);
		dispose();
	} catch (Exception el) {
		handleException(el);
	}
}


public void doLoad(ActionEvent e) {
	// The enumeration is taken in selection order, so count indexes the matching model and table.
	Enumeration en = selection.elements();

	try {
		JFileChooser chooser = new JFileChooser("../data/mapping");

		ExtensionFileFilter filter = new ExtensionFileFilter();
		filter.addExtension("xml");
		filter.setDescription("XML Documents");
		chooser.setFileFilter(filter);

		if(chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			String fileName = chooser.getSelectedFile().toString();
			XIBDescMapping descMapping = new XIBDescMapping(DomUtil.readDocument(fileName));

			int count = 0;
			while(en.hasMoreElements()) {

				XIBDescription d = (XIBDescription)en.nextElement();

				//table labels
				String names[] = {"Names in Broker",
								"Names in Source " + d.getName()};
				String inputVars[] = d.getInputVars();

				String inputAttrs[] = d.getInputAttributeValues();

				//latestName is the last attribute name seen before the current value
				String latestName = "";
				String serviceName = d.getName();
				
				for(int i = 0; i < inputVars.length; i++) {
					// Only column 0, the broker column, is overwritten; the source names in column
					// 1 stay as they are.
					model[count].setValueAt(descMapping.getMapping(serviceName, inputVars[i]), i, 0);
				}

				for(int i = 0; i < inputAttrs.length; i++) {
					if(d.isInputAttrName(inputAttrs[i])) {
						model[count].setValueAt(descMapping.getMapping(serviceName, inputAttrs[i]), i + inputVars.length, 0);
						latestName = inputAttrs[i];
					} else {
						model[count].setValueAt(descMapping.getValueMapping(serviceName, latestName, inputAttrs[i]), i + inputVars.length, 0);
					}
				}
				
				// Toggling visibility forces the table to repaint with the new values.
				table[count].setVisible(false);
				table[count].setVisible(true);
				count++;

			} //end while
			// This invalidates only the pane of the last table, the one the field last referred
			// to.
			jScrollPanel.invalidate();
		} //end if

	} catch (Exception fe) {
		fe.printStackTrace();
	}
	
}

public void doNext(ActionEvent e) {

	 try {
	 	
		 Enumeration en = selection.elements();
		 
		 Vector v = new Vector();
		 while(en.hasMoreElements()) {
			XIBDescription d = (XIBDescription)en.nextElement();
			String name = d.getName();
			
			//write Input DTD
			Misc.string2file(d.toInputDTD(), "../data/dtd/" + name + "Input.dtd");
			
			//write Output DTD
			Misc.string2file(d.toOutputDTD(), "../data/dtd/" + name + "Output.dtd");		
			v.addElement(d);
		 }
		 
		 // The mapping is built from the live table models, so edits count even if they were never
		 // saved.
		 mappings = new Mapping(model);
	
		 //set the sources names here
		 mappings.setSources(srcNames);
		 
		 String xml = XIBDescMapping.toMapping(v, XIBDescMapping.cleanMapping(mappings));

		// The XML passes through tmpFile and is parsed again, and both the parsed document and the
		// original string are handed to XIBDescMapping.
		Misc.string2file(xml, "tmpFile");
		XIBDescMapping descMapping = new XIBDescMapping(DomUtil.readDocument("tmpFile"), xml);
		
		//write the XIBDescMapping document to the repository at the end
		FrameBase.repository.string2file(xml, dataDir + uniqueId + ".descMapping.xml");
		
		broker3 = new Broker3(descMapping);
		broker3.setVisible(true);
		
		setVisible(false);
		return;

	} catch (Exception ex) {
		handleException(ex);
	}
	

}
public void doSave(ActionEvent e) {
		// Declared outside the first try so that the write in the second try can use the chosen
		// name.
		String fileName="";
	try {
		JFileChooser chooser = new JFileChooser("../data/mapping");

		ExtensionFileFilter filter = new ExtensionFileFilter();
		filter.addExtension("xml");
		filter.setDescription("XML Documents");
		chooser.setFileFilter(filter);

		if(chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
			return;

		// A name that already ends in ".xml" is kept; "a.xml.bak" becomes "a.xml.bak.xml".
		fileName = chooser.getSelectedFile().toString();

		//need to concate the ".xml" extension here.
		if(!fileName.endsWith(".xml"))
			fileName = fileName + ".xml";

		//warn if file exists already
		File f = new File(fileName);

		if(f.exists()) {
			int value = JOptionPane.showOptionDialog (
				this, // component parent
				(new StringBuffer()).append("File:  ").append(fileName).append(
					" exists already.  Are you sure you want to save?").toString(), // message object
				"Error:",  //title
				JOptionPane.DEFAULT_OPTION, // option type
				JOptionPane.INFORMATION_MESSAGE, // message type
				null,
				new Object[] {"Save", "Cancel"}, "Save");

			// Only Save (index 0) goes on; Cancel and closing the dialog (-1) abort.
			if(value != 0)
				return;
		}

	} catch (Exception fe) {
		fe.printStackTrace();
	}
	//save the description mapping to a file
	try {
		// The selection is copied into a Vector in order, and the mapping is built from the
		// current table contents, as doNext does.
		Enumeration en = selection.elements();
		 
		Vector v = new Vector();
		while(en.hasMoreElements()) {
			v.addElement(en.nextElement());
		}
		 
		mappings = new Mapping(model);
		 
		String xml = XIBDescMapping.toMapping(v, XIBDescMapping.cleanMapping(mappings));
		
		Misc.string2file(xml, fileName);
	} catch (Exception ex) {
		handleException(ex);
	}
}
/**
 * Wraps the given table in a scroll pane.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPanel(JTable t) {
	try {
			t.setPreferredScrollableViewportSize(new Dimension(400, 110));
			jScrollPanel = new JScrollPane(t);
			jScrollPanel.setBounds(150, 50, 300, 200);
			// getColumn looks the column up by its header text and throws IllegalArgumentException
			// if none matches; that exception goes to handleException and the pane is still
			// returned.
			TableColumn column = t.getColumn("Names in Broker");
			DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
			dtcr.setBackground(Color.white);
			column.setCellRenderer(dtcr);
		} catch(Throwable e) {
			handleException(e);
		}
		return jScrollPanel;

	
}
/**
 * Builds a table from the given column names and data and wraps it in a scroll pane.
 * @return javax.swing.JScrollPane
 * @param names java.lang.String[]
 * @param tableData java.lang.Object[][]
 */
private JScrollPane getJScrollPanel(String names[], Object[][] tableData) {
	try {
	
		MyTableModel tableModel = new MyTableModel(names, tableData);
	
		JTable t = new JTable(tableModel);

		//set the preferred sized
		t.setPreferredScrollableViewportSize(new Dimension(400, 110));
		jScrollPanel = new JScrollPane(t);
		jScrollPanel.setBounds(150, 50, 300, 200);
		TableColumn column = t.getColumn("Names in Broker");
		DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
		dtcr.setBackground(Color.white);
		column.setCellRenderer(dtcr);
	} catch(Throwable e) {
		handleException(e);
	}
	return jScrollPanel;

	
}
/**
 * Return the Load Mapping button.
 * @return javax.swing.JButton
 */
private JButton getLoadButton() {
	if (loadButton == null) {
		try {
			loadButton = new javax.swing.JButton();
			loadButton.setName("Load Mapping");
			loadButton.setIcon(new ImageIcon("../data/graphics/broker2Load.gif"));
			loadButton.setPressedIcon(new ImageIcon("../data/graphics/broker2LoadPressed.gif"));
			loadButton.setSize(147, 38);
			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return loadButton;
}
public Mapping getMapping() {
	// Each call builds a new Mapping from the current models, so it reflects the latest edits.
	return new Mapping(model);
}
/**
 * Return the Save Mapping button.
 * @return javax.swing.JButton
 */
private JButton getSaveButton() {
	if (saveButton == null) {
		try {
			saveButton = new javax.swing.JButton();
			saveButton.setName("Save Mapping");
			saveButton.setIcon(new ImageIcon("../data/graphics/broker2Save.gif"));
			saveButton.setPressedIcon(new ImageIcon("../data/graphics/broker2SavePressed.gif"));
			saveButton.setSize(147, 38);
			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return saveButton;
}
/**
 * Registers the button listeners.
 */
private void initConnections() {
	// Only the two buttons built by this class are registered here.
	getLoadButton().addActionListener(this);
	getSaveButton().addActionListener(this);
	
}
}
