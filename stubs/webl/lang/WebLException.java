// Stand-in for the WebL engine's exception (the real WebL engine is not to be had); see README.
package webl.lang;

public class WebLException extends Exception {
	public WebLException(String msg) {
		super(msg);
	}

	public String report() {
		return "WebL error: " + getMessage();
	}
}
