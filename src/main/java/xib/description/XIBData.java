/*
 * Holds fixed locations, connection settings and currency codes, and picks Windows-style or
 * Unix-style relative paths to the description and DTD list files according to the running
 * operating system.
 */
package xib.description;

public class XIBData {

	public static boolean isApp = true;
	
	public static final String XML_URL = "http://www.web-host.example/km/xib/data/desc/";
	public static final String DTD_URL = "http://www.web-host.example/km/xib/data/XIB.dtd";
	
	/**
	 * Compared as a prefix of the os.name system property, so any OS name that begins with this
	 * word counts as Windows.
	 */
	private final static String WIN_ID = "Windows";
		
	// RMI Registration String
	public final static String BIND_CMD = "//rmi-host.example:5038/xib.server.DescServer";
	
	// Description list files
	public final static String UNIX_XML_PATH = "../data/desc/xml_list.txt";
	public final static String WIN_XML_PATH = "..\\data\\desc\\xml_list.txt";
	
	/**
	 * Returns the backslash path only when os.name is set and starts with WIN_ID; a missing
	 * property or a name such as Linux gives the forward-slash path.
	 */
	public static String getXmlList()
	{
		String value = System.getProperty("os.name");
		
		if(value != null && value.startsWith(WIN_ID))
		{
			return WIN_XML_PATH;
		}
		else
			return UNIX_XML_PATH;
	}	
	
	public final static String UNIX_DTD_PATH = "../data/dtd_list.txt";
	public final static String WIN_DTD_PATH = "..\\data\\dtd_list.txt";
	
	/**
	 * Uses the same os.name test as getXmlList, applied to the DTD list file.
	 */
	public static String getDtdList()
	{
		String value = System.getProperty("os.name");
		
		if(value != null && value.startsWith(WIN_ID))
		{
			return WIN_DTD_PATH;
		}
		else
			return UNIX_DTD_PATH;
		
	}
	
	// Database settings
	public final static String ADDRESS = "jdbc:msql://db-host.example:1114/testDB";
	public final static String DRIVER = "com.imaginary.sql.msql.MsqlDriver";
	public final static String USER_NAME = "guest";
	public final static String PASSWORD = "YOUR_PASSWORD";
	public final static String TABLE_NAME = "currency_table";
	/**
	 * Three-letter currency codes, kept in alphabetical order.
	 */
	public final static String[] COUNTRIES = {
		"AUD",
		"CAD",
		"CNY",
		"DEM",
		"EUR",
		"FRF",
		"GBP",
		"HKD",
		"JPY",
		"USD"
	};
	
	// Location of the web script
	public final static String SCRIPT_LOC = "../data/webl/xe.webl";
	
	public static final String CGI_PATH = "/cs/htdocs/km/xib/pub/";
	public static final String CGI_INPUT_URL 
		= "http://www.web-host.example/km/xib/pub/";
	
	public static final String HTML_PATH 
		= "/cs/htdocs/km/xib/pub/webData/";
	
	public static final String HTML_DATA_DIR 
		= "http://www.web-host.example/km/xib/pub/webData/";

	public static final String CGI_URL 
		= "http://www.web-host.example/km/xib/cgi-bin/java-cgi.cgi";

	public static final String DESC_BUILDER_MANUAL 
		= "http://www.web-host.example/km/xib/descBuilderDocs/";

}
