/*
 * Shows four 64-pixel icon buttons in a row on a panel with no layout manager, and uses them to
 * switch which DescWizard editing panel is visible. A click reaches actionPerformed, which calls
 * the connEtoC wrapper for the clicked button, and that wrapper calls the public handler. Each
 * handler hides the other DescWizard panels, shows one and records it in DescWizard.currentPanel.
 * The two binding buttons check DescWizard.isWebDesc() to pick a panel or to refuse. Only the
 * no-argument constructor builds the buttons and registers the listener.
 */
package xib.descBuilder;

import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class WebsiteDescButtonPanel extends JPanel implements ActionListener {
	/**
	 * Each button field stays null until its getter first runs; after that the getter returns the
	 * same instance, so identity checks against it stay valid.
	 */
	private JButton ivjInputBindingButton = null;
	private JButton ivjInputButton = null;
	private JButton ivjOutputBindingButton = null;
	private JButton ivjOutputButton = null;
/**
 * Creates the panel and its buttons.
 */
public WebsiteDescButtonPanel() {
	super();
	// Builds the buttons, adds them to the panel and registers this panel as their listener, so a
	// panel made this way is ready to use.
	initialize();
};
/**
 * JPanel constructor.
 * @param layout java.awt.LayoutManager
 */
public WebsiteDescButtonPanel(LayoutManager layout) {
	// Skips initialize, so the panel has no buttons and no listeners; the same is true of the two
	// constructors below.
	super(layout);
};
/**
 * JPanel constructor.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public WebsiteDescButtonPanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
};
/**
 * JPanel constructor.
 * @param isDoubleBuffered boolean
 */
public WebsiteDescButtonPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
};
/**
 * Invoked when an action occurs.
 */
public void actionPerformed(ActionEvent e) {
	// Dispatch compares the event source by identity, not by action command, so the action command
	// strings have no effect here; each test runs on its own, but one event matches only one
	// button.
	if (e.getSource() == getInputButton()) 
		connEtoC1(e);
	if (e.getSource() == getOutputButton()) 
		connEtoC2(e);
	if (e.getSource() == getInputBindingButton()) 
		connEtoC3(e);
	if (e.getSource() == getOutputBindingButton()) 
		connEtoC4();
};
/**
 * connEtoC1:  (InputButton.action.actionPerformed(java.awt.event.ActionEvent) --> inputButton_ActionPerformed(java.awt.event.ActionEvent))
 * @param elemEPR java.awt.event.ActionEvent
 */
private void connEtoC1(ActionEvent elemEPR) {
	// Any Throwable from the handler goes to handleException, so the event thread never sees an
	// exception from a click.
	try {
		this.inputButton_ActionPerformed(elemEPR);
	} catch (java.lang.Throwable elemExc) {
		handleException(elemExc);
	};
};
/**
 * connEtoC2:  (OutputButton.action.actionPerformed(java.awt.event.ActionEvent) --> outputButton_ActionPerformed(java.awt.event.ActionEvent))
 * @param elemEPR java.awt.event.ActionEvent
 */
private void connEtoC2(ActionEvent elemEPR) {
	try {
		this.outputButton_ActionPerformed(elemEPR);
	} catch (java.lang.Throwable elemExc) {
		handleException(elemExc);
	};
};
/**
 * connEtoC3:  (InputBindingButton.action.actionPerformed(java.awt.event.ActionEvent) --> inputBindingButton_ActionPerformed(java.awt.event.ActionEvent))
 * @param elemEPR java.awt.event.ActionEvent
 */
private void connEtoC3(ActionEvent elemEPR) {
	try {
		this.inputBindingButton_ActionPerformed(elemEPR);
	} catch (java.lang.Throwable elemExc) {
		handleException(elemExc);
	};
};
/**
 * Takes no event because the output-binding handler takes no argument.
 */
