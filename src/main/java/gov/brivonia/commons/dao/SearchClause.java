package gov.brivonia.commons.dao;

import org.hibernate.criterion.Criterion;

/**
 * Simple framework interface to allow for generation of hibernate search clauses.
 * Classes that serve as helper classes for custom search clauses should implement this
 * interface.
 */
public interface SearchClause {
    
    /**
     * All SearchClause classes should implement this method.  It should build
     * and return the hibernate search clause.
     * @return hibernate search clause
     */
    public Criterion getHibernateClause();

}
