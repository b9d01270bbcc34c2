/*
 * Contract for SQL fragments that append their own text to a given buffer.
 */
package gov.brivonia.commons.sql;

public interface SQLString {
	public StringBuffer addString(StringBuffer buffer);
	
}
