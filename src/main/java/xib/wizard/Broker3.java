/*
 * Edits the broker's template in the wizard's third frame: one construct text plus, for each of
 * SOURCE_NUMBER sources, a source text, an IN repository choice, a condition, and an AND/OR join
 * with the previous source. The per-source widgets are built once in init and shown one source at
 * a time. The source selector swaps the panel inside sourcePanelHolder, and the same text areas
 * are reused, so edits survive switching. setTemplateData copies the widgets into Template's
 * static fields before Save or Finish writes template.toString(), while Load reads those fields
 * back through setConstruct and setSourceData. Finish then either writes the broker's files for
 * browser input or opens the input frame.
 */
package xib.wizard;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Enumeration;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import xib.description.Input;
import xib.description.Template;
import xib.description.XIBData;
import xib.description.XIBDescMapping;
import xib.description.XIBDescription;
import xib.util.BrowserControl;
import xib.util.ExtensionFileFilter;
import xib.util.Misc;

/**
 * Third frame of the broker builder: edits the template construct and sources.
 */
public class Broker3 extends FrameBase {
	private JTextArea constructText; 
	private JTextArea[] conditionTexts = new JTextArea[SOURCE_NUMBER];//new texts read from dialog box after editing	
	private JTextArea[] sourceTexts = new JTextArea[SOURCE_NUMBER];
	private JComboBox[] inComboxs = new JComboBox[SOURCE_NUMBER];	
	/**
	 * IN[i] is the repository name preselected in source i's IN box. It comes from the selection's
	 * names at construction and from the template's source names after Load.
	 */
	private String IN[];
	/**
	 * and[i], or[i] and andor[i] describe the join between source i and source i+1. Only and[i] is
	 * read when saving; or[i] matters only through the button group that makes the two boxes
	 * exclusive.
	 */
	private JCheckBox[] and = new JCheckBox[SOURCE_NUMBER -1]; //equals to source -1
	private JCheckBox[] or = new JCheckBox[SOURCE_NUMBER -1];
	private JPanel[] andor = new JPanel[SOURCE_NUMBER -1];
	private JScrollPane constructScrollPane;
	private JPanel panel1;
	private JButton loadButton;
	private JButton saveButton;
	private JPanel[] panels = new JPanel[SOURCE_NUMBER+1];
 	private XIBDescMapping descMapping;
	private JComboBox selectedSources;
	private JPanel sourcePanelHolder;
	private JPanel sourcePanel;	
	private JPanel mainPanel;
	/**
	 * dataDir and uniqueId form the prefix of every file Finish writes, e.g.
	 * dataDir+uniqueId+".template".
	 */
	private String dataDir = XIBData.HTML_PATH;
	private String uniqueId = UNIQUE_BROKER_ID;
		
	/**
	 * Requires SOURCE_NUMBER to be at least 1, because the join arrays above have SOURCE_NUMBER-1
	 * slots. The selection must also name at least SOURCE_NUMBER sources, since init reads IN[i]
	 * for each of them. These field initializers run only after super(...) has built FrameBase's
	 * layout.
	 */
	public Broker3(XIBDescMapping map) {
		super("../data/graphics/broker3MainLab.gif",true,false,true,true);

		sourcePanelHolder = new JPanel(new BorderLayout());
		selectedSources = new JComboBox(selection.getNames());
		IN = selection.getNames();
		
		constructText = new JTextArea("");
		// init must run before getSourcePanel(0), which wraps sourceTexts[0], conditionTexts[0]
		// and inComboxs[0].
		init();

		JPanel mp = new JPanel();
		mp.setLayout(new BoxLayout(mp,BoxLayout.Y_AXIS));
		mp.add(getPanel1());
		mp.add(getSourceListPanel());
		// Source 1 is shown first, and it has no join panel.
		sourcePanelHolder.add(getSourcePanel(0),BorderLayout.CENTER);
		mp.add(sourcePanelHolder);
		mp.add(getButtonPanel());
		JScrollPane scrollMain = new JScrollPane(mp);
		
		// middlePanel is the empty slot FrameBase leaves for each subclass's content.
		middlePanel.setLayout(new BorderLayout());
		middlePanel.add(scrollMain,BorderLayout.CENTER);

		// FrameBase has already wired Back, Finish and Exit to this frame. This call adds Load,
		// Save and the source selector.
		initConnections();
		descMapping = map;
	}

