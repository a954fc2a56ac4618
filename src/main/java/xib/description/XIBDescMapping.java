/*
 * Reads the first MAPPING element of an XIB mapping document and answers lookups between a
 * description's names and values and the element type ids of the mapping; it can also write such a
 * document from a table of names. Each lookup walks getElementTypeNames and
 * getMappingAttributesVec side by side, so entry i of the attribute Vector is taken to belong to
 * name i. A plain attribute named after a description maps an element type id to that
 * description's name. An attribute named after the description plus "-atts" holds five
 * whitespace-separated tokens around #MAPTOKEN, in the form toMapping writes. The five string
 * lookups return their last argument unchanged when nothing matches.
 */
package xib.description;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import xib.util.Misc;
import xib.util.Set;
import xib.xmlUtil.DomUtil;

public class XIBDescMapping 
{
    /**
     * First MAPPING element of the document; every lookup searches under it, so it must be set
     * before any lookup is called.
     */
    private Element mapping;
    private String name;
    /**
     * Text returned by toString; empty unless supplied to the second constructor.
     */
    private String strRep;

    /**
     * With a null document this reports the problem and returns, leaving mapping and name unset.
     */
    public XIBDescMapping( Document description )
    {
        strRep = "";

        if ( description == null )
        {
            Misc.message("Unexpected null XIB description Document.");
            return;
        }
        NodeList mappingNodes = description.getElementsByTagName("MAPPING");
        //only the first MAPPING element is used
	mapping = (Element)(
	    (mappingNodes == null) ? null : mappingNodes.item(0));
	// name is read from the first MAPPING element, the same element kept in mapping.
	NodeList nameNodes = description.getElementsByTagName( "MAPPING" );
	Element mappingElement = (Element)nameNodes.item(0);
	name = mappingElement.getAttribute( "name" );
    }


    /**
     * Same steps as the one-argument constructor, but keeps description2 as the text toString
     * returns.
     */
    public XIBDescMapping( Document description, String description2 )
    {
        strRep = description2;

        if ( description == null )
        {
            Misc.message("Unexpected null XIB description Document.");
            return;
        }
        NodeList mappingNodes = description.getElementsByTagName("MAPPING");
        //only the first MAPPING element is used
	mapping = (Element)(
	    (mappingNodes == null) ? null : mappingNodes.item(0));
	NodeList nameNodes = description.getElementsByTagName( "MAPPING" );
	Element mappingElement = (Element)nameNodes.item(0);
	name = mappingElement.getAttribute( "name" );
    }


    /**
     * Builds one row per position where source 0's broker name differs from its source name:
     * column 0 is the broker name, column 1 source 0's name, and column s+1 the name source s
     * gives that broker. Example: brokers[0] = [a, b] and sources[0] = [a, x] give one row
     * starting [b, x].
     */
    public static String [][] cleanMapping(Mapping m)
    {
        int nsources = m.getSourceCount();
        int nelems = m.getAllBrokerNames(0).length;
        
        String sources[][] = new String[nsources][];
        String brokers[][] = new String[nsources][];
        
        for (int i=0;i<nsources;i++)
        {
            sources[i] = m.getAllSourceNames(i);
            brokers[i] = m.getAllBrokerNames(i);
        }
        
        int numDiffs=0;
        Vector diffIndices = new Vector();
        // Differences are found from source 0 alone, and nelems is its broker-name count.
        for (int i=0;i<nelems;i++)
        {
            if (!brokers[0][i].equals(sources[0][i]))
            {
                numDiffs++;
                diffIndices.addElement(new Integer(i));
            }
        }
        
        String result[][] = new String[numDiffs][nsources+1];
        for (int i=0;i<numDiffs;i++)
        {
            int diffInd = ((Integer)diffIndices.elementAt(i)).intValue();
            
            String broker = brokers[0][diffInd];
            
            result[i][0] = broker;
            result[i][1] = sources[0][diffInd];
            
            // Other sources are matched by broker name, not by position; if source s has no such
            // broker, cell s+1 stays null.
            for (int s=1;s<nsources;s++)
            {
                int nbrokers = brokers[s].length;
                for (int j=0;j<nbrokers;j++)
                {
                    if (brokers[s][j].equals(broker))
                    {
                        result[i][s+1] = sources[s][j];
                        break;
                    }
                }
            }
        }
        
        return result;
    }

