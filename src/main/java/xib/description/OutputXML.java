package xib.description;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import xib.util.Misc;
import xib.wizard.MyTableModel;
import xib.xmlSql.Select;
import xib.xmlSql.SqlUtil;
import xib.xmlUtil.DomUtil;

/**
 * One table read from XML output: root tag, table tag, record tag, column names and a rows by
 * columns matrix of cell text.
 */
public class OutputXML {

  private Element output = null;
  private NodeList records = null;
  private String recordTag = "";
  private String topTag = "";
  private String tableName = "";
  private String[] columnNames = null;
  private String[][] data = null;
  private int rowNumber = 0;
  private int columnNumber = 0;
  public static String[] outs = new String[2];



//--------------------------------------Constructors------------------------------
  public OutputXML(String xmlString) {
    // Uses a fixed directory for the temporary file that init writes and then parses.
    init(xmlString, XIBData.HTML_PATH);
  }

  public OutputXML(String xmlString, String path) {
    init(xmlString, path);
  }

  /**
   * Sets only the tags and column names. Data stays null until setData, and output stays null, so
   * toTable shows "No data availabe." for such objects.
   */
  public OutputXML(String outputTag,String outputTable,
    String singlerecordTag, String[] singleJoinedCols) {

      topTag = outputTag;
      tableName = outputTable;
      recordTag = singlerecordTag;
      columnNames = singleJoinedCols;
  }
//----------------------------------xml initialization------------------------------  
  public void init(String xmlString, String path) {
    // Any exception leaves topTag null. union treats a null name as a failed object and drops it.
    try {
      //Writes XMLString to a file:
      Misc.string2file(Misc.cleanXML(Misc.filter(xmlString)),
		       path, "tmpFile");
      //Creates the output root element:
      output = DomUtil.readDocumentNoValidate(path + "tmpFile").
	getDocumentElement();
      topTag = output.getTagName();
      
      //Finds the Element within output that contains all the data records.
      //Executes only once & sets records:
      Element table = (Element)(DomUtil.getChildElements(output).item(0));
      boolean firstRecord = true;
      tableName = table.getTagName();
      NodeList rlist = table.getChildNodes();
      records = DomUtil.getChildElements(table);
      // Only element children count as rows. Columns are counted from the children of the first
      // element child only.
      for(int k = 0; k < rlist.getLength(); k++) {
	Node t = rlist.item(k);
	if(t.getNodeType() == Node.ELEMENT_NODE)
	  rowNumber++;
	//initializes columnNumber from the first child element only:
	if(firstRecord && t.getNodeType() == Node.ELEMENT_NODE) {  
	  firstRecord = false;
	  NodeList elist = t.getChildNodes(); 
	  for(int m = 0; m < elist.getLength(); m++)
	    if(elist.item(m).getNodeType() == Node.ELEMENT_NODE) {
	      columnNumber++;
	    }
	}
      }
      columnNames = new String[columnNumber];
      data = new String[rowNumber][columnNumber];
      //Some records could be comments, finds first child element:
      if(rlist.item(0) instanceof Element)
	recordTag = ((Element)rlist.item(0)).getTagName();
      else if(rlist.item(1) instanceof Element)
	recordTag = ((Element)rlist.item(1)).getTagName();
      //populates data matrix with table data:
      for(int row = 0; row < rowNumber; row++) {
	Node r = records.item(row);
	if(r instanceof Element) {
	  NodeList clist = DomUtil.getChildElements(r);
	  for(int col = 0; col < columnNumber; col++) {
	    // Columns are taken by position among the element children, and columnNames is
	    // rewritten on every row, so the last row sets the names.
	    Node c = clist.item(col);
	      if(c instanceof Element) {
		columnNames[col] = c.getNodeName();
		// A cell holds only the first child of the column element, turned into a string.
		data[row][col] = DomUtil.toString((c.getChildNodes()).item(0));
	      }
	  }
	}
      }
    }
    catch (Exception e) {
      System.out.println(
	"OutputXML: constructor exception...");
      topTag = null;
    }
    
  }  //end init()
     

