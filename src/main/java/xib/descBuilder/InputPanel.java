/*
 * Builds the input part of a description as a Swing tree whose labels mirror an InputData store.
 * The root holds elementType nodes; each may hold one element node (with an occurs child) and
 * attribute nodes (each with a values child). The add and remove buttons route through
 * actionPerformed to handlers that read the tree selection, prompt with option dialogs, then
 * update the data store and the DefaultTreeModel together so their indexes stay aligned.
 * parseInput fills both from an XIBDescription and clear empties both. Node labels carry a prefix
 * such as "elementType: " that parseName strips to recover the stored name.
 */
package xib.descBuilder;

import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import xib.description.XIBDescription;

public class InputPanel extends JPanel implements ActionListener, DescBuilderPanel {
	/**
	 * Parent for the dialogs. It is static, so every instance shares the frame passed to the most
	 * recent JFrame constructor; when it is null, Swing falls back to a default frame.
	 */
	private static JFrame mainProg;
	/**
	 * Number of elementType nodes under top. It is used as the insert index so each new type goes
	 * after the existing ones; removal decrements it and clear resets it.
	 */
	int counter = 0;
	/**
	 * The model and the root are created together in getElementsTree, which initialize reaches
	 * through getInputScrollPanel; until then both stay null.
	 */
	private DefaultTreeModel elementsList = null;
	private InputData data = null;
	private DefaultMutableTreeNode top;
	private JLabel ivjInputLab = null;
	private JScrollPane ivjInputScrollPanel = null;
	private JButton ivjRmvEleButton = null;
	private JButton ivjAddEleButton = null;
	private JTree ivjElementsTree = null;
	/**
	 * initialize builds the components and, through getInputScrollPanel, the tree root and model
	 * that the handlers and parseInput insert into.
	 */
	public InputPanel() {
		super();
		initialize();
		data = new InputData();
	}
	/**
	 * No components are added here, and the tree root and model are never created.
	 */
	public InputPanel(LayoutManager layout) {
		super(layout);
	}
	public InputPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	/**
	 * This constructor and the no-argument one create data. The other constructors leave it null.
	 */
	public InputPanel(JFrame mainProg) {
		super();
		initialize();
		data = new InputData();
		this.mainProg = mainProg;
	}
	public InputPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	/* Specify which button was clicked on */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == getAddEleButton())
			connEtoC1(e);
		if (e.getSource() == getRmvEleButton())
			connEtoC2(e);
	}
	/**
	 * Acts on the selected node. With the root selected it creates an elementType, optionally with
	 * one contained element and its occurs count. With an elementType (level 1) selected it adds
	 * an attribute with its values. Any other selection falls through both branches and changes
	 * nothing. Each change is written to data first and then mirrored into elementsList.
	 */
	public void addEleButton_ActionPerformed(ActionEvent e) {
		int result=-1,result2=-1;
		int index,attIndex;
		JComboBox inNames;
		JTextComponent text,text2;
		DefaultMutableTreeNode selectedNode;
		ImageIcon icon;
		try {
			String[] elementParts;
			String[] attParts;
			String name;
			DefaultMutableTreeNode elementInfo, aElementInfo, occursInfo, newNode;

			JTree tree = getElementsTree();
			TreePath parent = tree.getSelectionPath();

			// With no selection, show how to use the button and stop.
			if(parent == null) {//tip window for user
				ImageIcon tipIcon = new ImageIcon("../data/graphics/tipicon.gif");
				result = JOptionPane.showOptionDialog(this,
						"To add an elementType, click on the root of the\n"+
						"elements tree and then click on the add button.\n"+
						"To add an attribute, click on the elementType to\n"+
						"add the attribute to and then click on the add\n"+
						"button.","Tip:", JOptionPane.DEFAULT_OPTION,JOptionPane.INFORMATION_MESSAGE,
						tipIcon,new Object[]{"Ok"},"Ok");
				return;//get out of here!!
			}

			selectedNode = (DefaultMutableTreeNode)parent.getLastPathComponent();
			// nothing can be added below a node whose name is a known type
			if (data.hasType(parseName((String)selectedNode.getUserObject()))) {
				return;
			}	
			
			if (selectedNode == null || selectedNode == top) { /*create a elementType*/
				text = new JTextField();
				icon = new ImageIcon("../data/graphics/t.jpg");
				result = JOptionPane.showOptionDialog(mainProg,
						text,"Enter name for new elementType:",
						JOptionPane.DEFAULT_OPTION,
						JOptionPane.INFORMATION_MESSAGE,
						icon,new Object[]{"Save","Cancel"},"Cancel");
				// Option dialogs return the chosen index (0 for Save, 1 for Cancel) or -1 when
				// closed. Only index 0 equals OK_OPTION, so only Save proceeds.
				if(result == JOptionPane.OK_OPTION) {  //user clicked ok
					name = text.getText();
					newNode = new DefaultMutableTreeNode("elementType: "+name);
					// Inserting at counter, the current number of types, appends the new node as
					// the last child of top.
					elementsList.insertNodeInto(newNode,top,counter);
					counter++;
					tree = getElementsTree();
					tree.makeVisible(new TreePath(newNode.getPath()));
					tree.repaint();
					String[] nameList = data.getInputNames();
					// With no input names to choose from there is nothing to contain, so the type
					// is stored with no element.
					if(nameList == null) {
						data.addElement(name,null);
					}
					else {
						inNames = new JComboBox(nameList);
						/*****If this elementType contains elementName***********/
						ImageIcon eicon = new ImageIcon("../data/graphics/e.jpg");
						int answer = JOptionPane.showOptionDialog(mainProg,
								"Element type contains element?",
								"Element Option:",
								JOptionPane.DEFAULT_OPTION,
								JOptionPane.INFORMATION_MESSAGE,
								eicon,new Object[]{"Yes","No"},"No");
						// Index 1 is "No"; both "Yes" (0) and closing the dialog (-1) go on to ask
						// for the element.
						if(answer == 1) {
							data.addElement(name,null);		//for now add the element.
						}
						else {//allow elementType to contain element
							text.setText("");
							eicon = new ImageIcon("../data/graphics/e.jpg");
							JOptionPane.showOptionDialog(mainProg,
									inNames,"Enter name for element:",
									JOptionPane.DEFAULT_OPTION,
									JOptionPane.INFORMATION_MESSAGE,
									eicon,new Object[]{"Ok"},"Ok");
							elementParts = new String[2];
							// The chosen name is stored with a leading #, and the tree label shows
							// it the same way; for example, selecting x gives "element: #x".
							elementParts[0] = "#" + (String)inNames.getSelectedItem();
							text.setText("");
							icon = new ImageIcon("../data/graphics/o.jpg");
							Object[] options = new Object[1];
							options[0] = "Ok";
							JOptionPane.showOptionDialog(mainProg,
									text,"Occurs:",JOptionPane.DEFAULT_OPTION,
									JOptionPane.INFORMATION_MESSAGE,
									icon,options,"Ok");
							// The occurs text is stored as typed, even when empty; only the tree
							// label below substitutes ONCE for an empty entry.
							elementParts[1] = text.getText();
							data.addElement(name,elementParts);

							if(elementParts[1].equals("")) 
								occursInfo = new DefaultMutableTreeNode("occurs: ONCE");
							else
								occursInfo = new DefaultMutableTreeNode("occurs: "+elementParts[1]);
							elementInfo = new DefaultMutableTreeNode("element: "+elementParts[0]);
							// The element goes at index 0 under the new type, ahead of any
							// attributes added later, with its occurs node as its only child.
							elementsList.insertNodeInto(elementInfo,newNode,0);
							elementsList.insertNodeInto(occursInfo,elementInfo,0);

							tree = getElementsTree();
							tree.makeVisible(new TreePath(occursInfo.getPath()));
							tree.repaint();
						} //end of allowing element to contain element of 'name'
					} //end of if names exist
				}; //end of checking for okay button
			} /*end of creating elementType*/
			else if (selectedNode != null && selectedNode.getLevel() == 1) { /*add attribute*/
				text = new JTextField();
				text2 = new JTextField();
				icon = new ImageIcon("../data/graphics/a.jpg");
				//create name of attribute
				result = JOptionPane.showOptionDialog(mainProg,
						text,"Enter name for new attribute:",
						JOptionPane.DEFAULT_OPTION,
						JOptionPane.INFORMATION_MESSAGE,
						icon,new Object[]{"Save","Cancel"},"Cancel");
				//create values of attribute
				result2 = -1; //didn't press any button
				icon = new ImageIcon("../data/graphics/v.jpg");
				if(result == JOptionPane.OK_OPTION)  { //user clicked ok
					result2 = JOptionPane.showOptionDialog(mainProg,
							text2,"Enter values for new attribute:",
							JOptionPane.DEFAULT_OPTION,
							JOptionPane.INFORMATION_MESSAGE,
							icon,new Object[]{"Save","Cancel"},"Cancel");
				}
				//check if they clicked ok
				if(result != JOptionPane.OK_OPTION || result2 != JOptionPane.OK_OPTION)
					return;  //if they didn't press ok get out
				name = parseName((String)selectedNode.getUserObject());
				index = data.indexOfElement(name);
				// The attribute is added only if data knows the type parsed from the node label;
				// otherwise the dialogs' input is dropped.
				if(index != -1) {
					// The child count includes the element node, if any, so the attribute index in
					// data matches its position in the tree. For example, a type holding an
					// element and one attribute has 2 children, so the new attribute gets index 2.
					attIndex = selectedNode.getChildCount(); //new attribute index
					elementParts = new String[2];
					elementParts[0] = text.getText();  //set name
					elementParts[1] = text2.getText(); //set values
					data.setAttributes(index,attIndex,elementParts);
					attParts = new String[2];
					attParts[0] = text.getText(); //attribute name
					attParts[1] = text2.getText(); //attribute value
					aElementInfo = new DefaultMutableTreeNode("values: "+attParts[1]);
					elementInfo = new DefaultMutableTreeNode("attribute: "+attParts[0]);

					elementsList.insertNodeInto(elementInfo,selectedNode,attIndex);
					elementsList.insertNodeInto(aElementInfo,elementInfo,0);

					tree =  getElementsTree();
					tree.makeVisible(new TreePath(aElementInfo.getPath()));
					tree.repaint();
				}
			} /*end of creating attribute*/
		} catch (java.lang.Throwable ivjExc) {
			// The error goes to standard error, then handleException prints its stack trace to
			// standard output.
			System.err.println(ivjExc);
			handleException(ivjExc);
		}
	}
	/**
	 * Empties data and the tree together and resets counter so later types are inserted from index
	 * 0 again; reload makes the tree display the emptied root.
	 */
	public void clear() {
		data.clear();
		top.removeAllChildren();
		elementsList.reload(top);
		counter = 0;
	}
	/**
	 * Forwards the add button's event; any Throwable is printed instead of propagating out of the
	 * listener.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			addEleButton_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			rmvEleButton_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Created once and cached. Icons load from paths relative to the working directory, and the
	 * fixed bounds suit the null layout set in initialize.
	 */
	private JButton getAddEleButton() {
		if (ivjAddEleButton == null) {
			try {
				ivjAddEleButton = new javax.swing.JButton();
				ivjAddEleButton.setName("AddEleButton");
				ivjAddEleButton.setToolTipText("Add elementType or attribute to input list.");
				ivjAddEleButton.setRolloverIcon(new ImageIcon("../data/graphics/addButton2.gif"));
				ivjAddEleButton.setText("");
				ivjAddEleButton.setIcon(new ImageIcon("../data/graphics/addButton1.gif"));
				ivjAddEleButton.setRolloverEnabled(true);
				ivjAddEleButton.setBounds(391, 565, 64, 64);
				ivjAddEleButton.setPressedIcon(new ImageIcon("../data/graphics/addButton3.gif"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjAddEleButton;
	}

	public JTextComponent getCurrentTextArea() {
		return null;
	}
	/**
	 * Lazily creates the root, the model and the tree together, so top and elementsList are valid
	 * only after the first call. The renderer chooses icons from the node label prefixes.
	 */
	private JTree getElementsTree() {
		if (ivjElementsTree == null) {
			try {
				top = new DefaultMutableTreeNode("Elements Tree");
				elementsList = new DefaultTreeModel(top);
				ivjElementsTree = new javax.swing.JTree(elementsList);
				ivjElementsTree.setName("ElementsTree");
				ivjElementsTree.setToolTipText("Tree of elements");
				ivjElementsTree.setBounds(0, 0, 76, 36);
				ivjElementsTree.setEditable(true);
				// Makes an edit that is interrupted by a selection change commit instead of
				// cancel.
				ivjElementsTree.setInvokesStopCellEditing(true);
				ivjElementsTree.setCellRenderer(new MyTreeRenderer());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjElementsTree;
	}
	private JLabel getInputLab() {
		if (ivjInputLab == null) {
			try {
				ivjInputLab = new javax.swing.JLabel();
				ivjInputLab.setName("InputLab");
				ivjInputLab.setIcon(new ImageIcon("../data/graphics/inputelements.gif"));
				ivjInputLab.setFont(new java.awt.Font("dialog", 1, 48));
				ivjInputLab.setText("");
				ivjInputLab.setBounds(253, 30, 444, 64);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjInputLab;
	}
	private JScrollPane getInputScrollPanel() {
		if (ivjInputScrollPanel == null) {
			try {
				ivjInputScrollPanel = new javax.swing.JScrollPane();
				ivjInputScrollPanel.setName("InputScrollPanel");
				ivjInputScrollPanel.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ivjInputScrollPanel.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				ivjInputScrollPanel.setBounds(241, 120, 468, 418);
				// The field is already assigned above, so this getter call returns it rather than
				// building a second pane; it also triggers creation of the tree, root and model.
				getInputScrollPanel().setViewportView(getElementsTree());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjInputScrollPanel;
	}
	private JButton getRmvEleButton() {
		if (ivjRmvEleButton == null) {
			try {
				ivjRmvEleButton = new javax.swing.JButton();
				ivjRmvEleButton.setName("RmvEleButton");
				ivjRmvEleButton.setToolTipText("Remove selected elementType or attribute from input list.");
				ivjRmvEleButton.setRolloverIcon(new ImageIcon("../data/graphics/remButton2.gif"));
				ivjRmvEleButton.setText("");
				ivjRmvEleButton.setIcon(new ImageIcon("../data/graphics/remButton1.gif"));
				ivjRmvEleButton.setRolloverEnabled(true);
				ivjRmvEleButton.setBounds(475, 565, 64, 64);
				ivjRmvEleButton.setPressedIcon(new ImageIcon("../data/graphics/remButton3.gif"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRmvEleButton;
	}
	/**
	 * Prints the stack trace to standard output under a banner; execution then continues.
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
	 * With a null layout, every child is positioned by the setBounds calls in its getter. The
	 * components are added under their names, and then both buttons are wired to actionPerformed.
	 */
	private void initialize() {
		setName("Input");
		setLayout(null);
		setBackground(java.awt.Color.lightGray);
		setSize(950, 659);
		add(getInputLab(), getInputLab().getName());
		add(getInputScrollPanel(), getInputScrollPanel().getName());
		add(getAddEleButton(), getAddEleButton().getName());
		add(getRmvEleButton(), getRmvEleButton().getName());
		initConnections();
	}
	/**
	 * Shows the panel alone in a frame sized to the panel, using the no-argument constructor.
	 */
	public static void main(java.lang.String[] args) {
		InputPanel aInputPanel;
		aInputPanel = new InputPanel();
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			frame.getContentPane().add("Center", aInputPanel);
			frame.setSize(aInputPanel.getSize());
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of JPanel");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Fills data and the tree from a description. Input names, types and attributes are read by
	 * the same index i, so the three vectors must match in order and length; a null type entry
	 * means the elementType has no element. Attributes are added in a second pass so that each
	 * one's child index counts the element node already placed at index 0.
	 */
	public void parseInput(XIBDescription desc) {

		setVisible(true);  //let it get loaded.
		String[] names = desc.getInputVars();
		Vector nodesVec = new Vector();
		int length = names.length;
		Vector v1 = desc.getInputTypesVec();
		data.setTypeVector(v1);
		String typeName;
		//initialize input elements
		for(int i = 0; i < length; i++) {
			//Add to Data store
			typeName = names[i];
			//create new node,set it's parent, and insert it as a child
			DefaultMutableTreeNode newNode = new DefaultMutableTreeNode("elementType: "+typeName);
			// Appended after any existing types. parseInput does not clear first, so counter
			// continues from its current value.
			elementsList.insertNodeInto(newNode,top,counter);
			data.addElement(typeName,null);
			counter++;
			//setup and get tree
			JTree tree = getElementsTree();
			tree.makeVisible(new TreePath(newNode.getPath()));
			tree.repaint();
			nodesVec.addElement(newNode);   //keep track of nodes
			/*****parse the types for the current elementType element pair**/
			String[] tempEle = (String[]) v1.elementAt(i);
			if(tempEle != null) {	
				/***setup tree!*********/
				DefaultMutableTreeNode elementInfo, occursInfo;
				/***Note that element i corresponds to types index i!*******/
				occursInfo = new DefaultMutableTreeNode("occurs: "+tempEle[1]);
				elementInfo = new DefaultMutableTreeNode("element: "+tempEle[0]);

				elementsList.insertNodeInto(elementInfo,newNode,0);
				elementsList.insertNodeInto(occursInfo,elementInfo,0);

				tree = getElementsTree();
				tree.makeVisible(new TreePath(occursInfo.getPath()));
				tree.repaint();                
			}
		}
		//add attributes to input elements
		Vector nodes = null, attributes = desc.getInputAttributesVec();
		String[] attribute;
		for(int i = 0; i < length; i++) {
			//get the attributes of elementType i
			nodes = (Vector) attributes.elementAt(i);
			// Each entry of attributes is itself a Vector of name/values pairs for type i.
			int alen = nodes.size();
			if( alen != 0) { //if there are attributes
				for(int j = 0; j < alen; j++) {
					//store the attribute for that parent
					attribute = (String[]) nodes.elementAt(j);
					DefaultMutableTreeNode parent = (DefaultMutableTreeNode) nodesVec.elementAt(i);
					// This is the child count before insertion; for example, it is 1 when the type
					// already holds an element node, so the first attribute gets index 1 in both
					// data and the tree.
					int childIndex = parent.getChildCount();  //index of the node to add
					data.setAttributes(i,childIndex,attribute);
					//Now add to the tree
					DefaultMutableTreeNode aElementInfo, elementInfo;
					aElementInfo = new DefaultMutableTreeNode("values: "+attribute[1]);
					elementInfo = new DefaultMutableTreeNode("attribute: "+attribute[0]);
					elementsList.insertNodeInto(elementInfo,parent,childIndex);
					elementsList.insertNodeInto(aElementInfo,elementInfo,0);

					JTree tree = getElementsTree();
					tree.makeVisible(new TreePath(aElementInfo.getPath()));
					tree.repaint();
				}
			}
		}
		setVisible(false); // done loading
	}
	/**
	 * Returns the text starting two characters after the first colon, skipping the colon and the
	 * space the labels use. For example, "elementType: foo" has its colon at 11, so the result
	 * starts at 13 and is "foo". A string with no colon comes back unchanged.
	 */
	public String parseName(String withColon) {
		//parse the name to get rid of the label before ':'
		int colonIndex = withColon.indexOf(':');
		String name = null;
		if(colonIndex == -1)
			return withColon;
		else
			name = withColon.substring(colonIndex+2,withColon.length());
		return name;
	}
	/**
	 * Removes the selected elementType (level 1); any deeper node is looked up as an attribute
	 * under its parent's name. Nothing changes unless data finds the name or names, and the tree
	 * node is removed only after data has been updated.
	 */
	public void rmvEleButton_ActionPerformed(java.awt.event.ActionEvent e) {
		/*************************************************
	This looks at elementsList and determines which element (element or attribute) to remove
	*************************************************/
		try {
			JTree tree = getElementsTree();
			TreePath current = tree.getSelectionPath();

			// The root also stops here, since it can never be removed.
			if(current == null || 
					(DefaultMutableTreeNode)current.getLastPathComponent() == top) {//tip window for user
				ImageIcon tipIcon = new ImageIcon("../data/graphics/tipicon.gif");
				int result = JOptionPane.showOptionDialog(this,
						"To remove an elementType, click on the elementType\n"+
						"to remove and then click on the remove button.  To\n"+
						"remove an attribute, click on the attribute of an\n"+
						"element to remove and then click on the remove\n"+
						"button.","Tip:", JOptionPane.DEFAULT_OPTION,JOptionPane.INFORMATION_MESSAGE,
						tipIcon,new Object[]{"Ok"},"Ok");
				return;//get out of here!!
			}

			DefaultMutableTreeNode selection = null;
			selection = (DefaultMutableTreeNode)getElementsTree().getSelectionPath().getLastPathComponent();
			//get the name of the element/element to remove
			if(selection != null && selection.getLevel() == 1) {   //get a elementType
				String allName = (String)selection.getUserObject();
				allName = parseName(allName);
				int index = data.indexOfElement(allName);
				if(index != -1) {  //the element exists
					data.removeElement(index);
					elementsList.removeNodeFromParent(selection);
					// Keeps counter equal to the number of type nodes so the next insert index
					// stays in range.
					counter--;  //decrement the elementType count
					getElementsTree().repaint();
				}
			} else if (selection != null) {  //get a namesAttPairs
				// The parent's label gives the element name and the selected label gives the
				// attribute name; parseName strips the prefix from both.
				DefaultMutableTreeNode attNode = (DefaultMutableTreeNode) selection.getParent();
				String allElementName = (String)attNode.getUserObject();
				String allAttName = (String)selection.getUserObject();
				int index = data.indexOfElement(parseName(allElementName));
				int attIndex = data.indexOfAttribute(parseName(allElementName),parseName(allAttName));
				if(index != -1 && attIndex != -1) { //the attribute exists
					data.removeAttribute(index,attIndex);
					elementsList.removeNodeFromParent(selection);
					getElementsTree().repaint();
				}
			}

		}catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
