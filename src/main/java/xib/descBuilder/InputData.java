/*
 * A process-wide registry of input elements kept in three parallel static vectors, with one entry
 * per element name: its attribute list and its type pair, or null for an untyped element.
 * Constructing an instance resets all of that state, so one must be created before the static
 * methods are used. getInput writes the registry as an INPUT XML fragment, and getInputNames and
 * getValues supply the input binding panel with variable names and enumerated choices.
 */
package xib.descBuilder;

import java.util.StringTokenizer;
import java.util.Vector;

public class InputData
{
	private static Vector elements = null;
	/**
	 * Per element, a Vector of String[] pairs: [0] is the attribute name and [1] is its
	 * space-separated values.
	 */
	private static Vector attributeList = null;
	/**
	 * Per element, either null or a String[] of {type, occurs}; hasType treats a non-null entry as
	 * typed.
	 */
	private static Vector types = null;
	/**
	 * Tracks elements.size(); the bounds checks and indexOfElement rely on it staying in step with
	 * all three vectors.
	 */
	private static int numElements;

	public InputData( )
	{
		elements = new Vector();
		attributeList = new Vector();
		types = new Vector();
		numElements = 0;
	}

	/**
	 * An existing name is ignored. Inserting at numElements appends while the vectors stay in
	 * step, keeping index i the same element in all three.
	 */
	public static void addElement ( String s, String[] type )
	{
		if ( elements.contains( s ) )
			return;

		elements.addElement( s );
		attributeList.insertElementAt( new Vector(), numElements );
		types.addElement( type );
		numElements++;
		return;
	}

	public void clear()
	{
		elements = new Vector();
		attributeList = new Vector();
		types = new Vector();
		numElements = 0;
	}

	public static Vector getAttributes()
	{
		return attributeList;
	}

	public static String[] getAttributesAt( int elem, int attr )
	{
		// The elem test comes first, so the attribute list is never fetched for an out-of-range
		// element; bad indexes print an error and return null.
		if (elem > numElements-1 || elem < 0 || attr > ((Vector)attributeList.elementAt(elem)).size()-1 || attr < 0)
		{
			System.err.println("Error:  Attribute retrieval out of bounds.");
			return null;
		}
		return (String[])((Vector)attributeList.elementAt(elem)).elementAt(attr);
	}

	public static String getElementAt( int i )
	{
		if ( i > numElements-1 || i < 0 )
		{
			System.err.println( "Error:  Element retrieval out of bounds." );
			return "";
		}
		return (String)elements.elementAt( i );
	}

	/**
	 * A typed element is written as a single <element> line and its attributes are skipped. An
	 * untyped element with no attributes becomes <string/>, and one with attributes gets an
	 * ENUMERATION line for each.
	 */
	public static String getInput()
	{
		String input = "  <INPUT>\n";
		String line;
		Vector curElem;
		String[] attribute = null;
		int numAttributes;

		for ( int i = 0; i < numElements; i++ )
		{
			input += "       <elementType id=\"" + (String)elements.elementAt(i) + "\"> ";
			// write the attributes
			line = "";
			curElem = (Vector)attributeList.elementAt(i);
			numAttributes = curElem.size();

			if (numAttributes == 0 && ! hasType((String)elements.elementAt(i)))
			{
				input += "<string/> </elementType>\n";
			}
			else
			{
				if (hasType((String)elements.elementAt(i)))
				{
					String[] tempString = (String[])types.elementAt( i );
					input += "\n           <element type=\"" + tempString[0] + "\" occurs=\"" + tempString[1] + "\" />\n       </elementType>\n";
				}
				else
				{

					input += "\n";
					for ( int j = 0; j < numAttributes; j++ )
					{
						attribute = (String[])curElem.elementAt( j );
						line += "          <attribute name=\"" + attribute[0] + "\" atttype=\"ENUMERATION\"\n                     values=\"" + attribute[1] + "\" />\n";
					}
					input += line + "        </elementType>\n";
				}
			}
		}
		input += "  </INPUT>\n";
		return input;
	}

	/**
	 * A typed element takes the place of an earlier untyped entry whose name equals its type
	 * without the first character. For example, with "city" and then "town" typed {"Xcity", ...},
	 * the result is ["town"]. A typed element that matches no earlier entry is left out. The
	 * method returns null, not an empty array, when nothing is registered.
	 */
	public static String[] getInputNames()
	{
		int size = elements.size();
		Vector retval = new Vector();
		int retsize;
		if (size == 0 )
			return null;

		String elemName, tempName;
		for ( int i = 0; i < size; i++ )
		{
			// get the element name
			elemName = (String)elements.elementAt(i);
			if ( hasType( elemName ) )
			{
				// get the link name
				retsize = retval.size();
				tempName = ((String[])types.elementAt( i ))[0];
				tempName = tempName.substring( 1, tempName.length() );
				for ( int j = retsize-1; j >= 0; j-- )
				{
					if ( tempName.equals( (String)retval.elementAt( j ) ) )
					{
						retval.setElementAt( elemName, j );
						break;
					}
				}
			}
			else
				retval.addElement( elemName );
		}

		// place the elements into an array
		retsize = retval.size();
		String[] ret = new String[retsize];
		for ( int i = 0; i < retsize; i++ )
		{
			ret[i] = (String)retval.elementAt( i );
		}

		return ret;
	}

