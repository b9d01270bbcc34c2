/*
 * Lists core role types, each pairing the role name used for lookup with a display description;
 * fromRoleName turns a stored name back into its constant.
 */
package gov.brivonia.commons.type;

public enum CoreRoleType
{
    INDIVIDUAL_APPLICANT("Individual Applicant", "Individual Applicant"),
    AOR_MANAGER("AORManager", "AOR Manager/EBiz POC"),
    EXPANDED_AOR("Expanded AOR", "Expanded AOR"),
    STANDARD_AOR("Standard AOR", "Standard AOR"),
    WORKSPACE_MANAGER("Workspace Manager", "Workspace Manager");

    private final String roleName;
    private final String description;

    private CoreRoleType(String roleNameIn, String descriptionIn)
    {
        roleName = roleNameIn;
        description = descriptionIn;
    }

    public String roleName()
    {
        return roleName;
    }

    public String description()
    {
        return description;
    }

    /**
     * Compares names ignoring case, so "aormanager" finds AOR_MANAGER. An unmatched name gives
     * null, and so does null, because equalsIgnoreCase is false for null.
     */
    public static CoreRoleType fromRoleName(String roleName)
    {
        for(CoreRoleType type : CoreRoleType.values())
        {
            if(type.roleName().equalsIgnoreCase(roleName))
            {
                return type;
            }
        }
        return null;
    }
}
