/*
 * Describes a Criteria alias for an association path and applies it to a given Criteria, passing
 * the join type only when one was supplied to the constructor.
 */
package gov.brivonia.commons.dao;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.hibernate.Criteria;

public class CriteriaAlias {
  private String associationPath;

  private String alias;

  private int joinType;

  /**
   * Records which constructor ran, because joinType's int default of 0 cannot itself show that no
   * join type was given.
   */
  private boolean hasJoinType = false;

  public CriteriaAlias(String associationPath, String alias) {
    this.associationPath = associationPath;
    this.alias = alias;
    hasJoinType = false;
  }

  public CriteriaAlias(String associationPath, String alias, int joinType) {
    this.associationPath = associationPath;
    this.alias = alias;
    this.joinType = joinType;
    hasJoinType = true;

  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }

  /**
   * Returns what Criteria.createAlias returns; HibernateGenericsDAO ignores this value and relies
   * on the alias being added to the criteria it passes in.
   */
  public Criteria createAlias(Criteria criteria) {
    if (hasJoinType) {
      return criteria
          .createAlias(this.associationPath, this.alias, this.joinType);
    } else {
      return criteria.createAlias(this.associationPath, this.alias);
    }
  }
}
