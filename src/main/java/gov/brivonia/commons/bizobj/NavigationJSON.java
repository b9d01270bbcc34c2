/*
 * Groups navigation entries for output: a list of top-level entries and a map from each parent
 * layout id to that parent's child entries.
 */
package gov.brivonia.commons.bizobj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavigationJSON{

	/**
	 * Top-level entries are kept apart from the per-parent child map.
	 */
	private List<NavigationItem> topNavItems = new ArrayList<NavigationItem>();
	// key=parent layout id, value=child layouts
	private Map<String, ArrayList<NavigationItem>> navitemMap = new HashMap<String, ArrayList<NavigationItem>>();

	public NavigationJSON (){
	}

	public List<NavigationItem> getTopNavItems() {
		return topNavItems;
	}

	public void setTopNavItems(List<NavigationItem> topNavItems) {
		this.topNavItems = topNavItems;
	}

	public Map<String, ArrayList<NavigationItem>> getNavitemMap() {
		return navitemMap;
	}

	public void setNavitemMap(
			Map<String, ArrayList<NavigationItem>> navitemMap) {
		this.navitemMap = navitemMap;
	}


}