	/**
	 * A typed name is first redirected to the element its type names, with the first character
	 * dropped, and stays as it is if there is no match. The name must be registered, since index
	 * -1 is not checked. Only the first attribute's values are used, split on whitespace, so "1 2
	 * 3" gives {"1","2","3"}. It returns null when there are no attributes.
	 */
	public static String[] getValues( String elemName )
	{
		// if the name is a link, get the original name
		if ( hasType( elemName ) )
		{
			int size = elements.size();
			String tempName = ((String[])types.elementAt( indexOfElement( elemName ) ))[0];
			tempName = tempName.substring( 1, tempName.length() );
			for ( int i = 0; i < size; i++ )
			{
				// get and parse the element name
				String name = (String)elements.elementAt( i );
				if ( tempName.equals( name ) )
				{
					elemName = name;
					break;
				}
			}
		}

		// get the index of the element
		int index = indexOfElement( elemName );

		// get the attributes of this element
		Vector attr = (Vector)attributeList.elementAt( index );
		if (attr.size() == 0)
			return null;

		// get the possible values
		StringTokenizer st = new StringTokenizer( ((String[])attr.elementAt(0))[1] );

		int numTokens = st.countTokens();
		String[] ret = new String[numTokens];
		for (int i = 0; i < numTokens; i++)
			ret[i] = st.nextToken();

		return ret;
	}

	public static boolean hasType( String element )
	{
		int index = indexOfElement( element );
		if ( index == -1 )
			 return false;

		// check the type
		if ( types.elementAt( index ) == null )
			return false;
		else
			return true;
	}

	public static int indexOfAttribute( String elem, String attr )
	{
		// get the index of the element
		int index = indexOfElement( elem );
		if ( index == -1 )
			return -1;

		// get the attribute
		Vector attributes = (Vector)attributeList.elementAt( index );
		String[] comparer;
		int numAttributes = attributes.size();

		for ( int i = 0; i < numAttributes; i++ )
		{
			comparer = (String[])attributes.elementAt( i );
			if ( attr.equals( comparer[0] ) )
				return i;
		}
		return -1;
	}

	public static int indexOfElement( String elem )
	{
		for ( int i = 0; i < numElements; i++ )
		{
			if ( elem.equals( elements.elementAt( i ) ) )
				return i;
		}
		// Search runs only over the first numElements entries; -1 means the name is absent.
		return -1;
	}

	public static void main( String[] args )
	{
		InputData id = new InputData();
		id.addElement( "foo1", null );
		id.addElement( "foo2", null );
		id.setAttributes( 1, 0, new String[]{ "aaa", "bbb cc dd uydsf jdfh ekjf" } );
		System.out.println( id.getInput() );
		id.setAttributes( 1, 0, new String[]{ "zzz33", "1 2 3 4 5 6 7 8 9" } );
		System.out.println( "\n\n\n" + id.getInput() );
	}

	public static void removeAttribute( int elem, int attr )
	{
		// get the number of the attributes for the selected element, none for a bad index
		int numAttributes = (elem > numElements-1 || elem < 0) ? 0 : ((Vector)attributeList.elementAt( elem )).size();

		// removal out of bounds
		if (elem > numElements-1 || elem < 0 || attr > numAttributes-1 || attr < 0)
		{
			System.err.println("Error:  Attribute deletion out of bounds.");
			return;
		}
		((Vector)attributeList.elementAt( elem )).removeElementAt( attr );
		return;
	}

	public static void removeElement( int index )
	{
		if (index > numElements-1 || index < 0)
		{
			System.err.println("Error:  Element removal out of bounds.");
			return;
		}
		elements.removeElementAt( index );
		attributeList.removeElementAt( index );
		types.removeElementAt( index );
		numElements--;
		return;
	}

	/**
	 * attr is checked only for being non-negative; values is always appended to the end of the
	 * element's list.
	 */
	public static void setAttributes( int elem, int attr, String[] values )
	{
		if (elem > numElements-1 || elem < 0 || attr < 0)
		{
			System.err.println("Error:  Attribute addition out of bounds.");
			return;
		}
		((Vector)attributeList.elementAt( elem )).addElement( values );
		return;
	}

	public void setTypeVector( Vector typeVector )
	{
		// Replaces the type list outright, so the new vector has to line up index for index with
		// the elements already registered.
		types = typeVector;
	}

	public static void updateElement( int index, String value )
	{
		if (index > numElements-1 || index < 0)
		{
			System.err.println( "Error:  Element update out of bounds." );
			return;
		}
		elements.setElementAt( value, index );
		return;
	}
}// end of class InputData
