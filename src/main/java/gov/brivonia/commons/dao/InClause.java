package gov.brivonia.commons.dao;

import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * Simple utility wrapper class to allow for an "in" clause in
 * a search.
 *
 * @param <T> - generic class type
 */
public class InClause<T> implements SearchClause {
    
    /**
     * Target of this IN clause 
     */
    private String propertyName;
    
    /**
     * Collection of values
     */
    private Collection<T> values;
    
    
    /**
     * Constructor
     * @param propertyName
     * @param values
     */
    public InClause(String propertyName, Collection<T> values) {
        this.propertyName = propertyName;
        this.values = values;
    }
    
    
    /**
     * Returns a String containing class and field/values
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
    
    
    /**
     * Builds the hibernate in clause
     */
    @Override
    public Criterion getHibernateClause() {
        return Restrictions.in(propertyName, values);
    }
    

}
