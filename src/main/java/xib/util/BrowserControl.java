package xib.util;

/**
 * Starts the system's web browser on a URL.
 */
public class BrowserControl {
	private static final String BROWSER_CMD = "x-www-browser";

	/**
	 * newWindow is kept for the callers; the browser itself decides where the page opens.
	 */
	public static void displayURL(String url, int newWindow) {
		try {
			Runtime.getRuntime().exec(new String[] {BROWSER_CMD, url});
		} catch (Exception e) {
			System.err.println("Could not start " + BROWSER_CMD + " on " + url + ": " + e);
		}
	}
}
