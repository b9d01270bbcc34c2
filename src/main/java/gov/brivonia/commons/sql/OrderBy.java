/*
 * Builds an SQL order by clause, writing its SQLString items in insertion order, separated by
 * commas.
 */
package gov.brivonia.commons.sql;

import java.util.ArrayList;
import java.util.Iterator;

public class OrderBy implements SQLString {
	
	private ArrayList _list = null; // Array of SQLString

	OrderBy (SQLString sql) {
		add(sql);
	
	}

	public void add (SQLString sql) {
		if(_list == null) {
			_list = new ArrayList();
		}
		_list.add(sql);
	}

	@Override
	public StringBuffer addString(StringBuffer buffer) {
		// The constructor always adds an item, so _list is never null here.
		buffer.append("order by ");
		Iterator iter = _list.iterator();
		while(iter.hasNext()) {
			((SQLString)iter.next()).addString(buffer).append(iter.hasNext()?", ":"");
		}
		return buffer;
	}

	
}
