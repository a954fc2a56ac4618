package xib.descBuilder;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import xib.description.XIBDescription;
import xib.util.Misc;

/**
 * This class is used by XIBBuilder to receive default options during the process
 * of creating a XIB description.
 */

public class OptionMenu extends JFrame implements java.awt.event.ActionListener {
	/**
	 * These fields are static, so every OptionMenu shares them and the static getters read the
	 * same values. The lazy getters build them only once per JVM, so a later instance adds the
	 * same objects to its own pane, which takes them out of the earlier pane.
	 */
	private static JTextField ivjDesc = null;
	private JLabel ivjDescLab = null;
	private static JTextField ivjDtdPath = null;
	private JPanel ivjJFrameContentPane = null;
	private JLabel ivjServiceLab = null;
	private static JTextField ivjServiceName = null;
	private JButton ivjDoneButton = null;
	private JLabel ivjDtdLab = null;
	private JLabel ivjOutputLab = null;
	private static JTextField ivjOutputName = null;
	/**
	 * Scan order for getCurrentTextArea. Only OptionMenu(JFrame) fills it, and each constructor
	 * replaces the previous list.
	 */
	private static Vector textAreas = null;
	private static JFrame mainProg;
/**
 * Leaves mainProg unset and textAreas empty, so getCurrentTextArea depends on OptionMenu(JFrame)
 * having been used.
 */
public OptionMenu() {
	super();
	initialize();
	textAreas = new Vector();
}
/**
 * @param title java.lang.String
 */
public OptionMenu(String title) {
	// Builds no components. The static fields keep whatever an earlier instance created, or stay
	// null.
	super(title);
}
public OptionMenu(JFrame mainProgIn) {
	super();
	initialize();
	textAreas = new Vector();
	mainProg  = mainProgIn;
	
	// When several fields have a selection, the first one in this order wins in
	// getCurrentTextArea.
	textAreas.addElement(ivjDesc);
	textAreas.addElement(ivjDtdPath);
	textAreas.addElement(ivjServiceName);
	textAreas.addElement(ivjOutputName);
}
/**
 * Invoked when an action occurs.
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
	if (e.getSource() == getDoneButton())
		connEtoC1(e);
	return;
}
/**
 * The fields must already exist, so an OptionMenu must have been built with initialize().
 */
public static void clear() {
	ivjDesc.setText("");
	ivjDtdPath.setText("");
	ivjServiceName.setText("");
	ivjOutputName.setText("");
	return;			
}
/**
 * connEtoC1:  (DoneButton.action.actionPerformed(java.awt.event.ActionEvent) --> OptionMenu.doneButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		this.doneButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Hides the options window.
 */
public void doneButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	// Only hides the window, so the static fields keep their text for the Str getters. The close
	// box disposes the window instead.
	setVisible(false);
	return;
}
/**
 * Returns the text field that has selected text, or null if there is none.
 */
public static JTextComponent getCurrentTextArea() {
	int count = textAreas.size();
	JTextComponent curr = null;
	
	// Window.getFocusOwner returns null while the frame is not focused, so a selection is ignored
	// then.
	if( mainProg.getFocusOwner() == null)
		return null;
	
	for(int i=0;i<count;i++) {
		curr = (JTextComponent)textAreas.elementAt(i);
		// Swing returns null here when nothing is selected. An empty field never matches.
		if ( curr.getSelectedText() != null) 
			return curr;
	}
	return null;		
}
/**
 * Return the Desc property value.
 * @return javax.swing.JTextField
 */
