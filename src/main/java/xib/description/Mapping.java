/*
 * Builds, for each table model, a Hashtable from the trimmed column-0 value (the broker name) to
 * the trimmed column-1 value (the source name), an inverse table from Misc.inverse, and per-table
 * name arrays in row order. Lookups go by table index, or by a source title that works only after
 * setSources has filled sourceTitles, which is null until then. getSourceNames reads the forward
 * maps, and getBrokerNames reads the inverse maps.
 */
package xib.description;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import xib.util.Misc;
import xib.util.Set;
import xib.wizard.MyTableModel;

public class Mapping
{
	public Hashtable mappings[]; // what the user input
	public Hashtable inverseMappings[];
	Vector sourceNames = new Vector();
	Vector brokerNames = new Vector();
	public Vector sourceTitles;
	// constructor
	public Mapping(MyTableModel table[])
	{
		Integer rows[] = new Integer[table.length];
		mappings = new Hashtable[table.length];
		inverseMappings = new Hashtable[table.length];
		for (int i = 0; i < table.length; i++)
		{
			mappings[i] = new Hashtable();
			inverseMappings[i] = new Hashtable();
			// On a null model the constructor stops: later slots of mappings stay null, and no
			// name arrays or inverse maps are built.
			if (table[i] == null)
			{
				Misc.message("Mapping.java: unexpected null table model.");
				return;
			}
			rows[i] = new Integer(table[i].getRowCount());
		}
		String sourceNames[][] = new String[table.length][];
		String brokerNames[][] = new String[table.length][];
		for (int i = 0; i < table.length; i++)
		{
			sourceNames[i] = new String[rows[i].intValue()];
			brokerNames[i] = new String[rows[i].intValue()];
		}
		for (int i = 0; i < table.length; i++) // for each table
		{
			for (int j = 0; j < rows[i].intValue(); j++)
			{ // fill mapping
				// Each cell must be a non-null String, or the cast or trim throws. A repeated
				// broker name keeps the later row's source in the map, but both rows stay in the
				// name arrays.
				brokerNames[i][j] = ((String) table[i].getValueAt(j, 0)).trim();
				sourceNames[i][j] = ((String) table[i].getValueAt(j, 1)).trim();
				mappings[i].put(brokerNames[i][j], sourceNames[i][j]);
			}
			this.sourceNames.addElement(sourceNames[i]);
			this.brokerNames.addElement(brokerNames[i]);
		}
		for (int i = 0; i < table.length; i++)
		{ // inverse mapping
			inverseMappings[i] = Misc.inverse(mappings[i]);
		}
	} // mapping()
	public String[] getAllBrokerNames(int index)
	{
		return (String[]) brokerNames.elementAt(index);
	}
	public String[] getAllBrokerNames(String sourceName)
	{
		// An unknown name gives index -1, and elementAt(-1) throws ArrayIndexOutOfBoundsException.
		int index = indexOfSource(sourceName);
		return getAllBrokerNames(index);
	}
	public String[] getAllSourceNames(int index)
	{
		return (String[]) sourceNames.elementAt(index);
	}
	public String[] getAllSourceNames(String sourceName)
	{
		int index = indexOfSource(sourceName);
		return getAllSourceNames(index);
	}
	//
	// each mapping from source to broker uses index, but index is the same
	// in both directions, ie broker px maps to src px.
	// ASSUMED: there'd be no duplicate broker names within map (panel IO).
	//
	// broker/source -> broker/source
	public String[] getBrokerNames(int index, String[] thatsInBetween)
	{
		// Collects the inverse value for each inverse key found in the given array. The result
		// follows Hashtable key order, not the order of the given array.
		Hashtable inverse = inverseMappings[index];
		Enumeration keys = inverse.keys();
		Set sources = new Set();
		Set thatIsInBetween = new Set(thatsInBetween);
		while (keys.hasMoreElements())
		{
			Object key = keys.nextElement();
			if (thatIsInBetween.contains(key))
				sources.add(inverse.get(key));
		}
		return sources.toArray();
	} // getBrokerNames
	public String[] getBrokerNames1(String[] thatsInBetween)
	{
		return getBrokerNames(0, thatsInBetween);
	}
	public String[] getBrokerNames2(String[] thatsInBetween)
	{
		// Fixed to the second table, so with a single table model the array access throws.
		return getBrokerNames(1, thatsInBetween);
	}
	public String[] getPartialSource(int index, String[] brokerNames)
	{
		return Misc.compress(getSourceNames2(index, brokerNames));
	}
	public int getSourceCount()
	{
		return mappings.length;
	}
	// [index] broker -> source
	public String[] getSourceNames(int index, String[] brokerNames)
	{
		int size = brokerNames.length;
		String out[] = new String[size];
		for (int i = 0; i < size; i++)
		{
			// A broker name with no mapping leaves null in the matching slot, so the output always
			// has the input's length.
			out[i] = (String) mappings[index].get(brokerNames[i]);
		}
		return out;
	}
	public String[] getSourceNames(String sourceTitle, String[] brokerNames)
	{
		// An unknown title gives -1; this still returns an empty array for empty input and throws
		// only once the loop reads mappings[-1].
		int index = sourceTitles.indexOf(sourceTitle);
		return getSourceNames(index, brokerNames);
	}
	public String[] getSourceNames2(int index, String[] brokerNames)
	{
		int size = brokerNames.length;
		String out[] = new String[size];
		for (int i = 0; i < size; i++)
		{
			out[i] = (String) mappings[index].get(brokerNames[i]);
		}
		return out;
	}
	public String[] getSources()
	{
		return Misc.toStrings(sourceTitles);
	}
	public int indexOfSource(String sourceName)
	{
		return sourceTitles.indexOf(sourceName);
	}
	public void setSources(String titles[])
	{
		this.sourceTitles = Misc.toVector(titles);
	}
	public String toString()
	{
		String out = "Mappings ";
		for (int i = 0; i < mappings.length; i++)
		{
			// Labels the first map "1" and every later one "2"; for example, three tables print as
			// 1, 2, 2.
			if (i == 0)
				out += "1 ";
			else
				out += "2 ";
			Enumeration keys = mappings[i].keys();
			while (keys.hasMoreElements())
			{
				Object key = keys.nextElement();
				out += key + "," + mappings[i].get(key) + ";";
			}
			out += "\n";
		}
		return out;
	} // toString
	public String toString2()
	{
		String out = "";
		for (int i = 0; i < sourceTitles.size(); i++)
		{
			out += sourceTitles.elementAt(i) + " ";
		}
		out += "\n ";
		for (int i = 0; i < mappings.length; i++)
		{
			Enumeration keys = mappings[i].keys();
			while (keys.hasMoreElements())
			{
				Object key = keys.nextElement();
				out += key + " " + mappings[i].get(key) + " ";
			}
			out += "\n ";
		}
		return out;
	} // toString2
} // Mapping
