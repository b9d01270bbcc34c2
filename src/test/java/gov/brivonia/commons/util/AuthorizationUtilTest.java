/*
 * Checks AuthorizationUtil against the installed page authorization configuration: which paths
 * skip page checks, and which privilege, login and no-role rules apply to listed pages.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.test.BaseTest;

import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;

public class AuthorizationUtilTest extends BaseTest {

    @Test
    public void excludedPages() {
        Assert.assertTrue(AuthorizationUtil.excludePageAuth("/apply/js/my-javascript.js"));
        Assert.assertTrue(AuthorizationUtil.excludePageAuth("/login.jsp"));
        Assert.assertFalse(AuthorizationUtil.excludePageAuth("/grantor/reports/audit.jsp"));
        // Exclusion is not by directory alone: a JSP under the same js path is still checked, and
        // a null path is not excluded.
        Assert.assertFalse(AuthorizationUtil.excludePageAuth("/apply/js/page.jsp"));
        Assert.assertFalse(AuthorizationUtil.excludePageAuth(null));
    }

    @Test
    public void pagePrivileges() {
        String page = "/grantor/reports/opportunities.jsp";
        Assert.assertTrue(AuthorizationUtil.isAuthorized(page, Arrays.asList("VIEW_REPORTS")));
        Assert.assertFalse(AuthorizationUtil.isAuthorized(page, Arrays.asList("VIEW_AUDIT")));
        // A page absent from the configuration is authorized even with no privileges.
        Assert.assertTrue(AuthorizationUtil.isAuthorized("/not/listed.jsp", Arrays.<String>asList()));
        Assert.assertTrue(AuthorizationUtil.isLoginNeeded(page));
        Assert.assertFalse(AuthorizationUtil.isAuthorizedNoRole(page));
        Assert.assertTrue(AuthorizationUtil.isAuthorizedNoRole("/applicant/workspace.jsp"));
    }
}
