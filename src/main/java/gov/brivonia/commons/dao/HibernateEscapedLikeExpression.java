/*
 * Exposes Hibernate's LikeExpression constructors to callers; each overload passes its arguments
 * straight to the matching superclass constructor, covering an escape character, case folding and
 * a MatchMode that adds wildcards, so ANYWHERE turns "ab" into "%ab%".
 */
package gov.brivonia.commons.dao;

import org.hibernate.criterion.LikeExpression;
import org.hibernate.criterion.MatchMode;

public class HibernateEscapedLikeExpression extends LikeExpression {

	private static final long serialVersionUID = 9L;

	public HibernateEscapedLikeExpression(String propertyName, String value) {
		super(propertyName, value);
	}

	public HibernateEscapedLikeExpression(String propertyName, String value, Character escapeChar, boolean ignoreCase) {
		super(propertyName, value, escapeChar, ignoreCase);
	}

	public HibernateEscapedLikeExpression(String propertyName, String value, MatchMode matchMode) {
		super(propertyName, value, matchMode);
	}

	public HibernateEscapedLikeExpression(String propertyName, String value, MatchMode matchMode, Character escapeChar, boolean ignoreCase) {
		super(propertyName, value, matchMode, escapeChar, ignoreCase);
	}
}
