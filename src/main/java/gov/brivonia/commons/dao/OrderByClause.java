package gov.brivonia.commons.dao;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.hibernate.criterion.Order;

/**
 * Container for specifying order-by clauses
 */
public class OrderByClause {
    
    /**
     * This property will determine the order
     */
    private String propertyName;
    
    /**
     * If true, sort ascending.  Default of field is "true"
     */
    private boolean sortAsc = true;
    
    
    /**
     * Constructor
     * @param propertyName - property to key off of for sorting
     * @param sortAsc - if true, sort ascending, if false, sort decending 
     */
    public OrderByClause(String propertyName, boolean sortAsc) {
        this.propertyName = propertyName;
        this.sortAsc = sortAsc;
    }
    
    
    /**
     * Returns a String containing class and field/values
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    
    /**
     * Convenience method that returns a Criteria "Order" object.
     * @return ordering object
     */
    public Order getHibernateClause() {
        if (sortAsc) {
            return Order.asc(propertyName);
        }
        return Order.desc(propertyName);
    }

}
