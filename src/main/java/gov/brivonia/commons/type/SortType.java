package gov.brivonia.commons.type;

/**
 * Define sort types for ascending and descending order of input fields.
 */
public enum SortType {
    ASCENDING,
    DESCENDING
}
