/*
 * Enumerates which applicants an opportunity is open to, each with a title and an id from 1 to 3,
 * with a lookup by either one.
 */
package gov.brivonia.commons.type;

public enum OpenToApplicantType {
    ORGANANIZATIONS_ONLY("Organization Applicants", 1),
    INDIVIDUALS_ONLY("Individual Applicants", 2),
    INDV_AND_ORGS("Organization and Individual Applicants", 3);

    private final String title;
    private final int id;

    private OpenToApplicantType(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public String title() {
        return title;
    }

    public int id() {
        return id;
    }

    /**
     * Matches the title ignoring case; an unmatched or null title gives null.
     */
    public static OpenToApplicantType fromTitle(String title)
    {
        for(OpenToApplicantType type : values())
        {
            if(type.title().equalsIgnoreCase(title))
            {
                return type;
            }
        }
        return null;
    }

    /**
     * Ids are unique, so fromId(3) gives INDV_AND_ORGS, while 0 or any id above 3 gives null.
     */
    public static OpenToApplicantType fromId(int id) {
        for(OpenToApplicantType type : values())
        {
            if(type.id() == id)
            {
                return type;
            }
        }
        return null;
    }
}