	/**
	 * Overrides the base dispatcher, so Next is not handled here. Finish runs this class's
	 * doFinish instead of the base one that exits.
	 */
	public void actionPerformed(ActionEvent ae){
		Object src = ae.getSource();
		
		if (src == getFinish())
			doFinish(ae);
		if (src == getBack())
			doBack(ae);
		if (src == getCancel())
			doCancel(ae);
		if (src == getSaveButton())
			doSave(ae);
		if (src == getLoadButton())
			doLoad(ae);
		if(src == selectedSources)
			doChangeSourceView(ae);
	}
	
	public void doBack(ActionEvent e) {
		try {
		 	 // Shows the previous frame from the shared static reference and discards this one.
		 	 broker2.setVisible(true);
			 dispose();
	   }
	   catch (Exception ex) {
		   handleException(ex);
	   }
	}
	
	public void doChangeSourceView(ActionEvent e){
	    // The old panel must be removed before getSourcePanel runs, because that call overwrites
	    // the sourcePanel field with the new panel.
	    sourcePanelHolder.remove(sourcePanel);
	    sourcePanelHolder.add(getSourcePanel(selectedSources.getSelectedIndex()),BorderLayout.CENTER);
	    sourcePanelHolder.revalidate();
	}

	/** 
	 * Event listener for finish button. Save template file.
	 *@param e event which initialized the call
	 */
    public void doFinish(ActionEvent e) {
    	try {
    	   // Pushes the edits into Template's static fields, then round-trips them through a
    	   // temporary file so that template is rebuilt from its written form.
    	   setTemplateData();
		   Misc.string2file(template.toString(),"tmpTemplate");
		   template = new Template("tmpTemplate");
		   File templateF = new File("tmpTemplate");
		   templateF.delete();
	
		   JPanel messagePanel = new JPanel();
		   messagePanel.add(new JLabel("Choose Method of Input"));
		   String[] options = {"Browser","Application"};
		   
		   // Returns 0 for Browser and 1 for Application. Closing the dialog returns -1, which
		   // does nothing.
		   int choice = JOptionPane.showOptionDialog(this,messagePanel,"XIB Broker Builder:",JOptionPane.DEFAULT_OPTION,JOptionPane.INFORMATION_MESSAGE,
		 		   new ImageIcon("../data/graphics/xibicon.jpg"),  options, options[0]);
 		  
		   if(choice==0) { //browser
		   		// Builds one Input per selected description, in the selection's enumeration order.
		   		// inputs[0] then combines all of them with the shared mappings, so an empty
		   		// selection fails at inputs[0] and ends in handleException.
		   		Enumeration enumeration = selection.elements();
   		   		int selectionSize = selection.size();
   				Input[] inputs = new Input[selectionSize];
   		   		for (int i=0;i<selectionSize;i++)
   		   		{
   		   			XIBDescription doc = (XIBDescription) enumeration.nextElement();
   		   			inputs[i] = new Input(doc,descMapping);
   		   		}
   			    Input input = inputs[0].combine(inputs,mappings);
			    // Writes five files that share the dataDir+uniqueId prefix: mapping, input HTML,
			    // input XML, template and selection.
			    repository.string2file(mappings.toString2(),dataDir+uniqueId+".mapping");
			    repository.string2file(input.toHtml(uniqueId),dataDir+uniqueId+".input.html");
			    repository.string2file(input.toXml(uniqueId),dataDir+uniqueId+".input.xml");
			    repository.string2file(template.toString(),dataDir+uniqueId+".template");
				String[] names = template.getSourceNames();
				// Builds space-separated source names with a trailing space, e.g. names {a, b}
				// give "a b ".
				String tmpSelection = "";
				for (int i=0;i<names.length;i++)
					tmpSelection += names[i]+" ";
	   		    repository.string2file(tmpSelection,dataDir+uniqueId+".selection");
	   		        // Opens the generated input page in a browser.
	   		        BrowserControl.displayURL("http://xib.example/pub/webData/"+uniqueId+".input.html",1); 
		    }
		    else if(choice==1)
		    {
		    	// Replaces the shared inputFrame and hides this frame rather than disposing it.
		    	inputFrame = new InputFrame(descMapping); 
		    	inputFrame.setVisible(true);
    		    this.setVisible(false);
		    }
    	} 
    	catch (Exception ex) {
 		   handleException(ex);
   		}
    }
    
