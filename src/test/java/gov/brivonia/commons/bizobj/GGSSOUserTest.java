/*
 * Builds GGSSOUser objects from applicant and grantor profiles and checks what the user derives
 * from them: user type, privileges overall and per duns, roles, activities, applicant JSON, the
 * switch-profile menu and switching the current grantor profile. The factories tie each profile's
 * fields to its id, so a value shows which profile it came from.
 */
package gov.brivonia.commons.bizobj;

import gov.brivonia.commons.test.BaseTest;
import gov.brivonia.commons.type.GGUserType;
import gov.brivonia.commons.type.PrivilegeType;
import gov.brivonia.commons.vo.GGSSOUserProfile;
import gov.brivonia.commons.vo.SwitchProfileMenu;

import java.util.Arrays;
import java.util.EnumSet;

import org.junit.Assert;
import org.junit.Test;

import com.google.gson.Gson;

public class GGSSOUserTest extends BaseTest {

    /**
     * At least one privilege must be given, since EnumSet.copyOf rejects an empty list. The
     * activity's order number is 10 minus the id, so 9 for profile 1 and 8 for profile 2, which
     * puts Activity2 first in the assertion below.
     */
    private static GGSSOUserProfile applicant(long id, String duns, PrivilegeType... privileges) {
        GGSSOUserProfile p = new GGSSOUserProfile(id, "Org " + id, GGUserType.APPLICANT_ORG, EnumSet.copyOf(Arrays.asList(privileges)));
        p.setDuns(duns);
        p.setRoles(Arrays.asList("AOR-" + id));
        Activity a = new Activity();
        a.setActivityID("Activity" + id);
        a.setOrderNumber((int) (10 - id));
        p.setActivities(Arrays.asList(a));
        return p;
    }

    private static GGSSOUserProfile grantor(long id, String name) {
        GGSSOUserProfile p = new GGSSOUserProfile(id, name, GGUserType.AGENCY, EnumSet.of(PrivilegeType.MANAGE_ORG));
        p.setAgencyCode("HHS");
        p.setRoles(Arrays.asList("GrantorRole-" + id));
        return p;
    }

    @Test
    public void applicantPrivilegesRolesAndActivities() {
        // No current profile is passed. The first applicant holds submit and create-workspace
        // privileges, the second only own-workspace.
        GGSSOUser user = new GGSSOUser("GG-jdoe", "Jane", null, "Doe", "jdoe@example.org", null, Arrays.asList(
            applicant(1, "1234567890000", PrivilegeType.SUBMIT_APPLICATIONS_ORG, PrivilegeType.CREATE_WS),
            applicant(2, "9876543210000", PrivilegeType.OWN_WS)));
        Assert.assertEquals("jdoe", user.getUidWithoutPrefix());
        Assert.assertTrue(user.isApplicantUserType());
        Assert.assertTrue(user.isAuthorized());
        Assert.assertTrue(user.canManageWorkspace());
        // Without a duns the check spans every profile, so CREATE_WS from the first and OWN_WS
        // from the second pass together. The second duns alone lacks CREATE_WS but has OWN_WS.
        Assert.assertTrue(user.hasAllPrivileges(PrivilegeType.CREATE_WS, PrivilegeType.OWN_WS));
        Assert.assertFalse(user.hasAllPrivileges("9876543210000", PrivilegeType.CREATE_WS, PrivilegeType.OWN_WS));
        Assert.assertTrue(user.hasAnyPrivilege("9876543210000", PrivilegeType.CREATE_WS, PrivilegeType.OWN_WS));
        Assert.assertTrue(user.hasPrivilege("1234567890000", PrivilegeType.CREATE_WS));
        Assert.assertFalse(user.hasPrivilege("0000000000000", PrivilegeType.CREATE_WS));
        Assert.assertEquals(Arrays.asList("9876543210000"), Arrays.asList(user.getDunsWithoutPrivilege(PrivilegeType.CREATE_WS).toArray()));
        Assert.assertEquals(2, user.getRoles().size());
        Assert.assertEquals("Activity2", user.getActivities().get(0).getActivityID());
        Assert.assertEquals(GGUserType.APPLICANT.id(), user.getUserType());
        Assert.assertEquals("{}", user.getSwitchProfileMenuJson());

        // The applicant JSON must leave out grantor profiles and Activity1, yet still parse back
        // into a user holding both applicant profiles.
        String json = user.getApplicantProfilesJson();
        Assert.assertFalse(json, json.contains("grantorProfiles"));
        GGSSOUser fromJson = new Gson().fromJson(json, GGSSOUser.class);
        Assert.assertEquals(2, fromJson.getApplicantProfiles().size());
        Assert.assertFalse(json, json.contains("Activity1"));
    }

    @Test
    public void grantorProfilesSwitch() {
        GGSSOUserProfile hhs = grantor(11, "HHS Grants");
        GGSSOUserProfile hidden = grantor(12, "Hidden");
        hidden.setHidden(true);
        // Grantor 11 is current. The list also holds grantor 13, hidden grantor 12 and one
        // applicant profile.
        GGSSOUser user = new GGSSOUser("GG-jdoe", "Jane", null, "Doe", "jdoe@example.org", hhs, Arrays.asList(
            hhs, grantor(13, "Agriculture Grants"), hidden, applicant(1, "1234567890000", PrivilegeType.OWN_WS)));
        Assert.assertTrue(user.isGrantor());
        Assert.assertEquals(GGUserType.AGENCY.id(), user.getUserType());
        // Privileges come from the current grantor profile alone, so the applicant's OWN_WS does
        // not count yet.
        Assert.assertTrue(user.hasPrivilege(PrivilegeType.MANAGE_ORG));
        Assert.assertFalse(user.hasPrivilege(PrivilegeType.OWN_WS));
        Assert.assertEquals(Arrays.asList("GrantorRole-11"), user.getRoles());

        // The menu's other entries are grantor 13 and one entry for the applicant profiles. Hidden
        // grantor 12 is left out.
        SwitchProfileMenu menu = new Gson().fromJson(user.getSwitchProfileMenuJson(), SwitchProfileMenu.class);
        Assert.assertEquals("HHS Grants", menu.getCurrentProfile().getName());
        Assert.assertEquals(2, menu.getOtherProfiles().size());
        Assert.assertEquals("Agriculture Grants", menu.getOtherProfiles().get(0).getName());
        Assert.assertEquals("My Applicant Profile(s)", menu.getOtherProfiles().get(1).getName());

        user.updateCurrentGrantorProfile(13);
        Assert.assertEquals(13, user.getProfileId());
        // An id not in the list, such as 99, keeps profile 13. Id 0 leaves grantor mode, after
        // which OWN_WS counts and the applicant entry becomes current.
        user.updateCurrentGrantorProfile(99);
        Assert.assertEquals(13, user.getProfileId());
        user.updateCurrentGrantorProfile(0);
        Assert.assertFalse(user.isGrantor());
        Assert.assertTrue(user.hasPrivilege(PrivilegeType.OWN_WS));
        Assert.assertEquals("My Applicant Profile(s)", new Gson().fromJson(user.getSwitchProfileMenuJson(), SwitchProfileMenu.class).getCurrentProfile().getName());
    }
}
