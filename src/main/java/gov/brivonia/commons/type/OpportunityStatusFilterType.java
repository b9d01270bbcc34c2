/*
 * Names the three opportunity states a status filter can select.
 */
package gov.brivonia.commons.type;

public enum OpportunityStatusFilterType {
    OPEN, 
    CLOSED,
    IN_GRACE_PERIOD;
}
