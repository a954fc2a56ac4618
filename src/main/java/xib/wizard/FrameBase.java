/*
 * Shared base for the wizard frames. It builds a 1000x730 window with a title image on top, a
 * middle panel each subclass fills, and a bottom row holding the navigation buttons the
 * constructor flags choose. Static fields hold the wizard state every frame reads and writes:
 * source count, broker id, repository, selection, template and mappings. Further static fields
 * hold the frame instances used to move between steps. All four navigation buttons are wired to
 * actionPerformed, which subclasses may override. Exit and the base Finish end the program, while
 * Next and closing the window only dispose the frame.
 */
package xib.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import xib.description.Mapping;
import xib.description.Repository;
import xib.description.Selection;
import xib.description.Template;

/** 
 * This is the parent class of all of the frames used in wizard mode.
 */
public class FrameBase extends JFrame implements ActionListener, WindowListener
{
	/**
	 * Must be set before a subclass sizes its per-source arrays from it.
	 */
	public static int SOURCE_NUMBER= 0;
	public static String UNIQUE_BROKER_ID="";
	public static Repository repository = null;   //represents all sources that have been read in
	public static Selection selection = new Selection();   //sources covered by the current broker
	public static Template template = null; //xib declaration for broker being built
	public static Mapping mappings = null;  //mapping file associated with current broker      
	
	JPanel topPanel = null;
	JPanel middlePanel = null;
	JPanel bottomPanel = null;
	
	JButton ivjCancel = null;
	JButton ivjNext = null;
	JButton ivjFinish = null;
	JButton ivjBack = null;
	
	private DefaultListModel ivjDefaultListModel1 = null;
	
	//actual frame objects used 
	public static Broker1 broker1;
	public static Broker2 broker2;
	public static Broker3 broker3;
	public static InputFrame inputFrame;
	
	/**
	 * The window title is fixed; file is the image shown in the top panel.
	 */
	public FrameBase(String file, boolean addBack, boolean addNext, boolean addCancel, boolean addFinish) {
		super("XIB Wizard");	
		initialize(file,addBack,addNext,addCancel,addFinish);
	}
		
	/**
	 * Next only disposes this frame, while Exit and Finish end the program. Subclasses that
	 * override this method replace the whole dispatch.
	 */
	public void actionPerformed(ActionEvent ae) {
		Object src = ae.getSource();
		
		//next, cancel and finish button listeners
		if (src == getNext())
			connEtoM1(ae);
		if (src == getCancel())
			doCancel(ae);
		if (src == getFinish())
			doFinish(ae);
	}
	