    /**
     * Event listener for load button. Displays file chooser.
     *@param e event which initialized the call 
     */
    public void doLoad(ActionEvent e) {
    	
    	try {
	        JFileChooser chooser = new JFileChooser("../data/template");
	        ExtensionFileFilter filter = new ExtensionFileFilter();
		    filter.addExtension("xml");
		    filter.setDescription("XML Documents");
		    chooser.setFileFilter(filter);
	        int returnVal = chooser.showOpenDialog(this);
	        if(returnVal == JFileChooser.APPROVE_OPTION) {			
				String str = chooser.getSelectedFile().toString();
			    // The lines below read Template's static construct, sources, conditions and andors
			    // after this template is constructed.
			    template = new Template(str);
			    
			    // IN now follows the template's source names, so setSourceData selects those names
			    // in each IN box.
			    IN = template.getSourceNames(); 
			    setConstruct(Template.construct);
			    for (int i =0; i<SOURCE_NUMBER; i++) {
			    	setSourceData(i);
			    }
			    // Fresh join boxes and panels replace the cached ones, so getPanelANDOR returns
			    // these and the loaded joins show. A value other than "AND", or no andors at all,
			    // selects OR.
			    for (int i =0; i<SOURCE_NUMBER-1; i++) {
		            and[i] = new JCheckBox("AND");
	 		        or[i] = new JCheckBox("OR");	 
	 		        andor[i] = new JPanel();
	 		        andor[i].add(and[i]); 
	 		        andor[i].add(or[i]);
	 		        javax.swing.ButtonGroup group = new javax.swing.ButtonGroup();
	 		        group.add(and[i]);
	 		        group.add(or[i]);
	 		        
	 		        if(Template.andors != null && Template.andors[i].equals("AND")) {		             
		 		        and[i].setSelected(true);
		 		        or[i].setSelected(false);
	 		        }
	 		        else {
		 		        and[i].setSelected(false);		             
		 		        or[i].setSelected(true);
		 		    }
	 		    }
			}
    	}
		catch (Exception ex) {
			// Errors are only printed, and the view is still reset below.
			ex.printStackTrace();
		}
		// Rebuilds the Source 1 view so it shows the loaded data, and moves the selector back to
		// the first source.
		sourcePanelHolder.remove(sourcePanel);
	    sourcePanelHolder.add(getSourcePanel(0),BorderLayout.CENTER);
	    sourcePanelHolder.revalidate();
	    selectedSources.setSelectedIndex(0);
    }
    