private JTextField getDesc() {
	// handleException ignores failures, so every getter of this kind can return null.
	if (ivjDesc == null) {
		try {
			ivjDesc = new javax.swing.JTextField();
			ivjDesc.setName("Desc");
			ivjDesc.setBounds(197, 86, 311, 19);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDesc;
}
/**
 * Return the DescLab property value.
 * @return javax.swing.JLabel
 */
private JLabel getDescLab() {
	if (ivjDescLab == null) {
		try {
			ivjDescLab = new javax.swing.JLabel();
			ivjDescLab.setName("DescLab");
			ivjDescLab.setFont(new java.awt.Font("dialog", 1, 14));
			ivjDescLab.setText("Description of Service:");
			ivjDescLab.setBounds(17, 86, 165, 16);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDescLab;
}
/**
 * Returns the text of the description field.
 * @return java.lang.String
 */
public static String getDescStr() {
	return ivjDesc.getText();
}
/**
 * Return the DoneButton property value.
 * @return javax.swing.JButton
 */
private JButton getDoneButton() {
	if (ivjDoneButton == null) {
		try {
			ivjDoneButton = new javax.swing.JButton();
			ivjDoneButton.setName("DoneButton");
			ivjDoneButton.setText("Done");
			ivjDoneButton.setBounds(219, 180, 85, 25);
			ivjDoneButton.setActionCommand("Done");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDoneButton;
}
/**
 * Return the DtdLab property value.
 * @return javax.swing.JLabel
 */
private JLabel getDtdLab() {
	if (ivjDtdLab == null) {
		try {
			ivjDtdLab = new javax.swing.JLabel();
			ivjDtdLab.setName("DtdLab");
			ivjDtdLab.setFont(new java.awt.Font("dialog", 1, 14));
			ivjDtdLab.setText("DTD Path:");
			ivjDtdLab.setBounds(17, 50, 76, 13);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDtdLab;
}
/**
 * Return the DtdPath property value.
 * @return javax.swing.JTextField
 */
private JTextField getDtdPath() {
	if (ivjDtdPath == null) {
		try {
			ivjDtdPath = new javax.swing.JTextField();
			ivjDtdPath.setName("DtdPath");
			ivjDtdPath.setBounds(197, 50, 311, 19);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDtdPath;
}
/**
 * Returns the text of the DTD path field.
 * @return java.lang.String
 */
public static String getDtdPathStr() {
	return ivjDtdPath.getText();
}
/**
 * Return the JFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getJFrameContentPane() {
	if (ivjJFrameContentPane == null) {
		try {
			ivjJFrameContentPane = new javax.swing.JPanel();
			ivjJFrameContentPane.setName("JFrameContentPane");
			// With no layout manager, the setBounds values in each getter set the placement.
			// Changing one size means moving its neighbours by hand.
			ivjJFrameContentPane.setLayout(null);
			// The nested call returns the pane assigned above, so it does not recurse.
			getJFrameContentPane().add(getServiceLab(), getServiceLab().getName());
			getJFrameContentPane().add(getDtdLab(), getDtdLab().getName());
			getJFrameContentPane().add(getDescLab(), getDescLab().getName());
			getJFrameContentPane().add(getServiceName(), getServiceName().getName());
			getJFrameContentPane().add(getDtdPath(), getDtdPath().getName());
			getJFrameContentPane().add(getDesc(), getDesc().getName());
			getJFrameContentPane().add(getDoneButton(), getDoneButton().getName());
			getJFrameContentPane().add(getOutputLab(), getOutputLab().getName());
			getJFrameContentPane().add(getOutputName(), getOutputName().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJFrameContentPane;
}
/**
 * Return the OutputLab property value.
 * @return javax.swing.JLabel
 */
private JLabel getOutputLab() {
	if (ivjOutputLab == null) {
		try {
			ivjOutputLab = new javax.swing.JLabel();
			ivjOutputLab.setName("OutputLab");
			ivjOutputLab.setFont(new java.awt.Font("dialog", 1, 14));
			ivjOutputLab.setText("Output Name:");
			ivjOutputLab.setBounds(17, 118, 107, 15);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjOutputLab;
}
/**
 * Return the OutputName property value.
 * @return javax.swing.JTextField
 */
private JTextField getOutputName() {
	if (ivjOutputName == null) {
		try {
			ivjOutputName = new javax.swing.JTextField();
			ivjOutputName.setName("OutputName");
			ivjOutputName.setBounds(197, 118, 311, 19);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjOutputName;
}
/**
 * Returns the text of the output name field.
 * @return java.lang.String
 */
public static String getOutputNameStr() {
	return ivjOutputName.getText();
}
/**
 * Return the ServiceLab property value.
 * @return javax.swing.JLabel
 */
private JLabel getServiceLab() {
	if (ivjServiceLab == null) {
		try {
			ivjServiceLab = new javax.swing.JLabel();
			ivjServiceLab.setName("ServiceLab");
			ivjServiceLab.setFont(new java.awt.Font("dialog", 1, 14));
			ivjServiceLab.setText("Service Name:");
			ivjServiceLab.setBounds(17, 16, 106, 14);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjServiceLab;
}
/**
 * Return the ServiceName property value.
 * @return javax.swing.JTextField
 */
private JTextField getServiceName() {
	if (ivjServiceName == null) {
		try {
			ivjServiceName = new javax.swing.JTextField();
			ivjServiceName.setName("ServiceName");
			ivjServiceName.setBounds(197, 16, 311, 19);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjServiceName;
}
/**
 * Returns the text of the service name field.
 * @return java.lang.String
 */
public static String getServiceNameStr() {
	return ivjServiceName.getText();
}
/**
 * Called whenever the part throws an exception; the exception is ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
}
/**
 * Initializes connections
 */
private void initConnections() {
	getDoneButton().addActionListener(this);
	return;
}
/**
 * Initialize the class.
 */
private void initialize() {
	setName("OptionMenu");
	// Closing disposes the frame, but the static text fields stay reachable.
	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	setSize(523, 235);
	setTitle("Options");
	setContentPane(getJFrameContentPane());
	initConnections();
	return;
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		java.awt.Component aOptionMenu;
		aOptionMenu = new OptionMenu();
		try {
			java.lang.Class aWindowCloserClass;
			// The window-closer class is optional. Any reflection failure is ignored and the
			// window is still shown.
			aWindowCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
			Class[] partypes = {java.awt.Window.class};
			Object[] arglist = { aOptionMenu };
			java.lang.reflect.Constructor aWindowCloserCtor = aWindowCloserClass.getConstructor(partypes);
			aWindowCloserCtor.newInstance(arglist);
		} catch (java.lang.Throwable exc) {
		}	
		aOptionMenu.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of JFrame");
		exception.printStackTrace(System.out);
	}
}
/**
 * Fills the option fields from the given description.
 */
public void parseInput ( XIBDescription desc ) {
	ivjServiceName.setText( desc.getName());
	// The DTD path is always set to this fixed location, whatever the description holds.
	ivjDtdPath.setText( "http://www.dtd-host.example/km/xib/data/XIB.dtd");
	// the description text comes escaped as XML
	ivjDesc.setText(Misc.deNormalize(desc.getServiceDesc()));
	ivjOutputName.setText(desc.getOutputName());
}
}
