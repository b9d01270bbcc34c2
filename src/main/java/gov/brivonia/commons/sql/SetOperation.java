/*
 * Builds a SQL set operation between two SQL expressions and renders it as text. Instances come
 * only from minus, union and intersection, which fix the operator keyword. addString writes each
 * operand in parentheses around that keyword, and toString renders into a fresh buffer.
 */
package gov.brivonia.commons.sql;

/**
 * Programmatically construct a set operation with compile-time checking of arguments.
 */
public final class SetOperation implements SQLString
{
	private SQLString _operand1 = null;
	private SQLString _operand2 = null;
	private String _operator = null;

	/**
	 * @param operand1 set #1
	 * @param operand2 set #2
	 * @param operator the operator
	 */
	private SetOperation(SQLString operand1, SQLString operand2, String operator)
	{
		_operand1 = operand1;
		_operand2 = operand2;
		_operator = operator;
	}
	
	public static final SetOperation minus(SQLString operand1,  SQLString operand2)
	{
		return new SetOperation(operand1, operand2, "MINUS");
	}

	public static final SetOperation union(SQLString operand1,  SQLString operand2)
	{
		return new SetOperation(operand1, operand2, "UNION");
	}

	public static final SetOperation intersection(SQLString operand1,  SQLString operand2)
	{
		return new SetOperation(operand1, operand2, "INTERSECT");
	}

	/**
	 * @see gov.brivonia.commons.sql.SQLString#addString(StringBuffer)
	 */
	public StringBuffer addString(StringBuffer buffer)
	{
		// Operand 1 is written first, then the closing parenthesis and operator, then operand 2;
		// for selects A and B, minus yields "(A) MINUS (B)". Both operands must be non-null, since
		// each is called directly.
		return _operand2.addString(
			_operand1.addString(buffer.append("(")).append(") ").append(_operator).append(" (")
		).append(")");
	}

	/**
	 * @see gov.brivonia.commons.sql.SQLString#toString()
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		this.addString(buffer);
		return buffer.toString();
	}
	
	/**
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
		// The same builder is both operands, so the two sides render identical select text; a
		// builder with no tables or columns would give "() MINUS ()".
		SetOperation minus = SetOperation.minus(select, select);

		System.out.println(minus);
    }
}
