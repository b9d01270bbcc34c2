/*
 * Holds a one-letter display flag for organization workspaces, "A" or "W", with a lookup by key or
 * by constant name.
 */
package gov.brivonia.commons.type;

public enum OrgWorkspaceDisplayFlagType {
    ALL_ORG_WORKSPACES("A"),
    USER_WORKSPACES_ONLY("W");

    private final String key;

    private OrgWorkspaceDisplayFlagType(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }

    /**
     * Matches the key ignoring case; any other key, or null, gives null.
     */
    public static OrgWorkspaceDisplayFlagType fromKey(String key) {
        for(OrgWorkspaceDisplayFlagType flag : OrgWorkspaceDisplayFlagType.values()) {
            if(flag.key().equalsIgnoreCase(key)) {
                return flag;
            }
        }
        return null;
    }

    /**
     * Compares with the constant name, so "user_workspaces_only" matches but "W" does not.
     */
    public static OrgWorkspaceDisplayFlagType fromString(String flagStr) {
        for(OrgWorkspaceDisplayFlagType flagType : OrgWorkspaceDisplayFlagType.values()) {
            if(flagType.toString().equalsIgnoreCase(flagStr)) {
                return flagType;
            }
        }
        return null;
    }
}
