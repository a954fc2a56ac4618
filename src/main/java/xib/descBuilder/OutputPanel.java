/*
 * Lets the user build a tree of output element types, each holding named elements with an occurs
 * value, and records adds and removals through the static OutputData methods. initialize lays out
 * a title label, a scrolled JTree and add and remove buttons, and wires the buttons to
 * actionPerformed, which routes to addEleButton_ActionPerformed or rmvEleButton_ActionPerformed.
 * The tree has three levels under the root: elementType nodes, then element nodes, then one occurs
 * leaf per element. Node labels take the form "kind: name", and parseName strips the prefix before
 * names go to OutputData. parseInput fills the tree from an XIBDescription, and clear empties it.
 */
package xib.descBuilder;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.JTextComponent;

import xib.description.XIBDescription;

/**
 * Panel allowing user to build output protocol, by inputting a description of the data elements.
 */

public class OutputPanel extends JPanel implements java.awt.event.ActionListener, DescBuilderPanel {
	JFrame mainProg;
	/**
	 * Number of elementType nodes under top, used as the insertion index for the next one; it is
	 * incremented on each add and decremented on each level-1 removal.
	 */
	int counter = 0;
	/**
	 * Model behind the elements tree; it is created with top in getElementsTree, and all inserts
	 * and removals go through it so the JTree is notified.
	 */
	private javax.swing.tree.DefaultTreeModel elementsList = null;
	private OutputData data = null;
	private javax.swing.tree.DefaultMutableTreeNode top; 
	private javax.swing.JButton ivjRmvEleButton = null;
	private javax.swing.JButton ivjAddEleButton = null;
	private javax.swing.JTree ivjElementsTree = null;
	private javax.swing.JLabel ivjOutputLab = null;
	private javax.swing.JScrollPane ivjOutputScrollPanel = null;

public OutputPanel() {
	super();
	initialize();
}

/**
 * This and the other layout or double-buffer constructors skip initialize, so the tree, its model,
 * the buttons and the listeners are never built.
 */
public OutputPanel(java.awt.LayoutManager layout) {
	super(layout);
}

public OutputPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}

/**
 * initialize runs first so the tree and its root exist; data and mainProg are then set, and
 * mainProg becomes the parent of the add dialogs.
 */
public OutputPanel(JFrame main) {
	super();
	initialize();
	data = new OutputData(main);
	mainProg = main;
}

public OutputPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}

public void actionPerformed(java.awt.event.ActionEvent event) {
	if (event.getSource() == getAddEleButton()) 
		connEtoC1(event);
	if (event.getSource() == getRmvEleButton()) 
		connEtoC2(event);
}

/**
 * Only two selections act. At the root it asks for a new elementType name; at a level-1 node it
 * asks for an element name and an occurs value. With no selection it shows a tip, and at deeper
 * levels it does nothing. showOptionDialog returns the index of the chosen option, so "Save" at
 * index 0 equals YES_OPTION, while "Cancel" gives 1 and closing the dialog gives -1.
 */