  //Combines many outputXML objects
  //Common variables must be named the same for the same tuples
  //of two of the DB's
  public MyTableModel combine(Vector outs, Template temp) {
    
      String[] commonVariables = temp.getCommonVariables();
System.out.println("OutputXML:" + Misc.toString(commonVariables));    
    XmlTable cons = union(outs, temp);
    String[][] tableData = cons.dataArray();
    String[] tableColumns = cons.getColumnNamesString();
    int rows = tableData.length;
    int cols = tableColumns.length;
    int commCols = commonVariables.length;
    String[][] tmp = new String[rows][cols];
    for(int i = 0; i < rows; i++) {
      for(int j = 0; j < commCols; j++) {
	tmp[i][j] = tableData[i][j];
      }  
    }  
    // Rows are sorted before copying, so entry numbers follow the sorted order.
    tableData = Misc.sortTable(tableData);
    //creates resulting columns/rows arrays:
    String[] resultCols = new String[cols + 1];
    String[][] resultTab = new String[rows][cols + 1];
    resultCols[0] = "Entry #";
    for(int i = 0; i < rows; i++) {
      resultTab[i][0] = String.valueOf(i+1);
    }  
    for(int col = 0; col < cols; col++) {
      resultCols[col + 1] = tableColumns[col];
      for(int row = 0; row < rows; row++) {
	resultTab[row][col + 1] = tableData[row][col];
      }  
    }
    MyTableModel resultTable = new MyTableModel(resultCols, resultTab);
    return resultTable;

  }
   
//--------------------------------Accessor Functions-----------------------------
  public int numberOfElts() {
    return rowNumber;
  }
  
  public int numberOfCols() {
    return columnNumber;
  }
  
  public String[] getColumnNames() {
    return columnNames;
  }
  
  /**
   * columnNumber follows the new names array, not the data width.
   */
  public void setColumnNames(String[] newNames) {
    columnNames = newNames;
    columnNumber = newNames.length;
  }
  
  public String getName() {
    return topTag;
  }
  
  public void setName(String newName) {
    topTag = newName;
  }
  
  public String[][] getData() {
    return data;
  }
  
  /**
   * Needs at least one row, because the width is read from newData[0].
   */
  public void setData(String[][] newData) {
    rowNumber = newData.length;
    columnNumber = newData[0].length;
    data = newData;
  }
//------------------------Some specialized accessors-------------------------

  //Retrieves value of tag with tagname tname & where element that
  //contains tag also has other tags equal to values of the array
  //vals (in corresponding places to the columns of tnames):
  public String getValue(String[] vals, String[] tnames, String tname) {
    
    String item = "";
    for(int i = 0; records != null && i < records.getLength(); i++) {
      final Element row = (Element)records.item(i);
      boolean similar = true;
      for(int j = 0; j < vals.length; j++) {
	if(!(Misc.fuzzyEquals(tagValue(row,tnames[j])
	                      ,vals[j])))
	  similar = false;
      }
      if(similar)
	return tagValue(row,tname);
    }
    return item;
  }
  
  //Retrieves value of tag with name=tname where
  //pairs is a 2xk matrix where the 1st row contains tag names
  //and the 2nd row contains tag values: i.e. retrieves value
  //of tname where the element that contains tname also contains
  //the other tags in "pairs" together with their corresponding values:
  public String getValue(String[][] pairs, String tname) {
    
    String item = "";
    for(int i = 0; records != null && i < records.getLength(); i++) {
      final Element row = (Element)records.item(i);
      boolean similar = true;
      for(int j = 0; j < pairs[0].length; j++) {
	if(!(tagValue(row,pairs[0][j]).equalsIgnoreCase(
		pairs[1][j]))) {
	  similar = false;
	}  
      }
      if(similar)
	return tagValue(row,tname);
    }  
    return item;
  }

//-------------------------------Data Format Functions-----------------------------
  public String toXml() {
    String xmlString = "";
    xmlString += "<?xml version=\"1.0\"?>\n";
    xmlString += "<?xml-stylesheet type=\"text/xsl\" " +
                 "href=\"http://docs.example/km/xib/pub/output.xsl\"?>\n";
    xmlString += "<" + topTag + ">" +   "\n";
    xmlString += "  <" + tableName + ">\n";
    for(int i = 0; i < data.length; i++) {
      xmlString += "    <" + recordTag + ">\n";
      for(int j = 0; j < columnNames.length; j++) {
	xmlString += "      <" + columnNames[j] + ">\n";
	xmlString += "        " + data[i][j] + "\n";
	xmlString += "      </" + columnNames[j] + ">\n";
      }  
      xmlString += "    </" + recordTag + ">\n";
    }
    xmlString += "  </" + tableName + ">\n";
    xmlString += "</" + topTag + ">\n";
    return xmlString;

  }
  
