package xib.descBuilder;

import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.rmi.Naming;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import org.w3c.dom.Document;

import xib.description.XIBDescription;
import xib.server.RepositoryServices;
import xib.util.BrowserControl;
import xib.util.ExtensionFileFilter;
import xib.util.Misc;
import xib.xmlUtil.DomUtil;

/**
 * Main Wizard class.
 **/
public class DescWizard extends JFrame implements ActionListener {

  // main menu bar
  private JMenuBar ivjDescWizardJMenuBar = null;
  private JPanel ivjJFrameContentPane = null;

  private JMenu ivjFileMenu = null;
  private JMenu ivjOpenFile = null;
  private JMenuItem ivjSaveFile = null;
  private JMenuItem ivjSaveFileAs = null;
  private JSeparator ivjFileMenuSep1 = null;
  private JMenuItem ivjPrintFile = null;
  private JMenuItem ivjExit = null;
  private JSeparator ivjJSeparator1 = null;
  private JMenu ivjEditMenu = null;
  private JMenuItem ivjCopyText = null;
  private JMenuItem ivjCutText = null;
  private JMenuItem ivjPasteText = null;
  private JMenuItem ivjAboutOpt = null;

  private JMenu ivjHelpMenu = null;
  private JSeparator ivjJSeparator2 = null; 
  private JMenuItem ivjViewDoc = null;


  private JPanel ivjButtonPanel = null;
  private JPanel ivjCurrentPanel = null;
  private JPanel ivjIntroPanel = null;
  private JLabel ivjTitleLable = null;
  private JLabel ivjIntroPic = null;

  private JSeparator ivjJSeparator3 = null;
  private JMenuItem ivjOptions = null;
  private JLabel ivjcopyrightLab = null;
  private JMenuItem ivjdatabaseOpt = null;
  private JMenu ivjNewMenu = null;
  private JMenuItem ivjwebsiteOpt = null;
  // open / register items
  private JMenuItem ivjRepositoryOpt = null;
  private JMenuItem ivjLocalDiskOpt = null;
  private JMenuItem ivjUrlOpt = null;
  private JMenuItem ivjRegisterOpt = null;

  // main panels of the Wizard
  public  static InputPanel inputPanel = null;
  public  static OutputPanel outputPanel = null;
  public  static InputBindingPanel inputBindingPanel = null;
  public  static OutputBindingPanel outputBindingPanel = null;
  public  static DbInputBindingPanel dbInputBindingPanel = null;

  // option menu and currentDescription
  public static OptionMenu optionMenu;
  private static CurrentDesc currentDesc;

  // for cut copy and paste.
  final Clipboard clipboard = 
	  Toolkit.getDefaultToolkit().getSystemClipboard();

  // the currentPanel is used in cut cop;paste -- doesn't reall get used past that.
  public static DescBuilderPanel currentPanel;

  // if true, save as XML web description; otherwise, as a database description.
  private static boolean docIsWebDesc;


  // for connection to the repository
  private static RepositoryServices repository; 

  // for dialog boxes for the repository listing.
  private RepositoryDescChooser repositoryDescChooser;

  // access to the manualDoc.
  private final String MANUAL = "manual/docs.html";


 // construct and initialize main Wizard frame
 //
 public DescWizard() {
   // initialize() runs first so the frame and every static panel exist before the repository
   // connection, which can block or fail.
   super();
   initialize();

   // connect to the repository
   System.setSecurityManager(new java.rmi.RMISecurityManager());

   // The RMI security manager is installed just before the lookup. If the lookup fails the error
   // is only printed and repository stays null, so open-from-repository and register then throw
   // inside their own try blocks.
   try{
     repository = (RepositoryServices) Naming.lookup("//repository.example:5038/xib.server.DescServer");
   }
   catch( Exception e ){
	System.err.println("Exception thrown in Repository()");
	e.printStackTrace(System.err);
    }
 
  }

 // about option was pressed.
// ----------------------------------------
 public void aboutOpt_ActionPerformed(ActionEvent arg1) {

	JOptionPane.showOptionDialog(this,
				     new ImageIcon( "../data/graphics/builderabout.gif"),
				     "About XIB Description Builder",
				     JOptionPane.DEFAULT_OPTION, 
				     JOptionPane.INFORMATION_MESSAGE,
				     new ImageIcon( "../data/graphics/xibicon.gif"),
				     new Object[]{"Ok"}, 
				     "Ok");

	return;
 }

 /**
  * function that handles events
  * @param event an ActionEvent object that holds the event info.
  **/
 public void actionPerformed(java.awt.event.ActionEvent event) {

   // file menu.
   if (event.getSource() == getExit()) 
     connEtoC1(event);

   // Each check is separate, but one source equals at most one item, since every getter returns
   // the single item it created. Identity comparison works only because the menus and listeners
   // use these same instances.
   if (event.getSource() == getSaveFile()) 
     connEtoC4(event);

   if (event.getSource() == getSaveFileAs()) 
     connEtoC5(event);

   if (event.getSource() == getPrintFile()) 
     connEtoC6(event);

   // edit menu
   if (event.getSource() == getCopyText()) 
     connEtoC8(event);

   if (event.getSource() == getPasteText()) 
     connEtoC9(event);

   if (event.getSource() == getAboutOpt()) 
     connEtoC11(event);

   // new menu
   if(event.getSource() == getwebsiteOpt())
     connEtoC2(event);

   if(event.getSource() == getdatabaseOpt())
     connEtoC12(event);

   if(event.getSource() == getOptions())
     connEtoC13(event);

   // help menu
   if (event.getSource() == getViewDoc()) 
     connEtoC10(event);

   // edit menu
   if (event.getSource() == getCutText()) 
     connEtoC14(event);

   // open and register items
   if(event.getSource() == getRepositoryOpt())
     connEtoC7(event);

   if(event.getSource() == getLocalDiskOpt())
     connEtoC3(event);

   if(event.getSource() == getUrlOpt())
     connEtoC15(event);

   if(event.getSource() == getRegister())
     connEtoC16(event);

 }

 //
 // connection events
 //


