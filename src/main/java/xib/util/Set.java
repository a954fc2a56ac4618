package xib.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * An ordered set of Strings: elements enumerate in the order they were first added.
 */
public class Set {
	private Vector elements = new Vector();

	public Set() {
	}

	/**
	 * A null array gives an empty set.
	 */
	public Set(Object[] array) {
		if (array != null)
			for (int i = 0; i < array.length; i++)
				add(array[i]);
	}

	public void add(Object o) {
		if (!elements.contains(o))
			elements.addElement(o);
	}

	public boolean contains(Object o) {
		return elements.contains(o);
	}

	public Enumeration elements() {
		return elements.elements();
	}

	/**
	 * Elements of this set that are not in s.
	 */
	public Set minus(Set s) {
		Set result = new Set();
		for (int i = 0; i < elements.size(); i++)
			if (!s.contains(elements.elementAt(i)))
				result.add(elements.elementAt(i));
		return result;
	}

	public int size() {
		return elements.size();
	}

	public String[] toArray() {
		String[] array = new String[elements.size()];
		elements.copyInto(array);
		return array;
	}

	/**
	 * This set's elements followed by those of s that it lacks.
	 */
	public Set union(Set s) {
		Set result = new Set(toArray());
		for (Enumeration en = s.elements(); en.hasMoreElements(); )
			result.add(en.nextElement());
		return result;
	}
}
