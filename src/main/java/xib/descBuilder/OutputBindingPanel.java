package xib.descBuilder;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.text.JTextComponent;

import xib.description.Input;
import xib.description.XIBDescription;
import xib.util.Misc;
import xib.wrapper.WebL.CallWebL;
import xib.xmlUtil.DomUtil;

/**
 * This class is the panel of the GUI builder of the XIB generator for
 * editing and testing the WebL output binding script.
 */
public class OutputBindingPanel extends JPanel implements ActionListener, DescBuilderPanel {
    private JScrollPane ivjJScrollPane1 = null;
    /**
     * Static, so clear, getOutputBinding and parseInput act on the pane from the first panel
     * built.
     */
    private static JTextPane ivjJTextPane1 = null;
    private JLabel ivjweblLabel = null;
    private JButton ivjTestButton = null;
public OutputBindingPanel() {
	super();
	initialize();
}
/**
 * @param layout java.awt.LayoutManager
 */
public OutputBindingPanel(java.awt.LayoutManager layout) {
	// Like the other constructors that take arguments, this builds no components, so the static
	// pane may still be null.
	super(layout);
}
/**
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public OutputBindingPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * @param isDoubleBuffered boolean
 */
public OutputBindingPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Invoked when an action occurs.
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
	if (e.getSource() == getTestButton())
		connEtoC1(e);
	return;
}
/**
 * Needs a panel to have been built first.
 */
public static void clear() { 
	ivjJTextPane1.setText("");
	return;
}
/**
 * connEtoC1:  (TestButton.action.actionPerformed(java.awt.event.ActionEvent) --> OutputBindingPanel.testButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		this.testButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
		JOptionPane.showOptionDialog(this, "The test failed: " + ivjExc, "Error:", JOptionPane.DEFAULT_OPTION,
			JOptionPane.INFORMATION_MESSAGE, new ImageIcon("../data/graphics/error.gif"), new Object[] {"Ok"}, "Ok");
	}
}
public JTextComponent getCurrentTextArea() {
	// Returns the pane only while it has a selection, because Swing returns null for no selection.
	if( ivjJTextPane1.getSelectedText() != null)
		return ivjJTextPane1;
	else
		return null;
}
/**
 * Return the JScrollPane1 property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPane1() {
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new javax.swing.JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			ivjJScrollPane1.setBounds(64, 102, 822, 489);
			// The nested call returns the scroll pane assigned above, so it does not recurse.
			getJScrollPane1().setViewportView(getJTextPane1());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}
/**
 * Return the JTextPane1 property value.
 * @return javax.swing.JTextPane
 */
private JTextPane getJTextPane1() {
	if (ivjJTextPane1 == null) {
		try {
			ivjJTextPane1 = new javax.swing.JTextPane();
			ivjJTextPane1.setName("JTextPane1");
			ivjJTextPane1.setBounds(0, -111, 10, 79);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextPane1;
}
/**
 * Returns the output binding element with the script in a CDATA section.
 * @return java.lang.String
 */
public static String getOutputBinding() {
	// The script goes into a CDATA section unchanged, so the script text must not contain "]]>".
	String outputBinding = "";
	
	outputBinding = outputBinding + "  <OUTPUTBINDING>\n";
	outputBinding = outputBinding + "     <SCRIPT>  <![CDATA[\n";
	outputBinding = outputBinding + ivjJTextPane1.getText();
	outputBinding = outputBinding + "]]>\n     </SCRIPT>\n  </OUTPUTBINDING>\n";
	return outputBinding;
}
/**
 * Return the TestButton property value.
 * @return javax.swing.JButton
 */
private JButton getTestButton() {
	if (ivjTestButton == null) {
		try {
			ivjTestButton = new javax.swing.JButton();
			ivjTestButton.setName("TestButton");
			ivjTestButton.setText("Test Script");
			ivjTestButton.setBounds(418, 619, 115, 25);
			ivjTestButton.setActionCommand("TestButton");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTestButton;
}
/**
 * Return the weblLabel property value.
 * @return javax.swing.JLabel
 */
private JLabel getweblLabel() {
	if (ivjweblLabel == null) {
		try {
			ivjweblLabel = new javax.swing.JLabel();
			ivjweblLabel.setName("weblLabel");
			// A relative path, resolved against the working directory of the process.
			ivjweblLabel.setIcon(new javax.swing.ImageIcon("../data/graphics/weblscript.gif"));
			ivjweblLabel.setFont(new java.awt.Font("dialog", 1, 48));
			ivjweblLabel.setText("");
			ivjweblLabel.setBounds(292, 31, 366, 72);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjweblLabel;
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
	getTestButton().addActionListener(this);
	return;
}
/**
 * Initialize the class.
 */
private void initialize() {
	setName("OutputBinding");
	// No layout manager, so the bounds given in the getters fix every position.
	setLayout(null);
	setBackground(java.awt.Color.lightGray);
	setSize(950, 659);
	add(getweblLabel(), getweblLabel().getName());
	add(getJScrollPane1(), getJScrollPane1().getName());
	add(getTestButton(), getTestButton().getName());
	initConnections();
	return;
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame=new javax.swing.JFrame();
		java.awt.Component aOutputBindingPanel;
		aOutputBindingPanel = new OutputBindingPanel();
		frame.getContentPane().add("Center", aOutputBindingPanel);
		frame.setSize(aOutputBindingPanel.getSize());
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Fills the script pane from the given description.
 */
public void parseInput ( XIBDescription desc ) {
	ivjJTextPane1.setText(desc.getScript());
}
/**
 * Runs the current description as a WebL script and shows the result.
 */
public void testButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	String outputStr = null;
	// Test values come from InputBindingPanel, not from this panel.
	String[] inputVar = InputBindingPanel.getInputVars();
	String[] inputVarValues = InputBindingPanel.getInputVarValues(inputVar);
	
	// Tests the description held in CurrentDesc.xml. Edits in this pane count only if they have
	// already been written there.
	XIBDescription currDesc = new XIBDescription(DomUtil.readDocumentFromString(CurrentDesc.xml));
	
	Input input = new Input(inputVar,inputVarValues);

	String webl = currDesc.toWebl(input);
	// Writes to "tmpWebL" in the working directory, replacing any earlier run. CallWebL.main gets
	// that file name.
	Misc.string2file(webl,"tmpWebL");
	
	String[] weblArgs = {"tmpWebL"};
	outputStr = CallWebL.main(weblArgs);
	// A 40 by 40 text area inside a scroll pane, so long output scrolls.
	JTextArea textArea = new JTextArea(outputStr,40,40);
	JScrollPane scrollPane = new JScrollPane(textArea);
	
	Object[] options = {"Ok"};
	// Modal. Returns once the single "Ok" option is chosen or the dialog is closed.
	JOptionPane.showOptionDialog(null,scrollPane,"Result of WebL Script Execution:",JOptionPane.DEFAULT_OPTION,JOptionPane.INFORMATION_MESSAGE,new ImageIcon("../data/graphics/results.gif"),options,options[0]);
	
	return;
}
}
