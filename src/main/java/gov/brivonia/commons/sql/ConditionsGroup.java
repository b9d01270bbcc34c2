package gov.brivonia.commons.sql;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ConditionsGroup implements SQLString {
	/*
	_list contains SQLString objects: the first is the "connectee" of its Connector,
	the rest are Connector objects.  A connectee is one of the following:
		. predicate
		. Group object (a logical grouping of a set of connectors)
	The connector is one of the following:
		. AND
		. OR
	*/
	private ArrayList _list = null; // Array of SQLString

	ConditionsGroup() {
		// constructor default access (i.e. only the class within this package can construct)
	}
// equals --------------------------------------------------
	public void andEquals(SQLString operand1, SQLString operand2) {
		WhereCondition cond = WhereCondition.createEquals(operand1,operand2);
		add(Connector.createAndConnector(cond));
	}
	public void andEquals(SQLString operand1, Collection list, Literal template) {
		Iterator iter = list.iterator();
		Literal operand2 = null;
		Object value = null;
		while(iter.hasNext()) {
			value = iter.next();
			if(value != null) {
				operand2 = template.clone(value.toString()); // will take toString output of any object and make a clone literal with it
				andEquals(operand1, operand2);
			}
		}
	}

// not equals --------------------------------------------------
	public void andNotEquals(SQLString operand1, SQLString operand2) {
		WhereCondition cond = WhereCondition.createNotEquals(operand1,operand2);
		add(Connector.createAndConnector(cond));
	}
	public void andNotEquals(SQLString operand1, Collection list, Literal template) {
		Iterator iter = list.iterator();
		Literal operand2 = null;
		Object value = null;
		while(iter.hasNext()) {
			value = iter.next();
			if(value != null) {
				operand2 = template.clone(value.toString()); // will take toString output of any object and make a clone literal with it
				andNotEquals(operand1, operand2);
			}
		}
	}

// less than --------------------------------------------------
	public void andLessThan(SQLString operand1, SQLString operand2) {
		WhereCondition cond = WhereCondition.createLessThan(operand1,operand2);
		add(Connector.createAndConnector(cond));
	}
	public void andLessThan(SQLString operand1, Collection list, Literal template) {
		Iterator iter = list.iterator();
		Literal operand2 = null;
		Object value = null;
		while(iter.hasNext()) {
			value = iter.next();
			if(value != null) {
				operand2 = template.clone(value.toString()); // will take toString output of any object and make a clone literal with it
				andLessThan(operand1, operand2);
			}
		}
	}

// Greater than --------------------------------------------------
	public void andGreaterThan(SQLString operand1, SQLString operand2) {
		WhereCondition cond = WhereCondition.createGreaterThan(operand1,operand2);
		add(Connector.createAndConnector(cond));
	}
	public void andGreaterThan(SQLString operand1, Collection list, Literal template) {
		Iterator iter = list.iterator();
		Literal operand2 = null;
		Object value = null;
		while(iter.hasNext()) {
			value = iter.next();
			if(value != null) {
				operand2 = template.clone(value.toString()); // will take toString output of any object and make a clone literal with it
				andGreaterThan(operand1, operand2);
			}
		}
	}

// Less than or equal to --------------------------------------------------
	public void andLessOrEquals(SQLString operand1, SQLString operand2) {
		WhereCondition cond = WhereCondition.createLessOrEquals(operand1,operand2);
		add(Connector.createAndConnector(cond));
	}
	public void andLessOrEquals(SQLString operand1, Collection list, Literal template) {
		Iterator iter = list.iterator();
		Literal operand2 = null;
		Object value = null;
		while(iter.hasNext()) {
			value = iter.next();
			if(value != null) {
				operand2 = template.clone(value.toString()); // will take toString output of any object and make a clone literal with it
				andLessOrEquals(operand1, operand2);
			}
		}
	}

// Greater than or equal to --------------------------------------------------
	public void andGreaterOrEquals(SQLString operand1, SQLString operand2) {
		WhereCondition cond = WhereCondition.createGreaterOrEquals(operand1,operand2);
		add(Connector.createAndConnector(cond));
	}
	public void andGreaterOrEquals(SQLString operand1, Collection list, Literal template) {
		Iterator iter = list.iterator();
		Literal operand2 = null;
		Object value = null;
		while(iter.hasNext()) {
			value = iter.next();
			if(value != null) {
				operand2 = template.clone(value.toString()); // will take toString output of any object and make a clone literal with it
				andGreaterOrEquals(operand1, operand2);
			}
		}
	}

// like --------------------------------------------------
	public void andLike(SQLString operand1, Literal operand2) {
		WhereCondition cond = WhereCondition.createLike(operand1,operand2);
		add(Connector.createAndConnector(cond));
	}
	public void andLike(SQLString operand1, Collection list, Literal template) {
		Iterator iter = list.iterator();
		Literal operand2 = null;
		Object value = null;
		while(iter.hasNext()) {
			value = iter.next();
			if(value != null) {
				operand2 = template.clone(value.toString()); // will take toString output of any object and make a clone literal with it
				andLike(operand1, operand2);
			}
		}
	}

// is null --------------------------------------------------
	public void andIsNull(Table.Column operand) {
		WhereCondition cond = WhereCondition.createIsNull(operand);
		add(Connector.createAndConnector(cond));
	}
	public void andIsNull(Collection list) {
		Iterator iter = list.iterator();
		Object value = null;
		while(iter.hasNext()) {
			value = iter.next();
			if((value != null) && (value instanceof Table.Column)) {
				andIsNull((Table.Column)value);
			}
		}
	}
	
// is not null --------------------------------------------------
	public void andIsNotNull(Table.Column operand) {
		WhereCondition cond = WhereCondition.createIsNotNull(operand);
		add(Connector.createAndConnector(cond));
	}
	public void andIsNotNull(Collection list) {
		Iterator iter = list.iterator();
		Object value = null;
		while(iter.hasNext()) {
			value = iter.next();
			if((value != null) && (value instanceof Table.Column)) {
				andIsNotNull((Table.Column)value);
			}
		}
	}

// group --------------------------------------------------
	public Group andGroup() {
		Group group = new Group();
		add(Connector.createAndConnector(group));
		return group;
	}

// equals or --------------------------------------------------
	public void orEquals(SQLString operand1, SQLString operand2) {
		WhereCondition cond = WhereCondition.createEquals(operand1,operand2);
		add(Connector.createOrConnector(cond));
	}
	public void orEquals(SQLString operand1, Collection list, Literal template) {
		Iterator iter = list.iterator();
		Literal operand2 = null;
		Object value = null;
		while(iter.hasNext()) {
			value = iter.next();
			if(value != null) {
				operand2 = template.clone(value.toString()); // will take toString output of any object and make a clone literal with it
				orEquals(operand1, operand2);
			}
		}
	}

// not equals or --------------------------------------------------
	public void orNotEquals(SQLString operand1, SQLString operand2) {
		WhereCondition cond = WhereCondition.createNotEquals(operand1,operand2);
		add(Connector.createOrConnector(cond));
	}
	public void orNotEquals(SQLString operand1, Collection list, Literal template) {
		Iterator iter = list.iterator();
		Literal operand2 = null;
		Object value = null;
		while(iter.hasNext()) {
			value = iter.next();
			if(value != null) {
				operand2 = template.clone(value.toString()); // will take toString output of any object and make a clone literal with it
				orNotEquals(operand1, operand2);
			}
		}
	}

// less than or --------------------------------------------------
	public void orLessThan(SQLString operand1, SQLString operand2) {
		WhereCondition cond = WhereCondition.createLessThan(operand1,operand2);
		add(Connector.createOrConnector(cond));
	}
	public void orLessThan(SQLString operand1, Collection list, Literal template) {
		Iterator iter = list.iterator();
		Literal operand2 = null;
		Object value = null;
		while(iter.hasNext()) {
			value = iter.next();
			if(value != null) {
				operand2 = template.clone(value.toString()); // will take toString output of any object and make a clone literal with it
				orLessThan(operand1, operand2);
			}
		}
	}

// Greater than or --------------------------------------------------
	public void orGreaterThan(SQLString operand1, SQLString operand2) {
		WhereCondition cond = WhereCondition.createGreaterThan(operand1,operand2);
		add(Connector.createOrConnector(cond));
	}
	public void orGreaterThan(SQLString operand1, Collection list, Literal template) {
		Iterator iter = list.iterator();
		Literal operand2 = null;
		Object value = null;
		while(iter.hasNext()) {
			value = iter.next();
			if(value != null) {
				operand2 = template.clone(value.toString()); // will take toString output of any object and make a clone literal with it
				orGreaterThan(operand1, operand2);
			}
		}
	}

// Less than or equal to or --------------------------------------------------
	public void orLessOrEquals(SQLString operand1, SQLString operand2) {
		WhereCondition cond = WhereCondition.createLessOrEquals(operand1,operand2);
		add(Connector.createOrConnector(cond));
	}
	public void orLessOrEquals(SQLString operand1, Collection list, Literal template) {
		Iterator iter = list.iterator();
		Literal operand2 = null;
		Object value = null;
		while(iter.hasNext()) {
			value = iter.next();
			if(value != null) {
				operand2 = template.clone(value.toString()); // will take toString output of any object and make a clone literal with it
				orLessOrEquals(operand1, operand2);
			}
		}
	}

// Greater than or equal to or --------------------------------------------------
	public void orGreaterOrEquals(SQLString operand1, SQLString operand2) {
		WhereCondition cond = WhereCondition.createGreaterOrEquals(operand1,operand2);
		add(Connector.createOrConnector(cond));
	}
	public void orGreaterOrEquals(SQLString operand1, Collection list, Literal template) {
		Iterator iter = list.iterator();
		Literal operand2 = null;
		Object value = null;
		while(iter.hasNext()) {
			value = iter.next();
			if(value != null) {
				operand2 = template.clone(value.toString()); // will take toString output of any object and make a clone literal with it
				orGreaterOrEquals(operand1, operand2);
			}
		}
	}

// like or --------------------------------------------------
	public void orLike(SQLString operand1, Literal operand2) {
		WhereCondition cond = WhereCondition.createLike(operand1,operand2);
		add(Connector.createOrConnector(cond));
	}
	public void orLike(SQLString operand1, Collection list, Literal template) {
		Iterator iter = list.iterator();
		Literal operand2 = null;
		Object value = null;
		while(iter.hasNext()) {
			value = iter.next();
			if(value != null) {
				operand2 = template.clone(value.toString()); // will take toString output of any object and make a clone literal with it
				orLike(operand1, operand2);
			}
		}
	}

// is null or --------------------------------------------------
	public void orIsNull(Table.Column operand) {
		WhereCondition cond = WhereCondition.createIsNull(operand);
		add(Connector.createOrConnector(cond));
	}

	public void orIsNull(Collection list) {
		Iterator iter = list.iterator();
		Object value = null;
		while(iter.hasNext()) {
			value = iter.next();
			if((value != null) && (value instanceof Table.Column)) {
				orIsNull((Table.Column)value);
			}
		}
	}

// is not null or --------------------------------------------------
	public void orIsNotNull(Table.Column operand) {
		WhereCondition cond = WhereCondition.createIsNotNull(operand);
		add(Connector.createOrConnector(cond));
	}
	public void orIsNotNull(Collection list) {
		Iterator iter = list.iterator();
		Object value = null;
		while(iter.hasNext()) {
			value = iter.next();
			if((value != null) && (value instanceof Table.Column)) {
				orIsNotNull((Table.Column)value);
			}
		}
	}

// group or--------------------------------------------------
	public Group orGroup() {
		Group group = new Group();
		add(Connector.createOrConnector(group));
		return group;
	}

	private void add(Connector condition) {
		SQLString cond = condition; // keep ref to connector
		if(_list == null) {
			// prevent first AND/OR connector.  Take connectee of conn and store that instead for first condition
			_list = new ArrayList();
			cond = condition.getConnectee();
		}
		_list.add(cond); // note SQLString can be a connector or ordinary condition
	}

	@Override
	public StringBuffer addString(StringBuffer buffer) {
		Iterator iter = _list.iterator();
		while(iter.hasNext()) {
			((SQLString)iter.next()).addString(buffer);
			if(iter.hasNext()) {
				buffer.append(" "); // array has cond1 conn cond2 ; ie. sep these by spaces to help read generated SQL.
			}
		}
		return buffer;
	}

}