 // file.exit
// ----------------------------------------
 /**
  * connEtoC1:  (Exit.action.actionPerformed(java.awt.event.ActionEvent) --> DescWizard.exit_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
  * @param arg1 java.awt.event.ActionEvent
  **/
 private void connEtoC1(ActionEvent arg1) {
	// Every connEtoC wrapper catches all Throwables and only prints them, so a failing handler
	// never reaches the Swing event thread.
	try {
		exit_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
 }


 // save as.
// ----------------------------------------
 /**
  * connEtoC5:  (SaveFileAs.action.actionPerformed(java.awt.event.ActionEvent) --> DescWizard.saveFileAs_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
  * @param arg1 java.awt.event.ActionEvent
  **/
 private void connEtoC5(ActionEvent arg1) {
	try {
		saveFileAs_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
 }

 // save file.
// ----------------------------------------
 /**
  * connEtoC4:  (SaveFile.action.actionPerformed(java.awt.event.ActionEvent) --> DescWizard.saveFile_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
  * @param arg1 java.awt.event.ActionEvent
  **/
 private void connEtoC4(ActionEvent arg1) {
	try {
		saveFile_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
 }


 // print the file
// ----------------------------------------
 /**
  * connEtoC6:  (PrintFile.action.actionPerformed(java.awt.event.ActionEvent) --> DescWizard.printFile_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
  * @param arg1 java.awt.event.ActionEvent
  **/
 private void connEtoC6(ActionEvent arg1) {
	try {
		printFile_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
 }

 //
 // open and register items.
 //

 // open repository.
// ----------------------------------------
 /**
  * connEtoC7:  (RepositoryOpt.action.actionPerformed(java.awt.event.ActionEvent) --> DescWizard.repositoryOpt_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
  * @param arg1 java.awt.event.ActionEvent
  **/
 private void connEtoC7(ActionEvent arg1) {
	try {
		repositoryOpt_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
 }



 // editmenu
// ----------------------------------------

// cut
// ----------------------------------------
 /**
  * connEtoC14:  (CutText.action.actionPerformed(java.awt.event.ActionEvent) --> DescWizard.cutText_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
  * @param arg1 java.awt.event.ActionEvent
  **/
 private void connEtoC14(ActionEvent arg1) {
	try {
		cutText_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
 }

 // copy  
// ----------------------------------------
 /**
  * connEtoC8:  (CopyText.action.actionPerformed(java.awt.event.ActionEvent) --> DescWizard.copyText_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
  * @param arg1 java.awt.event.ActionEvent
  **/
 private void connEtoC8(ActionEvent arg1) {
	try {
		copyText_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
 }


 // paste
// ----------------------------------------
 /**
  * connEtoC9:  (PasteText.action.actionPerformed(java.awt.event.ActionEvent) --> DescWizard.pasteText_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
  * @param arg1 java.awt.event.ActionEvent
  **/
 private void connEtoC9(ActionEvent arg1) {
	try {
		pasteText_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
 }


 //
 // options menu
 //


 // options
// ----------------------------------------
 /**
  * connEtoC13:  (Options.action.actionPerformed(java.awt.event.ActionEvent) --> DescWizard.options_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
  * @param arg1 java.awt.event.ActionEvent
  **/
 private void connEtoC13(ActionEvent arg1) {
	try {
		options_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
 }



 //
 // help menu.
 //

 // about opt.
// ----------------------------------------
 /**
  * connEtoC11:  (AboutOpt.action.actionPerformed(java.awt.event.ActionEvent) --> DescWizard.aboutOpt_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
  * @param arg1 java.awt.event.ActionEvent
  **/
 private void connEtoC11(ActionEvent arg1) {
	try {
		aboutOpt_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
 }

 // view doc.
// ----------------------------------------
 /**
  * connEtoC10:  (ViewDoc.action.actionPerformed(java.awt.event.ActionEvent) --> DescWizard.viewDoc_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
  * @param arg1 java.awt.event.ActionEvent
  **/
 private void connEtoC10(ActionEvent arg1) {
	try {
		viewDoc_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
 }
 
 
 
 //
 // new menu.
 //

 // open a website desc
// ----------------------------------------
 /**
  * connEtoC2:  (websiteOpt.action.actionPerformed(java.awt.event.ActionEvent) --> DescWizard.websiteOpt_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
  * @param arg1 java.awt.event.ActionEvent
  **/
 private void connEtoC2(ActionEvent arg1) {
	try {
		websiteOpt_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
 }
 
 // open a database desc.
// ----------------------------------------
 /**
  * connEtoC12:  (databaseOpt.action.actionPerformed(java.awt.event.ActionEvent) --> DescWizard.databaseOpt_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
  * @param arg1 java.awt.event.ActionEvent
  **/
 private void connEtoC12(ActionEvent arg1) {
	try {
		databaseOpt_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
 }


 // open from local disk.
// ----------------------------------------
 /**
  * connEtoC3:  (LocalDiskOpt.action.actionPerformed(java.awt.event.ActionEvent) --> DescWizard.localDiskOpt_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
  * @param arg1 java.awt.event.ActionEvent
  **/
 private void connEtoC3(ActionEvent arg1) {
	try {
		localDiskOpt_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
 }


 // open desc from a url.
// ----------------------------------------
 /**
  * connEtoC15:  (UrlOpt.action.actionPerformed(java.awt.event.ActionEvent) --> DescWizard.urlOpt_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
  * @param arg1 java.awt.event.ActionEvent
  **/
 private void connEtoC15(ActionEvent arg1) {
	try {
		urlOpt_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
 }



			 // register
// ----------------------------------------
 /**
  * connEtoC16:  (Register.action.actionPerformed(java.awt.event.ActionEvent) --> DescWizard.register_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
  * @param arg1 java.awt.event.ActionEvent
  **/
 private void connEtoC16(ActionEvent arg1) {
	try {
		register_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
 }

 //
 // methods that actually do the work on the event.
 //

 // copy 
// ----------------------------------------
 public void copyText_ActionPerformed(ActionEvent arg1) {

   // currentPanel is null until a description is created or opened, so Copy before that throws,
   // and the throw is caught by connEtoC8.
   javax.swing.text.JTextComponent textArea = currentPanel.getCurrentTextArea();

   // null if none of the text areas have the focus.
   if(textArea == null)
     return;

   // getSelectedText() gives null when nothing is selected.
   String selectedText = textArea.getSelectedText();

   StringSelection ss = new StringSelection(selectedText);
   // The selection object is also passed as owner, so it is told when other content replaces it on
   // the clipboard.
   clipboard.setContents(ss,ss);

 }


 public void cutText_ActionPerformed(ActionEvent arg1) {

   javax.swing.text.JTextComponent textArea = currentPanel.getCurrentTextArea();

   // null if none of the text areas have the focus.
   if(textArea == null)
     return;

   // The selection is read before cut() because cut() removes it from the text area.
   String selectedText = textArea.getSelectedText();

   StringSelection ss = new StringSelection(selectedText);
   clipboard.setContents(ss,ss);

   // cut() removes the selected text after it has been placed on the clipboard above.
   textArea.cut();

 }
 // open database description.
// ----------------------------------------
 public void databaseOpt_ActionPerformed(ActionEvent arg1) {

   // so can start again with a new description.

   inputPanel.clear();
   // Only the panels a database description uses are cleared here; optionMenu is cleared through a
   // static call on OptionMenu.
   outputPanel.clear();
   dbInputBindingPanel.clear();
   OptionMenu.clear();

   // hide the entry panel and show the input panel.
   getIntroPanel().setVisible(false);
   outputPanel.setVisible(false);
   outputBindingPanel.setVisible(false);
   inputBindingPanel.setVisible(false);
   dbInputBindingPanel.setVisible(false);
   inputPanel.setVisible(true);
   currentPanel = inputPanel;
   getButtonPanel().setVisible(true);

   // create an internal representation of the description.
   currentDesc = new CurrentDesc();

   this.setTitle("XIB Wizard: Untitled");
   // false makes getDesc() build the database form on the next save or print.
   docIsWebDesc = false;

 }


 // file.exit
 public void exit_ActionPerformed(ActionEvent arg1) {
   System.exit(0);
 }

// ----------------------------------------

// about opt
// ----------------------------------------
 private JMenuItem getAboutOpt() {
	if (ivjAboutOpt == null) {
		try {
			ivjAboutOpt = new javax.swing.JMenuItem();
			ivjAboutOpt.setName("AboutOpt");
			ivjAboutOpt.setMnemonic('a');
			ivjAboutOpt.setText("About XIB Description Wizard");
			ivjAboutOpt.setActionCommand("AboutOpt");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAboutOpt;
}

// button panel.
// ----------------------------------------
 private JPanel getButtonPanel() {
	// On normal startup initWebDescButtons() has already set ivjButtonPanel, so this branch is
	// skipped and the panel keeps y = 645, not 661. This default only appears if the getter runs
	// before initWebDescButtons().
	if (ivjButtonPanel == null) {
		try {
			ivjButtonPanel = new javax.swing.JPanel();
			ivjButtonPanel.setName("ButtonPanel");
			ivjButtonPanel.setLayout(null);
			ivjButtonPanel.setBackground(SystemColor.textHighlight);
			ivjButtonPanel.setBounds(-1, 661, 950, 85);
			ivjButtonPanel.setVisible(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButtonPanel;
}

 // edit menu .
// ----------------------------------------

// edit.copy
// ----------------------------------------
 private JMenuItem getCopyText() {
	if (ivjCopyText == null) {
		try {
			ivjCopyText = new javax.swing.JMenuItem();
			ivjCopyText.setName("CopyText");
			ivjCopyText.setMnemonic('c');
			ivjCopyText.setText("Copy");
			ivjCopyText.setActionCommand("CopyText");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCopyText;
}
 /**
  * Return the CurrentPanel property value.
  * @return javax.swing.JPanel
  */
 private JPanel getCurrentPanel() {
	if (ivjCurrentPanel == null) {
		try {
			ivjCurrentPanel = new javax.swing.JPanel();
			ivjCurrentPanel.setName("CurrentPanel");
			ivjCurrentPanel.setLayout(null);
			ivjCurrentPanel.setBackground(java.awt.Color.gray);
			// Placeholder panel sized like the step panels (950 x 659). It stays hidden and is
			// never shown by the handlers here.
			ivjCurrentPanel.setBounds(0, 0, 950, 659);
			ivjCurrentPanel.setVisible(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCurrentPanel;
}
 
  // edit.cut
// ----------------------------------------
 private JMenuItem getCutText() {
	if (ivjCutText == null) {
		try {
			ivjCutText = new javax.swing.JMenuItem();
			ivjCutText.setName("CutText");
			ivjCutText.setMnemonic('t');
			ivjCutText.setText("Cut");
			ivjCutText.setEnabled(true);
			ivjCutText.setActionCommand("CutText");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCutText;
}

 // gets the XML string for a database description.
// ----------------------------------------
  public static String getDbDesc() {

    // Element order is SERVICE, input, output, then database input bindings, then DESCRIPTION.
    // Unlike the web form there are no output bindings. Option values are escaped as XML.
    String xml = "";

    xml += 
      "<?xml version=\"1.0\"?>\n" + 
      "<!DOCTYPE XIB SYSTEM \"" + OptionMenu.getDtdPathStr() + "\">\n" +
      "<XIB>\n" +
      "  <SERVICE"; 
	  
    xml += (" name=\"" + DomUtil.escape(OptionMenu.getServiceNameStr()).replace("\"", "&quot;") + "\"/>\n");
    xml += InputData.getInput();
    xml += OutputData.getOutput();
    xml += DbInputBindingPanel.getInputBinding();
    xml += "  <DESCRIPTION> " + DomUtil.escape(OptionMenu.getDescStr()) + "\n" +
      "  </DESCRIPTION>\n" + 
      "</XIB>";

    return xml;
 }

 // gets the current XIB description, regardless of whether it is a database or a web desc.
// ----------------------------------------
  public static String getDesc() {

    // docIsWebDesc starts false, so before any description is created or opened this returns the
    // database form.
    if(isWebDesc())
      return getWebDesc();
    else
      return getDbDesc();

 }

// main menu bar.
// ----------------------------------------
 private JMenuBar getDescWizardJMenuBar() {
	if (ivjDescWizardJMenuBar == null) {
		try {
			ivjDescWizardJMenuBar = new javax.swing.JMenuBar();
			ivjDescWizardJMenuBar.setName("DescWizardJMenuBar");
			ivjDescWizardJMenuBar.setVisible(true);
			ivjDescWizardJMenuBar.setEnabled(true);
			ivjDescWizardJMenuBar.add(getFileMenu());
			ivjDescWizardJMenuBar.add(getEditMenu());
			ivjDescWizardJMenuBar.add(getHelpMenu());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDescWizardJMenuBar;
}

 private JMenu getEditMenu() {
	if (ivjEditMenu == null) {
		try {
			ivjEditMenu = new javax.swing.JMenu();
			ivjEditMenu.setName("EditMenu");
			ivjEditMenu.setMnemonic('e');
			ivjEditMenu.setText("Edit");
			ivjEditMenu.setActionCommand("EditMenu");
			ivjEditMenu.add(getCutText());
			ivjEditMenu.add(getCopyText());
			ivjEditMenu.add(getPasteText());
			ivjEditMenu.add(getJSeparator3());
			ivjEditMenu.add(getOptions());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjEditMenu;
}

// file.exit 
// ----------------------------------------
 private JMenuItem getExit() {
	if (ivjExit == null) {
		try {
			ivjExit = new javax.swing.JMenuItem();
			ivjExit.setName("Exit");
			ivjExit.setMnemonic('x');
			ivjExit.setText("Exit");
			ivjExit.setActionCommand("Exit");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjExit;
}
 
//file menu .
// ----------------------------------------
 private JMenu getFileMenu() {
	if (ivjFileMenu == null) {
		try {
			ivjFileMenu = new javax.swing.JMenu();
			ivjFileMenu.setName("FileMenu");
			ivjFileMenu.setMnemonic('F');
			ivjFileMenu.setText("File");
			ivjFileMenu.setActionCommand("FileMenu");
			ivjFileMenu.add(getNewMenu());
			ivjFileMenu.add(getOpenFile());
			ivjFileMenu.add(getSaveFile());
			ivjFileMenu.add(getSaveFileAs());
			ivjFileMenu.add(getRegister());
			ivjFileMenu.add(getFileMenuSep1());
			ivjFileMenu.add(getPrintFile());
			ivjFileMenu.add(getJSeparator1());
			ivjFileMenu.add(getExit());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFileMenu;
}

// separators.
// ----------------------------------------
 private JSeparator getFileMenuSep1() {
	if (ivjFileMenuSep1 == null) {
		try {
			ivjFileMenuSep1 = new javax.swing.JSeparator();
			ivjFileMenuSep1.setName("FileMenuSep1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFileMenuSep1;
}

//help menu .
// ----------------------------------------
 private JMenu getHelpMenu() {
	if (ivjHelpMenu == null) {
		try {
			ivjHelpMenu = new javax.swing.JMenu();
			ivjHelpMenu.setName("HelpMenu");
			ivjHelpMenu.setMnemonic('h');
			ivjHelpMenu.setText("Help");
			ivjHelpMenu.add(getViewDoc());
			ivjHelpMenu.add(getJSeparator2());
			ivjHelpMenu.add(getAboutOpt());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHelpMenu;
}

 /**
  * Return the IntroPanel property value.
  * @return javax.swing.JPanel
  */
 private JPanel getIntroPanel() {
	if (ivjIntroPanel == null) {
		try {
			ivjIntroPanel = new javax.swing.JPanel();
			ivjIntroPanel.setName("IntroPanel");
			ivjIntroPanel.setLayout(null);
			ivjIntroPanel.setBackground(java.awt.Color.white);
			ivjIntroPanel.setBounds(0, 0, 950, 748);
			// The field is already assigned above, so these nested calls to getIntroPanel() return
			// the same panel instead of recursing. Moving the assignment below them would loop
			// until the stack overflows.
			getIntroPanel().add(getTitleLable(), getTitleLable().getName());
			getIntroPanel().add(getIntroPic(), getIntroPic().getName());
			getIntroPanel().add(getcopyrightLab(), getcopyrightLab().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjIntroPanel;
}
 /**
  * Return the IntroPic property value.
  * @return javax.swing.JLabel
  */
 private JLabel getIntroPic() {
	if (ivjIntroPic == null) {
		try {
			ivjIntroPic = new javax.swing.JLabel();
			ivjIntroPic.setName("IntroPic");
			ivjIntroPic.setIcon(new ImageIcon("../data/graphics/penEnlarged.gif"));
			ivjIntroPic.setText("");
			ivjIntroPic.setBounds(188, 176, 621, 496);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjIntroPic;
}

 private JPanel getJFrameContentPane() {
	if (ivjJFrameContentPane == null) {
		try {
			ivjJFrameContentPane = new javax.swing.JPanel();
			ivjJFrameContentPane.setName("JFrameContentPane");
			ivjJFrameContentPane.setLayout(null);
			// As in getIntroPanel(), the field is set first, so calling this getter inside its own
			// lazy branch returns the panel under construction. The first call comes from
			// initWebDescButtons(), so the button panel is already the website one when it is
			// added here.
			getJFrameContentPane().add(getButtonPanel(), getButtonPanel().getName());
			getJFrameContentPane().add(getCurrentPanel(), getCurrentPanel().getName());
			getJFrameContentPane().add(getIntroPanel(), getIntroPanel().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJFrameContentPane;
}

 // separators.
// ----------------------------------------
 private JSeparator getJSeparator1() {
	if (ivjJSeparator1 == null) {
		try {
			ivjJSeparator1 = new javax.swing.JSeparator();
			ivjJSeparator1.setName("JSeparator1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJSeparator1;
}

private JSeparator getJSeparator2() {
	if (ivjJSeparator2 == null) {
		try {
			ivjJSeparator2 = new javax.swing.JSeparator();
			ivjJSeparator2.setName("JSeparator2");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJSeparator2;
}

private JSeparator getJSeparator3() {
	if (ivjJSeparator3 == null) {
		try {
			ivjJSeparator3 = new javax.swing.JSeparator();
			ivjJSeparator3.setName("JSeparator3");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJSeparator3;
}

// file.open.local disk
// ----------------------------------------
 private JMenuItem getLocalDiskOpt() {
	if (ivjLocalDiskOpt == null) {
		try {
			ivjLocalDiskOpt = new javax.swing.JMenuItem();
			ivjLocalDiskOpt.setName("LocalDiskOpt");
			ivjLocalDiskOpt.setText("Local Disk");
			ivjLocalDiskOpt.setActionCommand("LocalDiskOpt");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLocalDiskOpt;
}

 // new  
// ----------------------------------------
 private JMenu getNewMenu() {
	if (ivjNewMenu == null) {
		try {
			ivjNewMenu = new javax.swing.JMenu();
			ivjNewMenu.setName("NewMenu");
			ivjNewMenu.setMnemonic('n');
			ivjNewMenu.setText("New...");
			ivjNewMenu.setActionCommand("NewMenu");
			ivjNewMenu.add(getwebsiteOpt());
			ivjNewMenu.add(getdatabaseOpt());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjNewMenu;
}

 // open  
// ----------------------------------------
 private JMenu getOpenFile() {
	if (ivjOpenFile == null) {
		try {
			ivjOpenFile = new javax.swing.JMenu();
			ivjOpenFile.setName("OpenFile");
			ivjOpenFile.setMnemonic('o');
			ivjOpenFile.setText("Open...");
			ivjOpenFile.setActionCommand("OpenFile");
			ivjOpenFile.add(getLocalDiskOpt());
			ivjOpenFile.add(getRepositoryOpt());
			ivjOpenFile.add(getUrlOpt());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjOpenFile;
}
/**
 * Return the Options property value.
 * @return javax.swing.JMenuItem
 */
private JMenuItem getOptions() {
	if (ivjOptions == null) {
		try {
			ivjOptions = new javax.swing.JMenuItem();
			ivjOptions.setName("Options");
			ivjOptions.setMnemonic('o');
			ivjOptions.setText("Options");
			ivjOptions.setActionCommand("Options");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjOptions;
}


 // edit.paste
// ----------------------------------------
 private JMenuItem getPasteText() {
	if (ivjPasteText == null) {
		try {
			ivjPasteText = new javax.swing.JMenuItem();
			ivjPasteText.setName("PasteText");
			ivjPasteText.setMnemonic('p');
			ivjPasteText.setText("Paste");
			ivjPasteText.setEnabled(true);
			ivjPasteText.setActionCommand("PasteText");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPasteText;
}


 //file.print
// ----------------------------------------
 private JMenuItem getPrintFile() {
	if (ivjPrintFile == null) {
		try {
			ivjPrintFile = new javax.swing.JMenuItem();
			ivjPrintFile.setName("PrintFile");
			ivjPrintFile.setMnemonic('p');
			ivjPrintFile.setText("Print...");
			ivjPrintFile.setActionCommand("PrintFile");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPrintFile;
}

			// file.register
// ----------------------------------------
 private JMenuItem getRegister() {
	if (ivjRegisterOpt == null) {
		try {
			ivjRegisterOpt = new javax.swing.JMenuItem();
			ivjRegisterOpt.setName("Register");
			ivjRegisterOpt.setMnemonic('r');
			ivjRegisterOpt.setText("Register");
			ivjRegisterOpt.setActionCommand("Register");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjRegisterOpt;
}

 //file.open.repository
// ----------------------------------------
 private JMenuItem getRepositoryOpt() {
	if (ivjRepositoryOpt == null) {
		try {
			ivjRepositoryOpt = new javax.swing.JMenuItem();
			ivjRepositoryOpt.setName("RepositoryOpt");
			ivjRepositoryOpt.setText("Repository");
			ivjRepositoryOpt.setActionCommand("RepositoryOpt");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjRepositoryOpt;
}

 //file.save
// ----------------------------------------
 private JMenuItem getSaveFile() {
	if (ivjSaveFile == null) {
		try {
			ivjSaveFile = new javax.swing.JMenuItem();
			ivjSaveFile.setName("SaveFile");
			ivjSaveFile.setMnemonic('S');
			ivjSaveFile.setText("Save");
			ivjSaveFile.setActionCommand("SaveFile");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSaveFile;
}

 //file.save as.
// ----------------------------------------
 private JMenuItem getSaveFileAs() {
	if (ivjSaveFileAs == null) {
		try {
			ivjSaveFileAs = new javax.swing.JMenuItem();
			ivjSaveFileAs.setName("SaveFileAs");
			ivjSaveFileAs.setMnemonic('A');
			ivjSaveFileAs.setText("Save As...");
			ivjSaveFileAs.setActionCommand("SaveFileAs");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSaveFileAs;
}

/**
 * Return the TitleLable property value.
 * @return javax.swing.JLabel
 */
private JLabel getTitleLable() {
	if (ivjTitleLable == null) {
		try {
			ivjTitleLable = new javax.swing.JLabel();
			ivjTitleLable.setName("TitleLable");
			ivjTitleLable.setIcon(new ImageIcon("../data/graphics/wizard.gif"));
			ivjTitleLable.setText("");
			ivjTitleLable.setBackground(java.awt.Color.white);
			ivjTitleLable.setBounds(162, 20, 608, 136);
			ivjTitleLable.setDisabledIcon(new ImageIcon("../data/graphics/wizard.gif"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTitleLable;
}

 //file.open.url
// ----------------------------------------
 private JMenuItem getUrlOpt() {
	if (ivjUrlOpt == null) {
		try {
			ivjUrlOpt = new javax.swing.JMenuItem();
			ivjUrlOpt.setName("UrlOpt");
			ivjUrlOpt.setText("URL");
			ivjUrlOpt.setActionCommand("UrlOpt");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUrlOpt;
}

 // view doc.
// ----------------------------------------
 private JMenuItem getViewDoc() {
	if (ivjViewDoc == null) {
		try {
			ivjViewDoc = new javax.swing.JMenuItem();
			ivjViewDoc.setName("ViewDoc");
			ivjViewDoc.setMnemonic('v');
			ivjViewDoc.setText("View Manual");
			ivjViewDoc.setActionCommand("ViewDoc");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	return ivjViewDoc;
 }


 // gets the XML string for the a Website description.
// ----------------------------------------
  public static String getWebDesc() {

    String xml = "";

    xml += 
      "<?xml version=\"1.0\"?>\n" + 
      "<!DOCTYPE XIB SYSTEM \"" + OptionMenu.getDtdPathStr() + "\">\n" +
      "<XIB>\n" +
      "  <SERVICE"; 
	  
    xml += (" name=\"" + DomUtil.escape(OptionMenu.getServiceNameStr()).replace("\"", "&quot;") + "\"/>\n");
    xml += InputData.getInput();
    xml += OutputData.getOutput();
    // A web description has both input and output bindings, read from the website binding panels.
    // Every other part is built exactly as in getDbDesc().
    xml += InputBindingPanel.getInputBinding();
    xml += OutputBindingPanel.getOutputBinding();

    xml += "  <DESCRIPTION> " + DomUtil.escape(OptionMenu.getDescStr()) + "\n" +
      "  </DESCRIPTION>\n" + 
      "</XIB>";

    return xml;
  }
/**
 * Return the copyrightLab property value.
 * @return javax.swing.JLabel
 */
private JLabel getcopyrightLab() {
	if (ivjcopyrightLab == null) {
		try {
			ivjcopyrightLab = new javax.swing.JLabel();
			ivjcopyrightLab.setName("copyrightLab");
			ivjcopyrightLab.setIcon(new ImageIcon("../data/graphics/copyright.gif"));
			ivjcopyrightLab.setText("");
			ivjcopyrightLab.setBounds(399, 688, 154, 44);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcopyrightLab;
}

 // generate a database description.
 //
// ----------------------------------------
 private JMenuItem getdatabaseOpt() {
	if (ivjdatabaseOpt == null) {
		try {
			ivjdatabaseOpt = new javax.swing.JMenuItem();
			ivjdatabaseOpt.setName("databaseOpt");
			ivjdatabaseOpt.setText("Database Description");
			ivjdatabaseOpt.setActionCommand("databaseOpt");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjdatabaseOpt;
}

 // generate a website description.
// ----------------------------------------
 private JMenuItem getwebsiteOpt() {
	if (ivjwebsiteOpt == null) {
		try {
			ivjwebsiteOpt = new javax.swing.JMenuItem();
			ivjwebsiteOpt.setName("websiteOpt");
			ivjwebsiteOpt.setText("Website Description");
			ivjwebsiteOpt.setActionCommand("websiteOpt");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjwebsiteOpt;
}

 /**
  * Called whenever the part throws an exception.
  * @param e java.lang.Throwable
  */
 private void handleException(Throwable e) {
	// Exceptions from component setup and menu handlers are printed to standard output and
	// otherwise ignored. The getter that failed returns whatever the field held, possibly null.
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	e.printStackTrace(System.out);
 }

 //
 // connections between buttons and actions.
 //
 private void initConnections() {

   // main menus
   getExit().addActionListener(this);
   // Each item gets this frame as its only listener, and actionPerformed sends it on by source. An
   // item left out here never reaches its handler.
   getSaveFile().addActionListener(this);
   getSaveFileAs().addActionListener(this);
   getPrintFile().addActionListener(this);
   getCopyText().addActionListener(this);
   getPasteText().addActionListener(this);
   getAboutOpt().addActionListener(this);
   getwebsiteOpt().addActionListener(this);
   getdatabaseOpt().addActionListener(this);
   getOptions().addActionListener(this);
   getViewDoc().addActionListener(this);
   getCutText().addActionListener(this);

   // open and register items
   getRepositoryOpt().addActionListener(this);
   getLocalDiskOpt().addActionListener(this);
   getRegister().addActionListener(this);
   getUrlOpt().addActionListener(this);
 }
 /**
  * initialize the Database Input binding Panel instance
  **/
    public void initDbInputBindingPanel() {

      try {
	// create a DescBuilderPanel.
	dbInputBindingPanel = new DbInputBindingPanel();
	dbInputBindingPanel.setName("Database input Binding Panel");
	dbInputBindingPanel.setLayout(null);
	dbInputBindingPanel.setBounds(0,0,950,659);
	dbInputBindingPanel.setVisible(false);
       } catch (java.lang.Throwable e) {
	handleException(e);
       }
      // finally add it to view.
      getJFrameContentPane().add(dbInputBindingPanel,dbInputBindingPanel.getName());

    }
 /**
  * initialize the InputBindingPanel instance
  **/
    public void initInputBindingPanel() {

      try {
	// create a DescBuilderPanel.
	inputBindingPanel = new InputBindingPanel(this);
	inputBindingPanel.setName("input Binding Panel");
	inputBindingPanel.setLayout(null);
	inputBindingPanel.setBounds(0,0,950,659);
	inputBindingPanel.setVisible(false);
       } catch (java.lang.Throwable e) {
	handleException(e);
       }
      // finally add it to view.
      getJFrameContentPane().add(inputBindingPanel, inputBindingPanel.getName());

    }
 /**
  * initialize the InputPanel instance
  **/
    public void initInputPanel() {
      try {
	// create a DescBuilderPanel.
	inputPanel = new InputPanel(this);
	inputPanel.setName("Input Panel");
	inputPanel.setLayout(null);
	inputPanel.setBounds(0,0,950,659);
	// Every step panel is created hidden with the same 950 x 659 bounds. At most one is shown at a
	// time, and the open and new handlers pick which.
	inputPanel.setVisible(false);
       } catch (java.lang.Throwable e) {
	handleException(e);
       }
      // finally add it to view.
      getJFrameContentPane().add(inputPanel,inputPanel.getName());

    }
    public void initOptionsMenu() {

      try {
	// create the option menu.
	optionMenu = new OptionMenu(this);
	// The options dialog is built once, hidden, and reused; options_ActionPerformed only shows it.
	optionMenu.setVisible(false);
       } catch (java.lang.Throwable e) {
	handleException(e);
       }
    }
 /**
  * initialize the OutputBindingPanel instance
  **/
    public void initOutputBindingPanel() {

      try {
	// create a DescBuilderPanel.
	outputBindingPanel = new OutputBindingPanel();
	outputBindingPanel.setName("output Binding Panel");
	outputBindingPanel.setLayout(null);
	outputBindingPanel.setBounds(0,0,950,659);
	outputBindingPanel.setVisible(false);
       } catch (java.lang.Throwable e) {
	handleException(e);
       }
      // finally add it to view.
      getJFrameContentPane().add(outputBindingPanel, outputBindingPanel.getName());

    }
 /**
  * initialize the OutputPanel instance
  **/
    public void initOutputPanel() {
      try {
	// create a DescBuilderPanel.
	outputPanel = new OutputPanel(this);
	outputPanel.setName("output Panel");
	outputPanel.setLayout(null);
	outputPanel.setBounds(0,0,950,659);
	outputPanel.setVisible(false);
       } catch (java.lang.Throwable e) {
	handleException(e);
       }
      // finally add it to view.
      getJFrameContentPane().add(outputPanel, outputPanel.getName());

    }


 /**
  * initialize the RpositoryDescChooser instance
  **/
    public void initRepositoryDescChooser() {
      try {
	// create the repository chooser dialog.
	repositoryDescChooser = new RepositoryDescChooser(this);
	repositoryDescChooser.setVisible(false);
       } catch (java.lang.Throwable e) {
	handleException(e);
       }
    }


 /**
  * initialize the WebsiteDescButtonPanel instance
  **/
    public void initWebDescButtons() {

        // Must run before anything calls getButtonPanel(); otherwise the plain panel built there
        // is kept and this one is never made.
        if (ivjButtonPanel == null) {
           try {
               ivjButtonPanel = new WebsiteDescButtonPanel();
	       ivjButtonPanel.setName("ButtonPanel");
	       ivjButtonPanel.setLayout(null);
	       // Step panels cover y 0 to 659, so this panel (645 to 730) overlaps their bottom 14
	       // pixels and is drawn over them. 645 + 85 = 730 fits inside the 768 high frame with the
	       // menu bar.
	       ivjButtonPanel.setBounds(-1, 645, 950, 85);
	       ivjButtonPanel.setVisible(false);
               } catch (java.lang.Throwable e) {
               handleException(e);
           }
        }
      // finally add it to view.
      getJFrameContentPane().add(ivjButtonPanel, ivjButtonPanel.getName());
    }


 //
  // methods that handle the startup of various components
 //

 /**
  * Sets up the frame, its menus and panels, and the action connections.
 */
 private void initialize() {

      // Order matters here. The button panel must be set before the content pane is first built.
      // Every static panel must exist before initConnections(), because the handlers use them
      // directly.
      setName("DescWizard");
      // Closing disposes the frame instead of exiting. Exit in the file menu is what calls
      // System.exit.
      setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
      setTitle("XIB Wizard");
      // The frame is made visible before its size and panels are set; main() calls
      // setVisible(true) again once construction is done.
      setVisible(true);
      setJMenuBar(getDescWizardJMenuBar());
      setSize(950, 768);
      setResizable(false);

      // the various panels that are part of the wizard GUI.
      initWebDescButtons();
      initInputPanel();
      initOutputPanel();
      initInputBindingPanel();
      initOutputBindingPanel();
      initOptionsMenu();
      initDbInputBindingPanel();
      initRepositoryDescChooser();

      // The content pane is installed only after all step panels have been added to it, so they
      // are all present when it is shown.
      setContentPane(getJFrameContentPane());
      // attaches actions and such
      initConnections();

 }

 // function used to determine what type of description is currently opened.
// ----------------------------------------
  public static boolean isWebDesc() {
    // Set only by the new-description and open handlers; it decides both the XML form written by
    // save and print and which binding panels get parsed.
    return docIsWebDesc;
  }

 // open a file from disk
// ----------------------------------------
 public void localDiskOpt_ActionPerformed(ActionEvent arg1) {

   openFileFromDisk();
 }

// module driver.
// ----------------------------------------
public static void main(java.lang.String[] args) {
	try {
		DescWizard aDescWizard;
		aDescWizard = new DescWizard();
		/* Add a window listner for the close button */
		try {
			// Optional close handler looked up by name. If the class is not on the classpath the
			// empty catch ignores it and the frame keeps DISPOSE_ON_CLOSE.
			java.lang.Class aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
			java.lang.Class params[] = new java.lang.Class[1];
			params[0] = java.awt.Window.class;
			java.lang.Object wargs[] = new java.lang.Object[1];
			wargs[0] = aDescWizard;
			java.lang.reflect.Constructor aCtor = aCloserClass.getConstructor(params);
			aCtor.newInstance(wargs);
		} catch (Throwable exception) {
		}
		aDescWizard.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of JFrame");
		exception.printStackTrace(System.out);
	}
}

 // open a description from a repository, given the name.
// ----------------------------------------
  public void openDescFromRep(String name) {
 
    try {
 
      // the file name and current xml.
      CurrentDesc.fileName = (name + ".xml");
      // The ".xml" suffix is added locally for the title and for Save. The repository is queried
      // with the bare name.
      CurrentDesc.xml = repository.getXML(name);
 
      // write the xml to a temp. file so we can parse it.
      Misc.string2file(CurrentDesc.xml, "tmpFile");
      // The fetched text is parsed from "tmpFile" in the working directory. That file is
      // overwritten on every repository or URL open and every print.
      Document doc = DomUtil.readDocument("tmpFile");
      // A document that fails to parse returns before the panels are touched, keeping the current
      // view and data. CurrentDesc.fileName and xml have already been replaced by then.
      if (doc == null)
 	return;
 
      // create an XIB description
      XIBDescription xibDesc = new XIBDescription(doc);
 
 
      // parse the input and write it to the text area.
      inputPanel.clear();
      inputPanel.parseInput(xibDesc);
 
      // parse output part.
      outputPanel.clear();
      outputPanel.parseInput(xibDesc);
 
      // if this is a website description...
      if(xibDesc.isWebSiteDesc()) {
 	// parse and display input bindings.
 	inputBindingPanel.clear();
 	inputBindingPanel.parseInput(xibDesc);
 
 	// indicate we need an XML website description and not the other one.
 	docIsWebDesc = true;
 
 	// parse and display output bindings.
 	outputBindingPanel.clear();
 	outputBindingPanel.parseInput(xibDesc);
      }
      // must be a database description.
      else {
 	// indicate we need an XML database description and not the other one.
 	docIsWebDesc = false;
 
 	// parse and display input bindings.
 	dbInputBindingPanel.clear();
 	dbInputBindingPanel.parseInput(xibDesc);
      }
      // ...end
 
      // options specific to this description.
      optionMenu.clear();
      optionMenu.parseInput(xibDesc);
 
      // set the title at the top.
      this.setTitle("XIB Wizard: " + CurrentDesc.fileName);
      this.invalidate();
    }
    catch(java.lang.Exception e) {e.printStackTrace();};
 
    // hide the entry panel and show the input panel.
    this.getIntroPanel().setVisible(false);
    // These run even when loading threw partway, so the input panel shows whatever was parsed
    // before the failure. Only the early return on a null document keeps the previous view.
    outputBindingPanel.setVisible(false);
    inputBindingPanel.setVisible(false);
    outputPanel.setVisible(false);
    dbInputBindingPanel.setVisible(false);
    inputPanel.setVisible(true);
    this.getButtonPanel().setVisible(true);
    currentPanel = inputPanel;
 
  }

// open a file from a disk.
// ----------------------------------------
 public void openFileFromDisk() {

    try {
      javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
      ExtensionFileFilter filter = new ExtensionFileFilter();
      filter.addExtension("xml");
      filter.setDescription("XML Documents");
      chooser.setFileFilter(filter);

      // Cancelling returns through the else branch below without touching CurrentDesc or the view.
      int returnVal = chooser.showOpenDialog(this);

      if(returnVal == javax.swing.JFileChooser.APPROVE_OPTION) {
	String fileName = chooser.getSelectedFile().toString();
 
	// the file name and current xml.
	CurrentDesc.fileName = fileName;
 	CurrentDesc.xml = Misc.file2String(fileName);
 
 	org.w3c.dom.Document doc = DomUtil.readDocument(CurrentDesc.fileName);
 	// Same rule: CurrentDesc has been updated from the chosen file, but the panels still hold the
 	// previous description.
 	if(doc == null)
 	  return;
 
 	// create an XIB description
 	XIBDescription xibDesc = new XIBDescription(doc);
 
 	// parse the input and write it to the text area.
 	inputPanel.clear();
 	inputPanel.parseInput(xibDesc);
 
 	// parse output part.
 	outputPanel.clear();
 	outputPanel.parseInput(xibDesc);
 
 	// if this is a website description...
 	if(xibDesc.isWebSiteDesc()) {
 	  // parse and display input bindings.
 	  inputBindingPanel.clear();
 	  inputBindingPanel.parseInput(xibDesc);
 
 	  // indicate we need an XML website description and not the other one.
 	  docIsWebDesc = true;
 
 	  // parse and display output bindings.
 	  outputBindingPanel.clear();
 	  outputBindingPanel.parseInput(xibDesc);
 	}
 	// must be a database description.
 	else {
 	  // indicate we need an XML database description and not the other one.
 	  docIsWebDesc = false;
 
 	  // parse and display input bindings.
 	  dbInputBindingPanel.clear();
 	  dbInputBindingPanel.parseInput(xibDesc);
 	}
 	// ...end
 
 	// options specific to this description.
 	optionMenu.clear();
 	optionMenu.parseInput(xibDesc);

 	// set the title at the top.
	this.setTitle("XIB Wizard: " + fileName);
	this.invalidate();
      }
      // dialog cancelled: leave the current view as it is.
      else
        return;
 
    }
    catch(java.lang.Exception e) {e.printStackTrace();};

    // hide the entry panel and show the input panel.
    this.getIntroPanel().setVisible(false);
    // Reached after a successful load or after an exception; cancelling the chooser or a null
    // document returns before here, so the intro or previous view stays.
    outputBindingPanel.setVisible(false);
    inputBindingPanel.setVisible(false);
    outputPanel.setVisible(false);
    dbInputBindingPanel.setVisible(false);
    inputPanel.setVisible(true);
    this.getButtonPanel().setVisible(true);
    currentPanel = inputPanel;
 
  }
 // options
// ----------------------------------------
 public void options_ActionPerformed(ActionEvent arg1) {

   // verify that an actual description has been opened.
   if(this.ivjIntroPanel.isVisible()) {
      // The intro panel is visible only until a description is created or opened, so options are
      // refused before then. The same test guards save, save-as and print.
      JOptionPane.showOptionDialog(this, 
      "Must create or open a document to view options.", 
      "Error:", 
      JOptionPane.DEFAULT_OPTION, 
      JOptionPane.INFORMATION_MESSAGE, 
      new ImageIcon("../data/graphics/error.gif"),
      new Object[]{"Ok"}, "Ok");

      return;
    } 
 
    // bring up the option menu.
    optionMenu.setVisible(true);

 }

 // paste  
// ----------------------------------------
 public void pasteText_ActionPerformed(ActionEvent arg1) {

   javax.swing.text.JTextComponent textArea = currentPanel.getCurrentTextArea();

   // null when no text area has the focus; Paste then does nothing.
   if(textArea == null)
     return;
  
   textArea.paste();
 }


 /**
  * Prints the current description on a printer chosen by the user.
  **/
 public void printFile_ActionPerformed(ActionEvent arg1) {
 
   // must have a valid document to be able to print.
   if(this.ivjIntroPanel.isVisible())
     return;

   // name of the file must be nonempty.
   if(CurrentDesc.fileName.equals("")) {
     // An empty file name means the description came from a URL or was never saved.
     Object[] buttons = {"Ok"};
     JOptionPane.showOptionDialog(this, 
			    "Must save file before printing.", 
			    "Error:", 
			    JOptionPane.DEFAULT_OPTION, 
			    JOptionPane.INFORMATION_MESSAGE, 
			    new ImageIcon("../data/graphics/error.gif"),
			    buttons, "Ok");
     return;
   }
 
   // prompt for name of the printer...
    final JTextField printerName = new JTextField();
    Object[] options = {"Print","Cancel"};
    // The text field is shown as the dialog's message, so its content is still readable after the
    // dialog closes.
    int n = JOptionPane.showOptionDialog(this, printerName,
					"Enter name for printer:",
					JOptionPane.DEFAULT_OPTION,
					JOptionPane.INFORMATION_MESSAGE, 
			    new ImageIcon("../data/graphics/print.gif"),
					options, "Print");

    // What is printed is the current panel content from getDesc(), not the saved file. It is
    // written to "tmpFile" in the working directory, the same name the repository and URL loaders
    // use. The file is written even when the dialog was cancelled.
    String fileToPrint = "tmpFile";
    Misc.string2file(this.getDesc(), fileToPrint);

   // uses enscript to print the file; the printer name stays a single argument.
   try {
     // Only the "Print" button (index 0) prints; "Cancel" gives 1 and closing the dialog gives -1.
     if(n == 0) {
       Runtime.getRuntime().exec(new String[]{"enscript", "-P" + printerName.getText(), fileToPrint});
     }
   }
   catch(Exception ioe) {ioe.printStackTrace();}


 }
 


 // register
// ----------------------------------------
 public void register_ActionPerformed(ActionEvent arg1) {

   // warn if the service name is null
   if(OptionMenu.getServiceNameStr().equals("")) {
     // An empty service name stops before the repository is contacted. What gets registered is
     // CurrentDesc.xml: the text last loaded or saved, not edits made since.
     JOptionPane.showOptionDialog(this, 
	 		  "Cannot register a description with no name.", 
			  "Error:", 
			  JOptionPane.DEFAULT_OPTION, 
			  JOptionPane.INFORMATION_MESSAGE, 
			  new ImageIcon("../data/graphics/error.gif"),
			  new Object[]{"Ok"}, "Ok");

     return;
   }

   // register the description in the repository.
   try{
     // if it already exists...
     if(!repository.addXML(CurrentDesc.xml, false)) {
 
       // ask whether we want to overwrite it...
       int n = JOptionPane.showOptionDialog(this, 
			      "Description with name " + OptionMenu.getServiceNameStr() + " already exists.\n" +
			      "Overwrite?", 
			      "Server Registration:", 
			      JOptionPane.DEFAULT_OPTION, 
			      JOptionPane.INFORMATION_MESSAGE, 
			      new ImageIcon("../data/graphics/servericon.gif"),
			      new Object[]{"Yes","No"}, "Yes");
 
       // return if the selection was no.
       if(n != 0)
	 return;
 
       // otherwise, try again.
       if(!repository.addXML(CurrentDesc.xml, true))
	 throw new Exception("the repository did not take the description");
     }
   }
   catch(java.lang.Exception e){
     e.printStackTrace();
     JOptionPane.showOptionDialog(this, 
			  "Description with name " + OptionMenu.getServiceNameStr() + " could not be registered.", 
			  "Error:", 
			  JOptionPane.DEFAULT_OPTION, 
			  JOptionPane.INFORMATION_MESSAGE, 
			  new ImageIcon("../data/graphics/error.gif"),
			  new Object[]{"Ok"}, "Ok");
     return;
   }
 
    // fire off the message
    JOptionPane.showOptionDialog(this, 
			  "Description with name " + OptionMenu.getServiceNameStr() + " successfully registered.", 
			  "Server Registration:", 
			  JOptionPane.DEFAULT_OPTION, 
			  JOptionPane.INFORMATION_MESSAGE, 
			  new ImageIcon("../data/graphics/servericon.gif"),
			  new Object[]{"Ok"}, "Ok");
    return;

 }
 
 // open a file from a repository.
// ----------------------------------------
 public void repositoryOpt_ActionPerformed(ActionEvent arg1) {
 
    try {
      // The list is fetched fresh each time the chooser opens, so repository changes show up; a
      // null repository throws here and is printed.
      repositoryDescChooser.setList(repository.getXmlList());
      repositoryDescChooser.setVisible(true);
   }
   catch(Exception e){e.printStackTrace(System.err);}
 
 }
 // save as.
// ----------------------------------------
 public void saveFileAs_ActionPerformed(ActionEvent arg1) {

   // an intro panel is visible.  ie; we have an empty document, so nothing to save.
   if(this.ivjIntroPanel.isVisible())
     return;

    try {
      //Create a file chooser
      javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
      ExtensionFileFilter filter = new ExtensionFileFilter();
      filter.addExtension("xml");
      filter.setDescription("XML Documents");
      chooser.setFileFilter(filter);
      int returnVal = chooser.showSaveDialog(this);
 
      // if a file has been selected
      if(returnVal == javax.swing.JFileChooser.APPROVE_OPTION) {
 	// the fileName
	String fileName = chooser.getSelectedFile().toString();

	// append xml suffix if necessary
	if(fileName.indexOf(".xml") == -1)
	  fileName += ".xml";

	// if file already exists..
 	File file = new File(fileName);
	// By here the name contains ".xml" somewhere. "/tmp/d" becomes "/tmp/d.xml", while
	// "notes.xml.bak" is kept as it is because the check is a substring match.
	if(file.exists()) {
	  Object[] buttons = {"Save","Cancel"};
	  int n = JOptionPane.showOptionDialog(this, 
				 "File:  " + fileName + " exists already.  Are you sure you want to save?", 
				 "Error:", 
				 JOptionPane.DEFAULT_OPTION, 
				 JOptionPane.INFORMATION_MESSAGE, 
				 new ImageIcon("../data/graphics/error.gif"),
				 buttons, "Save");
 
 	  // Only "Save" (index 0) goes on; "Cancel" and closing the dialog (-1) abort.
 	  if(n != 0)
 	   return;
 	}

 
 	// the file name and current xml.
 	CurrentDesc.fileName = fileName;
 	// The file is written before it is checked, so a description that does not parse is still
 	// saved and shown in the title.
 	CurrentDesc.xml = this.getDesc();
 
 	// write the desc to the file.
 	Misc.string2file(CurrentDesc.xml, fileName);
 
 	// set the title at the top.
 	this.setTitle("XIB Wizard: " + CurrentDesc.fileName);
 
 	// The file is re-read only to report parse errors; the parsed document is not used further.
 	org.w3c.dom.Document doc = DomUtil.readDocument(CurrentDesc.fileName);
 
 	// the file couldn't be parsed, therefore print an error message.
 	if(doc == null) {
 	  Object[] buttons = {"Ok"};
 	  JOptionPane.showOptionDialog(this, 
				 "Document does not parse correctly.", 
				 "Error:", 
				 JOptionPane.DEFAULT_OPTION, 
				 JOptionPane.INFORMATION_MESSAGE, 
				 new ImageIcon("../data/graphics/error.gif"),
				 buttons, "Ok");
 	}
      
      }
      this.invalidate();
      }
    catch(java.lang.Exception e) {e.printStackTrace();};

 }



 public void saveFile_ActionPerformed(ActionEvent arg1) {

   // an intro panel is visible.  ie; we have an empty document, so nothing to save.
   if(this.ivjIntroPanel.isVisible())
     return;
	

   // A name with no '/' also goes to save-as. A description opened from the repository is named
   // like "svc.xml", so its first save asks for a location; one opened from a URL has "" here and
   // does the same.
   try {
       // no file name -- let the save as choose one.
       if(CurrentDesc.fileName.equals("") ||
		   (CurrentDesc.fileName.indexOf('/') == -1))
 	          saveFileAs_ActionPerformed(null);

       else {
 
 	// get description in XML format.
 	String desc = this.getDesc();
 
 	// if the description hasn't changed then nothing is done.
 	if(!CurrentDesc.xml.equals(desc)) {
 	  // Writing happens only when the generated XML differs from what was last loaded or saved; an
 	  // unchanged description does not touch the file.
 	  CurrentDesc.xml = desc;
 
 	  // write the desc to the file.
 	  Misc.string2file(CurrentDesc.xml, CurrentDesc.fileName);
 
 	  // set the title at the top.
 	  this.setTitle("XIB Wizard: " + CurrentDesc.fileName);
 
 	  // Same check as save-as: the written file is read back, and a failed parse only shows a
 	  // dialog, leaving the file on disk.
 	  org.w3c.dom.Document doc = DomUtil.readDocument(CurrentDesc.fileName);
 
 	  // the file couldn't be parsed, therefore print an error message.
 	  if(doc == null) {
 	    Object[] buttons = {"Ok"};
	    JOptionPane.showOptionDialog(this, 
				 "Document does not parse correctly.", 
				 "Error:", 
				 JOptionPane.DEFAULT_OPTION, 
				 JOptionPane.INFORMATION_MESSAGE, 
				 new ImageIcon("../data/graphics/error.gif"),
				 buttons, "Ok");

 	    return;
 	  }
 	}
 
       }
 
    }
    catch(Exception e) {e.printStackTrace(System.err);}


 }
 
 // open desc from a url.
// ----------------------------------------
 public void urlOpt_ActionPerformed(ActionEvent arg1) {
 
    try {

      final JTextField urlName = new JTextField();
      urlName.setColumns(40);
      urlName.setText("http://xib.example/data/desc/");
      Object[] options = {"Open","Cancel"};
      // 1 is "Cancel". Closing the dialog returns -1 and carries on with the prefilled prefix,
      // which the next check turns away.
      int n = JOptionPane.showOptionDialog(this, urlName, "Enter URL of xml file:",
					    JOptionPane.DEFAULT_OPTION,
					    JOptionPane.INFORMATION_MESSAGE, 
			    new ImageIcon("../data/graphics/www.gif"),
					    options, "Open");

      // cancel
      if(n == 1)
 	return;

      // invalid URL supplied.
      if(urlName.getText().equals("http://xib.example/data/desc/")) {
	// Text still equal to the prefilled prefix means no file name was entered.
	JOptionPane.showOptionDialog(this, 
			      "Invalid URL!", 
			      "Error:", 
			      JOptionPane.DEFAULT_OPTION, 
			      JOptionPane.INFORMATION_MESSAGE, 
			      new ImageIcon("../data/graphics/error.gif"),
			      new Object[]{"Ok"}, "Ok");
	return;
      }

      // create the url and check that it is valid.
      URL url = new URL(urlName.getText());

      // The connection is only opened here; the network read happens at getInputStream() below,
      // and its failures go to the catch.
      java.net.URLConnection urlConn = url.openConnection();

      if(urlConn == null) {
	Object[] buttons = {"Ok"};
	JOptionPane.showOptionDialog(this, 
			      "Invalid URL!", 
			      "Error:", 
			      JOptionPane.DEFAULT_OPTION, 
			      JOptionPane.INFORMATION_MESSAGE, 
			      new ImageIcon("../data/graphics/error.gif"),
			      buttons, "Ok");
	return;
      }
 
      // now try to actually read the xml file from the url.
      java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(urlConn.getInputStream()));
      String line;
 
      // Lines are joined with "\n" whatever line ends the source used, so CurrentDesc.xml is
      // normalised text, not a byte copy.
      CurrentDesc.xml = "";
      for(line = reader.readLine(); line != null; line = reader.readLine())
	CurrentDesc.xml += (line + "\n");
      reader.close();
 
      // An empty name makes Save fall through to save-as and makes Print refuse until the
      // description is saved.
      CurrentDesc.fileName = "";
 
      // write the xml to a temp. file so we can parse it.
      Misc.string2file(CurrentDesc.xml, "tmpFile");
      // As with the repository path, the text is parsed from "tmpFile". A null document returns
      // quietly, with CurrentDesc already replaced.
      Document doc = DomUtil.readDocument("tmpFile");
      if(doc == null)
 	return;
 
      // create an XIB description
      XIBDescription xibDesc = new XIBDescription(doc);
 
      // parse the input and write it to the text area.
      inputPanel.clear();
      inputPanel.parseInput(xibDesc);
 
      // parse output part.
      outputPanel.clear();
      outputPanel.parseInput(xibDesc);
 
      // if this is a website description...
      if(xibDesc.isWebSiteDesc()) {
 	// parse and display input bindings.
 	inputBindingPanel.clear();
 	inputBindingPanel.parseInput(xibDesc);
 
 	// indicate we need an XML website description and not the other one.
 	docIsWebDesc = true;
 
 	// parse and display output bindings.
 	outputBindingPanel.clear();
 	outputBindingPanel.parseInput(xibDesc);
      }
      // must be a database description.
      else {
 	// indicate we need an XML database description and not the other one.
 	docIsWebDesc = false;
 
 	// parse and display input bindings.
 	dbInputBindingPanel.clear();
 	dbInputBindingPanel.parseInput(xibDesc);
      }
      // ...end
 
      // options specific to this description.
      optionMenu.clear();
      optionMenu.parseInput(xibDesc);
      this.setTitle("XIB Wizard: " + url.getFile());
      this.invalidate();

      // hide the entry panel and show the input panel.
      this.getIntroPanel().setVisible(false);
      // Unlike the disk and repository paths, the view switches only inside the try, so any
      // failure leaves the previous view in place.
      outputBindingPanel.setVisible(false);
      inputBindingPanel.setVisible(false);
      outputPanel.setVisible(false);
      dbInputBindingPanel.setVisible(false);
      inputPanel.setVisible(true);
      this.getButtonPanel().setVisible(true);
      currentPanel = inputPanel;
    }
    catch(java.lang.Exception e) {
	  // Every failure lands here with the same message: a malformed URL, a read error, or an
	  // exception while parsing the panels.
	  Object[] buttons = {"Ok"};
	  JOptionPane.showOptionDialog(this, 
				 "Invalid URL!", 
				 "Error:", 
				 JOptionPane.DEFAULT_OPTION, 
				 JOptionPane.INFORMATION_MESSAGE, 
				 new ImageIcon("../data/graphics/error.gif"),
				 buttons, "Ok");

    };
 
  }

 

   
 // view doc
 
// ----------------------------------------
 public void viewDoc_ActionPerformed(ActionEvent arg1) {

    // create and start a browser.
    BrowserControl bc = new BrowserControl();
    bc.displayURL("http://xib.example/descBuilderDocs/", 1);

 }

 // open a website description option.
 //
// ----------------------------------------
 public void websiteOpt_ActionPerformed(ActionEvent arg1) {

   // clear out all stuff.
   this.inputPanel.clear();
   // The statics are reached through this, but they are shared by the class. The database input
   // binding panel is not cleared or hidden on this path.
   this.outputPanel.clear();
   this.inputBindingPanel.clear();
   this.outputBindingPanel.clear();
   this.optionMenu.clear();

   // hide the entry panel and show the input panel.
   this.getIntroPanel().setVisible(false);
   this.outputPanel.setVisible(false);
   this.outputBindingPanel.setVisible(false);
   this.inputBindingPanel.setVisible(false);
   this.inputPanel.setVisible(true);
   this.currentPanel = inputPanel;
   this.getButtonPanel().setVisible(true);

   // create an internal representation of the description.
   currentDesc = new CurrentDesc();

   this.setTitle("XIB Wizard: Untitled");
   // true makes getDesc() build the website form, with both input and output bindings.
   docIsWebDesc = true;

 }
}
