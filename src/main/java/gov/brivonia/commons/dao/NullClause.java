package gov.brivonia.commons.dao;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * Simple utility wrapper class to allow for a "is/is not null" clause in
 * a search.
 */
public class NullClause implements SearchClause {
    
    /**
     * Target of the null clause 
     */
    private String propertyName;

    /**
     * Whether to search for null/ not null 
     */
    private boolean isNull = true;
    
    
    /**
     * Constructor
     * @param propertyName
     * @param isNull
     */
    public NullClause(String propertyName, boolean isNull) {
        this.propertyName = propertyName;
        this.isNull = isNull;
    }
    
    
    /**
     * Returns a String containing class and field/values
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
    
    
    /**
     * Builds the hibernate is/is not null clause
     */
    @Override
    public Criterion getHibernateClause() {
        if (isNull) {
            return Restrictions.isNull(propertyName);
        }
        return Restrictions.isNotNull(propertyName);
    }
    

}
