/*
 * A Swing form, laid out by absolute positions, for editing an input binding: an HTTP method combo
 * box, page and URL fields, and a table that pairs each input variable with a mapping. The widgets
 * and table model are static, so every instance and every static method shares one set; a panel
 * must first be built with the no-argument or JFrame constructor, whose initialize() call creates
 * them. parseInput loads a description into the widgets and update() rebuilds the rows from
 * InputData's current names. getInputBinding turns the widgets back into an INPUTBINDING XML
 * fragment, and getInputVarValues asks the user for a value for each variable.
 */
package xib.descBuilder;

import xib.description.XIBDescription;
import xib.xmlUtil.DomUtil;

public class InputBindingPanel extends javax.swing.JPanel
implements DescBuilderPanel
{
	private javax.swing.JLabel inputBindLab = null;
	/**
	 * Static, like the other widget fields: the lazy getters create each one once, so a second
	 * panel gets the same combo box, fields and table.
	 */
	private static javax.swing.JComboBox jComboBox1 = null;
	private javax.swing.JLabel methodLab = null;
	private static javax.swing.JTextField page = null;
	private javax.swing.JLabel pageLab = null;
	private static javax.swing.JTextField url = null;
	private javax.swing.JLabel urlLab = null;
	private static javax.swing.JScrollPane inputScrollPane = null;
	private static javax.swing.JTable inputTable = null;
	private javax.swing.JLabel methodLab1 = null;
	private javax.swing.JLabel methodLab2 = null;

	private final static String[] METHODS = { "GET", "POST" };
	private final static String[] COLUMN_NAMES = { "Variable Name", "Mapping" };
	/**
	 * The model behind inputTable, with column 0 holding variable names and column 1 holding
	 * mappings; it is created in getinputTable() and replaced wholesale by setDataVector in
	 * parseInput and update.
	 */
	private static javax.swing.table.DefaultTableModel table;
	/**
	 * Holds page then url for getCurrentTextArea; only the JFrame constructor fills it.
	 */
	private static java.util.Vector textAreas = null;
	private static javax.swing.JFrame mainProg;

	public InputBindingPanel() {
		super();
		initialize();
	}

	/**
	 * Unlike the no-argument and JFrame constructors, this one does not call initialize(), so it
	 * creates none of the shared widgets.
	 */
	public InputBindingPanel(java.awt.LayoutManager layout)
	{
		super(layout);
	}

	public InputBindingPanel(java.awt.LayoutManager layout,
		boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
	}

	public InputBindingPanel(javax.swing.JFrame main) {
		super();
		initialize();
		mainProg = main;
		textAreas = new java.util.Vector( );
		textAreas.addElement( page );
		textAreas.addElement( url );
	}

	public InputBindingPanel(boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
	}

	/**
	 * Empties both fields, selects GET (index 0) and drops every table row.
	 */
	public static void clear()
	{
		page.setText("");
		url.setText("");
		jComboBox1.setSelectedIndex(0);
		// The count is read once and row 0 is removed that many times, because each removal shifts
		// the remaining rows up; with 3 rows, row 0 is removed 3 times.
		int rows = table.getRowCount();
		for (int i = 0 ; i < rows; i++) {
			table.removeRow(0);
		}
	}

	/**
	 * Returns whichever of page or url has selected text, checking page first, or null when
	 * neither has a selection.
	 */
	public javax.swing.text.JTextComponent getCurrentTextArea()
	{
		int numAreas = textAreas.size();

		javax.swing.text.JTextComponent text = null;
		for (int i = 0; i < numAreas; i++)
		{
			javax.swing.text.JTextComponent t =
				(javax.swing.text.JTextComponent)textAreas.elementAt(i);
			if (t.getSelectedText() != null)
			{
				text = t;
				break;
			}
		}

		return text;
	}

	private javax.swing.JLabel getInputBindLab()
	{
		if (inputBindLab == null)
		{
			try
			{
				inputBindLab = new javax.swing.JLabel();
				inputBindLab.setName("InputBindLab");
				inputBindLab.setIcon(new javax.swing.ImageIcon(
					"../data/graphics/inputbinding.gif"));
				inputBindLab.setFont(new java.awt.Font("dialog",
					java.awt.Font.BOLD, 48));
				inputBindLab.setText("");
				inputBindLab.setBounds(269, 45, 413, 64);
			}
			catch(Throwable e)
			{
				handleException(e);
			}
		}
		return inputBindLab;
	}

	public static String getInputBinding()
	{
		// With GET, page "p" and url "u" this gives <BASE method="GET" page="p">, a newline, then
		// "     u </BASE>". The page keeps its entities, with any bare quote written as &quot;; the
		// url is escaped as XML text.
		String s = "  <INPUTBINDING>\n     <BASE method=\"";

		// insert method
		String method = (String)jComboBox1.getSelectedItem();
		if (method != null)
			s += method;
		s += "\" page=\"";

		// insert page
		String pageText = page.getText();
		if (pageText != null)
			s += pageText.replace("\"", "&quot;");
		s += "\">\n     ";

		// insert endpoint url
		String urlText = url.getText();
		if (urlText != null)
			s += DomUtil.escape(urlText);
		s += " </BASE>\n";

		// add the bindings
		int rows = table.getRowCount();
		for (int i = 0; i < rows; i++)
		{
			// Rows built by getinputTable() have a null Mapping until update() fills in "", and a
			// null Mapping is written empty.
			s += "     <BINDING variable=\"";
			s += table.getValueAt(i, 0);
			s += "\" mapsTo=\"";
			s += table.getValueAt(i, 1) == null ? "" : table.getValueAt(i, 1);
			s += "\" />\n";
		}
		s += "  </INPUTBINDING>\n";

		return s;
	}

	/**
	 * For each variable, InputData.getValues decides the prompt: when the element has enumerated
	 * values the user picks one from a combo box, otherwise they type into a text field. The
	 * dialog's return value is not used, so the answer is read from the component whatever way the
	 * dialog closes; values[i] lines up with vars[i].
	 */
	public static String[] getInputVarValues(String[] vars)
	{
		int length = vars.length;
		String[] values = new String[length];
		javax.swing.text.JTextComponent text = new javax.swing.JTextField();

		for (int i = 0; i < length; i++)
		{
			text.setText("");
			Object o = null;

			String[] options = InputData.getValues(vars[i]);
			if ( options != null )
			{
				o = new javax.swing.JComboBox(options);
				javax.swing.JOptionPane.showOptionDialog( mainProg, o, "Enter value for variable \"" + vars[i] + "\":", javax.swing.JOptionPane.DEFAULT_OPTION, javax.swing.JOptionPane.INFORMATION_MESSAGE, new javax.swing.ImageIcon("../data/graphics/v.jpg"), new Object[] { "Ok" }, "Ok" );
				values[i] = (String)((javax.swing.JComboBox) o).getSelectedItem();
				o = null;
			}
			else
			{
				javax.swing.JOptionPane.showOptionDialog( mainProg, text, "Enter value for variable \"" + vars[i] + "\":", javax.swing.JOptionPane.DEFAULT_OPTION, javax.swing.JOptionPane.INFORMATION_MESSAGE, new javax.swing.ImageIcon("../data/graphics/v.jpg"), new Object[] { "Ok" }, "Ok" );
				values[i] = text.getText();
			}
		}

		return values;
	}

	public static String[] getInputVars()
	{
		int rows = table.getRowCount();
		String[] vars = new String[rows];
		for (int i = 0; i < rows; i++)
		{
			// Column 0 is cast to String, so any names placed there by update() or getinputTable()
			// come back as they are, including the "" of update's placeholder row.
			vars[i] = (String)table.getValueAt(i, 0);
		}		
	
		return vars;	
	}

	private javax.swing.JComboBox getJComboBox1()
	{
		if (jComboBox1 == null)
		{
			try
			{
				jComboBox1 = new javax.swing.JComboBox(METHODS);
				jComboBox1.setName("JComboBox1");
				jComboBox1.setBounds(421, 145, 229, 27);
			}
			catch(Throwable e)
			{
				handleException(e);
			}
		}
		return jComboBox1;
	}

	private javax.swing.JScrollPane getinputScrollPane()
	{
		if (inputScrollPane == null)
		{
			try
			{
				inputScrollPane =
					new javax.swing.JScrollPane();
				inputScrollPane.setName("inputScrollPane");
				inputScrollPane.setVerticalScrollBarPolicy(
					javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				inputScrollPane.setHorizontalScrollBarPolicy(
					javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
				inputScrollPane.setBounds(191, 328, 568, 317);
				// The field is already assigned at this point, so this call returns it rather than
				// recursing; getinputTable() then calls getinputScrollPane() again to set the
				// column header, which depends on that same early assignment.
				getinputScrollPane().setViewportView(getinputTable());
			}
			catch(Throwable e)
			{
				handleException(e);
			}
		}
		return inputScrollPane;
	}

	private javax.swing.JTable getinputTable()
	{
		if (inputTable == null)
		{
			try
			{
				// get a list of input elements
				String[] inputNames = InputData.getInputNames();

				if (inputNames == null)
					inputNames = new String[0];
				// Only column 0 is filled; each Mapping cell starts as null until update() or the
				// user fills it.
				String[][] rows = new String[inputNames.length][2];
				for (int i = 0; i < inputNames.length; i++)
				{
					rows[i][0] = inputNames[i];
				}

				table = new javax.swing.table.DefaultTableModel(rows, COLUMN_NAMES);

				inputTable = new javax.swing.JTable(table);

				inputTable.setName("inputTable");
				getinputScrollPane().setColumnHeaderView(
					inputTable.getTableHeader());
				getinputScrollPane().getViewport().setBackingStoreEnabled(true);
				inputTable.setBounds(0, 13, 200, 187);

			}
			catch(Throwable e)
			{
				handleException(e);
			}
		}
		return inputTable;
	}

	private javax.swing.JLabel getmethodLab()
	{
		if (methodLab == null)
		{
			try
			{
				methodLab = new javax.swing.JLabel();
				methodLab.setName("methodLab");
				methodLab.setIcon(new javax.swing.ImageIcon(
					"../data/graphics/method.gif"));
				methodLab.setFont(new java.awt.Font("dialog",
					java.awt.Font.BOLD, 24));
				methodLab.setText("");
				methodLab.setBounds(297, 145, 112, 31);
			}
			catch(Throwable e)
			{
				handleException(e);
			}
		}
		return methodLab;
	}

	private javax.swing.JLabel getmethodLab1()
	{
		if (methodLab1 == null)
		{
			try
			{
				methodLab1 = new javax.swing.JLabel();
				methodLab1.setName("methodLab1");
				methodLab1.setFont(new java.awt.Font("dialog",
					java.awt.Font.BOLD, 24));
				methodLab1.setText("Method:");
				methodLab1.setBounds(467, 330, 101, 31);
			}
			catch(Throwable e)
			{
				handleException(e);
			}
		}
		return methodLab1;
	}

	private javax.swing.JLabel getmethodLab2()
	{
		if (methodLab2 == null)
		{
			try
			{
				methodLab2 = new javax.swing.JLabel();
				methodLab2.setName("methodLab2");
				methodLab2.setIcon(new javax.swing.ImageIcon(
					"../data/graphics/inputmapping.gif"));
				methodLab2.setFont(new java.awt.Font("dialog",
					java.awt.Font.BOLD, 24));
				methodLab2.setText("");
				methodLab2.setBounds(370, 290, 211, 31);
			}
			catch(Throwable e)
			{
				handleException(e);
			}
		}
		return methodLab2;
	}

	private javax.swing.JTextField getpage()
	{
		if (page == null)
		{
			try
			{
				page = new javax.swing.JTextField();
				page.setName("page");
				page.setBounds(421, 196, 229, 30);
			}
			catch(Throwable e)
			{
				handleException(e);
			}
		}
		return page;
	}

	private javax.swing.JLabel getpageLab()
	{
		if (pageLab == null)
		{
			try
			{
				pageLab = new javax.swing.JLabel();
				pageLab.setName("pageLab");
				pageLab.setIcon(new javax.swing.ImageIcon(
					"../data/graphics/page.gif"));
				pageLab.setFont(new java.awt.Font("dialog",
					java.awt.Font.BOLD, 24));
				pageLab.setText("");
				pageLab.setBounds(300, 196, 75, 31);
			}
			catch(Throwable e)
			{
				handleException(e);
			}
		}
		return pageLab;
	}

	private javax.swing.JTextField geturl()
	{
		if (url == null)
		{
			try
			{
				url = new javax.swing.JTextField();
				url.setName("url");
				url.setBounds(421, 247, 229, 30);
			}
			catch(Throwable e)
			{
				handleException(e);
			}
		}
		return url;
	}

	private javax.swing.JLabel geturlLab()
	{
		if (urlLab == null)
		{
			try
			{
				urlLab = new javax.swing.JLabel();
				urlLab.setName("urlLab");
				urlLab.setIcon(new javax.swing.ImageIcon(
					"../data/graphics/url.gif"));
				urlLab.setFont(new java.awt.Font("dialog",
					java.awt.Font.BOLD, 24));
				urlLab.setText("");
				urlLab.setBounds(300, 247, 63, 31);
			}
			catch(Throwable e)
			{
				handleException(e);
			}
		}
		return urlLab;
	}

	private void handleException(java.lang.Throwable exception)
	{
	}

	private void initialize()
	{
		setName("InputBindingPanel");
		// A null layout means each child is placed only by the setBounds call in its getter.
		setLayout(null);
		setBackground(java.awt.Color.lightGray);
		setSize(950, 659);
		add(getInputBindLab(), getInputBindLab().getName());
		add(getmethodLab(), getmethodLab().getName());
		add(getJComboBox1(), getJComboBox1().getName());
		add(getpageLab(), getpageLab().getName());
		add(getpage(), getpage().getName());
		add(geturlLab(), geturlLab().getName());
		add(geturl(), geturl().getName());
		add(getinputScrollPane(), getinputScrollPane().getName());
		add(getmethodLab1(), getmethodLab1().getName());
		add(getmethodLab2(), getmethodLab2().getName());
	}

	public static void main(String[] args)
	{
		try
		{
			javax.swing.JFrame frame = new javax.swing.JFrame();
			InputBindingPanel aInputBindingPanel =
				new InputBindingPanel();
			frame.getContentPane().add("Center", aInputBindingPanel);
			frame.setSize(aInputBindingPanel.getSize());
			frame.setVisible(true);
		}
		catch(Throwable exception)
		{
			System.err.println("Exception occurred in main() of JPanel");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Loads a parsed description into the shared widgets. The mappings are placed in column 1 with
	 * column 0 left null, and update() then writes the current input names into column 0, so
	 * mapping i is paired with input name i by position.
	 */
	public void parseInput(XIBDescription d)
	{
		setVisible(true);

		// add the page
		page.setText(d.getPage());

		// add the endpoint url
		url.setText((d.getBase()).trim());

		// add the method
		if (d.getMethod().equals(METHODS[0]))
			jComboBox1.setSelectedItem(METHODS[0]);
		else
			jComboBox1.setSelectedItem(METHODS[1]);

		// add the mappings
		String[] keys = d.getMapping();
		int len = keys.length;
		Object[][] tableData = new Object[len][2];
		for (int i = 0; i < len; i++)
			tableData[i][1] = keys[i];

		table.setDataVector(tableData, COLUMN_NAMES);

		update();

		setVisible(false);
	}

	/**
	 * Rebuilds the table from InputData's current names while keeping existing mappings by row
	 * position. For example, with mappings "a","b" and three input names, the rows become
	 * (n0,"a"), (n1,"b"), (n2,"").
	 */
	public static void update()
	{
		Object[][] newData;

		// get a list of input elements
		String[] inputNames = InputData.getInputNames();

		if (inputNames == null)
			inputNames = new String[0];
		// With no names, one row of "" and "" is kept, so getInputBinding then writes a single
		// BINDING with an empty variable and mapping. The loop below runs zero times in that case.
		if (inputNames.length != 0)
		{
			newData = new Object[inputNames.length][2];
		}
		else
		{
			newData = new Object[1][2];
			newData[0][0] = "";
			newData[0][1] = "";
		}

		// make sure we don't tromp over previous tuples
		int len = inputNames.length;
		int curLen = table.getRowCount();
		for (int i = 0; i < len; i++)
		{
			newData[i][0] = inputNames[i];
			if ( i < curLen )
				newData[i][1] = table.getValueAt(i, 1);
			else
				newData[i][1] = "";
		}

		// setDataVector replaces the model's columns, so the table rebuilds its column objects and
		// the widths have to be set again afterwards.
		table.setDataVector(newData, COLUMN_NAMES);

		javax.swing.table.TableColumnModel model = InputBindingPanel.inputTable.getColumnModel();
		int count = model.getColumnCount();
		javax.swing.table.TableColumn col;
		for ( int i = 0; i < count; i++ )
		{
			col = model.getColumn(i);
			// Each column gets half the scroll pane's width; at its initial width of 568 that is
			// 284.
			col.setWidth(inputScrollPane.getWidth()/2);
		}
		inputScrollPane.validate();
		inputTable.validate();
	}
}