    /**
     * Finds the element type whose id equals descriptionName and collects value tokens from its
     * "-atts" attributes. Example: values "mode m #MAPTOKEN book bk" yields [bk]. Returns null
     * when descriptionName is not an element type id.
     */
    public Vector getAttributeMapping( String descriptionName )
    {
	String [] elementNames = getElementTypeNames();
	Vector mapping = getMappingAttributesVec();
    	int numElements = elementNames.length;

	int elementIndex;

	for ( elementIndex = 0; 
		elementIndex < numElements
		&& !elementNames[elementIndex].equals(descriptionName); 
			elementIndex++ )
	    ;

	if ( elementIndex == numElements )
	    return null;

	Vector mappings = ((Vector)(mapping.elementAt( elementIndex )));
	int numMappings = mappings.size();
	int mappingIndex;
	String [] mappingPair = new String[ 2 ];
	Vector atts = new Vector();

	for ( mappingIndex = 0; mappingIndex < numMappings;
			mappingIndex++ )
	{
	    mappingPair = (String [] ) (mappings.elementAt( mappingIndex ) );

	    if ( mappingPair[0].indexOf( "-atts") == -1 )
		continue;

	    StringTokenizer st = new StringTokenizer( mappingPair[1] );
	    boolean valuesToParse = false;
	    String value;


	    while ( st.hasMoreTokens() )
	    {
		value = st.nextToken();
		// After #MAPTOKEN the next token is skipped and every later token of that value is
		// collected; value is cleared after collecting so a collected #MAPTOKEN does not start a
		// new skip.
		if ( valuesToParse )
		{
		    atts.addElement( value );
		    value = null;
		}

		if ( value != null && value.equals( "#MAPTOKEN" ) ) 
		{
		    st.nextToken();
		    valuesToParse = true;
		}

	    }
	}
    	return atts;
    }

    /**
     * Collects the id of every elementType under mapping, at any depth, into a Set and copies them
     * out in the Set's enumeration order.
     */
    public String [] getElementTypeNames()
    {
	Set namesSet = new Set();
	int i;
	Element elementType;
	NodeList nodelist = mapping.getElementsByTagName( "elementType" );
	
	for (i=0;i<nodelist.getLength();i++)
	{
	    elementType = (Element)nodelist.item(i);
	    namesSet.add( elementType.getAttribute( "id" ) );
	}


	int numNames = namesSet.size();
	if ( namesSet == null )
		Misc.message("unexpected null variables.");

	Enumeration nameEnum = namesSet.elements();

	String [] names = new String[ numNames ];

	for ( i = 0; nameEnum.hasMoreElements(); i++ )
	{
	    names[ i ] = (String)(nameEnum.nextElement());
	}
	return names;

    }

    /**
     * Maps an element type id to a description's name: a plain discoApp attribute under element
     * type strUIElement returns its values text. Example: element type "query" holding attribute
     * name "AmazonSearch" with values "keywords" gives "keywords".
     */
    public String getInverseMapping( String discoApp, String strUIElement )
    {
	int i;
	String [] elements = getElementTypeNames();
	int numElements = elements.length;
	Vector attsVec = getMappingAttributesVec();
	String[] singleMapping = new String[ 2 ];
	for ( i = 0; i < numElements; i++ )
	{
	    Vector atts = (Vector)attsVec.elementAt( i );
	    int numAtts = atts.size();
	    for ( int a = 0; a < numAtts; a++ )
	    {
		singleMapping = (String [])(atts.elementAt( a ) );
		if ( singleMapping[0].equals( discoApp ) 
		      && elements[i].equals( strUIElement ) )
		{
		    return singleMapping[1];
		}
		else if ( singleMapping[0].equals(discoApp + "-atts") )
		{
	    	    // The tokens are, as toMapping writes them: the row's column-0 name, the
	    	    // description's name for it, #MAPTOKEN, the next row's column-0 value and the
	    	    // description's value; each -atts value must have at least five tokens.
	    	    StringTokenizer st = new StringTokenizer( singleMapping[1] );

	    	    String valueType = st.nextToken();
	    	    String defaultValue = st.nextToken();
	    	    String mapToken = st.nextToken();

	    	    String setting = st.nextToken();
	    	    String uiValue = st.nextToken();

		    // The first token maps to the second, and the fourth to the fifth.
		    if ( valueType.equals( strUIElement ) )
			return defaultValue;
		    else if (setting.equals( strUIElement ) )
			return uiValue;

		}
	    }
	}
	return strUIElement;
    }