public void addEleButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	try {
		javax.swing.tree.DefaultMutableTreeNode node;
		if (getElementsTree().getSelectionPath() == null) {
			JOptionPane.showOptionDialog(this, "To add an elementType, click on the root of the elements\n"+
						"tree and then click on the add button.  To add an element,\nclick "+
						"on the elementType to add the element to and then\n"+
						"click on the add button.", 
						"Tip:", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
						new ImageIcon("../data/graphics/tipicon.gif"), 
						new Object[] {"Ok"}, "Ok"); //$NON-NLS-1$
			return;
		}
		node = (javax.swing.tree.DefaultMutableTreeNode) getElementsTree().getSelectionPath().getLastPathComponent();
		if (node == null || node == top) {
			JTextComponent area = new JTextField();
			int OK = JOptionPane.showOptionDialog(mainProg, area, 
							      "Enter name for new elementType:", 
							      JOptionPane.DEFAULT_OPTION,
							      JOptionPane.INFORMATION_MESSAGE,
						              new ImageIcon("../data/graphics/t.jpg"), 
							      new Object[]{"Save", "Cancel"}, "Cancel"); //$NON-NLS-1$
			if (OK == JOptionPane.YES_OPTION) {
				String elementType = area.getText();
				javax.swing.tree.DefaultMutableTreeNode newNode = new javax.swing.tree.DefaultMutableTreeNode("elementType: "+elementType); //$NON-NLS-1$
				// Inserting at counter appends after the existing elementTypes, because counter
				// tracks the root's child count.
				elementsList.insertNodeInto(newNode, top, counter);
				OutputData.addID(elementType);
				counter++;
				JTree newTree = getElementsTree();
				newTree.makeVisible(new javax.swing.tree.TreePath(newNode.getPath())); 
				newTree.repaint();
				return;
			}
		}
		else if (node != null && node.getLevel() == 1) {
			String[] elementNames = OutputData.getOutputNames();
			if (elementNames == null) return; // no names are available
			// Only names returned by OutputData.getOutputNames can be chosen, so the element name
			// is never free text.
			JComboBox box = new JComboBox(elementNames);
			JTextComponent occurs = new JTextField();
			int OK = JOptionPane.showOptionDialog(mainProg, box, 
							      "Enter name for element:", 
							      JOptionPane.DEFAULT_OPTION,
							      JOptionPane.INFORMATION_MESSAGE,
						              new ImageIcon("../data/graphics/e.jpg"), 
							      new Object[]{"Save", "Cancel"}, "Cancel"); //$NON-NLS-1$
			// Starting at -1 keeps the second check false when the first dialog was cancelled and
			// the occurs dialog never opened.
			int OK2 = -1;
			if (OK == JOptionPane.YES_OPTION) {
				OK2 = JOptionPane.showOptionDialog(mainProg, occurs, 
								   "Occurs:", 
								   JOptionPane.DEFAULT_OPTION,
								   JOptionPane.INFORMATION_MESSAGE,
								   new ImageIcon("../data/graphics/o.jpg"), 
								   new Object[]{"Save", "Cancel"}, "Cancel"); //$NON-NLS-1$
			}
			if (OK == JOptionPane.YES_OPTION && OK2 == JOptionPane.YES_OPTION) {
				// The node label "elementType: foo" is reduced by parseName to "foo" before it is
				// looked up; -1 means OutputData has no such id.
				int selectedNum = OutputData.indexOfID(parseName((String) node.getUserObject()));
	
				// selectedNum gives the number of the elementType to which the chosen element will be added
				if (selectedNum != -1 ) { // check if nonexistent node was selected
					// The child count before insertion becomes the new element's index, so with 2
					// existing elements the new one is placed at index 2, at the end.
					int numElements = node.getChildCount();
					String[] thisType = new String[2];
					thisType[0] = (String) box.getSelectedItem();
					thisType[1] = occurs.getText();
					String occursName;
					// An empty occurs field is shown as "ONCE" in the tree, but thisType[1] stays
					// "" in the array already passed to setType.
					if (thisType[1].equals("")) { //$NON-NLS-1$
						occursName = "ONCE";  //$NON-NLS-1$
					}
					else 
						occursName = thisType[1];
					// The tree changes only when setType returns true; on false the dialogs' input
					// is dropped.
					if (OutputData.setType(selectedNum, numElements, thisType)) {
						javax.swing.tree.DefaultMutableTreeNode occursNode = new javax.swing.tree.DefaultMutableTreeNode("occurs: "+occursName); //$NON-NLS-1$
						javax.swing.tree.DefaultMutableTreeNode newNode = new javax.swing.tree.DefaultMutableTreeNode("element: "+thisType[0]); //$NON-NLS-1$
						elementsList.insertNodeInto(newNode, node, numElements);
						// The occurs leaf goes under the new element node, so the element sits at
						// level 2 and its occurs leaf at level 3.
						elementsList.insertNodeInto(occursNode, newNode, 0);
						JTree newTree = getElementsTree();
						newTree.makeVisible(new javax.swing.tree.TreePath(occursNode.getPath()));
						newTree.repaint();
					}
					else return;
				}
			}
		} 
	} catch (Throwable exception) {
		System.err.println(exception);
		handleException(exception);
	}
}
/**
 * Clears the OutputData instance, then the tree, and resets counter so new elementTypes are
 * inserted from index 0 again.
 */