    /**
     * Event listener for save button. Displays file saver.
     *@param e event which initialized the call 
     */
    public void doSave(ActionEvent e) {
    	int returnVal = 0;
    	String path = "";
    	try {
	        // The template fields are updated before the dialog appears, so they hold the edits
	        // even if the user then cancels.
	        setTemplateData();    	
	    	JFileChooser chooser = new JFileChooser("../data/template");
	        ExtensionFileFilter filter = new ExtensionFileFilter();
		    filter.addExtension("xml");
		    filter.setDescription("XML Documents");
		    chooser.setFileFilter(filter);
	        returnVal = chooser.showSaveDialog(this);
	        if(returnVal == JFileChooser.APPROVE_OPTION) {			
				path = chooser.getSelectedFile().toString();
				// Adds the extension unless the path ends with ".xml", e.g. "broker" becomes
				// "broker.xml".
				if(!path.endsWith(".xml")) {
					path = path+".xml";
				}
				if(new File(path).exists()) {
			    	//display option box
			    	String name = "File:  "+path+" exists already.  Are you sure you want to save?";
			    	int choice = JOptionPane.showOptionDialog(this,name,"Error:",JOptionPane.DEFAULT_OPTION,JOptionPane.INFORMATION_MESSAGE,
			    	   null,  new Object[] {"Save","Cancel"}, "Save");
			    	// Only Save (index 0) goes on; Cancel and closing the dialog (-1) abort.
			    	if(choice!=0) { //cancel
			    		return;
			    	}
				}
	    	}
	        else {
	        	// The chooser was cancelled, so nothing is written.
	        	return;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showOptionDialog(this, "The template was not saved: " + ex, "Error:", JOptionPane.DEFAULT_OPTION,
				JOptionPane.INFORMATION_MESSAGE, null, new Object[] {"Ok"}, "Ok");
			return;
		}
        // Reached only when a path was approved and, if the file already existed, the overwrite
        // was confirmed.
        Misc.string2file(template.toString(),path);
    }
    
	public JPanel getButtonPanel() {
		GridLayout grid = new GridLayout(1,2,5,5);
		JPanel buttonPanel = new JPanel(grid);

		buttonPanel.add(getSaveButton());
		buttonPanel.add(getLoadButton());
 
		grid.setColumns(2);
		// FlowLayout keeps the button grid at its preferred size instead of stretching it across
		// the frame.
		JPanel centerPanel = new JPanel(new FlowLayout());
		centerPanel.add(buttonPanel);

		return centerPanel;
	} 

   /**
    * Returns a scroll pane for construct text area
    */
	private JScrollPane getConstructScrollPane() {
		// Makes a new scroll pane on each call around the single shared construct text area.
		constructScrollPane = new JScrollPane(constructText);
		constructScrollPane.setPreferredSize(new Dimension(900,100));
		constructScrollPane.setName("constructScrollPane");
		return constructScrollPane;
	}

   /**
    * Returns the loadButton property value.
    */
	private JButton getLoadButton() {
		// Created once, so initConnections and actionPerformed register and compare the same
		// button instance.
		if (loadButton == null) {
			try {
			    loadButton = new JButton();
				loadButton.setName("Load Template");
				loadButton.setIcon(new ImageIcon("../data/graphics/broker3Load.gif"));
				loadButton.setPressedIcon(new ImageIcon("../data/graphics/broker3LoadPressed.gif"));
				loadButton.setBounds(0,0,147,38);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return loadButton;
	}

   /**
    * Returns the first panel property.
    */
	private JPanel getPanel1() {
		panel1 = new JPanel();
		panel1.add(getConstructScrollPane());
		panel1.setBorder(new TitledBorder(new EtchedBorder(),"Construct:"));
		panel1.setLayout(new BoxLayout(panel1,BoxLayout.X_AXIS));
		return panel1;
	}

	/**
	 * Creates a panel with and/or check boxes.
	 * @param index index of source panel that the condition panel will be added to.  
	 */
	private JPanel getPanelANDOR(int index)
	{
	     // Built once per join and then cached. Index i is the join between Source i+1 and Source
	     // i+2 as numbered in the panel titles, so Source 3 (index 2) shows andor[1]. The checkbox
	     // state comes from Template.andors at first build.
	     if(andor[index]== null)
	     {
	    	 andor[index] = new JPanel();
	         and[index] = new JCheckBox("AND");
	 	     or[index] = new JCheckBox("OR");	 
	 		     if(Template.andors != null && Template.andors[index].equals("AND")) {		             
		 		        and[index].setSelected(true);
		 		        or[index].setSelected(false);
	 		        }
	 		        else {
		 		        and[index].setSelected(false);		             
		 		        or[index].setSelected(true);
		 		    }
	 		         andor[index].add(and[index]); 
	 		         andor[index].add(or[index]);
	 		         // The ButtonGroup makes AND and OR mutually exclusive.
	 		         javax.swing.ButtonGroup group = new javax.swing.ButtonGroup();
	 		         group.add(and[index]);
	 		         group.add(or[index]);
	     }
		 return andor[index];
	}

   /**
    * Returns the save button property.
    */
	private JButton getSaveButton() {
		if (saveButton == null) {
			try {
			    saveButton = new JButton();
				saveButton.setName("Save Template");
				saveButton.setIcon(new ImageIcon("../data/graphics/broker3Save.gif"));
				saveButton.setPressedIcon(new ImageIcon("../data/graphics/broker3SavePressed.gif"));
				saveButton.setBounds(0,0,147,38);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return saveButton;
	}
	
	
	/**
	 * Creates a panel with a Combo Box with associated labels.
	 */
	private JPanel getSourceListPanel() {	
		GridLayout grid = new GridLayout(2,1,5,5);
		JPanel comboPanel = new JPanel(grid);
		JPanel labelPanel = new JPanel(new FlowLayout());
		labelPanel.add(new JLabel("Select Source To View/Edit"));
		comboPanel.add(labelPanel);
		JPanel cp = new JPanel(new FlowLayout());
		cp.add(selectedSources);
		comboPanel.add(cp);
		return comboPanel;
	}
   
   /**
    * Returns the source panel properties.
    */
	private JPanel getSourcePanel(int index) {
		// Always builds a new panel and stores it in sourcePanel, which doChangeSourceView and
		// doLoad later remove.
		sourcePanel = new JPanel();
		// Source 1 has no predecessor, so only later sources show a join.
		if(index > 0) {
	    	sourcePanel.add(getPanelANDOR(index-1));
		}
		
		JPanel sourceTextsPanel = new JPanel();
		sourceTextsPanel.add(new JScrollPane(sourceTexts[index]));
		sourceTextsPanel.setLayout(new BoxLayout(sourceTextsPanel,BoxLayout.X_AXIS));
	    
		JPanel conditionPanel = new JPanel();

		JPanel cp = new JPanel(new FlowLayout());
		cp.add(inComboxs[index]);
		conditionPanel.add(cp);
		
		JScrollPane conditionScrollPane =  new JScrollPane(conditionTexts[index]);
		conditionScrollPane.setBorder(new TitledBorder(new EtchedBorder(),"CONDITION:"));
		conditionPanel.add(conditionScrollPane);
		conditionPanel.setLayout(new BoxLayout(conditionPanel,BoxLayout.Y_AXIS));
		
		// Titles are 1-based: index 0 gives "Source 1:".
		sourcePanel.setBorder(new TitledBorder(new EtchedBorder(),"Source "+(index+1)+":"));
		sourcePanel.setLayout(new BoxLayout(sourcePanel,BoxLayout.Y_AXIS));
	    sourcePanel.add(sourceTextsPanel);
	    sourcePanel.add(conditionPanel);

		return sourcePanel;
	}

	/**
	 * Initializes all private member variables.
	 */
	private void init()
	{
	    for(int i =0; i<SOURCE_NUMBER;i++)
	    {
	    	sourceTexts[i] = new JTextArea("",3,25);
	    	conditionTexts[i] = new JTextArea("",2,15);
			// Each IN box lists every repository name and starts at IN[i]'s position.
			inComboxs[i] = new JComboBox(repository.getNames());
			inComboxs[i].setBorder(new TitledBorder(new EtchedBorder(),"IN:"));
			inComboxs[i].setSelectedIndex(repository.indexOf(IN[i]));
			
			// These boxes start as getPanelANDOR sets them. They stay in place until it first builds
			// the panel for source i+2, so setTemplateData writes their join as shown then.
			if(i<SOURCE_NUMBER-1) {
	            and[i] = new JCheckBox("AND");
 		        and[i].setSelected(Template.andors != null && "AND".equals(Template.andors[i]));
 		        or[i] = new JCheckBox("OR");
 		        or[i].setSelected(!and[i].isSelected());
 		    }
	    }
	}
	
	/**
	 * Initializes all connections.
	 */
	public void initConnections() {
		getLoadButton().addActionListener(this);
		getSaveButton().addActionListener(this);
		selectedSources.addActionListener(this);
	}
	
	/**
	 * Displays the construct text in the text area.
	 */
	public void setConstruct(String text) {
		// The six leading spaces are only for display; setTemplateData trims them off.
		constructText.setText("      "+text);
	}
	
	/**
	 * Displays the source data for source i.
	 * @param i index of source to update
	 */
	public void setSourceData(int i) {
    	// Uses the same six-space display prefix as setConstruct, which trim removes in
    	// setTemplateData. A non-editable combo box keeps its previous choice if IN[i] is not in
    	// its list.
    	sourceTexts[i].setText("      "+Template.sources[i]);
    	conditionTexts[i].setText("      "+Template.conditions[i]);
    	inComboxs[i].setSelectedItem(IN[i]);
	}
	
	/**
	 * Updates the template data.
	 */
	private void setTemplateData()
	{
		// Fills every source slot, so Template's sources, ins and conditions need at least
		// SOURCE_NUMBER entries and andors at least SOURCE_NUMBER-1.
		int sourceCount = SOURCE_NUMBER ;
		Template.construct = constructText.getText().trim();
	    for(int i =0; i<sourceCount; i++) {
			// trim drops the display prefix along with any whitespace the user typed at either
			// end.
			Template.sources[i] = sourceTexts[i].getText().trim();
 			// For example, a selected repository named books gives "<IN> books </IN>".
 			Template.ins[i] = "<IN> "+inComboxs[i].getSelectedItem()+" </IN>";
			Template.conditions[i] = conditionTexts[i].getText().trim();
			if(i>0) {
				// Only the AND box is read: checked gives AND, and anything else gives OR. Source
				// i's join is stored at i-1, so three sources give two joins.
				Template.andors[i-1] = and[i-1].isSelected() ? "AND" : "OR";   	
		 	}
		}
	}
}
