/*
 * Exercises the transactional DAO's writes: a save and a batch saveOrUpdateAll, and deletes by
 * entity and by criteria. It also checks that a save with an existing id throws HibernateException
 * and leaves the stored item unchanged, and it saves and deletes the OrgUnit test entity.
 */
package gov.brivonia.commons.dao;

import gov.brivonia.commons.bizobj.NavigationItem;
import gov.brivonia.commons.test.BaseTest;

import java.util.Arrays;
import java.util.Collections;

import org.hibernate.HibernateException;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class HibernateGenericsTransactionalDAOTest extends BaseTest {

    private HibernateGenericsTransactionalDAO<NavigationItem, Integer> dao;

    @Before
    public void setUp() throws Exception {
        initSpring(Arrays.asList("spring-context.xml"));
        dao = new HibernateGenericsTransactionalDAO<NavigationItem, Integer>(NavigationItem.class);
    }

    @Test
    public void writesInTransactions() {
        dao.save(new NavigationItem(10, 1, 0, "Grantors", "/grantors", "/grantors.jsp", 3, 0, "ROOT"));
        dao.saveOrUpdateAll(Arrays.asList(
            new NavigationItem(11, 2, 10, "Manage", "/grantors/manage", "/manage.jsp", 1, 0, "Grantors"),
            new NavigationItem(12, 2, 10, "Reports", "/grantors/reports", "/reports.jsp", 2, 0, "Grantors")));
        // The four seeded items plus the three saved make seven.
        Assert.assertEquals(7, dao.loadAll().size());

        dao.delete(dao.findById(10));
        Assert.assertNull(dao.findById(10));

        // The criteria delete removes items 11 and 12, whose parentName is Grantors, leaving the
        // four seeded items.
        dao.deleteByCriteria(Collections.<SearchClause>singletonList(new EqualsClause("parentName", "Grantors")));
        Assert.assertEquals(4, dao.loadAll().size());
        try {
            // Id 1 already exists, so the save must fail and item 1 must keep its name Home.
            dao.save(new NavigationItem(1, 1, 0, "Home again", "/home", "/home.jsp", 1, 0, "ROOT"));
            Assert.fail("a second item 1 was saved");
        } catch (HibernateException e) {
            Assert.assertEquals("Home", dao.findById(1).getNavName());
        }

        HibernateGenericsTransactionalDAO<OrgUnit, Integer> units = new HibernateGenericsTransactionalDAO<OrgUnit, Integer>(OrgUnit.class);
        units.save(new OrgUnit());
        units.delete(units.loadAll().get(0));
        Assert.assertTrue(units.loadAll().isEmpty());
    }
}