public void clear() {
	data.clear();
	top.removeAllChildren();
	elementsList.reload(top);
	counter = 0;
}
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		addEleButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable exception) {
		handleException(exception);
	}
}
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		rmvEleButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable exception) {
		handleException(exception);
	}
}

/**
 * Lazily creates the button on first call, and later calls return the same instance;
 * actionPerformed depends on that identity to recognise the event source.
 */
private javax.swing.JButton getAddEleButton() {
	if (ivjAddEleButton == null) {
		try {
			ivjAddEleButton = new JButton();
			ivjAddEleButton.setName("AddEleButton");
			ivjAddEleButton.setToolTipText("Add element to input list."); 
			ivjAddEleButton.setRolloverIcon(new ImageIcon("../data/graphics/addButton2.gif"));
			ivjAddEleButton.setText(""); 
			ivjAddEleButton.setIcon(new ImageIcon("../data/graphics/addButton1.gif"));
			ivjAddEleButton.setRolloverEnabled(true);
			ivjAddEleButton.setBounds(391, 565, 64, 64);
			ivjAddEleButton.setPressedIcon(new ImageIcon("../data/graphics/addButton3.gif"));
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	}
	return ivjAddEleButton;
}
public JTextComponent getCurrentTextArea() {
	return null;
}
/**
 * Creates top and elementsList along with the tree, so the tree must be built before any method
 * that uses either field.
 */
private javax.swing.JTree getElementsTree() {
	if (ivjElementsTree == null) {
		
		try {
			top = new javax.swing.tree.DefaultMutableTreeNode("Elements Tree"); //$NON-NLS-1$
		      	elementsList = new javax.swing.tree.DefaultTreeModel(top);
			ivjElementsTree = new javax.swing.JTree(elementsList);
			ivjElementsTree.setName("ElementsTree");
			ivjElementsTree.setToolTipText("Tree of elements"); //$NON-NLS-1$
			ivjElementsTree.setBounds(0, 0, 76, 36);
			// The tree is editable, and a committed edit replaces the node's user object with the
			// typed text; parseName later reads that edited label.
			ivjElementsTree.setEditable(true);
			// When editing is interrupted, for example by a selection change, the edit is
			// committed rather than cancelled.
			ivjElementsTree.setInvokesStopCellEditing(true);
			ivjElementsTree.setCellRenderer(new MyTreeRenderer());
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}	

	}
	return ivjElementsTree;
}
private javax.swing.JLabel getOutputLab() {
	if (ivjOutputLab == null) {
		try {
			ivjOutputLab = new javax.swing.JLabel();
			ivjOutputLab.setName("OutputLab");
			ivjOutputLab.setIcon(new ImageIcon("../data/graphics/outputelements.gif")); //$NON-NLS-1$
			ivjOutputLab.setFont(new java.awt.Font("dialog", 1, 48)); //$NON-NLS-1$ //$NON-NLS-2$
			ivjOutputLab.setText("");
			ivjOutputLab.setBounds(230, 30, 491, 64);
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	}
	return ivjOutputLab;
}
private javax.swing.JScrollPane getOutputScrollPanel() {
	if (ivjOutputScrollPanel == null) {
		try {
			ivjOutputScrollPanel = new javax.swing.JScrollPane();
			ivjOutputScrollPanel.setName("OutputScrollPanel");
ivjOutputScrollPanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
ivjOutputScrollPanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			ivjOutputScrollPanel.setBounds(241, 120, 468, 418);
			// The field is already assigned at this point, so the nested getter returns this same
			// pane instead of recursing.
			getOutputScrollPanel().setViewportView(getElementsTree());
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	}
	return ivjOutputScrollPanel;
}
private javax.swing.JButton getRmvEleButton() {
	if (ivjRmvEleButton == null) {
		try {
			ivjRmvEleButton = new JButton();
			ivjRmvEleButton.setName("RmvEleButton");
			ivjRmvEleButton.setToolTipText("Remove selected element from output list."); 
			ivjRmvEleButton.setRolloverIcon(new ImageIcon("../data/graphics/remButton2.gif"));
			ivjRmvEleButton.setText(""); 
			ivjRmvEleButton.setIcon(new ImageIcon("../data/graphics/remButton1.gif"));
			ivjRmvEleButton.setRolloverEnabled(true);
			ivjRmvEleButton.setBounds(475, 565, 64, 64);
			ivjRmvEleButton.setPressedIcon(new ImageIcon("../data/graphics/remButton3.gif"));
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	}
	return ivjRmvEleButton;
}
/**
 * Reports the exception on standard output with a banner and stack trace; the add handler also
 * prints it to standard error first.
 */
private void handleException(java.lang.Throwable exception) {
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}
private void initConnections() {
	getAddEleButton().addActionListener(this);
	getRmvEleButton().addActionListener(this);
}
/**
 * With a null layout, the setBounds values in the getters are absolute pixel positions within the
 * 950 by 659 panel.
 */
private void initialize() {
	setName("Output");
	setLayout(null);
	setBackground(java.awt.Color.lightGray);
	setSize(950, 659);
	add(getOutputLab(), getOutputLab().getName());
	add(getOutputScrollPanel(), getOutputScrollPanel().getName());
	add(getAddEleButton(), getAddEleButton().getName());
	add(getRmvEleButton(), getRmvEleButton().getName());
	initConnections();
	
}
/**
 * Uses the no-argument constructor, so data and mainProg stay unset in this standalone window.
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		java.awt.Component component = new OutputPanel();
		frame.getContentPane().add("Center", component);
		frame.setSize(component.getSize());
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of JPanel"); //$NON-NLS-1$
		exception.printStackTrace(System.out);
	}
}

/**
 * Works in two passes. The first adds one elementType node per output variable and keeps the nodes
 * in order; the second adds the elements of outputTypesVec entry j under node j. Each element
 * entry is a two-String array holding the name and the occurs value.
 */
public void parseInput(XIBDescription desc) {
	setVisible(true);
	String[] outputVars = desc.getOutputVars();
	Vector nodeList = new Vector();
	int numVars = outputVars.length;
	for (int i = 0; i < numVars; i++) {
		// display available output types
		String currentVar = outputVars[i];
		javax.swing.tree.DefaultMutableTreeNode newNode = new javax.swing.tree.DefaultMutableTreeNode("elementType: "+currentVar); //$NON-NLS-1$
		elementsList.insertNodeInto(newNode, top, counter);
		OutputData.addID(currentVar);
		counter++;
		JTree newTree = getElementsTree();
		newTree.makeVisible(new javax.swing.tree.TreePath(newNode.getPath())); 
		newTree.repaint();
		nodeList.addElement(newNode);
	}
	// now iterate through types and display element information
	Vector outputTypesVec = desc.getOutputTypesVec();
	for (int j = 0; j < numVars; j++) {
		Vector type = (Vector) outputTypesVec.elementAt(j);
		int numElements = type.size();
		if (numElements == 0) continue; // skip elementTypes with no elements in them
		for (int k = 0; k < numElements; k++) {
			String[] thisType = (String[]) type.elementAt(k);
			// thisType holds two Strings, the type name and the occurs parameter
			javax.swing.tree.DefaultMutableTreeNode thisNode = (javax.swing.tree.DefaultMutableTreeNode) nodeList.elementAt(j);
			// The node was created in the first pass and has k children at this point, so the
			// child index passed here equals k.
			OutputData.setType(j, thisNode.getChildCount(), thisType);
			// now update the display
			String occursName;
			if (thisType[1].equals("")) { //$NON-NLS-1$
				occursName = "ONCE";  //$NON-NLS-1$
			}
			else 
				occursName = thisType[1];
			javax.swing.tree.DefaultMutableTreeNode occursNode = new javax.swing.tree.DefaultMutableTreeNode("occurs: "+occursName); //$NON-NLS-1$
			javax.swing.tree.DefaultMutableTreeNode eleNode = new javax.swing.tree.DefaultMutableTreeNode("element: "+thisType[0]); //$NON-NLS-1$
			elementsList.insertNodeInto(eleNode, thisNode, k);
			elementsList.insertNodeInto(occursNode, eleNode, 0);
			JTree newTree = getElementsTree();
			newTree.makeVisible(new javax.swing.tree.TreePath(occursNode.getPath()));
			newTree.repaint();
		}
	}
	setVisible(false);
}
/**
 * Takes the text after the first colon and skips the one character that follows it, so
 * "elementType: foo" (colon at index 11) gives "foo", and "element: a:b" gives "a:b". Text without
 * a colon is returned unchanged.
 */
public String parseName(String elementName) {
	int indexOfColon = elementName.indexOf(':');
	if (indexOfColon == -1) { // format: [whitespace]elementName
		return elementName;
	}
	else { // format: [whitespace]selectionName: elementName
	String name = elementName.substring(indexOfColon+2, elementName.length());
		return name;
	}
}
/**
 * A level-1 selection removes an elementType. An element selection removes that element and its
 * occurs leaf from its elementType; an occurs selection removes its element.
 */
public void rmvEleButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	try {
		javax.swing.tree.TreePath path;
		path = getElementsTree().getSelectionPath();
		// Selecting nothing, or the root, shows the removal tip and removes nothing.
		if (path == null || (javax.swing.tree.DefaultMutableTreeNode) path.getLastPathComponent() == top) {
			JOptionPane.showOptionDialog(this, "To remove an elementType, click the elementType to\nbe "+
						"removed and then click on the remove button.\nTo remove an element, click on "+
						"the element to be\nremoved and then click on the remove button.", 
						"Tip:", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
						new ImageIcon("../data/graphics/tipicon.gif"), 
						new Object[] {"Ok"}, "Ok"); //$NON-NLS-1$
			return;
		}
		// a node below the root has been selected for deletion
		javax.swing.tree.DefaultMutableTreeNode node = (javax.swing.tree.DefaultMutableTreeNode) getElementsTree().getSelectionPath().getLastPathComponent();
		if (node == null) { // nothing was selected
			return;
		}
		else if (node != null && node.getLevel() == 1) {
			// it is an elementTypeName
			int selectedNum = OutputData.indexOfID(parseName((String) node.getUserObject()));
			if (selectedNum != -1 ) { // check if non-existing object was selected
				OutputData.removeID(selectedNum);
				elementsList.removeNodeFromParent(node);
				counter--;
				getElementsTree().repaint();
			}
		}
		else if (node != null) {
			// An occurs leaf stands for its element, so the selection moves up one level and the
			// whole element, along with its leaf, is removed.
			if (node.getLevel() == 3)
				node = (javax.swing.tree.DefaultMutableTreeNode) node.getParent();
			// remove the selected node together with its children from its parent
			String selectedParent = (String) ((javax.swing.tree.DefaultMutableTreeNode) node.getParent()).getUserObject();
			String selectedElement = (String) node.getUserObject();
			// we need to find the no of the elementType in which the 'element' is to be deleted
			OutputData.removeType(OutputData.indexOfID(parseName(selectedParent)), 
					OutputData.indexOfType(parseName(selectedParent), parseName(selectedElement)));
			elementsList.removeNodeFromParent(node);
			getElementsTree().repaint();
		}
	}
	catch (java.lang.Throwable exception) {
		handleException(exception);
	}
}
}
