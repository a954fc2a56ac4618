/*
 * Chooses a tree node's icon and tooltip from the prefix text in its label, so InputPanel's tree
 * shows element types, elements, occurs counts, attributes and values with distinct icons. The
 * base renderer first sets the text and selection colours, then the first matching test, in a
 * fixed order, replaces the icon. A label matching none of the tests, such as the root's "Elements
 * Tree", gets the root icon.
 */
package xib.descBuilder;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class MyTreeRenderer extends DefaultTreeCellRenderer {
	/**
	 * Each icon is loaded once per renderer from a path relative to the working directory.
	 */
	ImageIcon rootIcon = new ImageIcon("../data/graphics/tree.gif");
	ImageIcon elementTypeIcon = new ImageIcon("../data/graphics/tSmall.jpg");
	ImageIcon elementIcon = new ImageIcon("../data/graphics/eSmall.jpg");
	ImageIcon valueIcon = new ImageIcon("../data/graphics/vSmall.jpg");
	ImageIcon attributeIcon = new ImageIcon("../data/graphics/aSmall.jpg");
	ImageIcon occursIcon = new ImageIcon("../data/graphics/oSmall.jpg");
	public MyTreeRenderer() {
		super();
	}
	public Component getTreeCellRendererComponent(JTree tree,
			Object value,
			boolean sel,
			boolean expanded,
			boolean leaf,
			int row,
			boolean hasFocus) {
		// Called first so the default colours and text are set before the icon is overridden.
		super.getTreeCellRendererComponent(tree,value,sel,expanded,
				leaf,row,hasFocus);
		// elementType is tested before element. Each test matches its prefix anywhere in the
		// label, so the first match in this order decides.
		if(isElementType(value)) {
			setIcon(elementTypeIcon);  //set icon
			setToolTipText("ElementType");  //the tip to display
		}
		else if(isElement(value)) {
			setIcon(elementIcon);  //set icon
			setToolTipText("Element");  //the tip to display
		}
		else if(isValue(value)){
			setIcon(valueIcon);  //set icon
			setToolTipText("Values");  //the tip to display
		}
		else if (isAttribute(value)) {
			setIcon(attributeIcon);  //set icon
			setToolTipText("Attribute");  //the tip to display
		}
		else if (isOccurs(value)) {
			setIcon(occursIcon);  //set icon
			setToolTipText("Occurs");  //the tip to display
		}
		else {//the root goes here
			setIcon(rootIcon);  //set icon
			setToolTipText("Elements Tree");  //the tip to display
		}
		return this;//return the object
	}
	/**
	 * Assumes every node's user object is a String; the five tests differ only in the prefix they
	 * search for.
	 */
	protected boolean isAttribute(Object value) {
		String attName = (String) ((DefaultMutableTreeNode)value).getUserObject();
		int index = attName.indexOf("attribute:");
		if(index >= 0) 
			return true;
		return false;
	}
	protected boolean isElement(Object value) {
		String elemName = (String) ((DefaultMutableTreeNode)value).getUserObject();
		int index = elemName.indexOf("element:");
		if(index >= 0) 
			return true;
		return false;
	}
	protected boolean isElementType(Object value) {
		String elemName = (String) ((DefaultMutableTreeNode)value).getUserObject();
		int index = elemName.indexOf("elementType:");
		if(index >= 0) 
			return true;
		return false;
	}
	protected boolean isOccurs(Object value) {
		String occurName = (String) ((DefaultMutableTreeNode)value).getUserObject();
		int index = occurName.indexOf("occurs:");
		if(index >= 0) 
			return true;
		return false;
	}
	protected boolean isValue(Object value) {
		String valName = (String) ((DefaultMutableTreeNode)value).getUserObject();
		int index = valName.indexOf("values:");
		if(index >= 0) 
			return true;
		return false;
	}
}
