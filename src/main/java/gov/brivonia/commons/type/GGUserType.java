/*
 * Enumerates user types, each with a lowercase value, a display title and a numeric id, and offers
 * a lookup from each of the three. Ids are not unique: GRANTOR and AGENCY both use 2.
 */
package gov.brivonia.commons.type;

public enum GGUserType {
    APPLICANT("virtual-applicant", "Virtual Applicant", 0),
    EBIZ("ebiz", "EBiz", 1),
    GRANTOR("grantor", "Grantor", 2),
    AGENCY("agency", "Agency", 2),
    APPLICANT_INDV("indv", "Individual Applicant", 3),
    APPLICANT_ORG("applicant", "Organization Applicant", 4),
    APPLICANT_CERTIFICATE("applicant-cert", "Applicant Certificate", 5),
    GRANTOR_CERTIFICATE("grantor-cert", "Grantor Certificate", 6),
    THIRD_PARTY_CERTIFICATE("third-party-cert", "Third Party Certificate", 7),
    SYSTEM("system", "System", 8),
    WORKSPACE_PARTNER("workspace-partner", "Workspace Partner", 9),
    NOPROFILE("noprofile", "No Profile", 10);

    private final String value;
    private final String title;
    private final int id;

    private GGUserType(String value, String title, int id) {
        this.value = value;
        this.title = title;
        this.id = id;
    }

    public String value() {
        return value;
    }

    public String title() {
        return title;
    }

    public int id() {
        return id;
    }

    /**
     * Matches the value ignoring case; null or unknown input gives null.
     */
    public static GGUserType fromValue(String value) {
        for(GGUserType userType : values()) {
            if(userType.value().equalsIgnoreCase(value)) {
                return userType;
            }
        }
        return null;
    }

    public static GGUserType fromTitle(String title) {
        for(GGUserType userType : values()) {
            if(userType.title().equalsIgnoreCase(title)) {
                return userType;
            }
        }
        return null;
    }

    /**
     *
     * @param id - the role ID
     * @param useGrantor - for the id shared by GRANTOR and AGENCY: when true, GRANTOR is returned; otherwise AGENCY is returned
     */
    public static GGUserType fromId(long id, boolean useGrantor) {
        // The shared id 2 is settled before the scan, because the loop would otherwise always
        // return GRANTOR, the first constant declared with that id; for example, fromId(2, false)
        // gives AGENCY.
        if(id ==  GRANTOR.id) {
            if(useGrantor) {
                return GRANTOR;
            } else {
                return AGENCY;
            }
        }
        // Every other id is unique, so the first match is the only one: fromId(10, true) gives
        // NOPROFILE, and an id such as 11 gives null.
        for(GGUserType userType : values()) {
            if(userType.id() == id) {
                return userType;
            }
        }
        return null;
    }
}
