/*
 * Marks a form as mandatory or optional, stored as a one-letter key.
 */
package gov.brivonia.commons.type;

public enum FormStatusType {
    MANDATORY("M"),
    OPTIONAL("O");

    private final String key;

    private FormStatusType(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }

    /**
     * Matches the one-letter key ignoring case, so "m" gives MANDATORY; any other key, or null,
     * gives null.
     */
    public static FormStatusType fromKey(String key) {
        for(FormStatusType status : FormStatusType.values()) {
            if(status.key().equalsIgnoreCase(key)) {
                return status;
            }
        }
        return null;
    }

    /**
     * Matches the constant name instead, so "optional" gives OPTIONAL while "O" gives null.
     */
    public static FormStatusType fromString(String statusStr) {
        for(FormStatusType formStatusType : FormStatusType.values()) {
            if(formStatusType.toString().equalsIgnoreCase(statusStr)) {
                return formStatusType;
            }
        }
        return null;
    }
}
