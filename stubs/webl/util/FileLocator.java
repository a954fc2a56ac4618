// Stand-in for the WebL engine's file locator (the real WebL engine is not to be had); see README.
package webl.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileLocator {
	/** Opens the named file in the working directory, or gives null when there is none. */
	public static InputStream Find(String name) throws IOException {
		File f = new File(name);
		return f.isFile() ? new FileInputStream(f) : null;
	}
}
