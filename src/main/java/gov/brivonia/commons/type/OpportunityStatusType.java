/*
 * Enumerates opportunity statuses with lowercase display values and groups them into the sets
 * valid for synopses and for forecasts; ARCHIVED belongs to both sets.
 */
package gov.brivonia.commons.type;

public enum OpportunityStatusType {
    POSTED("posted"),
    CLOSED("closed"),
    ARCHIVED("archived"),
    FORECASTED("forecasted");

    private final String displayValue;

    private OpportunityStatusType(String displayValue) {
        this.displayValue = displayValue;
    }

    public String displayValue() {
        return displayValue;
    }

    /**
     * Builds a new array on each call, so a caller may change it without affecting other callers.
     */
    public static OpportunityStatusType[] synopsisOppStatuses() {
        return new OpportunityStatusType[] {POSTED, CLOSED, ARCHIVED};
    }

    public static OpportunityStatusType[] forecastOppStatuses() {
        return new OpportunityStatusType[] {FORECASTED, ARCHIVED};
    }

    public static OpportunityStatusType fromDisplayValue(String displayValue) {
        for (OpportunityStatusType statusType : OpportunityStatusType.values()) {
            if (statusType.displayValue().equalsIgnoreCase(displayValue)) {
                return statusType;
            }
        }
        return null;
    }

    /**
     * Matches constant names, which here equal the display values apart from case, so this method
     * and fromDisplayValue return the same result for any input.
     */
    public static OpportunityStatusType fromString(String statusStr) {
        for(OpportunityStatusType opportunityStatusType : OpportunityStatusType.values()) {
            if(opportunityStatusType.toString().equalsIgnoreCase(statusStr)) {
                return opportunityStatusType;
            }
        }
        return null;
    }
}