    /**
     * Returns the description's value (fifth token) for the -atts entry whose first token is
     * strElementType and fourth token is strUIElement.
     */
    public String getInverseValueMapping( String discoApp, 
				   String strElementType,
				   String strUIElement )
    {
	int i;
	String [] elements = getElementTypeNames();
	int numElements = elements.length;
	Vector attsVec = getMappingAttributesVec();
	String[] singleMapping = new String[ 2 ];

	for ( i = 0; i < numElements; i++ )
	{
	    Vector atts = (Vector)attsVec.elementAt( i );
	    int numAtts = atts.size();

	    for ( int a = 0; a < numAtts; a++ )
	    {
		singleMapping = (String [])(atts.elementAt( a ) );

		if ( singleMapping[0].equals( discoApp + "-atts" ) )
		{

	    	    StringTokenizer st = new StringTokenizer( singleMapping[1] );
	    	    String elementType = st.nextToken();
	    	    String defaultValue = st.nextToken();
	    	    String mapToken = st.nextToken();
	    	    String setting = st.nextToken();
	    	    String uiValue = st.nextToken();

		    if ((elementType.equals( strElementType )) 
		        && (setting.equals(strUIElement)) )
			return uiValue;
		}
	    }
	}
	return strUIElement;
    }

    /**
     * Like getInverseValueMapping, but identifies the element type by the id of the last plain
     * discoApp attribute seen instead of by the first token.
     */
    public String getInverseValueMapping2( String discoApp, String dValue, 
					   String dAttr )
    {
	int i;
	String [] elements = getElementTypeNames();
	int numElements = elements.length;
	Vector attsVec = getMappingAttributesVec();
	String [] singleMapping = new String[ 2 ];
	String dName = "";

	/* just look for it */
	for ( i = 0; i < numElements; i++ )
	{
	    Vector atts = (Vector)attsVec.elementAt( i );
	    int numAtts = atts.size();

	    for ( int a = 0; a < numAtts; a++ )
	    {
		singleMapping = (String [])(atts.elementAt( a ) );
		// dName carries across element types, so an -atts entry can match only after a plain
		// discoApp attribute earlier in the scan.
		if ( singleMapping[0].equals( discoApp ) )
		    dName = elements[i];
		else if ( singleMapping[0].equals( discoApp + "-atts" ) )
		{
	    	    StringTokenizer st = new StringTokenizer( singleMapping[1] );
	    	    String elementType = st.nextToken();
	    	    String defaultValue = st.nextToken();
	    	    String mapToken = st.nextToken();
	    	    String setting = st.nextToken();
	    	    String uiValue = st.nextToken();

		    if ((dName.equals( dValue )) && (setting.equals(dAttr)) )
			return uiValue;
		}
	    }
	}
	return dAttr;
    }




    /**
     * Maps a description's name back to the mapping: a plain discoApp attribute whose values equal
     * strUIElement returns its element type id; in an -atts entry the fifth token maps to the
     * fourth, and the second token maps to the first.
     */
    public String getMapping( String discoApp, String strUIElement )
    {
	int i;
	String [] elements = getElementTypeNames();
	int numElements = elements.length;
	Vector attsVec = getMappingAttributesVec();
	String [] singleMapping = new String[ 2 ];

	/* just look for it */
	for ( i = 0; i < numElements; i++ )
	{
	    Vector atts = (Vector)attsVec.elementAt( i );
	    int numAtts = atts.size();

	    for ( int a = 0; a < numAtts; a++ )
	    {
		singleMapping = (String [])(atts.elementAt( a ) );
		if ( singleMapping[0].equals( discoApp ) )
		{
		    if ( singleMapping[1].equals( strUIElement ) )
		    {
			return elements[i];
		    }
		}
		else if ( singleMapping[0].equals( discoApp + "-atts" ) )
		{
	    	    StringTokenizer st = new StringTokenizer( singleMapping[1] );
	    	    String elementType = st.nextToken();
	    	    String defaultValue = st.nextToken();
	    	    String mapToken = st.nextToken();
	    	    String setting = st.nextToken();
	    	    String uiValue = st.nextToken();

		    // uiValue is tested first, so a string equal to both tokens returns setting.
		    if (uiValue.equals(strUIElement) )
			return setting;
		    else if ( defaultValue.equals(strUIElement) )
			return elementType;
		}
	    }
	}
	return strUIElement;
    }

