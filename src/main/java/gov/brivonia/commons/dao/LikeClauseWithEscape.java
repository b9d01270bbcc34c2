package gov.brivonia.commons.dao;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;

/**
 * Utility class for handling hibernate "LIKE" clauses with escape characters.
 * 
 * The difference between this and plain hibernate's LikeExpression is that 
 * any search array containing escape characters in them must specify the
 * escape character 
 * 
 */
public class LikeClauseWithEscape implements SearchClause {

    // Default escape character
    public static final char DEFAULT_ESCAPE_CHAR = '\\';

    // Convenience map of common wildcards and their SQL equivalents
    public static final String[][] WILDCARD_MAP = {
        { "*", "%" },
        { "?", "_" },
    };

    
    // Target of this LIKE clause
    private String propertyName;

    // Value to "like"
    private String value;

    // Whether or not to ignore case
    private boolean ignoreCase = false;

    // The hibernate match mode
    private MatchMode matchMode;


    /**
     * Constructor
     *
     * @param propertyName - targeted property of searh
     * @param value - value to search for
     * @param matchMode - one of the hibernate MatchMode values
     */
    public LikeClauseWithEscape(String propertyName, String value, MatchMode matchMode) {
        this.propertyName = propertyName;
        this.value = value;
        this.matchMode = matchMode;
    }
    
    /**
     * Constructor
     *
     * @param propertyName - targeted property of searh
     * @param value - value to search for
     * @param matchMode - one of the hibernate MatchMode values
     * @param ignoreCase - ignore case or not
     */
    public LikeClauseWithEscape(String propertyName, String value, MatchMode matchMode, boolean ignoreCase) {
        this.propertyName = propertyName;
        this.value = value;
        this.matchMode = matchMode;
        this.ignoreCase = ignoreCase;
    }
    
    /**
     * Constructor
     *
     * @param propertyName - targeted property of searh
     * @param value - value to search for
     * @param matchMode - one of the hibernate MatchMode values
     * @param ignoreCase - ignore case or not
     * @param escapeChars - List of characters to escape
     */
    public LikeClauseWithEscape(String propertyName, String value, MatchMode matchMode,
            boolean ignoreCase, String[] escapeChars) {
        this.propertyName = propertyName;
        this.value = escape(value, escapeChars);
        this.matchMode = matchMode;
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
     * Builds the hibernate like/escape clause
     */
    @Override
    public Criterion getHibernateClause() {
        if (matchMode == null) {
            matchMode = MatchMode.EXACT;
        }
        return new HibernateEscapedLikeExpression(propertyName, value, matchMode, DEFAULT_ESCAPE_CHAR,
                ignoreCase);
    }

    
    /**
     * Cover to escape a string
     * @param value
     * @param charsToEscape
     */
    public static String escape(String value, String[] charsToEscape) {
        // Escape all ${charsToEscape}
        for (String c : charsToEscape)
            value = value.replace(c, DEFAULT_ESCAPE_CHAR + c);
        return value;
    }


    /**
     * Convenience method to escape SQL wildcards from a string
     * @param value
     * @return
     */
    public static String escapeSqlWildcards(String value) {
        // Escape all SQL wildcards
        for (String[] a : WILDCARD_MAP)
            value = value.replace(a[1], DEFAULT_ESCAPE_CHAR + a[1]);
        return value;
    }


    /**
     * Convenience method to replace sane wildcards with their SQL equivalents
     * @param value
     * @return
     */
    
    public static String replaceWithSqlWildcard(String value) {
        // Replace all ? with _
        // Replace all * with %
        for (String[] a : WILDCARD_MAP)
            value = value.replace(a[0], a[1]);
        return value;
    }
}
