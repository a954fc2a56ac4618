/*
 * Shows a window listing description names and reports the user's pick. The owner fills the list
 * with setList; Open stores the selected name, hides the window and passes the name to
 * DescWizard.openDescFromRep. Cancel hides the window and leaves getChosenName returning an empty
 * string. All widgets are created lazily by getters and laid out at absolute positions.
 */
package xib.descBuilder;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class RepositoryDescChooser extends JFrame implements java.awt.event.ActionListener {
	private JButton ivjCancel = null;
	private JList ivjDescList = null;
	private JPanel ivjJFrameContentPane = null;
	private JLabel ivjJLabel1 = null;
	private JScrollPane ivjJScrollPane1 = null;
	private JButton ivjOpenButton = null;
	/**
	 * Static, so all instances share one reference; each new chooser's getDescList replaces it
	 * with a fresh model, and setList then fills the list of the most recently built chooser.
	 */
	private static DefaultListModel descList = null;
	/**
	 * Holds the last pick; it stays "" until Open is used and is reset to "" by Cancel.
	 */
	private String nameChosen = "";
	private DescWizard mainProg;
public RepositoryDescChooser() {
	super();
	initialize();
}
/**
 * @param title java.lang.String
 */
public RepositoryDescChooser(String title) {
	// Skips initialize, so this window gets no content pane widgets or listeners.
	super(title);
}
/**
 * mainProg is needed by openButton_ActionPerformed; instances made by the other constructors leave
 * it null.
 */
public RepositoryDescChooser(DescWizard main) {
	super();
	initialize();
	mainProg = main;
}
public void actionPerformed(java.awt.event.ActionEvent e) {
	if (e.getSource() == getOpenButton()) 
		connEtoC1(e);
	if (e.getSource() == getCancel()) 
		connEtoC2(e);
};
public void cancel_ActionPerformed(java.awt.event.ActionEvent e) {
	nameChosen = "";
	setVisible(false);
}
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		openButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable exception) {
		handleException(exception);
	}
}
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		cancel_ActionPerformed(arg1);
	} catch (java.lang.Throwable exception) {
		handleException(exception);
	}
}
/**
 * Return the Button property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getCancel() {
	if (ivjCancel == null) {
		try {
			ivjCancel = new JButton();
			ivjCancel.setName("Cancel");
			ivjCancel.setText("Cancel");
			ivjCancel.setBounds(439, 420, 85, 25);
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	}
	return ivjCancel;
}
public String getChosenName() {
	return nameChosen;
}
/**
 * Return the JList property value.
 * @return javax.swing.JList
 */
private javax.swing.JList getDescList() {
	if (ivjDescList == null) {
		try {
			descList = new DefaultListModel();
			ivjDescList = new javax.swing.JList(descList);
			ivjDescList.setName("DescList");
			ivjDescList.setBounds(0, 0, 201, 120);
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	}
	return ivjDescList;
}
/**
 * Return the JFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJFrameContentPane() {
	if (ivjJFrameContentPane == null) {
		try {
			ivjJFrameContentPane = new javax.swing.JPanel();
			ivjJFrameContentPane.setName("JFrameContentPane");
			ivjJFrameContentPane.setLayout(null);
			getJFrameContentPane().add(getJLabel1(), getJLabel1().getName());
			getJFrameContentPane().add(getJScrollPane1(), getJScrollPane1().getName());
			getJFrameContentPane().add(getOpenButton(), getOpenButton().getName());
			getJFrameContentPane().add(getCancel(), getCancel().getName());
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	}
	return ivjJFrameContentPane;
}
/**
 * Return the JLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabel1() {
	if (ivjJLabel1 == null) {
		try {
			ivjJLabel1 = new javax.swing.JLabel();
			ivjJLabel1.setName("JLabel1");
			ivjJLabel1.setIcon(new ImageIcon("../data/graphics/repositorydesclist.gif"));
			ivjJLabel1.setText("");
			ivjJLabel1.setBounds(217, 33, 404, 30);
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	}
	return ivjJLabel1;
}
/**
 * Return the JScrollPane1 property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getJScrollPane1() {
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new javax.swing.JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			ivjJScrollPane1.setBounds(126, 88, 585, 321);
			getJScrollPane1().setViewportView(getDescList());
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	}
	return ivjJScrollPane1;
}
/**
 * Return the Button property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getOpenButton() {
	if (ivjOpenButton == null) {
		try {
			ivjOpenButton = new JButton();
			ivjOpenButton.setName("OpenButton");
			ivjOpenButton.setText("Open");
			ivjOpenButton.setBounds(315, 420, 85, 25);
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	}
	return ivjOpenButton;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
private void initConnections() {
	getOpenButton().addActionListener(this);
	getCancel().addActionListener(this);
}
/**
 * Initializes the class.
 */
private void initialize() {
	setName("RepositoryDescChooser");
	// Closing through the title bar disposes the window without going through
	// cancel_ActionPerformed, so nameChosen keeps its previous value.
	setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
	setSize(837, 491);
	setTitle("XIB Description Repository");
	setContentPane(getJFrameContentPane());
	initConnections();
}
/**
 * main entrypoint - starts the part when it is run as an application
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	try {
		java.awt.Component component;
		component = new RepositoryDescChooser();
		try {
			// An optional helper class is loaded by name; if it is not present, the empty catch
			// below ignores the failure and the window is still shown.
			Class biciBeanClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
			Class parm[] = new Class[1];
			parm[0] = java.awt.Window.class;
			Object arglist[] = new Object[1];
			arglist[0] = component;
			java.lang.reflect.Constructor constructor = biciBeanClass.getConstructor(parm);
			constructor.newInstance(arglist);
		} catch (Throwable biciException) {
		} 
		component.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of JFrame");
		exception.printStackTrace(System.out);
	}
}
public void openButton_ActionPerformed(java.awt.event.ActionEvent e) {
	// JList returns null when nothing is selected, so null can reach both getChosenName and
	// openDescFromRep.
	nameChosen = (String) ivjDescList.getSelectedValue();
	// The window is hidden before the owner is called, so the owner's follow-up runs with the
	// chooser already out of view.
	setVisible(false);
	mainProg.openDescFromRep(nameChosen);
}
public void setList() {
	descList.removeAllElements();
}
/**
 * Replaces the list contents with names in their array order; a null array throws
 * NullPointerException after the list has already been cleared.
 */
public void setList(String[] names) {
	descList.removeAllElements();
	int numNames = names.length;
	for (int i = 0; i < numNames; i++) {
		descList.addElement(names[i]);
	}
}
}
