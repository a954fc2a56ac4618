/*
 * Runs the WebL script whose path is argv[0] and returns the text its log collected. Settings from
 * webl.properties, when found, are laid over the system properties. IO and WebL errors are printed
 * to standard output and give an empty string. argv must hold at least the script path.
 */
package xib.wrapper.WebL;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import webl.lang.Machine;
import webl.lang.WebLException;
import webl.lang.WebLReturnException;
import webl.util.FileLocator;
import webl.util.Log;
import webl.util.StringLog;

public class CallWebL {

  public static String main(String argv[]) {
    try {
      Properties p = new Properties(System.getProperties());

      InputStream profile = FileLocator.Find("webl.properties");

      // Merge user properties with system properties.
      if (profile != null) {
        p.load(new BufferedInputStream(profile));
        profile.close();
        System.setProperties(p);
      }

      StringLog mylog = new StringLog(false);
      // The string log is installed before the script runs, so everything the script logs is
      // captured and returned at the end.
      Log.SetLogger(mylog);

      Machine m = new Machine("Startup.webl");

      System.err.println("Executing WebL script " + argv[0]);

      m.SetARGS(argv,0);
      m.ExecFile(argv[0]);

      System.err.println("Done executing WebL script " + argv[0]);

      return mylog.toString();
    }
    catch (IOException e) {
      System.out.println(e.toString());
      return "";
    } catch (WebLException e) {
      System.out.println(e.report());
      return "";
    } catch (WebLReturnException e) {
      System.out.println(e.toString());
      return "";
    }
  }

}