	//window is closing, dispose frame
	public void connEtoC1(WindowEvent arg1) {
		// Closing the window disposes only this frame and does not exit.
		try {
			dispose();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	//event handler for next button when pressed.  Disposes frame
	public void connEtoM1(ActionEvent ae) {
		try {
			dispose();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	//called when exit button is pressed
	public void doCancel(ActionEvent e)
	{
		try {
			dispose();
			// Ends the whole program, not just this frame.
			System.exit(0);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}	
	}
	
	//called when finish button is pressed
	public void doFinish(ActionEvent e)
	{
		dispose();
		System.exit(0);
	}
	
   /**
    * Returns the back button property.
    */
	public JButton getBack() {
		// Created once, so the same instance is registered as a listener and compared against
		// event sources.
		if (ivjBack == null) {
			try {
				ivjBack = new JButton();
				ivjBack.setSize(120,25);
				ivjBack.setName("Back");
				ivjBack.setText("Back");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBack;
	}
	
	//returns the bottom panel made up of navigation buttons
	private JPanel getBottomPanel(boolean addBack, boolean addNext, boolean addCancel, boolean addFinish)
	{
		// Built once. Later calls return the cached panel and ignore the flags.
		if (bottomPanel == null) {
			try {
				
				bottomPanel = new JPanel();
				bottomPanel.setBackground(Color.gray);
				bottomPanel.setName("bottomPanel");
				bottomPanel.setLayout(new FlowLayout());
				
				GridLayout layoutGrid = new GridLayout(1,4,5,5);
				JPanel switchPanel = new JPanel(layoutGrid);
				switchPanel.setBackground(Color.gray);
				// Columns end up equal to the number of buttons added, in the order Exit, Back,
				// Next, Finish. For example, back, cancel and finish give three columns: Exit,
				// Back, Finish.
				int columns = 0;
				
				if(addCancel){
					switchPanel.add(getCancel());	
					columns ++;
				}
				if(addBack) {
					switchPanel.add(getBack());
					columns ++;	
				}
				if(addNext){
					switchPanel.add(getNext());
					columns ++;
				}
				if(addFinish){
					switchPanel.add(getFinish());
					columns ++; 	
				}
				layoutGrid.setColumns(columns);
				bottomPanel.add(switchPanel);
						
				Border originalBorder = bottomPanel.getBorder();
				EmptyBorder margin = new EmptyBorder(5,5,5,5); 
				// Adds a 5-pixel margin inside whatever border the panel already had.
				bottomPanel.setBorder(new CompoundBorder(originalBorder,margin));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return bottomPanel;
	}
	
   /**
    * Returns the cancel button property.
    */
	public JButton getCancel() {
		if (ivjCancel == null) {
			try {
				ivjCancel = new JButton();
				ivjCancel.setSize(120,25);
				ivjCancel.setName("Exit");
				ivjCancel.setText("Exit");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCancel;
	}
	
   /**
    * Returns the ivjDefaultListModel1 property value.
    */
	public DefaultListModel getDefaultListModel1() {
		if (ivjDefaultListModel1 == null) {
			try {
				ivjDefaultListModel1 = new DefaultListModel();
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDefaultListModel1;
	}
	
   /**
    * Returns the finish button property.
    */
	public JButton getFinish() {
		if (ivjFinish == null) {
			try {
				ivjFinish = new JButton();
				ivjFinish.setSize(120,25);
				ivjFinish.setName("Finish");
				ivjFinish.setText("Finish");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFinish;
	}
	
	//returns middle panel which holds different data based on frame used
	private JPanel getMiddlePanel()
	{
		if (middlePanel == null) {
			try {
				middlePanel = new JPanel();
				middlePanel.setName("middlePanel");
				// Left empty apart from a 10-pixel margin, so each subclass can fill it.
				middlePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return middlePanel;
	}
	
   /**
    * Returns the next button property.
    */
	public JButton getNext() {
		if (ivjNext == null) {
			try {
				ivjNext = new JButton();
				ivjNext.setSize(120,25);
				ivjNext.setName("Next");
				ivjNext.setText("Next");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjNext;
	}
	
	//returns top panel which holds title pic
	private JPanel getTopPanel(String file)
	{
		if (topPanel == null) {
			try {
				topPanel = new JPanel();
				topPanel.setBackground(Color.gray);
				topPanel.setName("topPanel");
				topPanel.setLayout(new BorderLayout());
				
				JLabel label = new JLabel();
				label.setIcon(new ImageIcon(file));
				
				JPanel labelPanel = new JPanel(new FlowLayout());
				labelPanel.setBackground(Color.gray);
				labelPanel.add(label);
				topPanel.add(labelPanel);
				
				// Reads bottomPanel's border, so getBottomPanel must run first, as initialize
				// does.
				Border originalBorder = bottomPanel.getBorder();
				EmptyBorder margin = new EmptyBorder(5,5,5,5); 
				topPanel.setBorder(new CompoundBorder(originalBorder,margin));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return topPanel;
	}
	
	/**
	 * Prints to standard output and lets the caller continue as if the step had finished.
	 */
	public void handleException(Throwable exception)
	{
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}
	
   /**
	*Initializes connections between GUI objects
	*/
	private void initConnections()
	{
		//windowlisteners
		this.addWindowListener(this);
		// All four buttons get this listener whether or not the flags placed them in the bottom
		// panel. A subclass's actionPerformed receives the events when it overrides this one.
		getNext().addActionListener(this);
		getCancel().addActionListener(this);
		getBack().addActionListener(this);
		getFinish().addActionListener(this);
	}
	
	//called by constructor, initializes each frame and adds it to content pane
	private void initialize(String file, boolean addBack, boolean addNext, boolean addCancel, boolean addFinish)
	{
		getContentPane().setLayout(new BorderLayout());
		addNotify();
		
		setBackground(SystemColor.info);
		setSize(1000, 730);
	 
		Container cp = this.getContentPane();

		// The bottom panel is built before the top panel, whose border is taken from it.
		JPanel p = getBottomPanel(addBack, addNext, addCancel, addFinish);
		cp.add(p,BorderLayout.SOUTH);
		p = getMiddlePanel();
		cp.add(p,BorderLayout.CENTER); 
		p = getTopPanel(file);
		cp.add(p,BorderLayout.NORTH); 
		// Listeners are attached only after every button has been created by the panel builders.
		initConnections();
	}
	
	public void	windowActivated(WindowEvent windowEvent) { }

	public void windowClosed(WindowEvent windowEvent) { }
	
	public void windowClosing(WindowEvent windowEvent) {
		// Only this frame's own closing event disposes it.
		if (windowEvent.getSource() == this) 
				connEtoC1(windowEvent);
	}
	
	public void windowDeactivated(WindowEvent windowEvent) { }
	public void windowDeiconified(WindowEvent windowEvent) { }

	public void windowIconified(WindowEvent windowEvent) { }
	public void	windowOpened(WindowEvent windowEvent) { }
}
