package gov.brivonia.commons.dao;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;

/**
 * Simple utility wrapper class to allow for a starts-with "like/ilike" clause in
 * a search.
 */
public class StartsWithClause
        implements SearchClause {
    
    /**
     * Target of this LIKE clause 
     */
    private String propertyName;
    
    /**
     * Value to "like"
     */
    private String value;

    /**
     * Whether to do "like" or "ilike" 
     */
    private boolean ignoreCase = true;
    
    
    /**
     * Constructor
     * @param propertyName - target of this STARTSWITH clause
     * @param value - value to be "like/ilike"
     */
    public StartsWithClause(String propertyName, String value) {
        this.propertyName = propertyName;
        this.value = value;
    }
    
    
    /**
     * Constructor
     * @param propertyName - target of this STARTSWITH clause
     * @param value - value to be "like/ilike"
     * @param ignoreCase - whether "ignore case" (ilike) or not (like)
     */
    public StartsWithClause(String propertyName, String value, boolean ignoreCase) {
        this.propertyName = propertyName;
        this.value = value;
        this.ignoreCase = ignoreCase;
    }
    
    
    /**
     * Returns a String containing class and field/values
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
    
    
    /**
     * Builds the hibernate starts-with like/ilike clause
     */
    @Override
    public Criterion getHibernateClause() {
        if (ignoreCase) {
            return Restrictions.ilike(propertyName, value, MatchMode.START);
        } else {
            return Restrictions.like(propertyName, value, MatchMode.START);
        }
    }
    

}
