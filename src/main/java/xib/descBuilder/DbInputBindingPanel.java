/*
 * Builds a fixed-layout Swing form for a database input binding: base, driver, user and password
 * fields, a query pane and a button that test-runs the query. initialize creates each component
 * through a lazy getter, places it at absolute coordinates and registers the panel as the button's
 * listener. The text components live in static fields, so the static methods getInputBinding and
 * parseInput read and write the fields of the most recently built panel. getInputBinding turns the
 * fields into an INPUTBINDING XML fragment, and parseInput fills them back from a parsed
 * description.
 */
package xib.descBuilder;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import xib.description.Input;
import xib.description.XIBDescription;
import xib.util.Misc;
import xib.wrapper.DBWrapper;
import xib.xmlUtil.DomUtil;

/**
 * the panel used for specifying DBQ binding
 *
 */
public class DbInputBindingPanel  extends javax.swing.JPanel implements java.awt.event.ActionListener, DescBuilderPanel {

  private javax.swing.JLabel ivjTitleLab = null;
  /**
   * Static, like the other text components, so one set is shared by every instance and by the
   * static methods; a later panel's getters find the existing component and reuse it rather than
   * build a new one.
   */
  private static javax.swing.JTextField ivjBaseInput = null;
  private javax.swing.JLabel ivjBaseLab = null;
  private static javax.swing.JTextPane ivjDBQuery = null;
  private javax.swing.JLabel ivjDirverLab = null;
  private javax.swing.JLabel ivjDQQueryLab = null;
  private static javax.swing.JTextField ivjDriverInput = null;
  private javax.swing.JScrollPane ivjJScrollPane1 = null;
  private static javax.swing.JTextField ivjPasswordInput = null;
  private javax.swing.JLabel ivjPasswordLab = null;
  private static javax.swing.JTextField ivjUserInput = null;
  private javax.swing.JLabel ivjUserLab = null;
  /**
   * An instance field, unlike the text components, so each panel gets its own button.
   */
  private JButton ivjTestButton = null;

