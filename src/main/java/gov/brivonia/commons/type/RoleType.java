/*
 * Enumerates top-level role kinds, each with a one-letter value and a title, with a lookup by
 * either one that ignores case.
 */
package gov.brivonia.commons.type;

public enum RoleType
{
    APPLICANT("A", "Applicant"),
    GRANTOR("G", "Grantor"),
    THIRDPARTYSUBMITTER("T", "ThirdPartySubmitter");

    private final String value;
    private final String title;

    private RoleType(String value, String title)
    {
        this.value = value;
        this.title = title;
    }

    public String value()
    {
        return value;
    }

    public String title()
    {
        return title;
    }

    /**
     * Unmatched or null values give null; for example, "g" gives GRANTOR.
     */
    public static RoleType fromValue(String value)
    {
        for(RoleType role : values())
        {
            if(role.value().equalsIgnoreCase(value))
            {
                return role;
            }
        }
        return null;
    }

    /**
     * The title of THIRDPARTYSUBMITTER has no spaces, so "Third Party Submitter" gives null.
     */
    public static RoleType fromTitle(String title)
    {
        for(RoleType role : values())
        {
            if(role.title().equalsIgnoreCase(title))
            {
                return role;
            }
        }
        return null;
    }
}
