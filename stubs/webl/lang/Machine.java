// Stand-in for the WebL engine (the real WebL engine is not to be had); see README.
// ExecFile runs only the PrintLn statements whose arguments are all string literals and that
// lie outside every ... end loops, writing their text to the current Log. Fetching pages and
// the extraction script need the real engine and are not run.
package webl.lang;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Stack;

import webl.util.Log;

public class Machine {
	private static final String BLOCKS = " every if while begin try fun meth lock ";
	private String src;
	private int pos;

	public Machine(String startup) {
	}

	/** The statements this stand-in runs read no script arguments, so they are not kept. */
	public void SetARGS(String[] argv, int from) {
	}

	public void ExecFile(String filename) throws IOException, WebLException, WebLReturnException {
		src = new String(Files.readAllBytes(Paths.get(filename)), "ISO-8859-1");
		pos = 0;
		Stack blocks = new Stack();
		Object token;
		while ((token = next()) != null) {
			if (token.equals("end")) {
				if (blocks.isEmpty())
					throw new WebLException(filename + ": end without a block at " + pos);
				blocks.pop();
			} else if (BLOCKS.indexOf(" " + token + " ") != -1) {
				blocks.push(token);
			} else if (token.equals("PrintLn") && !blocks.contains("every")) {
				printLiterals();
			}
		}
		if (!blocks.isEmpty())
			throw new WebLException(filename + ": " + blocks.peek() + " without end");
	}

	/** After PrintLn: prints the arguments when all of them are string literals. */
	private void printLiterals() throws WebLException {
		int start = pos;
		if (!"(".equals(next())) {
			pos = start;
			return;
		}
		StringBuffer line = new StringBuffer();
		Object token = next();
		while (token instanceof StringBuffer) {
			line.append(token);
			token = next();
			if (")".equals(token)) {
				Log.PrintLn(line.toString());
				return;
			}
			if (!",".equals(token))
				break;
			token = next();
		}
		pos = start;
	}

	/**
	 * Next token: a word as a String, a string literal as a StringBuffer holding its text, any
	 * other character as a one-character String; null at the end.
	 */
	private Object next() throws WebLException {
		while (pos < src.length()) {
			char c = src.charAt(pos);
			if (Character.isWhitespace(c)) {
				pos++;
			} else if (src.startsWith("//", pos)) {
				int nl = src.indexOf('\n', pos);
				pos = (nl == -1) ? src.length() : nl;
			} else if (src.startsWith("/*", pos)) {
				int close = src.indexOf("*/", pos + 2);
				pos = (close == -1) ? src.length() : close + 2;
			} else if (c == '"' || c == '`') {
				return literal(c);
			} else if (Character.isJavaIdentifierStart(c)) {
				int start = pos;
				while (pos < src.length() && Character.isJavaIdentifierPart(src.charAt(pos)))
					pos++;
				return src.substring(start, pos);
			} else {
				pos++;
				return String.valueOf(c);
			}
		}
		return null;
	}

	private StringBuffer literal(char quote) throws WebLException {
		StringBuffer text = new StringBuffer();
		pos++;
		while (pos < src.length()) {
			char c = src.charAt(pos++);
			if (c == quote)
				return text;
			if (c == '\\' && quote == '"' && pos < src.length()) {
				c = src.charAt(pos++);
				c = (c == 'n') ? '\n' : (c == 't') ? '\t' : c;
			}
			text.append(c);
		}
		throw new WebLException("unterminated string literal");
	}
}
