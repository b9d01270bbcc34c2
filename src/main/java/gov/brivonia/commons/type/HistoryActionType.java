/*
 * Enumerates history actions by a one-letter key; only deletion, keyed "D", is defined.
 */
package gov.brivonia.commons.type;

public enum HistoryActionType {
    DELETED("D");

    private final String key;

    private HistoryActionType(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }

    /**
     * Matches the key ignoring case, so "d" gives DELETED; any other key, or null, gives null.
     */
    public static HistoryActionType fromKey(String key) {
        for(HistoryActionType action : HistoryActionType.values()) {
            if(action.key().equalsIgnoreCase(key)) {
                return action;
            }
        }
        return null;
    }

    /**
     * Matches against the constant name, so "deleted" gives DELETED but "D" does not.
     */
    public static HistoryActionType fromString(String actionStr) {
        for(HistoryActionType historyActionType : HistoryActionType.values()) {
            if(historyActionType.toString().equalsIgnoreCase(actionStr)) {
                return historyActionType;
            }
        }
        return null;
    }
}
