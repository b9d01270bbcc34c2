package gov.brivonia.commons.sql;

public class Literal implements SQLString {
	
	public final static Literal NULL_LITERAL = new Literal("NULL");

	private String _value = null; // text inc any SQL quote chars around value


	public Literal(String value) {
		_value = value;
	}

	@Override
	public StringBuffer addString(StringBuffer buffer) {
		return buffer.append(_value);
	}
	
	/**
	 * Create a new literal with the value passed
	 * @param value the text of the new literal
	 * @return the new literal
	 */
	public Literal clone(String value) {
		return new Literal(value);
	}


}
