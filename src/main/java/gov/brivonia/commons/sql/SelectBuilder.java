package gov.brivonia.commons.sql;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Programmatically construct a select statement with compile-time checking
 * for SQL errors.
 */
public final class SelectBuilder implements SQLString
{
	private ArrayList _tables = null;	// List<Table>
	private ArrayList _columns = null;	// List<Table.Column>
	private ConditionsGroup _where = null;
	private OrderBy _orderby = null;

	/**
	 * The SQL SELECT
	 * @see gov.brivonia.commons.sql.SQLString#toString()
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		this.addString(buffer);
		return buffer.toString();
	}
	/**
	 * The SQL SELECT
	 * @see gov.brivonia.commons.sql.SQLString#addString(StringBuffer)
	 */
	public StringBuffer addString(StringBuffer buffer)
	{
		if (null == _tables || null == _columns) return buffer;
		buffer.append("select ");
		Iterator iter = _columns.iterator();
		while(iter.hasNext())
		{
			((Table.Column)iter.next()).addString(buffer);
			if (iter.hasNext()) buffer.append(", ");
		}
		buffer.append(" from ");
		iter = _tables.iterator();
		while(iter.hasNext())
		{
			((Table)iter.next()).addString(buffer);
			if (iter.hasNext()) buffer.append(", ");
		}
		if (_where != null) _where.addString(buffer.append(" where "));
		if (_orderby != null) _orderby.addString(buffer.append(" "));
		return buffer;
	}

	/**
	 * Add a FROM table
	 * @param name the table name
	 * @return the table
	 */
	public Table addTable(String name)
	{
	    Table table = new Table(name);
	    if (null == _tables)  _tables = new ArrayList();
	    _tables.add(table);
	    return table;
	}

	/**
	 * Add a SELECT column
	 * @param column the column
	 */
	public void addColumn(Table.Column column)
	{
		if (null == _columns)  _columns = new ArrayList();
		_columns.add(column);
	}

	/**
	 * Add an OrderBy item
	 * @param operand the SQL expression
	 */
	public void addOrderBy(SQLString operand)
	{
		if (null == _orderby)
		{
			_orderby = new OrderBy(operand);
		}
		else
		{
			_orderby.add(operand);
		}		
	}
	
	/**
	 * Access the WHERE conditions object
	 * @return the WHERE conditions object
	 */
	public ConditionsGroup getWhereConditions()
	{
		if (null == _where)
		{
			_where = new ConditionsGroup();
		}
		return _where;
	}
	
	/**
	 * Test SelectBuilder.
	 * @param args ignored.
	 */
	public static void main(String[] args)
	{        
        SelectBuilder select = new SelectBuilder();

		Table tstatus = select.addTable("tstatus");	// create a local variable for tstatus
		Table tformdata = select.addTable("tformdata");

		select.addColumn(tformdata.column("fundoppnumber"));
		select.addColumn(tstatus.column("processid"));
		select.addColumn(tstatus.column("status"));

		select.getWhereConditions().andEquals(tformdata.column("processid"), tstatus.column("processid"));

		select.getWhereConditions().andNotEquals(tstatus.column("status"), new TextLiteral("Purged"));
		select.getWhereConditions().andEquals(tformdata.column("agencyid"), new TextLiteral("HUD"));
		Group group = select.getWhereConditions().andGroup();
		group.andLessThan(new Function("length", tformdata.column("fundoppnumber")), new Literal("1"));
		group.orGreaterThan(new Function("length", tformdata.column("fundoppnumber")), new Literal("100"));
	
		select.addOrderBy(tformdata.column("fundoppnumber"));
		select.addOrderBy(tstatus.column("processid"));

		java.util.ArrayList cfdaList = new java.util.ArrayList();
		cfdaList.add("00.000");
		cfdaList.add("11.001");
		cfdaList.add("98.001");
		Group cfdaGroup = select.getWhereConditions().andGroup();
		cfdaGroup.orEquals(tformdata.column("cfda"), cfdaList, new TextLiteral(""));

		java.util.ArrayList isNull = new java.util.ArrayList();
		isNull.add(tformdata.column("fundoppnumber"));
		isNull.add(tstatus.column("processid"));
		Group isNullGroup = select.getWhereConditions().andGroup();
		isNullGroup.orIsNull(isNull);
		isNullGroup.andIsNotNull(isNull);
		
        System.out.println(select);
    }
}
