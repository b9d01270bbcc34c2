/*
 * Restricts one property to the range from low to high through Hibernate's between expression.
 */
package gov.brivonia.commons.dao;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Expression;

public class BetweenClause implements SearchClause {
  private String propertyName;

  private Object high;

  private Object low;

  public BetweenClause (String propertyName, Object low, Object high) {
    this.propertyName = propertyName;
    this.high = high;
    this.low = low;
  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }

  @Override
  public Criterion getHibernateClause() {
    // SQL BETWEEN includes both ends, so low 1 and high 5 match the values 1 and 5 as well as
    // those between them.
    return Expression.between(this.propertyName, this.low, this.high);
  }

}
