/*
 * Holds one navigation entry: its layout id, its parent's layout id, its level, a display name,
 * two URLs, a priority, a child count and the parent's name. The class is plain data with only
 * getters and setters. NavigationJSON groups these entries by parent layout id.
 */
package gov.brivonia.commons.bizobj;

import java.io.Serializable;

public class NavigationItem implements Serializable{

	
	private int layoutId;
	private int levelNumber;
	/**
	 * Links this entry to its parent's layoutId; NavigationJSON's child map is keyed by this value
	 * as a string.
	 */
	private int parentLayoutId;
	private String navName;
	private String friendlyURL;
	private String pageURL;
	private int priority;
	private int childCount;
	private String parentName;
	
	public NavigationItem(){
		
	}
	
	/**
	 * Arguments are positional in field order, from layout id first to parent name last. Each
	 * alt-prefixed parameter is copied unchecked into the field with the same base name.
	 */
	public NavigationItem(int altLayoutId, int altLevelNumber, int altParentLayoutId, String altNavName, String altFriendlyURL, String altPageURL, int altPriority, int altChildCount, String altParentName){
		
		layoutId = altLayoutId;
		levelNumber = altLevelNumber;
		parentLayoutId = altParentLayoutId;
		navName = altNavName;
		friendlyURL = altFriendlyURL;
		pageURL = altPageURL;
		priority = altPriority;
		childCount = altChildCount;
		parentName = altParentName;
		
	}
	
	public int getLayoutId(){
		return layoutId;
	}
	
	public void setLayoutId(int layoutId){
		this.layoutId = layoutId;
	}
	
	public int getLevelNumber(){
		return levelNumber;
	}
	
	public void setLevelNumber(int levelNumber){
		this.levelNumber = levelNumber;
	}
	
	public int getParentLayoutId(){
		return parentLayoutId;
	}
	
	public void setParentLayoutId(int parentLayoutId){
		this.parentLayoutId = parentLayoutId;
	}

	public String getNavName(){
		return navName;
	}

	public void setNavName(String navName){
		this.navName = navName;
	}
	
	public String getFriendlyURL(){
		return friendlyURL;
	}

	public void setFriendlyURL(String friendlyURL){
		this.friendlyURL = friendlyURL;
	}
	
	public String getPageURL(){
		return pageURL;
	}

	public void setPageURL(String pageURL){
		this.pageURL = pageURL;
	}	

	public int getPriority(){
		return priority;
	}

	public void setPriority(int priority){
		this.priority = priority;
	}	

	public int getChildCount(){
		return childCount;
	}

	public void setChildCount(int childCount){
		this.childCount = childCount;
	}	
	public String getParentName() {
		return parentName;
	}
	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
	

	
}
