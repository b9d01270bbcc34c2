/*
 * Enumerates applicant and grantor privileges, each with a privilege name that serves as its
 * lookup key and a display title. fromPrivilegeName and fromTitle each scan every constant,
 * ignoring case, and return null when nothing matches, so callers must handle a null result.
 */
package gov.brivonia.commons.type;

public enum PrivilegeType
{
    // ------------------------------------ Applicant Privileges ------------------------------------
    MANAGE_ORG("ManageOrganization",        "Manage Organization"),
    VIEW_ORG("ViewOrganization",            "View Organization"),
    MANAGE_APPLICANTS_ALL_ROLES("ManageApplicantsAllRoles", "Manage Applicants - All Roles"),
    MANAGE_APPLICANTS_BASIC_WS_ROLES("ManageApplicantsWSRoles", "Manage Applicants - Basic Workspace Roles"),
    MANAGE_CERTS("ManageCertificates",      "Manage Certificates"),

    CREATE_WS("CreateWorkspace",            "Create Workspace"),
    OWN_WS("OwnWorkspace",                  "Own Workspace"),
    MANAGE_PARTICIPANTS_ORG_WS("ManageParticipantOrgWS", "Manage Participants for Organization Workspaces"),
    /**
     * The privilege name does not always spell out the constant name; MANAGE_PARTICIPANTS_OWN_WS,
     * for example, is "ManageParticipantMyWS". Stored names therefore resolve through
     * fromPrivilegeName, not through valueOf.
     */
    MANAGE_PARTICIPANTS_OWN_WS("ManageParticipantMyWS",  "Manage Participants for My Workspaces"),
    PARTICIPANT_ACTIVITIES_ORG_WS("ParticipantActivitiesOrgWS",  "Participant Activities for Organization Workspaces"),
    SUBMIT_APPLICATIONS_ORG("SubmitApplicationsOrg",    "Submit Applications for Organization Workspaces"),
    SUBMIT_APPLICATIONS_OWN("SubmitMyApplications",      "Submit Applications for My Workspaces"),
    CHECK_APPLICATION_STATUS_ORG("CheckApplicationStatusOrg", "Check Application Status for Organization"),
    CHECK_APPLICATION_STATUS_OWN("CheckMyApplicationStatus",  "Check My Application Status"),

    // ------------------------------------- Grantor Privileges -------------------------------------
    AGENCY_ASSIGNER("AgencyAssigner",     "Agency Tracking Number/Notes Assigner"),
    AGENCY_GRANT_RETRIEVER("AgencyGrantRetriever", "Agency Grant Retriever"),
    AGENCY_REPORT_VIEWER("AgencyReportViewer", "Agency Report Viewer"),
    AGENCY_TEMPLATE_CREATOR("AgencyTemplateCreator", "Agency Template Creator"),
    /**
     * Titles can differ from names as well: AgencyViewer is shown as "View Applications", so
     * fromTitle needs that exact text, apart from case.
     */
    AGENCY_VIEWER("AgencyViewer",          "View Applications"),
    MANAGE_AGENCIES("ManageAgencies",      "Manage Agencies"),
    MANAGE_PACKAGES("ManagePackages",      "Manage Packages"),
    MANAGE_SYNOPSIS("ManageSynopsis",      "Manage Synopses"),
    MANAGE_FORECAST("ManageForecast",      "Manage Forecast"),
    MANAGE_GRANTORS("ManageGrantors",      "Manage Grantors"),
    REPORT_VIEWER("ReportViewer", "Admin Report Viewer"),
    THIRD_PARTY_SUBMITTER("ThirdPartySubmitter", "Third Party Submitter");

    private final String privilegeName;
    private final String title;

    private PrivilegeType(String privilegeNameIn, String titleIn)
    {
        privilegeName = privilegeNameIn;
        title = titleIn;
    }

    public String privilegeName()
    {
        return privilegeName;
    }

    public String title()
    {
        return title;
    }

    /**
     * Returns the first constant whose privilege name equals the argument ignoring case. For
     * example, "managesynopsis" gives MANAGE_SYNOPSIS, while null gives null because
     * equalsIgnoreCase(null) is false.
     */
    public static PrivilegeType fromPrivilegeName(String privilegeName)
    {
        for(PrivilegeType type : PrivilegeType.values())
        {
            if(type.privilegeName().equalsIgnoreCase(privilegeName))
            {
                return type;
            }
        }
        return null;
    }

    /**
     * Titles are all distinct, so a matching title picks out one privilege: "manage synopses"
     * gives MANAGE_SYNOPSIS, but the singular "Manage Synopsis" gives null.
     */
    public static PrivilegeType fromTitle(String title)
    {
        for(PrivilegeType type : PrivilegeType.values())
        {
            if(type.title().equalsIgnoreCase(title))
            {
                return type;
            }
        }
        return null;
    }
}
