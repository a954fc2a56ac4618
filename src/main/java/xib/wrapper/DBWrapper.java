package xib.wrapper;

import org.w3c.dom.Document;

import xib.description.Input;
import xib.description.XIBDescription;
import xib.util.JDBCAdapter;
import xib.util.Misc;
import xib.xmlUtil.DomUtil;

/**
 * Runs a database query taken from a description and returns the rows as XML.
 */
public class DBWrapper {
	public static String desc2XML(Document descDoc, Input in) {
		XIBDescription descXIB = new XIBDescription(descDoc);
		return desc2XML(descXIB, in);
		}
	/**
	 * Synchronized, so only one database query runs at a time.
	 */
	public static synchronized String desc2XML(XIBDescription descXib, Input in) {
		String dbUrl = descXib.getBase().trim();
		//the driver used to connect to this database
		String dbDriver = descXib.getDriver().trim();
		String dbUser = descXib.getUser().trim();
		String dbPwd = descXib.getPassword().trim();

		String queryString = descXib.getDBQuery();

		//set all the query parameters to values from user input 
		//because the format of the description XML file could be
		//
		//WHERE relation.from = 'from' AND relation.to = 'to' ,etc, 
		//they cannot be set automatically and require the
		//users to input as well
		String[] ins = in.getNames();
		String[] inValues = in.getValues();
		int numIns = ins.length;
		// Replaces placeholders: with from=CAD, "r.from = 'from' AND" becomes "r.from = 'CAD'
		// AND". A placeholder is replaced only when a space or newline follows the closing quote.
		for(int i1=0; i1<numIns; i1++) {//for all input parameters
			queryString = Misc.replaceStr(queryString, "= '"+ins[i1]+"' ", 
									 "= '"+quoteValue(inValues[i1])+"' ");
			queryString = Misc.replaceStr(queryString, "= '"+ins[i1]+"'\n", 
									 "= '"+quoteValue(inValues[i1])+"'\n");
		}
		JDBCAdapter adapter = new JDBCAdapter(dbUrl, dbDriver, dbUser, dbPwd);
		adapter.executeQuery(queryString);

		int colCnt = adapter.getColumnCount(), rowCnt = adapter.getRowCount();
		// Output names are matched to result columns by position, so there must be at least colCnt
		// of them.
		String[] outVars = descXib.getOutputVars();//column names
		String returnXML = "<" + descXib.getName() + ">\n";
		for(int i=0; i<rowCnt; i++){
			//A single output
			returnXML += "    <" + descXib.getOutputName() + ">\n";
			//now add all the output parameters
			for(int j=0; j<colCnt; j++){
				String outVarName = outVars[j];
				returnXML += "        <" + outVarName + ">";
					Object value = adapter.getValueAt(i, j);
					// Each value is escaped as XML text and padded by one space on both sides; a null
					// value is written as "null".
					returnXML += " " + DomUtil.escape(String.valueOf(value)) + " ";	
				returnXML += "</" + outVarName + ">\n";
			}
			returnXML += "    </" + descXib.getOutputName() + ">\n";
		}
		returnXML += "</" + descXib.getName() + ">\n";
		return returnXML;		
	}

	// doubles single quotes so a value cannot end the SQL string literal
	private static String quoteValue(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Sample run with from=CAD and to=USD.
	 */
	public static void main(String[] args) {
		Document descDoc 
			= DomUtil.readDocument("../data/desc/converterDB.xml");
		XIBDescription desc = new XIBDescription(descDoc);
		String[] ins = {"from", "to"}, inValues = {"CAD", "USD"};
		Input in = new Input(ins, inValues);
		String results = desc2XML(desc, in);
		System.out.println(results);
	}

}
