package gov.brivonia.commons.util;

import gov.brivonia.commons.type.PrivilegeType;

/**
 * Contains lists of privileges to be granted to Orgs/Individuals 
 * as of creation.
 */
public class PrivilegeUtil {
    
    /**
     * Default privileges for individual user accounts.
     */
    public static final PrivilegeType[] INDV_PRIVILEGES = {
        PrivilegeType.CREATE_WS,
        PrivilegeType.SUBMIT_APPLICATIONS_OWN
    };
    
    /**
     * Privileges assigned only if invited manager creates AOR.
     */
    public static final PrivilegeType[] AOR_MGR_PRIVILEGES = {
        PrivilegeType.MANAGE_ORG,
        PrivilegeType.MANAGE_APPLICANTS_ALL_ROLES,
        PrivilegeType.MANAGE_CERTS
    };
    
    
    /**
     * Expanded privileges for an AOR, combining the AOR manager
     * and workspace manager privileges.
     * @see #AOR_MGR_PRIVILEGES
     */
    public static final PrivilegeType[] EXPANDED_AOR_PRIVILEGES = {
        // specifics for AOR user
        PrivilegeType.MANAGE_ORG,
        PrivilegeType.MANAGE_APPLICANTS_ALL_ROLES,
        PrivilegeType.MANAGE_CERTS,
        
        // specifics for WS Manager
        PrivilegeType.CREATE_WS,
        PrivilegeType.OWN_WS,
        PrivilegeType.MANAGE_PARTICIPANTS_ORG_WS,
        PrivilegeType.PARTICIPANT_ACTIVITIES_ORG_WS,
        PrivilegeType.SUBMIT_APPLICATIONS_ORG,
        PrivilegeType.CHECK_APPLICATION_STATUS_ORG
    };
    
    /**
     * Default list of privileges to be granted to AORs upon creation/invitation.
     */
    public static final PrivilegeType[] STANDARD_AOR_PRIVILEGES = {
        PrivilegeType.VIEW_ORG,
        PrivilegeType.MANAGE_APPLICANTS_BASIC_WS_ROLES,
        PrivilegeType.CREATE_WS,
        PrivilegeType.OWN_WS,
        PrivilegeType.MANAGE_PARTICIPANTS_OWN_WS,
        PrivilegeType.SUBMIT_APPLICATIONS_OWN
    };
    
    /**
     * Privileges common to a workspace manager
     */
    public static final PrivilegeType[] WS_MGR_PRIVILEGES = {
        PrivilegeType.CREATE_WS,
        PrivilegeType.OWN_WS
    };
    
    // prevent instantiation
    private PrivilegeUtil() {}
    
}
