/*
 * Wizard step where the user types query values for the selected sources and starts the query. The
 * constructor merges one Input per source in FrameBase.selection into a single editable table,
 * then adds a Submit button and a status log. Submit or Next starts a QueryExecutor thread, which
 * reads the table through getValue, logs progress through logEvent and finally calls doneQuery to
 * replace this frame with an OutputFrame. The log model is static and is created by getLog during
 * construction, so logEvent and clearLog work only after a frame has been built.
 */
package xib.wizard;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import xib.description.Input;
import xib.description.OutputXML;
import xib.description.XIBData;
import xib.description.XIBDescMapping;
import xib.description.XIBDescription;
import xib.util.Misc;
import xib.wrapper.QueryExecutor;

public class InputFrame extends FrameBase {


	private JTable table = null;
	private JButton submitButton = null;
	private InputTableModel dataModel = null;
	private Input data;
	
	
	String dataDir = XIBData.HTML_PATH; 
	String uniqueId = UNIQUE_BROKER_ID;
	/**
	 * Static, so the mapping from the last constructed frame is the one passed to each
	 * QueryExecutor and OutputFrame.
	 */
	private static XIBDescMapping mapping;
	public static final int numSources  = selection.size();

	private JScrollPane ivjLogScrollPane = null;
	/**
	 * Shared by all frames, and replaced whenever a new frame builds its log list in getLog.
	 */
	private static DefaultListModel eventsList = null;
    private JList ivjLog = null;


	public InputFrame(XIBDescMapping mapping) {
	    super("../data/graphics/inputFrameMainLab.gif", 
			  true, true, true, false);
	    InputFrame.mapping = mapping;
		middlePanel.setLayout(new BorderLayout());
		middlePanel.add(getPane(), BorderLayout.CENTER);
		
		Container logPanel = new JPanel(new BorderLayout());
		Container logjp = new JPanel();
		logjp.add(getSubmit());
		logjp.add(new JLabel("Query Status"));
		logPanel.add(logjp, BorderLayout.NORTH);
		logPanel.add(this.getLogScrollPane(), BorderLayout.CENTER);
		middlePanel.add(logPanel, BorderLayout.SOUTH);
		
		middlePanel.invalidate();
		initConnections();
	}

	
	public void actionPerformed(ActionEvent event) {
		// Submit and Next both lead to the same submission.
		if (event.getSource() == getSubmit()) doSubmission(event);
		if (event.getSource() == getNext()) doSubmission(event);
		if (event.getSource() == getFinish()) doFinish(event);
		if (event.getSource() == getBack()) {
			broker3.setVisible(true);
			dispose();
		}
		if (event.getSource() == getCancel()) doCancel(event);
		
	}
	
	
	public static void clearLog() {
		eventsList.clear();
	}
	
	private void doSubmission(ActionEvent event) {
		new QueryExecutor(this, mapping).start();
	}
	/**
	 * Called by QueryExecutor once every source has answered; outs and descs are aligned by index,
	 * and this frame is hidden rather than disposed.
	 */
	public void doneQuery(OutputXML[]outs, MyTableModel table, 
						  XIBDescription[] descs) {
		OutputFrame outputFrame = new OutputFrame(mapping, outs, table, descs);
		outputFrame.setVisible(true);	
		this.setVisible(false);

	}


	private JList getLog() {
		if (ivjLog == null) {
			try {
            		eventsList = new DefaultListModel();
			ivjLog = new JList(eventsList);
			ivjLog.setName("Log");
			ivjLog.setBounds(0, 0, 754, 150);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	};
	return ivjLog;
	}
	private JScrollPane getLogScrollPane() {
		if (ivjLogScrollPane == null) {
			try {
				ivjLogScrollPane = new JScrollPane();
				ivjLogScrollPane.setName("LogScrollPane");
				ivjLogScrollPane.setBounds(18, 50, 760, 250);
				// The field is already set here, so this call returns the new pane instead of
				// recursing.
				getLogScrollPane().setViewportView(getLog());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
	};
	return ivjLogScrollPane;
    }
	private JScrollPane getPane(){
		Enumeration e = selection.elements();
		
		//create an Input object for every selected source
		int numSources = selection.size();
		Input[] ins = new Input[numSources];
		for(int i=0; i<numSources; i++)
			ins[i] = new Input((XIBDescription)e.nextElement(), mapping);
		
		// Needs at least one selected source, since ins[0] merges all the inputs using
		// FrameBase.mappings.
		this.data = ins[0].combine(ins, mappings);
		this.table = data.toTable();

		// The cast assumes toTable returns a table backed by InputTableModel; getValue reads its
		// values from this model.
		this.dataModel = (InputTableModel)table.getModel();
		return new JScrollPane(this.table);
	}
	public JButton getSubmit(){
		if (submitButton == null)
			submitButton = new JButton("Submit");
		return submitButton;
	}

	/**
	 * Builds a one-row Input from the table's first row, where each column keeps its original name
	 * and takes the text of its cell, so columns from and to yield the names {from, to} with the
	 * typed values.
	 */
	public Input getValue(){
		int colCnt = dataModel.getColumnCount();
		//names and values of the new input object
		String[] newNames = new String[colCnt];
		String[] newValues = new String[colCnt];

		//get the old names
		String[] names = data.getNames();

		for(int i=0; i<colCnt; i++){
			newNames[i] = names[i];

			Object obj = dataModel.getValueAt(0, i);
			String value;
			
			
			// A cell may hold an editor component or plain text; any other type is reported and
			// its value stays null.
			if(obj instanceof JTextArea){
				value = ((JTextArea)obj).getText();				
				newValues[i] = value;
				System.out.println("1: " + value);
			}
			else if(obj instanceof JComboBox){
					value = (String)((JComboBox)obj).getSelectedItem();
					newValues[i] = value;			
					System.out.println("2: " + value);
			}
			else if(obj instanceof String){
					value = (String)obj;
					newValues[i] = value;			
					System.out.println("3: " + value);
			}
			else
				Misc.message("InputFrame.java: unsupported input types.");
				
		}
		return new Input(newNames, newValues);	
	}
	
	private void initConnections() {
		addWindowListener(this);		
		getSubmit().addActionListener(this);
	}
	/**
	 * Synchronized because several WrapperSession threads log at the same time.
	 */
	public static synchronized void logEvent(String event) {
		eventsList.addElement(event);
	}
}
