/*
 * Groups four enums of audit lookup codes: who acted, in which category, what action was taken,
 * and from which source. Each constant carries an explicit integer id that is independent of its
 * declaration position, so the id, not ordinal(), is what maps a constant to a stored value. The
 * action and source enums add static lookups that scan values() in declaration order and return
 * the first constant whose id matches, with a fixed answer when none does.
 */
package gov.brivonia.commons;

/**
 * A list of constants
 */
public class AuditLookupConstants
{
    /**
     * The type of the user doing an action
     */
    public enum AuditUserType {
        /**
         * Ids are not in declaration order: USER takes 9, SYSTEM takes 8, and no constant takes 1,
         * so ordinal() or values()[i] cannot stand in for getId().
         */
        USER(9),
        APPLICANT(2),
        GRANTOR(3),
        EBIZ_POC(4),
        ORGANIZATION(5),
        CERTIFICATE_GRANTOR(6),
        CERTIFICATE_APPLICANT(7),
        SYSTEM(8);

        private int id;

        private AuditUserType(int id)
        {
            this.id=id;
        }
        public int getId() {
            return id;
        }
    }

    /**
     * Audit action categories
     */
    public enum AuditActionCategory {
        PROFILE(1),
        ROLE(2),
        ACCOUNT(3),
        ORGANIZATION(4),
        TEMPLATE(5),
        PACKAGE(6),
        SYNOPSIS(7),
        OPPORTUNITY(8),
        AGENCY(9),
        RELATED_DOCUMENTS(10),
        FORECAST(11),
        APPLICATION(12),
        ORGANIZATION_ROLE(13),
        FON_RELATIONSHIP(14);

        private int id;

