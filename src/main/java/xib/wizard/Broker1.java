/*
 * Runs the first step of a wizard in which the user picks the sources that a broker will combine.
 * The left list shows every name the shared repository reports. Add and Remove change a list model
 * that the right list displays. View/Edit opens one source's full description in an editable
 * dialog, and the edited text can be registered in the repository or, once it parses, saved as an
 * XML file. Next turns the chosen names into the shared selection, sets SOURCE_NUMBER and
 * UNIQUE_BROKER_ID, and then opens Broker2. The repository must be set before the constructor
 * runs, because building the left list reads it.
 */
package xib.wizard;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListModel;

import org.w3c.dom.Document;

import xib.description.Repository;
import xib.description.Selection;
import xib.description.XIBDescription;
import xib.util.ExtensionFileFilter;
import xib.util.Misc;
import xib.xmlUtil.DomUtil;

public class Broker1 extends FrameBase implements ActionListener, WindowListener {
	private JLabel ivjJLabel1 = null;
	private JLabel ivjJLabel2 = null;

	/**
	 * Each component field is created on first use by its getter and reused afterwards, so the
	 * identity checks in actionPerformed match the components placed in the panel.
	 */
	private JButton add = null;
	private JButton search = null;
	
	private JList jList1 = null;
	private JList jList2 = null;
	private JScrollPane jScrollPane1 = null;
	private JScrollPane jScrollPane2 = null;
	private JButton remove = null;
	private JButton view = null;
	/**
	 * Backs the right-hand list; the Add and Remove handlers change it, and doNext reads it back
	 * through jList2.getModel().
	 */
	private DefaultListModel defaultListModel1 = null;

public Broker1() {
	// The image paths, here and below, are relative to the working directory, so the program only
	// finds its graphics when started from a directory next to data.
	super("../data/graphics/broker1MainLab.gif", false, true, true, false);
	initialize();
}

public void actionPerformed(ActionEvent e) {

	// The checks run one after another with no else, and each compares the source by identity.
	// Next and Cancel are obtained from the base class.
	if(e.getSource() == getNext()) {
		doNext(e);
	}
	
	if(e.getSource() == getAdd()) {
		connEtoM2(e);
	}

	if(e.getSource() == getRemove()) {
		connEtoM3(e);
	}

	if(e.getSource() == getView()) {
		connEtoM4(e);
	}
	
	if(e.getSource() == getCancel()) {
		doCancel(e);
	}
}
/**
 * Disposes this frame.
 */
public void connEtoC1(WindowEvent arg1) {
	try {
		this.dispose();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Adds the selected available source to the list of selected sources.
 */
public void connEtoM2(java.awt.event.ActionEvent arg1) {
	try {
		// Every selected entry is added once; one already in the list is passed over.
		for (Object source : getJList1().getSelectedValuesList())
			if (!getDefaultListModel1().contains(source))
				getDefaultListModel1().addElement(source);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Removes the selected entry from the list of selected sources.
 */
public void connEtoM3(java.awt.event.ActionEvent arg1) {
	try {
		// getSelectedIndex returns -1 when nothing is selected and otherwise the lowest selected
		// index, so one click removes a single entry even when several are selected.
		int idx = getJList2().getSelectedIndex();
		if (idx != -1)
			getDefaultListModel1().removeElementAt(idx);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Shows the description of the selected available source, which can then be saved to disk
 * or registered to the server.
 */
public void connEtoM4(java.awt.event.ActionEvent arg1) {
	try {
		// getSelectedValue returns only the first of several selected names, so View/Edit works on
		// one source at a time.
		Object source = getJList1().getSelectedValue();
		if (source!=null) {
			// If the repository has no description under this name and returns null, the next line
			// throws and the exception goes to handleException.
			XIBDescription aDescription = repository.getByName(source.toString());
			
			JTextArea jta = new JTextArea(aDescription.toStringFull(), 40, 40);
			ImageIcon ii = new ImageIcon("../data/graphics/docicon.gif");
			
			// The return value is the index of the chosen option: 0 is Save To Disk, 1 is Register
			// to Server, 2 is Cancel, and -1 means the dialog was closed. Both actions use the
			// text as the user left it in the area, edits included.
			int value = JOptionPane.showOptionDialog (
				null, // component parent
				new JScrollPane(jta), // message object
				(new StringBuffer()).append(source.toString()).append(" Description").toString(),  //title
				JOptionPane.DEFAULT_OPTION, // option type
				JOptionPane.INFORMATION_MESSAGE, // message type
				ii,
				new Object[] {"Save To Disk", "Register to Server", "Cancel"}, "Cancel");

			if(value ==1) {
				// After registering, the left list is reloaded from the repository so that a newly
				// registered name appears there.
				repository.update(jta.getText());
				String[] list = repository.getNames();
				jList1.setListData(list);
			}
			if(value ==0) {
				saveToDisk(jta.getText());
			}
		} 
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}

}
/**
 * Uses the selected-sources model as the model of JList2.
 */
public void connPtoP1SetTarget() {
	try {
		// Because the two share one model, every add or remove shows in the right-hand list at
		// once.
		this.getJList2().setModel(this.getDefaultListModel1());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public void doNext(ActionEvent e) {

	try {

		// A new Selection is built on each Next, so going back, changing the list and pressing
		// Next replaces the earlier choice.
		selection = new Selection();
		
		ListModel model = jList2.getModel();
		int n = model.getSize();
		// SOURCE_NUMBER counts every listed name, including names skipped below, so the selection
		// can hold fewer descriptions than this number. Broker2 sizes its arrays from it when it
		// is constructed, so it must be set first.
		SOURCE_NUMBER = n;

		String broker_list = "";
		
		for(int i =0; i < n; i++) {
			String name = (String)model.getElementAt(i);
			
			// For chosen names A and B this gives "A_B_". After the random part is added below,
			// the id becomes for example "A_B_42" if Misc.random returns 42. If the list is empty,
			// the loop never runs, and the random part is added to whatever value the id already
			// held.
			broker_list = broker_list + name + "_";
			xib.wizard.FrameBase.UNIQUE_BROKER_ID = broker_list;
			
			// A missing repository skips only the lookup; the name is still part of the broker id
			// and of SOURCE_NUMBER.
			if(repository == null) {
				Misc.message("unexpected null repository.");
				continue;
			}
			
			XIBDescription description = repository.getByName(name);
			if(description != null) {
				selection.addElement(description);
			} else {
				Misc.message("Selected service name not found in the service repository.");
			}
		} //end for

		//concate a random part of the broker id.
		xib.wizard.FrameBase.UNIQUE_BROKER_ID = xib.wizard.FrameBase.UNIQUE_BROKER_ID + Integer.toString(Misc.random());
		
		// Broker2 reads the selection, SOURCE_NUMBER and UNIQUE_BROKER_ID while it is being built,
		// so it has to be created only after all three are set.
		broker2 = new Broker2();
		broker2.setVisible(true);
		
	    // The frame is hidden rather than disposed, so Back in Broker2 can show it again through
	    // the broker1 field with the lists unchanged.
	    setVisible(false);
		return;

	} catch(Throwable t) {
		handleException(t);
	}
}
/**
 * Return the Add button.
 * @return javax.swing.JButton
 */
private JButton getAdd() {
	if (add == null) {
		try {
			add = new JButton();
			add.setName("Add");
			add.setIcon(new ImageIcon("../data/graphics/addBroker1.gif"));
			add.setPressedIcon(new ImageIcon("../data/graphics/addBroker1pressed.gif"));
			// Absolute bounds are used because initialize gives the middle panel a null layout.
			add.setBounds(161, 500, 147, 38);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return add;
}
public DefaultListModel getDefaultListModel1() {
	if (defaultListModel1 == null) {
		try {
			defaultListModel1 = new DefaultListModel();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return defaultListModel1;
}
/**
 * Return the JList1 property value.
 * @return javax.swing.JList
 */
public JList getJList1() {
	if (jList1 == null) {
		try {
			jList1 = new JList();
			jList1.setName("JList1");
			jList1.setSelectionForeground(Color.blue);
			jList1.setBounds(0, 0, 205, 91);
			// Multiple selection lets a single Add move several sources at once.
			jList1.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			
			// This runs during construction. A null repository throws here, the exception goes to
			// handleException, and the list stays empty.
			String[] names = repository.getNames();
			if (names !=null)
				jList1.setListData(names);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return jList1;
}
/**
 * Return the JList2 property value.
 * @return javax.swing.JList
 */
public JList getJList2() {
	if (jList2 == null) {
		try {
			jList2 = new JList();
			jList2.setName("JList2");
			jList2.setBounds(0, 0, 205, 91);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return jList2;
}
public JScrollPane getJScrollPane1() {
	if (jScrollPane1 == null) {
		try {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setName("JScrollPane1");
			jScrollPane1.setBounds(115, 90, 360, 380);
			// The getter call here returns the field that has just been assigned, so it does not
			// recurse.
			getJScrollPane1().setViewportView(getJList1());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return jScrollPane1;
}
private JScrollPane getJScrollPane2() {
	if (jScrollPane2 == null) {
		try {
			jScrollPane2 = new JScrollPane();
			jScrollPane2.setName("JScrollPane2");
			jScrollPane2.setBounds(495, 90, 360, 380);
			getJScrollPane2().setViewportView(getJList2());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return jScrollPane2;
}
/**
 * Return the JLabel1 property value.
 * @return javax.swing.JLabel
 */
private JLabel getLabel1() {
	// Unlike the other getters, this builds a new label on every call; initialize calls it once.
	ivjJLabel1 = new JLabel();
	ivjJLabel1.setIcon(new ImageIcon("../data/graphics/availableSources.gif"));
	ivjJLabel1.setBounds(210, 50, 170, 50);
	
	return ivjJLabel1;
}
/**
 * Return the JLabel2 property value.
 * @return javax.swing.JLabel
 */
private JLabel getLabel2() {
	ivjJLabel2 = new JLabel();
	ivjJLabel2.setIcon(new ImageIcon("../data/graphics/selectedSources.gif"));
	ivjJLabel2.setBounds(593, 50, 165, 50);
	
	return ivjJLabel2;
	}
/**
 * Return the Remove button.
 * @return javax.swing.JButton
 */
private JButton getRemove() {
	if (remove == null) {
		try {
			remove = new JButton();
			remove.setName("Remove");
			remove.setIcon(new ImageIcon("../data/graphics/removeBroker1.gif"));
			remove.setPressedIcon(new ImageIcon("../data/graphics/removeBroker1pressed.gif"));
			remove.setBounds(328, 500, 147, 38);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return remove;
}
/**
 * Return the Search button.
 * @return javax.swing.JButton
 */
private JButton getSearch() {
	if (search == null) {
		try {
			search = new JButton();
			search.setName("Search");
			search.setIcon(new ImageIcon("../data/graphics/searchBroker1.gif"));
			search.setPressedIcon(new ImageIcon("../data/graphics/searchBroker1pressed.gif"));
			search.setBounds(662, 500, 147, 38);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return search;
}
/**
 * Return the View/Edit button.
 * @return javax.swing.JButton
 */
private JButton getView() {
	if (view == null) {
		try {
			view = new JButton();
			view.setName("View/Edit");
			view.setIcon(new ImageIcon("../data/graphics/viewBroker1.gif"));
			view.setPressedIcon(new ImageIcon("../data/graphics/viewBroker1pressed.gif"));
			view.setBounds(495, 500, 147,38);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return view;
}
/**
 * Registers the listeners.
 */
private void initConnections() {
	this.addWindowListener(this);
	this.getAdd().addActionListener(this);
	this.getRemove().addActionListener(this);
	this.getView().addActionListener(this);
	// This must run after initialize has placed the right-hand list, and it connects that list to
	// the shared model.
	connPtoP1SetTarget();

}
/**
 * Lays out the middle panel and registers the listeners.
 */
private void initialize() {

	// Set up the layout for the mid-panel

	middlePanel.setLayout(null);
	// addNotify makes the frame displayable by creating its native peer before the components are
	// added.
	this.addNotify();
	

	middlePanel.add(getLabel1());
	middlePanel.add(getLabel2());
	// With a null layout the name passed as the constraint has no effect on placement.
	middlePanel.add(getJScrollPane1(), getJScrollPane1().getName());
	middlePanel.add(getRemove(), getRemove().getName());
	middlePanel.add(getAdd(), getAdd().getName());
	middlePanel.add(getView(), getView().getName());
	middlePanel.add(getSearch(), getSearch().getName());
	middlePanel.add(getJScrollPane2(), getJScrollPane2().getName());


	initConnections();
	}

	public static void main(String[] args) {
	try {
		// The repository is created before the frame because the constructor fills the left list
		// from it.
		repository = new Repository();
		broker1 = new Broker1();
		broker1.setVisible(true);

		
	} catch (Throwable exception) {
		exception.printStackTrace(System.out);
	}
	}

public void saveToDisk(String aString) {
	/* validate the document */
	Misc.string2file(aString, "tmpFile");
	Document doc = DomUtil.readDocument("tmpFile");
	if (doc == null) {
		JOptionPane.showOptionDialog (
			this, // component parent
			"Document does not parse correctly.", // message object
			"Error:",  //title
			JOptionPane.DEFAULT_OPTION, // option type
			JOptionPane.INFORMATION_MESSAGE, // message type
			new ImageIcon("../data/graphics/error.gif"),
			new Object[] {"Ok"}, "Ok");
		return;
	}

	// The object is discarded. The call sits outside the try below, so an exception it throws
	// reaches connEtoM4's handler before anything is written.
	new XIBDescription(doc);

	/* write to disk */
	try {
		JFileChooser chooser = new JFileChooser();
		ExtensionFileFilter filter = new ExtensionFileFilter();
		filter.addExtension("xml");
		filter.setDescription("XML Documents");
		chooser.setFileFilter(filter);

		if(chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {

			// Only names that contain no ".xml" anywhere get the suffix: "map" becomes "map.xml",
			// while "a.xml.bak" is left as it is.
			String fileName = chooser.getSelectedFile().toString();

			//need to concate the ".xml" extension here.
			if(fileName.indexOf(".xml") == -1)
				fileName = fileName + ".xml";

			//warn if file exists already
			File f = new File(fileName);

			if(f.exists()) {
				int value = JOptionPane.showOptionDialog (
					this, // component parent
					(new StringBuffer()).append("File:  ").append(fileName).append(
						" exists already.  Are you sure you want to save?").toString(), // message object
					"Warning:",  //title
					JOptionPane.DEFAULT_OPTION, // option type
					JOptionPane.INFORMATION_MESSAGE, // message type
					null,
					new Object[] {"Save", "Cancel"}, "Save");

				// Only Save (index 0) goes on; Cancel and closing the dialog (-1) stop the save.
				if(value != 0)
					return;
			}

			// The validated text goes straight to the chosen file. Registering in the repository
			// is a separate question that is asked afterwards.
			Misc.string2file(aString, fileName);

			int value = JOptionPane.showOptionDialog (
				this, // component parent
				"Register description in description server?", // message object
				"Server Registration:",  //title
				JOptionPane.DEFAULT_OPTION, // option type
				JOptionPane.INFORMATION_MESSAGE, // message type
				new ImageIcon("../data/graphics/servericon.gif"),
				new Object[] {"Yes", "No"}, "Yes");
			// Only Yes (index 0) registers; No or closing the dialog keeps the file on disk only.
			if(value ==0) {
				repository.update(aString);
			} 
		}
	} catch (Exception e) {
		// A failure while choosing or writing the file is only printed, and no dialog tells the
		// user.
		e.printStackTrace();
	}

}
}