    /**
     * Returns the fourth token of the -atts entry whose second token is discoElementType and whose
     * fifth token is strUIElement.
     */
    public String getValueMapping( String discoApp, String discoElementType,
				   String strUIElement )
    {
	int i;
	String [] elements = getElementTypeNames();
	int numElements = elements.length;
	Vector attsVec = getMappingAttributesVec();
	String[] singleMapping = new String[ 2 ];

	for ( i = 0; i < numElements; i++ )
	{
	    Vector atts = (Vector)attsVec.elementAt( i );
	    int numAtts = atts.size();

	    for ( int a = 0; a < numAtts; a++ )
	    {
		singleMapping = (String [])(atts.elementAt( a ) );

		if ( singleMapping[0].equals( discoApp + "-atts" ) )
		{

	    	    StringTokenizer st = new StringTokenizer( singleMapping[1] );
	    	    String elementType = st.nextToken();
	    	    String defaultValue = st.nextToken();
	    	    String mapToken = st.nextToken();
	    	    String setting = st.nextToken();
	    	    String uiValue = st.nextToken();

		    if (defaultValue.equals( discoElementType )
		        && (uiValue.equals(strUIElement)) )
			return setting;
		}
	    }
	}
	return strUIElement;
    }

    /*
     * returns a Vector containing mapping information
     * with one entry per element type of the mapping, empty for one without attributes.
     * Each item in the vector is another Vector containing arrays of
     * 2 strings.  The first string in the array is the name of the
     * attribute in that element type for which a mapping is provided,
     * and it is mapped to the string in the second string of the array.
     */
    public Vector getMappingAttributesVec()
    {
	int i, j;
	Vector result = new Vector();
	Vector elementVec = null;
	NodeList nodelist, nodes;
	String [] pair = null;
	Set elementNames = new Set();
	Element elementType, att;

	// Element types come in document order, at any depth under mapping.
	nodes = mapping.getElementsByTagName( "elementType" );
	int numElements = nodes.getLength();
	
	for (i=0;i<numElements;i++)
	{
	    Node e = nodes.item(i);
	    if (!(e instanceof Element))
	    {
		Misc.message("Element expected in input description.");
	    }
	    else
	    {
		nodelist = ((Element)e).getElementsByTagName( "attribute" );
		int numAtts = nodelist.getLength();

		// An element type without attributes gets an empty entry, so entries stay in step with
		// getElementTypeNames.
		if ( numAtts == 0 ) {
		    result.addElement( new Vector() );
		    continue; /* no atributes; move on to next element */
		}

		if (e instanceof Element)
		{
		    nodelist = ((Element)e).getElementsByTagName( "attribute" );
		    int numAttributes = nodelist.getLength();

		    elementVec = new Vector( numAttributes );

		    for (j=0;j<numAttributes;j++)
		    {
			att = (Element)nodelist.item(j);
			pair = new String[ 2 ];
			pair[0] = att.getAttribute("name");
			pair[1] = att.getAttribute("values");
			// Pair is the attribute's name and values text; DOM getAttribute gives an empty string
			// for an absent attribute.
			elementVec.insertElementAt( pair, j );
		    }
		}
	    }
	    result.addElement( elementVec );
	}
	return result;
    }

    public String getName()
    {
	return name;
    }


    /**
     * Reads foo.xml from the working directory and prints inverse lookups for two description
     * names.
     */
    public static void main( String[] args )
    {
	XIBDescMapping map;
	map = new XIBDescMapping(DomUtil.readDocument("foo.xml"));
System.out.println(map.getInverseMapping("AmazonSearch", "query"));
System.out.println(map.getInverseMapping("AmazonSearch", "queryMode"));
System.out.println(map.getInverseMapping("ChaptersSearch", "query"));
System.out.println(map.getInverseMapping("ChaptersSearch", "queryMode"));
System.out.println(map.getInverseValueMapping("ChaptersSearch", "modeValues", "book"));
System.out.println(map.getInverseValueMapping2("ChaptersSearch", "queryMode", "book"));
    }

