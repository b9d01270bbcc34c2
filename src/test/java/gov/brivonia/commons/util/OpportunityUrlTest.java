/*
 * Checks that OpportunityUtil builds package and instructions links from the base address in the
 * test configuration. Packages use the key's full name, and instructions use the number, an
 * instructions suffix and the given extension.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.bizobj.OpportunityKey;
import gov.brivonia.commons.test.BaseTest;

import org.junit.Assert;
import org.junit.Test;

public class OpportunityUrlTest extends BaseTest {

    @Test
    public void urlsFromTheSystemConfiguration() {
        OpportunityKey key = new OpportunityKey("par-13-087", null, "pilot");
        Assert.assertEquals("http://localhost:8080/opportunities/packages/" + key.getFullName() + ".pdf",
            OpportunityUtil.createOpportunityPackageURL(key));
        Assert.assertEquals("http://localhost:8080/opportunities/instructions/par-13-087-instructions.pdf",
            OpportunityUtil.createOpportunityInstructionsURL("par-13-087", "pdf"));
        // An empty extension yields null rather than a link without an extension.
        Assert.assertNull(OpportunityUtil.createOpportunityInstructionsURL("par-13-087", ""));
    }
}
