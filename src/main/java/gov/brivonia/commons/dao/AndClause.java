/*
 * Combines two search clauses into a single AND criterion; each child builds its own Hibernate
 * criterion only when this one is asked, so nested AndClauses form a tree of conjunctions.
 */
package gov.brivonia.commons.dao;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class AndClause implements SearchClause {
  private SearchClause clause1;

  private SearchClause clause2;

  public AndClause (SearchClause clause1, SearchClause clause2) {
    this.clause1 = clause1;
    this.clause2 = clause2;
  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }

  @Override
  public Criterion getHibernateClause() {
    // Both children are called unconditionally, so neither may be null.
    return Restrictions.and(clause1.getHibernateClause(), clause2
        .getHibernateClause());
  }

}
