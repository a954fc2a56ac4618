// Stand-in for the WebL engine's log (the real WebL engine is not to be had); see README.
package webl.util;

public class Log {
	private static Log current = new Log();

	public static void SetLogger(Log log) {
		current = log;
	}

	public static void PrintLn(String s) {
		current.write(s + "\n");
	}

	protected void write(String s) {
		System.out.print(s);
	}
}