private void connEtoC4() {
	try {
		this.outputBindingButton_ActionEvents();
	} catch (java.lang.Throwable elemExc) {
		handleException(elemExc);
	};
};
private JButton getInputBindingButton() {
	// Built once. If a step after new JButton() throws, the field is already set, and the partly
	// configured button is returned and never rebuilt.
	if (ivjInputBindingButton == null) {
		try {
			ivjInputBindingButton = new JButton();
			ivjInputBindingButton.setName("InputBindingButton");
			// The relative icon paths resolve against the process working directory, so the icons
			// appear only when the program starts from a directory next to the data folder.
			ivjInputBindingButton.setRolloverIcon(new ImageIcon("../data/graphics/input2bin.gif"));
			ivjInputBindingButton.setText("");
			ivjInputBindingButton.setActionCommand("InputBindingButton");
			ivjInputBindingButton.setIcon(new ImageIcon("../data/graphics/inputbin.gif"));
			// With the null layout these bounds are the final placement: x values of 307, 391, 475
			// and 559 leave a 20-pixel gap between the 64-pixel buttons, in the order input,
			// output, input binding, output binding.
			ivjInputBindingButton.setBounds(475, 10, 64, 64);
			ivjInputBindingButton.setPressedIcon(new ImageIcon("../data/graphics/input3bin.gif"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjInputBindingButton;
}
private JButton getInputButton() {
	if (ivjInputButton == null) {
		try {
			ivjInputButton = new JButton();
			ivjInputButton.setName("InputButton");
			ivjInputButton.setRolloverIcon(new ImageIcon("../data/graphics/input2.gif"));
			ivjInputButton.setText("");
			ivjInputButton.setActionCommand("InputButton");
			ivjInputButton.setIcon(new ImageIcon("../data/graphics/input.gif"));
			ivjInputButton.setBounds(307, 10, 64, 64);
			ivjInputButton.setPressedIcon(new ImageIcon("../data/graphics/input3.gif"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjInputButton;
}
private JButton getOutputBindingButton() {
	if (ivjOutputBindingButton == null) {
		try {
			ivjOutputBindingButton = new JButton();
			ivjOutputBindingButton.setName("OutputBindingButton");
			ivjOutputBindingButton.setRolloverIcon(new ImageIcon("../data/graphics/outputbin2.gif"));
			ivjOutputBindingButton.setText("");
			ivjOutputBindingButton.setActionCommand("OutputBingingButton");
			ivjOutputBindingButton.setIcon(new ImageIcon("../data/graphics/outputbin.gif"));
			ivjOutputBindingButton.setBounds(559, 10, 64, 64);
			ivjOutputBindingButton.setPressedIcon(new ImageIcon("../data/graphics/outputbin3.gif"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjOutputBindingButton;
}
private JButton getOutputButton() {
	if (ivjOutputButton == null) {
		try {
			ivjOutputButton = new JButton();
			ivjOutputButton.setName("OutputButton");
			ivjOutputButton.setRolloverIcon(new ImageIcon("../data/graphics/output2.gif"));
			ivjOutputButton.setText("");
			ivjOutputButton.setActionCommand("OutputButton");
			ivjOutputButton.setIcon(new ImageIcon("../data/graphics/output.gif"));
			ivjOutputButton.setBounds(391, 10, 64, 64);
			ivjOutputButton.setPressedIcon(new ImageIcon("../data/graphics/output3.gif"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjOutputButton;
}
/**
 * Called whenever the part throws an exception; exceptions are ignored.
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Registers this panel as listener of all buttons.
 */
private void initConnections()
{
	getInputButton().addActionListener(this);
	getOutputButton().addActionListener(this);
	getInputBindingButton().addActionListener(this);
	getOutputBindingButton().addActionListener(this);
}
/**
 * Initialize the class.
 */
private void initialize() {
	setName("WebsiteDescButtonPanel");
	// A null layout makes the setBounds calls in the getters decide placement; the 950 by 85 size
	// is also what main uses to size its frame.
	setLayout(null);
	setSize(950, 85);
	// With no layout manager, the name passed as a constraint does not change placement.
	add(getInputButton(), getInputButton().getName());
	add(getOutputButton(), getOutputButton().getName());
	add(getInputBindingButton(), getInputBindingButton().getName());
	add(getOutputBindingButton(), getOutputBindingButton().getName());
	// Listeners are added after the buttons exist. initialize runs once per panel, so each button
	// gets this listener only once.
	initConnections();
}
public void inputBindingButton_ActionPerformed(java.awt.event.ActionEvent newEvent) {	
	DescWizard.outputBindingPanel.setVisible(false);
	DescWizard.inputPanel.setVisible(false);
	DescWizard.outputPanel.setVisible(false);
	
	// Refreshes the web input-binding panel before the check, even when the database variant is
	// the one that will be shown.
	DescWizard.inputBindingPanel.update();
	// Web descriptions use inputBindingPanel and others use dbInputBindingPanel; the unused one is
	// hidden so that only one input-binding view is visible.
	if(DescWizard.isWebDesc()){
		DescWizard.dbInputBindingPanel.setVisible(false);
		DescWizard.inputBindingPanel.setVisible(true);
		DescWizard.currentPanel = DescWizard.inputBindingPanel;
	} else {
		DescWizard.inputBindingPanel.setVisible(false);
		DescWizard.dbInputBindingPanel.setVisible(true);
		DescWizard.currentPanel = DescWizard.dbInputBindingPanel;
	}
	
}
public void inputButton_ActionPerformed(java.awt.event.ActionEvent newEvent) {	
	DescWizard.outputBindingPanel.setVisible(false);
	DescWizard.inputBindingPanel.setVisible(false);
	DescWizard.outputPanel.setVisible(false);
	// Hides all four other panels before showing the input panel, so exactly one of the five shown
	// panels is visible afterwards.
	DescWizard.dbInputBindingPanel.setVisible(false);
	
	DescWizard.inputPanel.setVisible(true);
	DescWizard.currentPanel = DescWizard.inputPanel;
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */

public static void main(java.lang.String[] args) {
	try {
		JFrame frame = new javax.swing.JFrame();
		Component aWebsiteDescButtonPanel;
		aWebsiteDescButtonPanel = new WebsiteDescButtonPanel();
		// The frame size is taken from the panel's 950 by 85 size and includes the frame
		// decorations, so the content area ends up slightly smaller than the panel.
		frame.getContentPane().add("Center", aWebsiteDescButtonPanel);
		frame.setSize(aWebsiteDescButtonPanel.getSize());
		
		frame.setVisible(true);

	} catch (java.lang.Throwable exception)
	{
		// The message goes to System.err while the stack trace goes to System.out.
		System.err.println("Exception occurred in main() of JPanel");
		exception.printStackTrace(System.out);
	}

}
public void outputBindingButton_ActionEvents() {
	// For database descriptions this shows a one-button modal dialog and leaves the visible panel
	// and currentPanel unchanged.
	if(!DescWizard.isWebDesc()){
		String[] options = { "Ok" };
			JOptionPane.showOptionDialog(null, "Database descriptions do not have output bindings.", "Error:",
				JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, new ImageIcon("../data/graphics/error.gif"),
				options, options[0]);
	} else{
		// Hides the other four panels so that only the output-binding panel remains visible.
		DescWizard.inputBindingPanel.setVisible(false);
		DescWizard.outputPanel.setVisible(false);
		DescWizard.inputPanel.setVisible(false);
		DescWizard.dbInputBindingPanel.setVisible(false);  
		DescWizard.outputBindingPanel.setVisible(true);
		DescWizard.currentPanel = DescWizard.outputBindingPanel;

	}
}
public void outputButton_ActionPerformed(java.awt.event.ActionEvent newEvent) {	
	DescWizard.outputBindingPanel.setVisible(false);
	DescWizard.inputBindingPanel.setVisible(false);
	DescWizard.inputPanel.setVisible(false);
	// Also hides the database input-binding panel, which the output-binding handler hides too.
	DescWizard.dbInputBindingPanel.setVisible(false);
	
	DescWizard.outputPanel.setVisible(true);
	DescWizard.currentPanel = DescWizard.outputPanel;
}
}