        private AuditActionCategory(int id)
        {
            this.id=id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Audit actions
     */
    public enum AuditAction {
        /**
         * The three-argument form sets the agency and user-activity flags. Only ADDED, MODIFIED
         * and DELETED have the agency flag true, and every constant built this way has user
         * activity true.
         */
        ADDED(1,true,true),
        MODIFIED(2,true,true),
        DEACTIVATED(3,false,true),
        REGISTERED(4,false,true),
        ROLE_ASSIGNED(5,false,true),
        ROLE_REVOKED(6,false,true),
        REACTIVATED(7,false,true),
        AUTHENTICATED(8,false,true),
        AUTHENTICATE_FAILED(9,false,true),
        PASSWORD_CHANGED(10,false,true),
        PASSWORD_RESET(11,false,true),
        ACCOUNT_LOCKED(12,false,true),
        MPIN_AUTHORIZED(13,false,true),
        SAM_DEACTIVATED(14,false,true),
        SAM_REACTIVATED(15,false,true),
        MPIN_AUTHORIZE_FAILED(16,false,true),
        SECRET_ANSWER_AUTHORIZED(17,false,true),
        SECRET_ANSWER_AUTHORIZE_FAILED(18,false,true),
        ACCESS_ASSIGNED(19,false,true),
        ACCESS_REVOKED(20,false,true),
        DELETED(21,true,true),
        SUBMITTED(22,false,true),
        MERGED(23,false,true),
        FIXED_USERNAME(24,false,true),
        /**
         * The five ROLE_ constants use the description constructor, so both flags keep their
         * default false. They are the only constants whose getDesc is not null, and isAgency(25)
         * and isUserActivity(25) both give false.
         */
        ROLE_ADDED(25,"Added"),
        ROLE_DELETED(26,"Deleted"),
        ROLE_MODIFIED(27,"Modified"),
        ROLE_ACTIVATED(28,"Activated"),
        ROLE_INACTIVATED(29,"Inactivated"),
        ACCOUNT_LINKED(30,false,true);

        private boolean agencyIndicator;
        private boolean userActivityIndicator;
        private int id;
        private String desc;

        private AuditAction(int id)
        {
            this.id=id;
        }

        private AuditAction(int id, boolean agencyIndicator, boolean userActivityIndicator)
        {
            this.id=id;
            this.agencyIndicator=agencyIndicator;
            this.userActivityIndicator=userActivityIndicator;
        }
        private AuditAction(int id, String desc)
        {
            this.id=id;
            this.desc=desc;
        }

        /**
         * Whether or not the audit action is an agency action
         */
        public static boolean isAgency(int id)
        {
        	// Scans a fresh copy of the constants. An id that matches nothing, say 0 or 99, falls
        	// through to false, the same answer as for a known non-agency action.
        	for (AuditAction val : values())
        	{
        		if (id==val.id)
        		{
        			return val.agencyIndicator;
        		}
        	}
        	return false;
        }
        /**
         * Whether or not the audit action is a user activity
         */
        public static boolean isUserActivity(int id)
        {
        	for (AuditAction val : values())
        	{
        		if (id==val.id)
        		{
        			return val.userActivityIndicator;
        		}
        	}
        	return false;
        }
        public int getId() {
            return id;
        }

        public String getDesc() {
            return desc;
        }
        
        /**
         * Returns null rather than throwing when no constant has the id, so callers must check
         * before calling getId or getDesc on the result. If two constants shared an id, the one
         * declared first would win.
         */
        public static AuditAction fromId(int id)
        {
        	for (AuditAction a : values())
        	{
        		if (a.getId()==id)
        			return a;
        	}
        	return null;
        }
    }
    /**
     * Audit log source
     */
    public enum AuditSource {
        /**
         * Here only GRANTOR_UI, GRANTOR_S2S and SUPPORT have the agency flag. GRANTOR_S2S,
         * MAINTENANCE_SCRIPTS and UI_MANAGE_ORGANIZATION_ROLE are the only constants without the
         * user-activity flag.
         */
        ONLINE(1, false, true),
        EMAIL(2, false, true),
        WEB_SERVICE(3, false, true),
        SAM(4, false, true),
        PDF_SUBMISSION(5, false, true),
        WRSP_SUBMISSION(6, false, true),
        WRSP_DELETE(7, false, true),
        NIGHTLY_DEACTIVATE(8, false, true),
        UI_DEACTIVATE(9, false, true),
        REGISTER(10, false, true),
        LOGIN(11, false, true),
        CHNG_PASSWORD_PUBLIC(12, false, true),
        CHNG_PASSWORD_LOG_IN(13, false, true),
        PASSWORD_RESET(14, false, true),
        USER_PROVIDED(15,false,true),
        SYSTEM_GEN(16,false,true),
        MANAGE_PROFILE(17,false, true),
        LOGIN_LEGACY(18,false, true),
        MPIN_ENTRY(19,false, true),
        THIRD_PARTY_S2S(20,false,true),
        UI_MANAGE_ROLES(21,false,true),
        UI_ACCESS_REVOKED(22,false,true),
        MANAGE_ORG_PROFILE(23,false, true),
        GRANTOR_UI(24,true, true),
        GRANTOR_S2S(25,true, false),
        SUPPORT(26, true, true),
        MAINTENANCE_SCRIPTS(27,false,false),
        APPL_S2S(28,false, true),
        // 29's not used
        UI_MANAGE_ORGANIZATION_ROLE(30),
        FEDERATED_LINK(31,false,true),
        /**
         * These ids fall outside the running sequence while MOBILE_LOGIN still takes 32, so source
         * ids cannot be assumed to be consecutive small numbers.
         */
        FEDERATED_LINK_PIV(3101, false, true),
        FEDERATED_LINK_AMS(3102, false, true),
        FEDERATED_LINK_LOGIN_GOV(3103, false, true),
        MOBILE_LOGIN(32, false, true);

        private boolean agencyIndicator;
        private boolean userActivityIndicator;
        private int id;

        private AuditSource(int id)
        {
            this.id=id;
        }

        private AuditSource(int id, boolean agencyIndicator, boolean userActivityIndicator)
        {
            this.id=id;
            this.agencyIndicator=agencyIndicator;
            this.userActivityIndicator=userActivityIndicator;
        }
        /**
         * Whether or not the audit source is an agency source
         */
        public static boolean isAgency(int id)
        {
        	for (AuditSource val : values())
        	{
        		if (id==val.id)
        		{
        			return val.agencyIndicator;
        		}
        	}
        	return false;
        }
        /**
         * Whether or not the audit source is a user activity
         */
        public static boolean isUserActivity(int id)
        {
        	for (AuditSource val : values())
        	{
        		if (id==val.id)
        		{
        			return val.userActivityIndicator;
        		}
        	}
        	// Unlike isAgency and the AuditAction lookups, an unmatched id defaults to true here.
        	// For example, isUserActivity(29) finds no constant and returns true, while
        	// isUserActivity(27) finds MAINTENANCE_SCRIPTS and returns false.
        	return true;
        }

        public int getId() {
            return id;
        }
    }
    
}
