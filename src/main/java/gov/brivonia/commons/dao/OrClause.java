package gov.brivonia.commons.dao;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * Simple utility wrapper class to allow for an "or" clause in
 * a search.
 */
public class OrClause
        implements SearchClause {
    
    
    /**
     * Clause1
     */
    private SearchClause clause1;

    /**
     * Clause2
     */
    private SearchClause clause2;
    
    
    /**
     * Constructor
     * @param clause1 - first clause of the OR
     * @param clause2 - second clause of the OR
     */
    public OrClause(SearchClause clause1, SearchClause clause2) {
        this.clause1 = clause1;
        this.clause2 = clause2;
    }
    
    
    /**
     * Returns a String containing class and field/values
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
    
    
    /**
     * Builds the hibernate OR clause
     */
    @Override
    public Criterion getHibernateClause() {
        return Restrictions.or(clause1.getHibernateClause(),
                clause2.getHibernateClause());
    }
    

}
