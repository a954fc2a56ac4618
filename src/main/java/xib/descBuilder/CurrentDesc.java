package xib.descBuilder;

/**
 * This class indicates which description is currently selected by the user
 *
 */
public class CurrentDesc {
  /**
   * The file name of the description
   */
  public static String fileName = "";
  /**
   * the xml representation of the desc
   */
  public static String xml = "";
}
