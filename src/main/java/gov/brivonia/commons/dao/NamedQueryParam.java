/*
 * Pairs a parameter name with its value, both set only by the constructor, for a named-query
 * finder to bind.
 */
package gov.brivonia.commons.dao;

/**
 * A named parameter of a Hibernate query.
 */
public class NamedQueryParam implements QueryParam {

    private String name;
    private Object value;

    public NamedQueryParam(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
