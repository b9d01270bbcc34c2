/*
 * Builds an equality restriction on one property, either through Hibernate's eq with optional case
 * folding or, when trim is set, as a raw SQL comparison against the trimmed, optionally
 * upper-cased column.
 */
package gov.brivonia.commons.dao;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.StringType;

public class EqualsClause implements SearchClause {
  private static final transient Logger log = Logger.getLogger(EqualsClause.class.getName());

  private String propertyName;

  private Object value;
  private boolean trim = false;
  private boolean ignoreCase = false;

  public EqualsClause (String propertyName, Object value) {
    this.propertyName = propertyName;
    this.value = value;
  }

  public EqualsClause (String propertyName, String value, boolean trim, boolean ignoreCase) {
    this.propertyName = propertyName;
    this.trim = trim;
    this.ignoreCase = ignoreCase;
    // Only the four-argument form pre-processes the value, and only when trim is set and the value
    // is non-blank: " Smith " with ignoreCase becomes "SMITH", matching the SQL built below.
    if (trim && StringUtils.isNotBlank(value)) {
      value = value.trim();
      if (ignoreCase) {
        value = value.toUpperCase();
      }
    }
    this.value = value;
  }

  public EqualsClause (String propertyName, String value, boolean ignoreCase) {
    this.propertyName = propertyName;
    this.ignoreCase = ignoreCase;
    this.value = value;
  }

  @Override
  public String toString () {
    return ToStringBuilder.reflectionToString(this);
  }

  @Override
  public Criterion getHibernateClause() {
	log.debug("property name/value: " + propertyName + "/" + value);
    // Hibernate replaces {alias} with the root table alias, and propertyName is used as a column
    // name here; trim and ignoreCase on "name" give TRIM(UPPER({alias}.name)) = ?, with the value
    // bound as a string.
    String sql = "{alias}." + propertyName;

    if (trim) {
      if (ignoreCase) {
        sql = "UPPER(" + sql + ")";
      }
      sql = "TRIM(" + sql + ")";
    }
    if (trim) {
      sql = sql + " = ?";
      log.info("sql: " + sql);
      return Restrictions.sqlRestriction(sql, this.value, StringType.INSTANCE);
    } else {
      if (ignoreCase) {
        return Restrictions.eq(this.propertyName, this.value).ignoreCase();
      } else {
        return Restrictions.eq(this.propertyName, this.value);
      }
    }

  }

}
