package xib.descBuilder;

import javax.swing.text.JTextComponent;

/**
 * An interface for the panels of the description builder
 *
 */

public interface DescBuilderPanel {

  /**
   * returns the current text area of this panel
   */
  public JTextComponent getCurrentTextArea();

}