  //Returns the data as an element, as toXml writes it:
  public Element toElement() {
    return DomUtil.readDocumentFromString(toXml()).getDocumentElement();
  }

  public String toHtml() {

    return "";

    
  }
  
  //Retrieves data in a scrollable JTable:
  public JScrollPane toTable() {
    JScrollPane table;
    if(output == null || output.getChildNodes().getLength() == 0)
      table=new JScrollPane(new JTextArea("No data availabe."));
    else {
      if(columnNames == null)
	table = new JScrollPane(new JTextArea("No data found."));
      else {
        MyTableModel tableModel = 
		   new MyTableModel(columnNames, Misc.sortTable(data));
        JTable table1 = new JTable(tableModel);
        table = new JScrollPane(table1);
        table.setBorder(new TitledBorder(new EtchedBorder(),tableName));
      }  
    }  
    return table;
  }

  //Retrieves data in a MyTableModel structure for a more "flexible"
  //representation:
 public MyTableModel toTableModel() {
      return new MyTableModel(columnNames,Misc.sortTable(data));
  }
//-------------------------Some General Functions--------------------------

  //Returns the text of the first tag named tagName in el,
  //or "" if there is no such tag:
  public static String tagValue(Element el, String tagName) {
 
    String item = "";
    NodeList tagl = el.getElementsByTagName(tagName);
    if(tagl == null || tagl.getLength() == 0)
      Misc.message("tagValue: No such tag");
    else
      item = DomUtil.toString((tagl.item(0)).getChildNodes().item(0));
    return item;
  }
    
  
  
  
//------------Here we assume that all the OutputXML objects are organized------
//-------------------the same way (all for the same database)------------------

  //Returns an XmlObject which is a crossproduct join on "join of tableNames"
  //Also removes the reundant columns for the common joins:
  public static XmlTable union(Vector outputs, Template temp) {
    
    Vector tnames = new Vector(), tNamesIn = new Vector();
    Hashtable hashtab = new Hashtable();
    String condition = "";
    Vector con = new Vector(); //i.e. conditions
    Vector toGet = new Vector(); //i.e. columns to get from source tables
    Vector cons = new Vector(); //i.e. variables in conditions
    // The i-- after each removal keeps the loop from skipping the element that slides into slot i.
    for(int i = 0; i < outputs.size(); i++)  //collecting table names
      if(outputs.elementAt(i) != null) {
        if(((OutputXML)outputs.elementAt(i)).getName() != null)
          tnames.addElement(((OutputXML)outputs.elementAt(i)).getName());
        else
          outputs.removeElementAt(i--);
      }
      else
        outputs.removeElementAt(i--);
    Misc.toStrings(tnames);
    
    if(outputs.size() == 0)
      return null;
    XmlTable tables[] = new XmlTable[outputs.size()];
    
    for(int i = 0; i < outputs.size(); i++) {
      XmlTable table = new XmlTable((OutputXML)outputs.elementAt(i));  
      // Outputs are keyed by name, so two outputs with the same name keep only the last.
      hashtab.put(table.getName(), table);
    }
    String[] sourceNames = temp.getSourceNames();
    String[] andors = new String[sourceNames.length];
    // Sources are reordered to the template's name order. A template name with no matching output
    // is passed over, so table i goes with template source j.
    int i = 0;
    for(int j = 0 ; j < sourceNames.length && i < outputs.size(); j++) {
      if(!hashtab.containsKey(sourceNames[j]))
        continue;
      //rearangea sources according to names in template:
      tables[i] = (XmlTable)hashtab.get(sourceNames[j]);
      tNamesIn.addElement(tables[i]);
      // andors has one slot per source. The last slot stays null, because n conditions need only n
      // - 1 connectors. For example: c0 op0 c1 op1 c2.
      condition += Template.conditions[j];
      if(i != outputs.size() - 1 && j != sourceNames.length - 1) {
        condition += " " + temp.getAndOrs()[j] + " ";
        andors[i] = temp.getAndOrs()[j];
      }
      con.addElement(Template.conditions[j]);
      toGet.addElement(temp.getSourceTags(sourceNames[j]));
      cons.addElement(Template.getVariables(temp.getSourceElementByName(sourceNames[j])));
      i++;
    }
    
    //selects over the sources, then applies the construct statement:
    Select joiner = new Select(tNamesIn, toGet, cons, con, Misc.toVector(andors));
    XmlTable resultingTable = joiner.getSelectedTable();
    resultingTable.cleanup();
    joiner = new Select(resultingTable, Template.getVariables(temp.getConstructEle()),
	                      temp.getConstructTagNames(), "");
    return joiner.getSelectedTable();
    
  }
     
