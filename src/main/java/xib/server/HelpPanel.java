/*
 * Shows a supplied editor pane inside a scroll pane above a Done button that disposes the frame
 * passed in. The constructor builds the scroll pane, then initialize places both components at
 * fixed bounds and registers the panel as the button's listener. A click travels through
 * actionPerformed and connEtoC1 to done_ActionEvents.
 */
package xib.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class HelpPanel extends JPanel implements ActionListener {
	private JButton ivjDone = null;
	private JScrollPane ivjhtmlScrollPane = null;
	private JFrame frame;
/**
 * Constructs a panel showing the given help pane; the Done button disposes the given frame.
 * @param helpPane javax.swing.JEditorPane
 * @param helpFrame javax.swing.JFrame
 */
public HelpPanel(JEditorPane helpPane, JFrame helpFrame) 
{
	super();
	frame = helpFrame;
	// Because the scroll pane is created here, gethtmlScrollPane never takes its lazy branch for
	// this constructor, and these bounds are the ones used.
	ivjhtmlScrollPane = new JScrollPane(helpPane);
	ivjhtmlScrollPane.setName("htmlScrollPane");
	ivjhtmlScrollPane.setBounds(9, 12, 708, 695);
	initialize();
}
public void actionPerformed(ActionEvent e) {
	if (e.getSource() == getDone()) 
		connEtoC1();
}
private void connEtoC1() {
	try {
		done_ActionEvents();
	} catch (Throwable ivjExc) {
		// handleException has an empty body, so any exception here is silently dropped.
		handleException(ivjExc);
	}
}
public void done_ActionEvents() {
	frame.dispose();
}
/**
 * Creates the button on the first call only; later calls return the same instance, which the
 * identity check in actionPerformed depends on.
 */
private JButton getDone() {
	if (ivjDone == null) {
		try {
			ivjDone = new JButton();
			ivjDone.setName("Done");
			ivjDone.setText("Done");
			ivjDone.setBounds(304, 713, 85, 25);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDone;
}
private JScrollPane gethtmlScrollPane() {
	if (ivjhtmlScrollPane == null) {
		try {
			ivjhtmlScrollPane = new JScrollPane();
			ivjhtmlScrollPane.setName("htmlScrollPane");
			ivjhtmlScrollPane.setBounds(16, 19, 708, 703);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjhtmlScrollPane;
}
private void handleException(Throwable exception) {
}
private void initConnections() {
	getDone().addActionListener(this);
}
private void initialize() {
	setName("HelpPanel");
	// With a null layout, the setBounds values on each child alone decide their position and size.
	setLayout(null);
	setSize(738, 768);
	add(gethtmlScrollPane(), gethtmlScrollPane().getName());
	add(getDone(), getDone().getName());
	initConnections();
}
}
