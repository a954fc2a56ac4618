// Stand-in for the WebL engine's return exception (the real WebL engine is not to be had); see README.
package webl.lang;

public class WebLReturnException extends Exception {
	public WebLReturnException(String msg) {
		super(msg);
	}
}
