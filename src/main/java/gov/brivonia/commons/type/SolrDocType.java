/*
 * Enumerates the two document types, synopsis and forecast, each with a lowercase key and a
 * capitalized display value. A string resolves by key, by display value or by constant name.
 */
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
        for (SolrDocType docType : SolrDocType.values()) {
            if (docType.key().equalsIgnoreCase(key)) {
                return docType;
            }
        }
        return null;
    }

    public static SolrDocType fromDisplayValue(String displayValue) {
        for (SolrDocType docType : SolrDocType.values()) {
            if (docType.displayValue().equalsIgnoreCase(displayValue)) {
                return docType;
            }
        }
        return null;
    }

    /**
     * Keys, display values and constant names differ here only in case, so fromKey,
     * fromDisplayValue and fromString give the same result for any input, null included.
     */
    public static SolrDocType fromString(String docTypeStr) {
        for(SolrDocType solrDocType : SolrDocType.values()) {
            if(solrDocType.toString().equalsIgnoreCase(docTypeStr)) {
                return solrDocType;
            }
        }
        return null;
    }
}
