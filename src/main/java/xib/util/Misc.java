package xib.util;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Utilities for messages, files, arrays and strings.
 */
public class Misc {
	private static Random random = new Random();

	/**
	 * Turns "&lt;" and "&gt;" back into the inequality signs, as conditions read from a template
	 * carry them.
	 */
	public static String addIneqs(String s) {
		return replaceStr(replaceStr(s, "&lt;", "<"), "&gt;", ">");
	}

	/**
	 * Drops the whitespace between tags, so that every child of an element is an element.
	 */
	public static String cleanXML(String s) {
		return s.replaceAll(">\\s+<", "><").trim();
	}

	/**
	 * Drops the null entries.
	 */
	public static String[] compress(String[] a) {
		Vector v = new Vector();
		for (int i = 0; i < a.length; i++)
			if (a[i] != null)
				v.addElement(a[i]);
		return toStrings(v);
	}

	/**
	 * Drops the "" entries.
	 */
	public static String[] compressEmpty(String[] a) {
		Vector v = new Vector();
		for (int i = 0; i < a.length; i++)
			if (!"".equals(a[i]))
				v.addElement(a[i]);
		return toStrings(v);
	}

	public static String[] concat(String[] a, String[] b) {
		String[] c = new String[a.length + b.length];
		System.arraycopy(a, 0, c, 0, a.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}

	/**
	 * Replaces the XML entities in a text by the characters they stand for.
	 */
	public static String deNormalize(String s) {
		s = replaceStr(s, "&quot;", "\"");
		s = replaceStr(s, "&apos;", "'");
		return replaceStr(addIneqs(s), "&amp;", "&");
	}

	/**
	 * The contents of a file; a file that can't be read gives "".
	 */
	public static String file2String(String filename) {
		StringBuffer sb = new StringBuffer();
		try (FileReader in = new FileReader(filename)) {
			char[] buf = new char[4096];
			int n;
			while ((n = in.read(buf)) != -1)
				sb.append(buf, 0, n);
		} catch (IOException e) {
			message("Cannot read file " + filename + ": " + e);
		}
		return sb.toString();
	}

	/**
	 * Keeps the XML part of a text: from its first '<' to its last '>'.
	 */
	public static String filter(String s) {
		int start = s.indexOf('<');
		int end = s.lastIndexOf('>');
		return (start == -1 || end < start) ? "" : s.substring(start, end + 1);
	}

	/**
	 * Removes all white space. An empty result is the literal "", so callers may compare it by
	 * reference.
	 */
	public static String filterSpaces(String s) {
		String result = (s == null) ? "" : s.replaceAll("\\s", "");
		return result.length() == 0 ? "" : result;
	}

	/**
	 * Equal once white space is removed, ignoring case.
	 */
	public static boolean fuzzyEquals(String a, String b) {
		return filterSpaces(a).equalsIgnoreCase(filterSpaces(b));
	}

	/**
	 * The table with keys and values swapped.
	 */
	public static Hashtable inverse(Hashtable h) {
		Hashtable inv = new Hashtable();
		for (Enumeration keys = h.keys(); keys.hasMoreElements(); ) {
			Object key = keys.nextElement();
			inv.put(h.get(key), key);
		}
		return inv;
	}

	public static boolean isANumber(String s) {
		try {
			Float.valueOf(s);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * True when row v is contained in row w: same length, and each non-empty cell of v equals the
	 * cell of w at the same place.
	 */
	public static boolean isCorrSubsetOf(Vector v, Vector w) {
		if (v.size() != w.size())
			return false;
		for (int i = 0; i < v.size(); i++) {
			String cell = (String) v.elementAt(i);
			if (!cell.equals("") && !fuzzyEquals(cell, (String) w.elementAt(i)))
				return false;
		}
		return true;
	}

	public static void message(String s) {
		System.err.println(s);
	}

	/**
	 * The first place where a or b occurs in s, or -1.
	 */
	public static int minIndex(String s, String a, String b) {
		int i = s.indexOf(a);
		int j = s.indexOf(b);
		if (i == -1 || (j != -1 && j < i))
			return j;
		return i;
	}

	/**
	 * Values read from options: a missing option or the "null" placeholder reads as "".
	 */
	public static String optionFilter(String s) {
		return (s == null || s.equals("null")) ? "" : s;
	}

	public static int random() {
		return random.nextInt(100000);
	}

	public static String replaceStr(String s, String from, String to) {
		return s.replace(from, to);
	}

	/**
	 * Writes the inequality signs of a condition as "&lt;" and "&gt;", for the XML of a template.
	 */
	public static String rmvIneqs(String s) {
		return replaceStr(replaceStr(s, "<", "&lt;"), ">", "&gt;");
	}

	/**
	 * The rows of a table in ascending order, column by column; null cells sort as "".
	 */
	public static String[][] sortTable(String[][] table) {
		String[][] sorted = (String[][]) table.clone();
		Arrays.sort(sorted, new Comparator() {
			public int compare(Object o1, Object o2) {
				String[] r1 = (String[]) o1, r2 = (String[]) o2;
				for (int i = 0; i < Math.min(r1.length, r2.length); i++) {
					int c = (r1[i] == null ? "" : r1[i]).compareTo(r2[i] == null ? "" : r2[i]);
					if (c != 0)
						return c;
				}
				return r1.length - r2.length;
			}
		});
		return sorted;
	}

	public static void string2file(String s, String filename) {
		try (FileWriter out = new FileWriter(filename)) {
			out.write(s);
		} catch (IOException e) {
			message("Cannot write file " + filename + ": " + e);
		}
	}

	public static void string2file(String s, String path, String filename) {
		string2file(s, path + filename);
	}

	public static Element[] toElementArray(Vector v) {
		Element[] array = new Element[v.size()];
		v.copyInto(array);
		return array;
	}

	public static String toString(String[] a) {
		return (a == null) ? "null" : Arrays.asList(a).toString();
	}

	public static String[] toStrings(Vector v) {
		String[] array = new String[v.size()];
		v.copyInto(array);
		return array;
	}

	public static Vector toVector(Object[] a) {
		return new Vector(Arrays.asList(a));
	}

	/**
	 * Rows become columns: an m x n array gives an n x m one.
	 */
	public static Object[][] transpose(Object[][] a) {
		int n = (a.length == 0) ? 0 : a[0].length;
		Object[][] t = new Object[n][a.length];
		for (int i = 0; i < a.length; i++)
			for (int j = 0; j < n; j++)
				t[j][i] = a[i][j];
		return t;
	}
}
