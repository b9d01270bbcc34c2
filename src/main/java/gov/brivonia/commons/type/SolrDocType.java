package gov.brivonia.commons.type;

public enum SolrDocType {
    SYNOPSIS("synopsis", "Synopsis"),
    FORECAST("forecast", "Forecast");

    private final String key;
    private final String displayValue;

    private SolrDocType(String key, String displayValue) {
        this.key = key;
        this.displayValue = displayValue;
    }

    public String key() {
        return key;
    }

    public String displayValue() {
        return displayValue;
    }

    public static SolrDocType fromKey(String key) {
        for (SolrDocType statusType : SolrDocType.values()) {
            if (statusType.key().equalsIgnoreCase(key)) {
                return statusType;
            }
        }
        return null;
    }

    public static SolrDocType fromDisplayValue(String displayValue) {
        for (SolrDocType statusType : SolrDocType.values()) {
            if (statusType.displayValue().equalsIgnoreCase(displayValue)) {
                return statusType;
            }
        }
        return null;
    }

    public static SolrDocType fromString(String statusStr) {
        for(SolrDocType solrDocType : SolrDocType.values()) {
            if(solrDocType.toString().equalsIgnoreCase(statusStr)) {
                return solrDocType;
            }
        }
        return null;
    }
}
