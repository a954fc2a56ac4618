/*
 * Lets a file chooser browse every folder while listing only files whose extension, compared in
 * lower case, was added through addExtension.
 */
package xib.util;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that accepts folders and files with one of the added extensions.
 */
public class ExtensionFileFilter extends FileFilter {
	private Vector extensions = new Vector();
	private String description = "";

	public void addExtension(String extension) {
		extensions.addElement(extension.toLowerCase());
	}

	public boolean accept(File f) {
		if (f.isDirectory())
			return true;
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		// For "Report.XML" the text after the last dot, "XML", is lowered to "xml" and looked up;
		// a name with no dot is refused.
		return dot != -1 && extensions.contains(name.substring(dot + 1).toLowerCase());
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
