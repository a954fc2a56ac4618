/*
 * Builds and runs the Swing control panel for the description server: a title image, a Server
 * Status tab with a timestamped event log, a Repository tab listing XML document and DTD names,
 * and a row of seven buttons. Components are created lazily by getters that cache them in fields,
 * and initialize() builds the whole tree through the content pane before it registers the frame as
 * listener on every button. A button click reaches actionPerformed, which dispatches to a wrapper
 * that routes any Throwable to handleException, and then to a handler that calls the DescServer in
 * the server field. The event, XML and DTD list models are static and are created only when their
 * JLists are built, so the static logEvent, addXML and addDTD methods work only after a frame has
 * been built through initialize().
 */
package xib.server;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import xib.description.XIBDescription;
import xib.util.ExtensionFileFilter;
import xib.util.Misc;
import xib.xmlUtil.DomUtil;

/** XIB server GUI. */
public class ServerGUI extends JFrame
    implements ActionListener
{
    private JTabbedPane ivjCenterPane = null;
    private JButton ivjDelIcon = null;
    private JButton ivjExitIcon = null;
    private JButton ivjHelpIcon = null;
    private JButton ivjAllIcon = null;
    private JButton ivjViewIcon = null;
    private JPanel ivjIconPanel = null;
    private FlowLayout ivjIconPanelFlowLayout = null;
    private JPanel ivjJFrameContentPane = null;
    private JLabel ivjLogLab = null;
    private JScrollPane ivjLogScrollPane = null;
    private JSeparator ivjStatusSeperator = null;
    private JPanel ivjTitlePanel = null;
    private FlowLayout ivjTitlePanelFlowLayout = null;
    private JLabel ivjTitlePic = null;
    private JList ivjLog = null;
    /**
     * Static so that logEvent can reach it without an instance; it is assigned in getLog, so each
     * newly built frame replaces it and later log lines go to that frame's list.
     */
    private static DefaultListModel eventsList = null;
    private JPanel ivjDtdPanel = null;
    private JTabbedPane ivjRepositoryPane = null;
    private JPanel ivjServerStatusPane = null;
    private JLabel ivjXmlLabel = null;
    private JList ivjXmlList = null;
    private JScrollPane ivjXmlScrollPane = null;
    /**
     * Assigned in getXmlList and shared with the static addXML; it holds the names that delDoc and
     * view_ActionEvents pass to the server.
     */
    private static DefaultListModel xmlList = null;
    private JLabel ivjDtdLabel = null;
    private JList ivjDtdList = null;
    /**
     * Assigned in getDtdList and shared with the static addDTD, in the same way as the XML model.
     */
    private static DefaultListModel dtdList = null;
    private JScrollPane ivjDtdScrollPane1 = null;
    private JPanel ivjXMLPanel = null;
    private JButton ivjDTDIcon = null;
    private JButton ivjXMLIcon = null;

    /**
     * Must be set before any load, view or delete button is used. Otherwise the handlers fail on a
     * null server, and the error is either logged by handleException or printed.
     */
    public DescServer server;

    /**
     * Builds the full component tree and wires the buttons; this is the constructor that creates
     * the static list models.
     */
    public ServerGUI() {
	super();
	initialize();
    }

    /**
     * Only sets the title: it builds no components, wires no buttons and does not create the
     * static list models.
     */
    public ServerGUI(String title) {
	super(title);
    }

    /**
     * Compares the source against the cached buttons; the getters return the instances already
     * built by initConnections, so no new button is created here, and a source matches at most one
     * of the seven checks.
     */
    public void actionPerformed( java.awt.event.ActionEvent event )
    {
	if( event.getSource() == getAllIcon() )
	    connEtoC1();
	if( event.getSource() == getDelIcon() )
	    connEtoC2();
	if( event.getSource() == getHelpIcon() )
	    connEtoC3();
	if( event.getSource() == getExitIcon() )
	    connEtoC4();
	if( event.getSource() == getDTDIcon() )
	    connEtoC5();
	if( event.getSource() == getXMLIcon() )
	    connEtoC6();
	if( event.getSource() == getViewIcon() )
	    connEtoC7();
    }

    /** Adds a DTD to the list. */
    public static synchronized void addDTD( String dtd )
    {
	// Needs getDtdList to have run first, because that is where dtdList is created; synchronized
	// on the class, so it shares one lock with addXML and logEvent.
	dtdList.addElement( dtd );
    }

    /** Adds a XML document to the list. */
    public static synchronized void addXML( String xml )
    {
	// Needs getXmlList to have run first, because that is where xmlList is created.
	xmlList.addElement( xml );
    }

    /** Load EVERYTHING from local disk. */
    public void allIcon_ActionEvents()
    {
	// The log line is written before the server call, so it appears even when loadAll fails.
	logEvent( "Loading all files" );
	server.loadAll();
    }

    /**
     * Each connEtoC wrapper catches every Throwable from its handler and passes it to
     * handleException, so a failing handler is printed and logged rather than thrown back into the
     * Swing event thread.
     */
    private void connEtoC1()
    {
	try
	    {
		allIcon_ActionEvents();
	    }
	catch ( java.lang.Throwable ivjExc )
	    {
		handleException( ivjExc );
	    }
    }

    private void connEtoC2()
    {
	try
	    {
		delIcon_ActionEvents();
	    }
	catch ( java.lang.Throwable ivjExc )
	    {
		handleException( ivjExc );
	    }
    }

    private void connEtoC3()
    {
	try
	    {
		helpIcon_ActionEvents();
	    }
	catch ( java.lang.Throwable ivjExc )
	    {
		handleException( ivjExc );
	    }
    }

    private void connEtoC4()
    {
	try
	    {
		exitIcon_ActionEvents();
	    }
	catch ( java.lang.Throwable ivjExc )
	    {
		handleException( ivjExc );
	    }
    }

    private void connEtoC5()
    {
	try
	    {
		dTDIcon_ActionEvents();
	    }
	catch ( java.lang.Throwable ivjExc )
	    {
		handleException( ivjExc );
	    }
    }

    private void connEtoC6()
    {
	try
	    {
		xMLIcon_ActionEvents();
	    }
	catch ( java.lang.Throwable ivjExc )
	    {
		handleException( ivjExc );
	    }
    }

    private void connEtoC7()
    {
	try
	    {
		view_ActionEvents();
	    }
	catch ( java.lang.Throwable ivjExc )
	    {
		handleException( ivjExc );
	    }
    }

    /** Load a DTD from local disk. */
    public void dTDIcon_ActionEvents()
    {
	String content = null;
	
	try
	    {
		// A new chooser is built on each click, so the last directory browsed is not remembered
		// between loads.
		JFileChooser fc = new JFileChooser();
		ExtensionFileFilter filter = new ExtensionFileFilter();
		filter.addExtension( "dtd" );
		filter.setDescription( "Data Type Definitions" );
		fc.setFileFilter( filter );
		
		// On cancel or close nothing is read or added; only the invalidate below runs.
		if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
		    {
			// Reads the whole file into memory as a string; the server receives that text plus the
			// bare file name, which becomes the name shown and used for lookups.
			content = Misc.file2String( fc.getSelectedFile().toString() );
			server.addDTD( content, fc.getSelectedFile().getName(), false );
		    }
		
		// Marks the frame's layout as needing validation after the dialog closes.
		this.invalidate();
	    }
	catch( Exception e )
	    {
		// Failures here are only printed to standard error, not written to the event log, because
		// handleException is not called.
		e.printStackTrace();
	    }
    }

    /**
     * Chooses the list by the Repository tab's index: tab 0 is the XML panel and tab 1 the DTD
     * panel, as inserted in getRepositoryPane.
     */
    private void delDoc() {
	if( ivjRepositoryPane.getSelectedIndex() == 0 )
	    try {
		Object selection = getXmlList().getSelectedValue();
		if( selection != null ) {
		    // The name is removed from the displayed model before the server call, so if removeXML
		    // throws, the entry is already gone from the list while the exception is logged.
		    xmlList.removeElement( selection );
		    server.removeXML( (String) selection );
		}
	    } catch( java.lang.Throwable ivjExc ) {
		handleException( ivjExc );
	    }
	else
	    try {
		Object selection = getDtdList().getSelectedValue();
		if( selection != null ) {
		    dtdList.removeElement( selection );
		    // Same order as the XML branch: the list entry is removed first and then the server
		    // copy by the same name.
		    server.removeDTD( (String) selection );
		}
	    } catch( java.lang.Throwable ivjExc ) {
		handleException( ivjExc );
	    }
    }

    public void delIcon_ActionEvents() {
	// Logged even when nothing is selected, in which case delDoc changes nothing.
	logEvent( "Remove operation performed." );
	delDoc();
    }

    /**
     * Both paths end the process with status 0; the catch makes sure a failure in destroy still
     * exits after reporting it.
     */
    public void exitIcon_ActionEvents() {
	try {
	    DescServer.reg.destroy();
	    System.exit( 0 );
	} catch( Exception e ) {
	    // the registry could not be stopped: report it and exit all the same
	    handleException( e );
	    System.exit( 0 );
	}
    }

    /**
     * Every button getter follows one pattern: create on first call, set a fixed 75 by 51 size
     * through minimum, preferred and maximum size, load an icon, and cache the button for later
     * calls.
     */
    private JButton getAllIcon() {
	if( ivjAllIcon == null ) {
	    try {
		ivjAllIcon = new JButton();
		ivjAllIcon.setName("AllIcon");
		ivjAllIcon.setToolTipText("Load all DTD and XML documents from local disk.");
		ivjAllIcon.setText("");
		ivjAllIcon.setMaximumSize(new java.awt.Dimension(75, 51));
		// The image path is relative, so it resolves against the process working directory, not
		// the class path.
		ivjAllIcon.setIcon( new ImageIcon( "../data/graphics/disk_all.gif" ) );
		ivjAllIcon.setPreferredSize(new java.awt.Dimension(75, 51));
		ivjAllIcon.setMinimumSize(new java.awt.Dimension(75, 51));
	    }
	    catch (java.lang.Throwable ivjExc) {
		handleException( ivjExc );
	    }
	}
	return ivjAllIcon;
    }

    /**
     * Tab 0 is the status log and tab 1 the repository; delDoc and view_ActionEvents read the
     * index of the inner repository pane, not of this one.
     */
    private JTabbedPane getCenterPane() {
	if( ivjCenterPane == null ) {
	    try {
		ivjCenterPane = new JTabbedPane();
		ivjCenterPane.setName("CenterPane");
		ivjCenterPane.setPreferredSize(new java.awt.Dimension(10,35));
		ivjCenterPane.setBackground(java.awt.Color.lightGray);
		ivjCenterPane.setMinimumSize(new java.awt.Dimension(10, 35));
		ivjCenterPane.insertTab("Server Status", null, getServerStatusPane(), "", 0);
		ivjCenterPane.setEnabledAt(0, true);
		ivjCenterPane.insertTab("Repository", null, getRepositoryPane(), "", 1);
		ivjCenterPane.setBackgroundAt(1, java.awt.Color.lightGray);
		ivjCenterPane.setEnabledAt(1, true);
	    } catch (java.lang.Throwable ivjExc) {
		handleException( ivjExc );
	    }
	}
	return ivjCenterPane;
    }

    private JButton getDTDIcon() {
	if( ivjDTDIcon == null ) {
	    try {
		ivjDTDIcon = new JButton();
		ivjDTDIcon.setName("DTDIcon");
		ivjDTDIcon.setToolTipText("Load DTD from local disk");
		ivjDTDIcon.setText("");
		ivjDTDIcon.setMaximumSize(new java.awt.Dimension(75, 51));
		ivjDTDIcon.setIcon( new ImageIcon( "../data/graphics/disk_dtd.gif" ) );
		ivjDTDIcon.setPreferredSize(new java.awt.Dimension(75, 51));
		ivjDTDIcon.setMinimumSize(new java.awt.Dimension(75, 51));
	    } catch (java.lang.Throwable ivjExc) {
		handleException( ivjExc );
	    }
	}
	return ivjDTDIcon;
    }

    private JButton getDelIcon() {
	if( ivjDelIcon == null ) {
	    try {
		ivjDelIcon = new JButton();
		ivjDelIcon.setName( "DelIcon" );
		ivjDelIcon.setToolTipText( "Remove XML or DTD from repository" );
		ivjDelIcon.setText( "" );
		ivjDelIcon.setMaximumSize( new java.awt.Dimension( 75,51 ) );
		ivjDelIcon.setIcon( new ImageIcon( "../data/graphics/waste.gif" ) );
		ivjDelIcon.setPreferredSize( new java.awt.Dimension( 75,51 ) );
		ivjDelIcon.setMinimumSize( new java.awt.Dimension( 75,51 ) );
	    } catch (java.lang.Throwable ivjExc) {
		handleException( ivjExc );
	    }
	}
	return ivjDelIcon;
    }

    private JLabel getDtdLabel()
    {
	if ( ivjDtdLabel == null )
	    {
		try
		    {
			ivjDtdLabel = new JLabel();
			ivjDtdLabel.setName("DtdLabel");
			ivjDtdLabel.setText("");
			ivjDtdLabel.setHorizontalTextPosition(JLabel.CENTER);
			ivjDtdLabel.setIcon( new ImageIcon("../data/graphics/dtdLab.JPG") );
			ivjDtdLabel.setFont(new java.awt.Font("serif",1,36));
			ivjDtdLabel.setBounds(65,7,652,50);
			ivjDtdLabel.setHorizontalAlignment(JLabel.CENTER);
		    }
		catch (java.lang.Throwable ivjExc)
		    {
			handleException( ivjExc );
		    }
	    }
	return ivjDtdLabel;
    }

    /**
     * Creates the static dtdList here, so the model exists only once this getter has run.
     */
    private JList getDtdList()
    {
	if ( ivjDtdList == null )
	    {
		try
		    {
			dtdList = new DefaultListModel();
			ivjDtdList = new JList( dtdList );
			ivjDtdList.setName("DtdList");
			ivjDtdList.setBounds(-44,0,204,120);
		    }
		catch (java.lang.Throwable ivjExc)
		    {
			handleException( ivjExc );
		    }
	    }
	return ivjDtdList;
    }

    /**
     * With a null layout, the label and scroll pane keep the bounds they set themselves: label at
     * 65,7 sized 652 by 50, list pane at 208,58 sized 370 by 195, so the list sits below the
     * label.
     */
    private JPanel getDtdPanel()
    {
	if ( ivjDtdPanel == null ) {
	    try {
		ivjDtdPanel = new JPanel();
		ivjDtdPanel.setName("DtdPanel");
		ivjDtdPanel.setLayout(null);
		ivjDtdPanel.setBackground(java.awt.Color.lightGray);
		// The field is assigned above, so these inner getDtdPanel() calls return it and do not
		// recurse.
		getDtdPanel().add(getDtdLabel(), getDtdLabel().getName());
		getDtdPanel().add(getDtdScrollPane1(), getDtdScrollPane1().getName());
	    } catch (java.lang.Throwable ivjExc) {
		handleException( ivjExc );
	    }
	}
	return ivjDtdPanel;
    }

    private JScrollPane getDtdScrollPane1()
    {
	if ( ivjDtdScrollPane1 == null )
	    {
		try
		    {
			ivjDtdScrollPane1 = new JScrollPane();
			ivjDtdScrollPane1.setName("DtdScrollPane1");
			// Placed in the panel by absolute bounds because getDtdPanel uses a null layout.
			ivjDtdScrollPane1.setBounds(208,58,370,195);
			getDtdScrollPane1().setViewportView(getDtdList());
		    }
		catch (java.lang.Throwable ivjExc)
		    {
			handleException( ivjExc );
		    }
	    }
	return ivjDtdScrollPane1;
    }

    private JButton getExitIcon() {
	if( ivjExitIcon == null ) {
	    try {
		ivjExitIcon = new JButton();
		ivjExitIcon.setName("ExitIcon");
		ivjExitIcon.setToolTipText("Shut down server");
		ivjExitIcon.setText("");
		ivjExitIcon.setMaximumSize(new java.awt.Dimension(75, 51));
		ivjExitIcon.setIcon( new ImageIcon( "../data/graphics/exit1.gif" ) );
		ivjExitIcon.setPreferredSize(new java.awt.Dimension(75, 51));
		ivjExitIcon.setMinimumSize(new java.awt.Dimension(75, 51));
	    } catch (java.lang.Throwable ivjExc) {
		handleException( ivjExc );
	    }
	}
	return ivjExitIcon;
    }

    private JButton getHelpIcon() {
	if( ivjHelpIcon == null ) {
	    try {
		ivjHelpIcon = new JButton();
		ivjHelpIcon.setName("HelpIcon");
		ivjHelpIcon.setToolTipText("View documentation");
		ivjHelpIcon.setText("");
		ivjHelpIcon.setMaximumSize(new java.awt.Dimension(75,51));
		ivjHelpIcon.setIcon( new ImageIcon( "../data/graphics/help1.gif" ) );
		ivjHelpIcon.setPreferredSize(new java.awt.Dimension(75,51));
		ivjHelpIcon.setMinimumSize(new java.awt.Dimension(75,51));
	    } catch (java.lang.Throwable ivjExc) {
		handleException( ivjExc );
	    }
	}
	return ivjHelpIcon;
    }

    /**
     * Adds the buttons left to right in the order All, XML, DTD, View, Delete, Help, Exit.
     */
    private JPanel getIconPanel() {
	if( ivjIconPanel == null ) {
	    try {
		ivjIconPanel = new JPanel();
		ivjIconPanel.setName("IconPanel");
		// The height fits one row of buttons exactly: 5 gap plus 51 button plus 5 gap is 61; all
		// seven in a row need 7 times 75 plus 8 gaps of 5, which is 565 pixels of width.
		ivjIconPanel.setPreferredSize(new java.awt.Dimension(325,61));
		ivjIconPanel.setLayout(getIconPanelFlowLayout());
		ivjIconPanel.setBackground(new java.awt.Color(128,128,128));
		ivjIconPanel.setMinimumSize(new java.awt.Dimension(325,61));
		getIconPanel().add(getAllIcon(), getAllIcon().getName());
		getIconPanel().add(getXMLIcon(), getXMLIcon().getName());
		getIconPanel().add(getDTDIcon(), getDTDIcon().getName());
		getIconPanel().add(getViewIcon(), getViewIcon().getName());
		getIconPanel().add( getDelIcon(), getDelIcon().getName() );
		getIconPanel().add(getHelpIcon(), getHelpIcon().getName());
		getIconPanel().add(getExitIcon(), getExitIcon().getName());
	    } catch (java.lang.Throwable ivjExc) {
		handleException( ivjExc );
	    }
	}
	return ivjIconPanel;
    }

    /**
     * Builds a new layout on every call into a local that shadows the field of the same name.
     */
    private FlowLayout getIconPanelFlowLayout() {
	FlowLayout ivjIconPanelFlowLayout = null;
	try {
	    ivjIconPanelFlowLayout = new java.awt.FlowLayout();
	    ivjIconPanelFlowLayout.setAlignment(java.awt.FlowLayout.CENTER);
	    ivjIconPanelFlowLayout.setVgap(5);
	    ivjIconPanelFlowLayout.setHgap(5);
	} catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	}
	return ivjIconPanelFlowLayout;
    }

    /**
     * BorderLayout places the title above, the buttons below and the tabbed pane in the remaining
     * centre.
     */
    private JPanel getJFrameContentPane() {
	if ( ivjJFrameContentPane == null ) {
	    try {
		ivjJFrameContentPane = new JPanel();
		ivjJFrameContentPane.setName("JFrameContentPane");
		ivjJFrameContentPane.setLayout(new java.awt.BorderLayout());
		getJFrameContentPane().add(getTitlePanel(), "North");
		getJFrameContentPane().add(getIconPanel(), "South");
		getJFrameContentPane().add(getCenterPane(), "Center");
	    } catch (java.lang.Throwable ivjExc) {
		handleException( ivjExc );
	    }
	}
	return ivjJFrameContentPane;
    }

    /**
     * Creates the static eventsList here; until this runs, logEvent has no model and
     * handleException only prints.
     */
    private JList getLog() {
	if( ivjLog == null ) {
	    try {
		eventsList = new DefaultListModel();
		ivjLog = new JList( eventsList );
		ivjLog.setName( "Log" );
		ivjLog.setBounds( 0, 0, 754, 150 );
	    } catch (java.lang.Throwable ivjExc) {
		handleException( ivjExc );
	    }
	}
	return ivjLog;
    }

    /**
     * The setters run in order, so the last ones win: the size stays 795 by 49, and
     * setLocation(1,0) after the setBounds calls leaves the final bounds at 1,0,795,49.
     */
    private JLabel getLogLab()
    {
	if ( ivjLogLab == null )
	    {
		try
		    {
			ivjLogLab = new JLabel();
			ivjLogLab.setName("LogLab");
			ivjLogLab.setSize(new java.awt.Dimension(795,49));
			ivjLogLab.setHorizontalTextPosition(JLabel.CENTER);
			ivjLogLab.setBounds(new java.awt.Rectangle(1,0,795,49));
			ivjLogLab.setBounds(3,-5,795,49);
			ivjLogLab.setMinimumSize(new java.awt.Dimension(381, 85));
			ivjLogLab.setLocation(new java.awt.Point(1,0));
			ivjLogLab.setText("");
			ivjLogLab.setMaximumSize(new java.awt.Dimension(381, 85));
			ivjLogLab.setForeground(java.awt.SystemColor.textHighlight);
			ivjLogLab.setIcon( new ImageIcon("../data/graphics/eventsLab.JPG") );
			ivjLogLab.setPreferredSize(new java.awt.Dimension(381, 85));
			ivjLogLab.setFont(new java.awt.Font("sansserif",1,24));
			ivjLogLab.setHorizontalAlignment(JLabel.CENTER);
		    }
		catch (java.lang.Throwable ivjExc)
		    {
			handleException( ivjExc );
		    }
	    }
	return ivjLogLab;
    }

    /**
     * Sits at 18,50 sized 760 by 250, just below the 49-pixel-high label.
     */
    private JScrollPane getLogScrollPane()
    {
	if ( ivjLogScrollPane == null )
	    {
		try
		    {
			ivjLogScrollPane = new JScrollPane();
			ivjLogScrollPane.setName("LogScrollPane");
			ivjLogScrollPane.setBounds(18,50,760,250);
			getLogScrollPane().setViewportView(getLog());
		    }
		catch (java.lang.Throwable ivjExc)
		    {
			handleException( ivjExc );
		    }
	    }
	return ivjLogScrollPane;
    }

    /**
     * Starts hidden; once it is added as a tab of the center pane, that tabbed pane controls its
     * visibility as the tab is selected.
     */
    private JTabbedPane getRepositoryPane() {
	if( ivjRepositoryPane == null ) {
	    try {
		ivjRepositoryPane = new JTabbedPane();
		ivjRepositoryPane.setName("RepositoryPane");
		ivjRepositoryPane.setVisible( false );
		ivjRepositoryPane.setBackground(java.awt.Color.lightGray);
		// The tab order matters: index 0 must stay the XML panel because delDoc and
		// view_ActionEvents treat every other index as DTD.
		ivjRepositoryPane.insertTab("XML", null, getXMLPanel(), null, 0);
		ivjRepositoryPane.setEnabledAt(0, true);
		ivjRepositoryPane.insertTab("DTD", null, getDtdPanel(), null, 1);
		ivjRepositoryPane.setEnabledAt(1, true);
	    } catch (java.lang.Throwable ivjExc) {
		handleException( ivjExc );
	    }
	}
	return ivjRepositoryPane;
    }

    /**
     * Uses a null layout so the event label and the log scroll pane keep their own absolute
     * bounds.
     */
    private JPanel getServerStatusPane()
    {
	if ( ivjServerStatusPane == null ) {
	    try {
		ivjServerStatusPane = new JPanel();
		ivjServerStatusPane.setName("ServerStatusPane");
		ivjServerStatusPane.setLocation(new java.awt.Point(2,27));
		ivjServerStatusPane.setLayout(null);
		ivjServerStatusPane.setSize(new java.awt.Dimension(-5,-30));
		ivjServerStatusPane.setBackground(java.awt.Color.lightGray);
		ivjServerStatusPane.setPreferredSize(new java.awt.Dimension(-5,-30));
		ivjServerStatusPane.setBounds(new java.awt.Rectangle(2,27,-5,-30));
		ivjServerStatusPane.setMinimumSize(new java.awt.Dimension(-5,-30));
		getServerStatusPane().add(getLogLab(), getLogLab().getName());
		getServerStatusPane().add(getLogScrollPane(), getLogScrollPane().getName());
	    } catch (java.lang.Throwable ivjExc) {
		handleException( ivjExc );
	    }
	}
	return ivjServerStatusPane;
    }

    private JSeparator getStatusSeperator()
    {
	if ( ivjStatusSeperator == null )
	    {
		try
		    {
			ivjStatusSeperator = new JSeparator();
			ivjStatusSeperator.setName("StatusSeperator");
			ivjStatusSeperator.setLocation(new java.awt.Point(0,101));
			ivjStatusSeperator.setSize(new java.awt.Dimension(795,16));
			ivjStatusSeperator.setBounds(new java.awt.Rectangle(0,101,795,16));
			ivjStatusSeperator.setFont(new java.awt.Font("Dialog",0,12));
			ivjStatusSeperator.setBounds(1,100,795,16);
			ivjStatusSeperator.setMinimumSize(new java.awt.Dimension(795, 16));
		    }
		catch (java.lang.Throwable ivjExc)
		    {
			handleException( ivjExc );
		    }
	    }
	return ivjStatusSeperator;
    }

    /**
     * Holds only the title image; with the layout's gaps of 5, the 678 by 76 picture plus 10 on
     * each axis gives the 688 by 86 preferred size.
     */
    private JPanel getTitlePanel() {
	if( ivjTitlePanel == null ) {
	    try {
		ivjTitlePanel = new JPanel();
		ivjTitlePanel.setName("TitlePanel");
		ivjTitlePanel.setPreferredSize(new java.awt.Dimension(688,86));
		ivjTitlePanel.setLayout(getTitlePanelFlowLayout());
		ivjTitlePanel.setBackground(new java.awt.Color(0,0,0));
		ivjTitlePanel.setMinimumSize(new java.awt.Dimension(688, 86));
		getTitlePanel().add(getTitlePic(), getTitlePic().getName());
	    } catch (java.lang.Throwable ivjExc) {
		handleException( ivjExc );
	    }
	}
	return ivjTitlePanel;
    }

    /**
     * Like the icon panel layout, a fresh layout goes into a local that shadows the field.
     */
    private FlowLayout getTitlePanelFlowLayout() {
	FlowLayout ivjTitlePanelFlowLayout = null;
	try {
	    ivjTitlePanelFlowLayout = new java.awt.FlowLayout();
	    ivjTitlePanelFlowLayout.setAlignment( java.awt.FlowLayout.CENTER);
	    ivjTitlePanelFlowLayout.setVgap(5);
	    ivjTitlePanelFlowLayout.setHgap(5);
	} catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	}
	return ivjTitlePanelFlowLayout;
    }

    private JLabel getTitlePic() {
	if( ivjTitlePic == null ) {
	    try {
		ivjTitlePic = new JLabel();
		ivjTitlePic.setName("TitlePic");
		ivjTitlePic.setText("");
		ivjTitlePic.setMaximumSize(new java.awt.Dimension(678,76));
		ivjTitlePic.setIcon( new ImageIcon( "../data/graphics/server.jpg" ) );
		ivjTitlePic.setPreferredSize(new java.awt.Dimension(678,76));
		ivjTitlePic.setMinimumSize(new java.awt.Dimension(678,76));
	    } catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	    }
	}
	return ivjTitlePic;
    }

    private JButton getViewIcon() {
	if( ivjViewIcon == null ) {
	    try {
		ivjViewIcon = new JButton();
		ivjViewIcon.setName("ViewIcon");
		ivjViewIcon.setToolTipText("View selected DTD or XML document");
		ivjViewIcon.setText("");
		ivjViewIcon.setMaximumSize(new java.awt.Dimension(75, 51));
		ivjViewIcon.setIcon( new ImageIcon( "../data/graphics/eye.jpg" ) );
		ivjViewIcon.setPreferredSize(new java.awt.Dimension(75, 51));
		ivjViewIcon.setMinimumSize(new java.awt.Dimension(75, 51));
	    } catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	    }
	}
	return ivjViewIcon;
    }

    private JButton getXMLIcon() {
	if( ivjXMLIcon == null )
	    {
		try
		    {
			ivjXMLIcon = new JButton();
			ivjXMLIcon.setName("XMLIcon");
			ivjXMLIcon.setToolTipText("Load XML Doc from local disk");
			ivjXMLIcon.setText("");
			ivjXMLIcon.setMaximumSize(new java.awt.Dimension(75, 51));
			ivjXMLIcon.setIcon( new ImageIcon( "../data/graphics/disk_xml.gif" ) );
			ivjXMLIcon.setPreferredSize(new java.awt.Dimension(75, 51));
			ivjXMLIcon.setMinimumSize(new java.awt.Dimension(75, 51));
		    }
		catch (java.lang.Throwable ivjExc)
		    {
			handleException( ivjExc );
		    }
	    }
	return ivjXMLIcon;
    }

    /**
     * Same null layout arrangement as the DTD panel: label at 65,7 and list pane at 208,58.
     */
    private JPanel getXMLPanel()
    {
	if ( ivjXMLPanel == null )
	    {
		try
		    {
			ivjXMLPanel = new JPanel();
			ivjXMLPanel.setName("XMLPanel");
			ivjXMLPanel.setLayout(null);
			ivjXMLPanel.setBackground(java.awt.Color.lightGray);
			getXMLPanel().add(getXmlLabel(), getXmlLabel().getName());
			getXMLPanel().add(getXmlScrollPane(), getXmlScrollPane().getName());
		    }
		catch (java.lang.Throwable ivjExc)
		    {
			handleException( ivjExc );
		    }
	    }
	return ivjXMLPanel;
    }

    private JLabel getXmlLabel() {
	if( ivjXmlLabel == null ) {
	    try {
		ivjXmlLabel = new JLabel();
		ivjXmlLabel.setName("XmlLabel");
		ivjXmlLabel.setText("");
		ivjXmlLabel.setHorizontalTextPosition(JLabel.CENTER);
		ivjXmlLabel.setIcon( new ImageIcon("../data/graphics/xmlDocLab.JPG") );
		ivjXmlLabel.setFont(new java.awt.Font("serif",1,36));
		ivjXmlLabel.setBounds(65,7,652,57);
		ivjXmlLabel.setHorizontalAlignment(JLabel.CENTER);
	    } catch (java.lang.Throwable ivjExc) {
		handleException( ivjExc );
	    }
	}
	return ivjXmlLabel;
    }

    /**
     * Creates the static xmlList here, so addXML depends on this having run.
     */
    private JList getXmlList() {
	if( ivjXmlList == null ) {
	    try {
		xmlList = new DefaultListModel();
		ivjXmlList = new JList( xmlList );
		ivjXmlList.setName("XmlList");
		ivjXmlList.setBounds(-44,0,204,120);
	    } catch (java.lang.Throwable ivjExc) {
		handleException( ivjExc );
	    }
	}
	return ivjXmlList;
    }

    private JScrollPane getXmlScrollPane() {
	if( ivjXmlScrollPane == null ) {
	    try {
		ivjXmlScrollPane = new JScrollPane();
		ivjXmlScrollPane.setName("XmlScrollPane");
		ivjXmlScrollPane.setBounds(208,58,370,195);
		getXmlScrollPane().setViewportView(getXmlList());
	    } catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	    }
	}
	return ivjXmlScrollPane;
    }

    /**
     * Prints the Throwable and, once the log exists, reports it there.
     */
    private void handleException( Throwable exception ) {
	// Always printed first, whether or not the log exists.
	exception.printStackTrace( System.err );
	// While initialize builds the title and icon panels, getLog has not run yet, so failures there
	// are only printed; later ones also reach the event list.
	if( eventsList != null )
	    logEvent( "Operation failed: " + exception );
    }

    public void helpIcon_ActionEvents()
    {
	try
	    {
		URL helpURL = null;
		// Builds a file URL from the working directory, for example a working directory of
		// /srv/xib gives file:/srv/xib/serverHelp.html.
		String pathName =
		    "file:" + System.getProperty( "user.dir" ) + System.getProperty( "file.separator" );
		try
		    {
			// Any other help page must be reached through links from this file; the name is fixed
			// here.
			helpURL = new URL( pathName + "serverHelp.html" );
		    }
		catch ( MalformedURLException e )
		    {
			System.err.println( "Attempted to open help.html with a bad URL: " + helpURL );
			helpURL = null;
		    }
		if ( helpURL != null )
		    {
			// This constructor loads the page at once, so a missing help file throws IOException
			// here and ends up in the outer catch, with no window shown.
			final JEditorPane pane = new JEditorPane( helpURL );

			// Activated links load into the same pane, so browsing stays inside this one help
			// window.
			pane.addHyperlinkListener( new HyperlinkListener()
			{
			    public void hyperlinkUpdate( HyperlinkEvent e )
			    {
				try
				    {
					// Hover enter and exit events are ignored; only a click changes the page.
					if ( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
					    pane.setPage( e.getURL() );
				    }
				catch ( IOException d )
				    {
					d.printStackTrace( System.err );
				    }
			    }
			} );

			pane.setEditable( false );

			JFrame helpFrame = new JFrame();
			helpFrame.setTitle( "XIB Server Documentation" );
			// The panel receives the frame as well as the pane, and the frame then takes on
			// whatever size the panel reports.
			Component contentComponent = new HelpPanel( pane, helpFrame );
			helpFrame.getContentPane().add( BorderLayout.CENTER, contentComponent );
			helpFrame.setSize( contentComponent.getSize() );
			helpFrame.setVisible( true );
		    }

	    }
	catch ( MalformedURLException e )
	    {
		System.out.println( "Malformed URL: " + e );
	    }
	catch ( IOException e )
	    {
		System.out.println( "IOException: " + e );
	    }
    }

    /**
     * Registers this frame as listener on all seven buttons; the getters return the ones already
     * placed by the content pane, so the listeners attach to the visible buttons.
     */
    private void initConnections()
    {
	getViewIcon().addActionListener( this );
	getAllIcon().addActionListener( this );
	getDelIcon().addActionListener( this );
	getHelpIcon().addActionListener( this );
	getExitIcon().addActionListener( this );
	getDTDIcon().addActionListener( this );
	getXMLIcon().addActionListener( this );
    }

    private void initialize()
    {
	setName("ServerGUI");
	// Closing the window only disposes the frame; the registry shutdown and exit happen only
	// through the exit button.
	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	setSize(800,500);
	setTitle("Control Panel");
	// Building the content pane here creates every component and the three static list models, so
	// it must come before initConnections and before any static add or log call.
	setContentPane(getJFrameContentPane());
	initConnections();
    }

    /** Adds an event to the log. */
    public static synchronized void logEvent( String event )
    {
	// The entry is the date's default toString, two spaces, then the message.
	Date date = new Date();
	// Needs getLog to have run, since that is where eventsList is created.
	eventsList.addElement( date.toString() + ":  " + event );
    }

    /**
     * Starts the application.
     * @param args an array of command-line arguments
     */
    public static void main(java.lang.String[] args)
    {
	try
	    {
		// Uses the no-argument constructor, so the whole frame is built; the server field is not
		// set here.
		Component cv = new ServerGUI();
		try
		    {
			// Looks up an optional window-closer class by name and passes it the frame; if the
			// class cannot be loaded or built, the empty catch ignores it and the frame is still
			// shown.
			Class aCloser = Class.forName( "com.ibm.uvm.abt.edit.WindowCloser" );
			Class cl[] = { java.awt.Window.class };
			Object co[] = { cv };
			aCloser.getConstructor( cl ).newInstance( co );
		    }
		catch ( Throwable exc )
		    {

		    }
		cv.setVisible( true );
	    }
	catch ( Throwable exception )
	    {
		System.err.println( "Exception occurred in main() of JFrame" );
		// The message goes to standard error while the stack trace goes to standard output.
		exception.printStackTrace( System.out );
	    }
    }

    /** View a DTD or XML doc. */
    public void view_ActionEvents()
    {
	// Picks XML or DTD by the Repository tab index, as delDoc does; with no selection nothing is
	// shown.
	if( ivjRepositoryPane.getSelectedIndex() == 0 )
	    try
		{
		    Object selection = getXmlList().getSelectedValue();
		    if( selection != null )
			{
			    // The full text is fetched from the server by the selected name and shown
			    // read-only in a 30 by 30 area.
			    JTextArea ta = new JTextArea( server.getXML( (String) selection ), 30, 30 );
			    ta.setEditable( false );
			    // A null parent centres the dialog on the screen; it is modal with a single Done
			    // button and is titled with the document name.
			    JOptionPane.showOptionDialog
				( null, new JScrollPane( ta ), (String) selection,
				  JOptionPane.DEFAULT_OPTION,
				  JOptionPane.INFORMATION_MESSAGE, null, new Object[]{ "Done" }, "Done" );

			}
		}
	    catch ( java.lang.Throwable ivjExc )
		{
		    handleException( ivjExc );
		}
	else
	    try
		{
		    Object selection = getDtdList().getSelectedValue();
		    if( selection != null )
			{
			    // Same display as the XML branch, but the text comes from the server's DTD store.
			    JTextArea ta = new JTextArea( server.getDTD( (String) selection ), 30, 30 );
			    ta.setEditable( false );
			    JOptionPane.showOptionDialog
				( null, new JScrollPane( ta ), (String) selection,
				  JOptionPane.DEFAULT_OPTION,
				  JOptionPane.INFORMATION_MESSAGE, null, new Object[]{ "Done" }, "Done" );
			}
		}
	    catch ( java.lang.Throwable ivjExc )
		{
		    handleException(ivjExc);
		}
    }

    /**
     * Load an XML doc from local disk.
     */
    public void xMLIcon_ActionEvents()
    {
	String content = null;
	
	try
	    {
		// A new chooser limited to the xml extension is built on each click; cancel adds nothing.
		JFileChooser fc = new JFileChooser();
		ExtensionFileFilter filter = new ExtensionFileFilter();
		filter.addExtension( "xml" );
		filter.setDescription("XML Documents");
		fc.setFileFilter( filter );
		
		if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
		    {
			// The file is read twice, once as raw text and once as a parsed document below; both
			// go into the description.
			content = Misc.file2String(fc.getSelectedFile().toString());
			// A file that fails to parse throws here, so nothing reaches the server and the error
			// is only printed by the catch below.
			final XIBDescription desc = new XIBDescription( DomUtil.readDocument(fc.getSelectedFile().toString()), content );
			// Unlike the DTD load, no file name is passed; the description object carries what the
			// server stores.
			server.addXML( desc, false );
		    }
		
		// Marks the layout invalid after the dialog closes, as in the DTD loader.
		this.invalidate();
	    }
	catch( Exception e )
	    {
		e.printStackTrace();
	    }
    }
}
