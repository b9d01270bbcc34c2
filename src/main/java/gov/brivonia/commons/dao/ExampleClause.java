/*
 * Wraps an object as a Hibernate query-by-example criterion, so matching entities have property
 * values equal to the example's; the criterion is created anew on each getHibernateClause call.
 */
package gov.brivonia.commons.dao;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Example;

public class ExampleClause implements SearchClause {
  private Object exampleObj;

  public ExampleClause (Object exampleObj) {
    this.exampleObj = exampleObj;
  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }

  @Override
  public Criterion getHibernateClause() {
    return Example.create(this.exampleObj);
  }
}