  //Function that performs a UNION of all the OutputXML's in "outputs" given
  //a construct Statement "temp" over all sources in "outputs":
  public static OutputXML xmlUnion(Vector outputs, Template temp) {
    
    String[] colNames = new String[0];
    OutputXML result = new OutputXML("result", "construct",
         ((Element)temp.getConstructEle().getChildNodes().item(0)).
	 getTagName(), colNames);
    XmlTable resTab = union(outputs, temp);
    // setData sets columnNumber from the data width, and setColumnNames then resets it from the
    // names, so names must come last.
    result.setData(resTab.dataArray());
    result.setColumnNames(resTab.getColumnNamesString());
    return result;
    
  }
  
  //Gives a join of this OutputXML object with out:
  public OutputXML xmlUnion(OutputXML out, Template temp) {

    String[] colNames = temp.getConstructTagNames();
    colNames = Misc.compress(colNames);
    OutputXML result = new OutputXML("result", "construct",
      ((Element)temp.getConstructEle().getChildNodes().item(0)).getTagName(),
      colNames);
    String[] commonVariables = temp.getCommonVariables(temp.getSourceNames());
    Vector outs = new Vector();
    outs.addElement(this);
    outs.addElement(out);
    XmlTable resTab = union(outs, temp);
           
    result.setData(resTab.dataArray());
    result.setColumnNames(resTab.getColumnNamesString());
    return result;
    
  }
  
  //Performs simple select over OutputXML *this* according to
  //conditions in temp
  public XmlTable singleUnion(String[] outputTagNames, Template temp) {
     
    XmlTable intable = new XmlTable(this);
    XmlTable filteredTable = SqlUtil.filterSingleTable(intable, temp.conditions[0]);
System.out.println("tableName:" + getName());    
System.out.println("intable:" + Misc.toString(filteredTable.getColumnNamesString()));
System.out.println("tokeep:" + Misc.toString(temp.getSourceTags(getName())));
    filteredTable.keepColumns(temp.getSourceTags(getName()));
    // Table-name prefixes keep source columns apart from the "result" columns during merging, and
    // are removed at the end.
    filteredTable = SqlUtil.prependTableNamesToTableColumns(filteredTable);
    filteredTable.printData();
  
    Element ele = temp.getSourceElementByName(getName());
    String[] tags = temp.getConstructTagNames();
System.out.println("OutChk:" + "Tags:" + Misc.toString(tags));
    String[] vars = Template.getVariables(temp.getConstructEle());
System.out.println("OutChk:" + "Vars:" + Misc.toString(vars));
    String[] srcs = Template.getTagsByVariables(ele, vars);
    tags = SqlUtil.prependTableName(tags, "result");
    srcs = SqlUtil.prependTableName(srcs, getName());
System.out.println("OutChk:" + "Srcs:" + Misc.toString(srcs));
    // srcs[i] is merged into tags[i] by position, so both arrays must have the same length and
    // order.
    for(int i = 0; i < tags.length; i++) {
      filteredTable.merge(new String[]{srcs[i]},tags[i],"OR");
    }
    filteredTable = SqlUtil.removeTableNames(filteredTable);
    return filteredTable;

  }

}
