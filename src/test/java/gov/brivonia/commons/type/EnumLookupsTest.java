/*
 * Calls the static lookup methods of the type enums and of AuditAction, with one or two assertions
 * per lookup, checking which constant a code, key, name, title or id resolves to. It also checks
 * that values with no match give null. Several lookups accept input in another case than the
 * constant shows, such as lower-case keys and role names and a capitalized status name.
 */
package gov.brivonia.commons.type;

import gov.brivonia.commons.AuditLookupConstants.AuditAction;
import gov.brivonia.commons.test.BaseTest;

import org.junit.Assert;
import org.junit.Test;

public class EnumLookupsTest extends BaseTest {

    @Test
    public void lookups() {
        // A negative code is a valid lookup; a code with no constant returns null rather than
        // throwing.
        Assert.assertEquals(AuthenticationResultType.ACCOUNT_LOCKED, AuthenticationResultType.fromCode(-3));
        Assert.assertNull(AuthenticationResultType.fromCode(99));
        Assert.assertEquals(CoreRoleType.AOR_MANAGER, CoreRoleType.fromRoleName("aormanager"));
        Assert.assertEquals(FormStatusType.OPTIONAL, FormStatusType.fromKey("o"));
        Assert.assertEquals(FormStatusType.MANDATORY, FormStatusType.fromString("mandatory"));
        // The string looked up is not the constant's name, so fromValue matches a separate value
        // held by each constant.
        Assert.assertEquals(GGUserType.APPLICANT_ORG, GGUserType.fromValue("APPLICANT"));
        Assert.assertEquals(GGUserType.EBIZ, GGUserType.fromTitle("ebiz"));
        // fromId also takes a flag. Id 2 gives GRANTOR with it true and AGENCY with it false, id
        // 10 gives NOPROFILE, and id 42 gives null.
        Assert.assertEquals(GGUserType.GRANTOR, GGUserType.fromId(2, true));
        Assert.assertEquals(GGUserType.AGENCY, GGUserType.fromId(2, false));
        Assert.assertEquals(GGUserType.NOPROFILE, GGUserType.fromId(10, true));
        Assert.assertNull(GGUserType.fromId(42, true));
        Assert.assertEquals(HistoryActionType.DELETED, HistoryActionType.fromKey("d"));
        Assert.assertEquals(LdapAttributeType.PASSWORD, LdapAttributeType.fromAttrName("USERPASSWORD"));
        Assert.assertEquals(OpenToApplicantType.INDIVIDUALS_ONLY, OpenToApplicantType.fromId(2));
        Assert.assertEquals(OpenToApplicantType.INDV_AND_ORGS, OpenToApplicantType.fromTitle("organization and individual applicants"));
        Assert.assertEquals(OppCategoryType.EARMARK, OppCategoryType.fromCode("e"));
        Assert.assertEquals(OppDraftModeType.MULTI_PROJECT_PACKAGE, OppDraftModeType.fromCode("M"));
        Assert.assertEquals(OpportunityStatusType.FORECASTED, OpportunityStatusType.fromDisplayValue("Forecasted"));
        Assert.assertEquals(OpportunityStatusType.CLOSED, OpportunityStatusType.fromString("closed"));
        Assert.assertEquals(OrgWorkspaceDisplayFlagType.USER_WORKSPACES_ONLY, OrgWorkspaceDisplayFlagType.fromKey("w"));
        Assert.assertEquals(PrivilegeType.OWN_WS, PrivilegeType.fromPrivilegeName("ownworkspace"));
        Assert.assertEquals(PrivilegeType.AGENCY_VIEWER, PrivilegeType.fromTitle("View Applications"));
        Assert.assertEquals(RoleType.THIRDPARTYSUBMITTER, RoleType.fromValue("t"));
        Assert.assertEquals(RoleType.GRANTOR, RoleType.fromTitle("grantor"));
        Assert.assertEquals(SolrDocType.FORECAST, SolrDocType.fromKey("FORECAST"));
        Assert.assertEquals(SolrDocType.SYNOPSIS, SolrDocType.fromDisplayValue("synopsis"));
        Assert.assertEquals(SubmissionSourceType.MOBILE_WS, SubmissionSourceType.fromSource("mobile ws"));
        Assert.assertEquals(YNType.N, YNType.fromString("n"));
        // A blank string matches neither flag value and returns null.
        Assert.assertNull(YNType.fromString(" "));
        Assert.assertEquals(AuditAction.ROLE_ADDED, AuditAction.fromId(25));
        // Numeric action ids are classified: 1 counts as agency, 3 does not but counts as user
        // activity, and 0 has no action.
        Assert.assertTrue(AuditAction.isAgency(1));
        Assert.assertFalse(AuditAction.isAgency(3));
        Assert.assertTrue(AuditAction.isUserActivity(3));
        Assert.assertNull(AuditAction.fromId(0));
    }
}
