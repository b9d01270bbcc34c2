package gov.brivonia.commons.sql;

public class Group extends ConditionsGroup {
	
//	add () around list in same buffer
	@Override
	public StringBuffer addString(StringBuffer buffer) {
		return super.addString(buffer.append("(")).append(")");
	}

}