    public String toQueryInstance()
    {
	String q = "";
	String [] elements = getElementTypeNames();
	int elementNum = elements.length;

	for ( int i = 0; i < elementNum; i++ )
	{
    	    q += "";
    	}
	return q;

    }

   
    /**
     * Writes an XIB_MAPPING document from a table whose column 0 holds mapping names and whose
     * column j holds the names used by description j-1.
     */
    public static String toMapping(Vector descriptions, String [][] mapping)
    {
	int numDescriptions = descriptions.size() + 1;
	String mappingName = "";
	String result = "";

	// Joins the description names with underscores, e.g. A and B give "A_B".
	for (int i=0;i<numDescriptions-1;i++)
	{
	    mappingName += ((XIBDescription)(descriptions.elementAt(i)))
			    .getName();
	    if (i != numDescriptions-2)
		mappingName+="_";
	}

	// Handle boundary case of a zero-line mapping table.
	if (mapping.length == 0) {
	    result += "<?xml version=\"1.0\"?>\n";
	    result += "<!DOCTYPE XIB_MAPPING SYSTEM \"http://mapping.example/data/XIB.dtd\">\n";
	    result += "\n<XIB_MAPPING>\n";
	    result += "\n  <MAPPING name=\"" + mappingName + "\">";
	    result += "\n\n</MAPPING>\n";
	    result += "\n</XIB_MAPPING>";
	    
	    return result;
	}

	result += "<?xml version=\"1.0\"?>\n";
	result += "<!DOCTYPE XIB_MAPPING SYSTEM \"http://mapping.example/data/XIB.dtd\">\n";
	result += "\n<XIB_MAPPING>\n";
	result += "\n  <MAPPING name=\"" + mappingName + "\">";
	result += "\n\n";

	// for protection, we could add code to check here to ensure that the
	// first description is the input description

	for (int i=0;i<mapping.length;i++)
	{
	    // A row whose column 1 is an element type of the first description opens a new elementType
	    // with id mapping[i][0], closing the one before unless this is row 0.
	    if ( 
	        ((XIBDescription)(descriptions.elementAt(0))).
			isInputElementType(mapping[i][1]) )
	    {
		if (i != 0)
		    result += "    </elementType>\n\n";
		result += "    <elementType id=\""
			                    + mapping[i][0] + "\">\n";
	    }

	    // numDescriptions is one more than the description count, so j runs over columns 1 to the
	    // description count.
	    for (int j=1;j<numDescriptions;j++)
	    {
		if ( ((XIBDescription)(descriptions.elementAt(j-1)))
			.isInputElementType(mapping[i][j]) )
		{
		    result += "      <attribute name=\""+((XIBDescription)(
				descriptions.elementAt(j-1))).getName() +
				"\" atttype=\"ENUMERATION\"\n" + "                 values="
				+ "\"" + mapping[i][j] + "\" />\n";
		}
		else if ( ((XIBDescription)(descriptions.elementAt(j-1))).
			isInputAttrName(mapping[i][j]) )
		{
		    // Emits one -atts entry for each following row whose column j is an attribute value of
		    // this description, stopping at the first that is not. Example: row i [mode, m] and
		    // row q [book, bk] give values "mode m", a newline, then "#MAPTOKEN book bk";
		    // StringTokenizer treats the newline as whitespace, so lookups read five tokens.
		    int q = i + 1;

		    while ( (q<mapping.length) &&
		            (((XIBDescription)(descriptions.elementAt(j-1))).
				isInputAttrValue(mapping[q][j])) )
		    {	/* avoid cycling over the whole mapping again */
			
			result += "      <attribute name=\""+((XIBDescription)(
				descriptions.elementAt(j-1))).getName() +
			"-atts\" atttype=\"ENUMERATION\"\n" + "                 values="
			+ "\"" + mapping[i][0] + " " + mapping[i][j] +
			"\n" + "                         #MAPTOKEN " +
			mapping[q][0] + " " + mapping[q][j] + "\" />\n";

		        q++;
		    }
		}
	    }

	}
	// Closes the last open elementType.
	result += "    </elementType>\n\n";

	result += "</MAPPING>";
	result += "\n";
	result += "\n</XIB_MAPPING>";

 	return result;
    }
    public String toString()
    {
 	return strRep;
    }
}
