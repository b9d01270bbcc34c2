package gov.brivonia.commons.sql;

import java.util.HashMap;

/**
 * This class is used by other query building classes for add tables to a
 * query and adding columns from those tables. All columns from the same
 * table will use this table's alias.
 */
public class Table implements SQLString
{
	private String _name = null;
	private String _alias = null;
	private HashMap _columns = null;	// Map<String, Column>
	
	public Table(String name)
	{
		_name = name.toUpperCase();
		_alias = _name.toLowerCase();
	}

	public final String getName()
	{
		return _name;
	}
	
	public final String getAlias()
	{
		return _alias;
	}

	/**
	 * Retrieve a unique column reference.
	 * @param name specifies the column name
	 * @return the column reference
	 */
	public final Column column(String name)
	{
		if (null == _columns)
		{
			_columns = new HashMap();
		}
		Column col = (Column)_columns.get(name);
		if (null == col)
		{
			col = new Column(name);
			_columns.put(name, col);
		}
		return col;
	}

    /**
     * Print the table name and alias.
	 * @param buffer the output object
	 */
    public StringBuffer addString(StringBuffer buffer)
    {
        return buffer.append(_name).append(" ").append(_alias);
    }

	/**
	 * This is a representation of a column reference of this table.
	 */
	public final class Column implements SQLString
	{
		private String _name = null;
		
		private Column(String name)
		{
			_name = name;
		} 
		
		public final String getName()
		{
			return _name;
		}
		
		public final Table getTable()
		{
			return Table.this;
		}

		/**
		 * Print the qualified column name.
		 * @param buffer the output
		 * @return the same buffer object
		 */
		public StringBuffer addString(StringBuffer buffer)
		{
			return buffer.append(Table.this.getAlias()).append(".").append(_name);
		}
	}
}
