package gov.brivonia.commons.sql;

/**
 * A text literal, which is a Literal with single-quotes
 */
public final class TextLiteral extends Literal
{
	public TextLiteral(String value)
	{
		super(value);
	}
	
	public StringBuffer addString(StringBuffer buffer)
	{
		return super.addString(buffer.append("'")).append("'");
	}
	
	public Literal clone(String value)
	{
		return new TextLiteral(value);
	}
}
