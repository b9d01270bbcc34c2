package gov.brivonia.commons.sql;

public class Function implements SQLString {
	
	private String _name = null;
	// Presume you can only have ONE operand inside a function e.g. upper(xyz)
	private SQLString _operand = null;

	public Function(String name, SQLString operand) {
		_name = name;
		_operand = operand;
		
	}

	public Function(String name) {
		_name = name;
		
	}

	@Override
	public StringBuffer addString(StringBuffer buffer) {
		buffer.append(_name).append("(");
		if(_operand!=null) {
			_operand.addString(buffer); 
		}
		return buffer.append(")");
	}
	
}
