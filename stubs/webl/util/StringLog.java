// Stand-in for the WebL engine's string log (the real WebL engine is not to be had); see README.
package webl.util;

public class StringLog extends Log {
	private StringBuffer text = new StringBuffer();
	private boolean echo;

	public StringLog(boolean echo) {
		this.echo = echo;
	}

	protected void write(String s) {
		text.append(s);
		if (echo)
			System.out.print(s);
	}

	public String toString() {
		return text.toString();
	}
}
