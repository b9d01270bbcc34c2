/*
 * Holds one activity entry (label, help text, landing URL, target, category and display position)
 * and gives it three orderings. The natural order compares labels, and the two nested comparators
 * order by the numeric position or by category ID.
 */
package gov.brivonia.commons.bizobj;

import java.io.Serializable;
import java.util.Comparator;

import org.apache.commons.lang.builder.ToStringBuilder;

public class Activity implements Comparable<Activity>, Serializable {

	private static final long serialVersionUID = 1L;

	private String activityID;
	private int orderNumber;
	private String label;
	private String helpText;
	private String landingURL;	
	private String target;
	private String categoryID;

	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
	
	public Activity(){
	}

	/**
	 * The natural order is case-sensitive and uses the label alone, so both entries need a
	 * non-null label. Two entries with equal labels compare as 0 even when their other fields
	 * differ.
	 */
	@Override
	public int compareTo(Activity other) {
		return this.label.compareTo(other.getLabel());
	}

	public String getActivityID() {
		return activityID;
	}
	public void setActivityID(String activityID) {
		this.activityID = activityID;
	}
	public String getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}
	public String getHelpText() {
		return helpText;
	}
	public void setHelpText(String helpText) {
		this.helpText = helpText;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getLandingURL() {
		return landingURL;
	}
	public void setLandingURL(String landingURL) {
		this.landingURL = landingURL;
	}
	public int getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(int orderNumber) {
		this.orderNumber = orderNumber;
	}
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}

/**
 * Sorts ascending by order number: 2 against 5 returns -1, 5 against 2 returns 1, and equal
 * numbers return 0. A stable sort such as Collections.sort keeps ties in their input order.
 */
public static class SortByOrderNumber implements Comparator<Activity> {
		@Override
		public int compare(Activity one, Activity two) {
			
			if (one.getOrderNumber() < two.getOrderNumber())
				return -1;
			else if (one.getOrderNumber() == two.getOrderNumber())
				return 0;
			else
				return 1;
		} 
	}
	
	/**
	 * Ignores letter case, so "abc" and "ABC" tie; both entries need a non-null category ID.
	 */
	public static class SortByCategoryID implements Comparator<Activity> {
		@Override
		public int compare(Activity one, Activity two) {
		
			return one.getCategoryID().compareToIgnoreCase(two.getCategoryID());
		} 
	}
}