  /**
   * DBInputBindingPanel
   */
  public DbInputBindingPanel() {
    super();
    // initialize must run before clear, getCurrentTextArea, getInputBinding or parseInput, which
    // use the static fields without a null check; of the four constructors only this one calls it.
    initialize();
  }
  /**
   * DBInputBindingPanel
   */
  public DbInputBindingPanel(java.awt.LayoutManager layout) {
    // Builds no components and registers no listener; the panel stays empty.
    super(layout);
  }
  /**
   * DBInputBindingPanel
   */
  public DbInputBindingPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
    super(layout, isDoubleBuffered);
  }
  /**
   * DBInputBindingPanel
   */
  public DbInputBindingPanel(boolean isDoubleBuffered) {
    super(isDoubleBuffered);
  }
  /**
   * actionPerformed
   */
  public void actionPerformed(java.awt.event.ActionEvent e) {
    // Only the test button is registered with this listener, in initConnections, so events from
    // any other source are ignored.
    if (e.getSource() == getTestButton())
      connEtoC1(e);
  }
  /**
   * clears all of the fields
   */
  public void clear() {
    // Resets each text component to the empty string; the components stay on the panel, and the
    // description state in CurrentDesc is not touched.
    ivjBaseInput.setText("");
    ivjDBQuery.setText("");
    ivjDriverInput.setText("");
    ivjPasswordInput.setText("");
    ivjDriverInput.setText("");
    ivjPasswordInput.setText("");
    ivjUserInput.setText("");
  }
  /**
   * connEtoC1:  (TestButton.action.actionPerformed(java.awt.event.ActionEvent) --> DBInputBindingPanel.testButton_ActionPerformed(Ljava.awt.event.ActionEvent.)V)
   */
  private void connEtoC1(java.awt.event.ActionEvent arg1) {
    try {
      // Any Throwable from the test, whether from writing the file, parsing it or running the
      // query, ends here and is shown as a modal dialog with the exception's toString, so it never
      // reaches the event thread.
      testButton_ActionPerformed(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
      JOptionPane.showOptionDialog(this, "The test failed: " + ivjExc, "Error:",
                                   JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
                                   new ImageIcon("../data/graphics/error.gif"), new Object[] { "Ok" }, "Ok");
    }
  }
  /**
   * getBaseInput 
   */
  private javax.swing.JTextField getBaseInput() {
    // Created once on the first call and returned unchanged afterwards. If setup throws,
    // handleException does nothing and the field may stay null; the other getters follow the same
    // pattern.
    if (ivjBaseInput == null) {
      try {
        ivjBaseInput = new javax.swing.JTextField();
        ivjBaseInput.setName("BaseInput");
        // Absolute bounds in pixels, which take effect because initialize gives the panel a null
        // layout.
        ivjBaseInput.setBounds(405, 162, 359, 25);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjBaseInput;
  }
  /**
   * getBaseLab 
   */
  private javax.swing.JLabel getBaseLab() {
    if (ivjBaseLab == null) {
      try {
        ivjBaseLab = new javax.swing.JLabel();
        ivjBaseLab.setName("BaseLab");
        ivjBaseLab.setIcon(new ImageIcon("../data/graphics/baseLab.gif"));
        ivjBaseLab.setText("");
        ivjBaseLab.setBounds(257, 162, 83, 25);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjBaseLab;
  }
  /**
   * gets the current text area
   */
  public javax.swing.text.JTextComponent getCurrentTextArea() {
    // Returns the query pane only while some of its text is selected, and null otherwise even when
    // the pane holds text; the text fields are never returned.
    if (ivjDBQuery.getSelectedText() != null)
      return ivjDBQuery;
    else
      return null;
  }
  /**
   * getDBQuery 
   */
  private javax.swing.JTextPane getDBQuery() {
    if (ivjDBQuery == null) {
      try {
        ivjDBQuery = new javax.swing.JTextPane();
        ivjDBQuery.setName("DBQuery");
        // This 10x10 size has no lasting effect, since the pane becomes the scroll pane's viewport
        // view and is sized by it.
        ivjDBQuery.setBounds(0, 0, 10, 10);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjDBQuery;
  }
  /**
   * getDQQueryLab 
   */
  private javax.swing.JLabel getDQQueryLab() {
    if (ivjDQQueryLab == null) {
      try {
        ivjDQQueryLab = new javax.swing.JLabel();
        ivjDQQueryLab.setName("DQQueryLab");
        ivjDQQueryLab.setIcon(new ImageIcon("../data/graphics/dbquery.gif"));
        ivjDQQueryLab.setText("");
        ivjDQQueryLab.setBounds(408, 340, 134, 35);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjDQQueryLab;
  }
  /**
   * getDirverLab 
   */
  private javax.swing.JLabel getDirverLab() {
    if (ivjDirverLab == null) {
      try {
        ivjDirverLab = new javax.swing.JLabel();
        ivjDirverLab.setName("DirverLab");
        ivjDirverLab.setIcon(new ImageIcon("../data/graphics/driver.gif"));
        ivjDirverLab.setText("");
        ivjDirverLab.setBounds(250, 202, 90, 25);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjDirverLab;
  }
  /**
   * getDriverInput 
   */
  private javax.swing.JTextField getDriverInput() {
    if (ivjDriverInput == null) {
      try {
        ivjDriverInput = new javax.swing.JTextField();
        ivjDriverInput.setName("DriverInput");
        ivjDriverInput.setBounds(405, 202, 359, 25);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjDriverInput;
  }
  /**
   * gets a XML representation of the data in the panel
   * @return a XML representation of the data in the panel
   */
  public static String getInputBinding() {
    // Field text is escaped as XML text. The blanks around each value come back on parsing,
    // which parseInput removes with trim.
    String inputBinding = "  <INPUTBINDING>\n";
    // With a base of B this line is four spaces, "<BASE> ", the escaped B, three spaces and
    // "</BASE>", followed by a newline.
    inputBinding += "    <BASE> "+DomUtil.escape(ivjBaseInput.getText())+"   </BASE>\n";
    inputBinding += "    <DRIVER> "+DomUtil.escape(ivjDriverInput.getText())+" </DRIVER>\n";
    inputBinding += "    <USER> "+DomUtil.escape(ivjUserInput.getText())+" </USER>\n";
    inputBinding += "    <PASSWORD> "+DomUtil.escape(ivjPasswordInput.getText())+" </PASSWORD>\n";
    // The query sits between two newlines so that multi-line text starts and ends on its own
    // lines.
    inputBinding += "    <DBQUERY> \n"+DomUtil.escape(ivjDBQuery.getText())+"\n    </DBQUERY>\n";
    inputBinding += "  </INPUTBINDING>\n";
    return inputBinding;
  }
  /**
   * getJScrollPane1 
   */
  private javax.swing.JScrollPane getJScrollPane1() {
    if (ivjJScrollPane1 == null) {
      try {
        ivjJScrollPane1 = new javax.swing.JScrollPane();
        ivjJScrollPane1.setName("JScrollPane1");
        ivjJScrollPane1.setBounds(45, 384, 861, 228);
        // The recursive call returns the field assigned just above, since it is no longer null, so
        // the query pane becomes the scroll pane's view.
        getJScrollPane1().setViewportView(getDBQuery());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJScrollPane1;
  }
  /**
   * getPasswordInput 
   */
  private javax.swing.JTextField getPasswordInput() {
    if (ivjPasswordInput == null) {
      try {
        ivjPasswordInput = new javax.swing.JTextField();
        ivjPasswordInput.setName("PasswordInput");
        ivjPasswordInput.setBounds(405, 282, 359, 25);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjPasswordInput;
  }
  /**
   * getPasswordLab 
   */
  private javax.swing.JLabel getPasswordLab() {
    if (ivjPasswordLab == null) {
      try {
        ivjPasswordLab = new javax.swing.JLabel();
        ivjPasswordLab.setName("PasswordLab");
        ivjPasswordLab.setIcon(new ImageIcon("../data/graphics/password.gif"));
        ivjPasswordLab.setText("");
        ivjPasswordLab.setBounds(187, 282, 153, 26);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjPasswordLab;
  }
  /**
   * getTestButton 
   */
  private JButton getTestButton() {
    if (ivjTestButton == null) {
      try {
        ivjTestButton = new JButton();
        ivjTestButton.setName("TestButton");
        ivjTestButton.setText("Test Connection");
        ivjTestButton.setBounds(400, 615, 149, 25);
        ivjTestButton.setActionCommand("TestButton");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjTestButton;
  }
  /**
   * getTitleLab 
   */
  private javax.swing.JLabel getTitleLab() {
    if (ivjTitleLab == null) {
      try {
        ivjTitleLab = new javax.swing.JLabel();
        ivjTitleLab.setName("TitleLab");
        ivjTitleLab.setIcon(new ImageIcon("../data/graphics/inputbinding.gif"));
        ivjTitleLab.setText("");
        ivjTitleLab.setBounds(266, 39, 419, 70);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjTitleLab;
  }
  /**
   * getUserInput 
   */
  private javax.swing.JTextField getUserInput() {
    if (ivjUserInput == null) {
      try {
        ivjUserInput = new javax.swing.JTextField();
        ivjUserInput.setName("UserInput");
        ivjUserInput.setBounds(405, 242, 359, 25);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjUserInput;
  }
  /**
   * getUserLab 
   */
  private javax.swing.JLabel getUserLab() {
    if (ivjUserLab == null) {
      try {
        ivjUserLab = new javax.swing.JLabel();
        ivjUserLab.setName("UserLab");
        ivjUserLab.setIcon(new ImageIcon("../data/graphics/user.gif"));
        ivjUserLab.setText("");
        ivjUserLab.setBounds(267, 242, 73, 27);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjUserLab;
  }
  /**
   * handleException: exceptions are ignored
   */
  private void handleException(java.lang.Throwable exception) {

  }
  /**
   * initializes connections
   */
  private void initConnections() {
    // Depends on getTestButton having built the button, which is why initialize calls this only
    // after all components are added.
    getTestButton().addActionListener(this);
  }
  /**
   * init
   */
  private void initialize() {
    setName("DbInputBinding");
    // With a null layout every component's position comes from the setBounds call in its getter,
    // and the 950x659 size set below is what main copies onto its frame.
    setLayout(null);
    setBackground(java.awt.Color.lightGray);
    setSize(950, 659);
    // Each getter runs here and builds its component on first use; the name passed as the
    // constraint is ignored, because a null layout manager receives no constraints.
    add(getTitleLab(), getTitleLab().getName());
    add(getBaseInput(), getBaseInput().getName());
    add(getBaseLab(), getBaseLab().getName());
    add(getDirverLab(), getDirverLab().getName());
    add(getDriverInput(), getDriverInput().getName());
    add(getUserLab(), getUserLab().getName());
    add(getUserInput(), getUserInput().getName());
    add(getPasswordLab(), getPasswordLab().getName());
    add(getPasswordInput(), getPasswordInput().getName());
    add(getDQQueryLab(), getDQQueryLab().getName());
    // The scroll pane is added in place of the query pane, which is reached only as its viewport
    // view.
    add(getJScrollPane1(), getJScrollPane1().getName());
    add(getTestButton(), getTestButton().getName());
    initConnections();
  }
  /**
   * launches this panel
   */
  public static void main(String[] args) {
    try {
      javax.swing.JFrame frame = new javax.swing.JFrame();
      javax.swing.JPanel aDBInputBindingPanel;
      aDBInputBindingPanel = new DbInputBindingPanel();
      // "Center" is the BorderLayout position within the frame's content pane.
      frame.getContentPane().add("Center", aDBInputBindingPanel);
      frame.setSize(aDBInputBindingPanel.getSize());
      frame.setVisible(true);
    } catch (java.lang.Throwable exception) {
      System.err.println("Exception occurred in main() of JPanel"); 
      exception.printStackTrace(System.out);
    }
  }
  /**
   * parses the input description
   */
  public static void parseInput(XIBDescription desc) {
    // Fills the static fields from a parsed description; base, driver, password and user are
    // trimmed to drop the blanks that getInputBinding writes around each value.
    ivjBaseInput.setText(desc.getBase().trim());
    // Unlike the other four fields, the query is not trimmed, so any newlines or blanks that
    // getDBQuery returns stay in the pane.
    ivjDBQuery.setText(desc.getDBQuery());
    ivjDriverInput.setText(desc.getDriver().trim());
    ivjPasswordInput.setText(desc.getPassword().trim());
    ivjUserInput.setText(desc.getUser().trim());
  }
  /**
   * runs the database query of the current description and shows the result
   */
  public void testButton_ActionPerformed(java.awt.event.ActionEvent event) {
    //parse the xml into the description and then run a query
    //using DBWrapper.desc2XML and pop up a dialog to show the answer.
    Misc.string2file(DescWizard.getDesc(),"tempFile");
    // The whole description from DescWizard is written to the file tempFile in the working
    // directory and read back as a DOM, so the test runs on the text the wizard produces at that
    // moment.
    XIBDescription desc = new XIBDescription(DomUtil.readDocument("tempFile"));
    // Variable names and their values come from InputBindingPanel's static methods, so the query
    // runs with whatever values that panel holds at the time of the test.
    String[] varsInDesc = InputBindingPanel.getInputVars();
    Input currInput = new Input(varsInDesc,
                                InputBindingPanel.getInputVarValues(varsInDesc));
    String value;
    // Any exception from the query reaches connEtoC1, which shows it in place of the result.
    value = DBWrapper.desc2XML(desc,currInput);
    // Fifty rows by fifty columns sets the text area's preferred size; the scroll pane around it
    // lets a longer result scroll.
    JTextArea answer = new JTextArea(value,50,50);
    // A null parent places the dialog on the screen independent of this panel, unlike the error
    // dialog in connEtoC1, which is tied to the panel.
    JOptionPane.showOptionDialog(null, new JScrollPane(answer),
                                 "Result of Database Query:",
                                 JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
                                 new ImageIcon("../data/graphics/results.gif"),
                                 new Object[] { "Ok" }, "Ok");

  }
}
