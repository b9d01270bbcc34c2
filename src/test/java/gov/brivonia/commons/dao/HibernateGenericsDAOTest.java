/*
 * Runs the generic Hibernate DAO on the seeded NavigationItem rows. It covers HQL, example, id,
 * named-query and criteria finders, ordering and paging, finders inside a Spring transaction,
 * writes, and nested lazy loading on the OrgUnit test entity. Results are compared as concatenated
 * layout ids, so "34" means item 3 then item 4.
 */
package gov.brivonia.commons.dao;

import gov.brivonia.commons.bizobj.NavigationItem;
import gov.brivonia.commons.test.BaseTest;
import gov.brivonia.commons.util.SpringServiceLocator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

public class HibernateGenericsDAOTest extends BaseTest {

    private HibernateGenericsDAO<NavigationItem, Integer> dao;

    @Before
    public void setUp() throws Exception {
        initSpring(Arrays.asList("spring-context.xml"));
        dao = new HibernateGenericsDAO<NavigationItem, Integer>(NavigationItem.class);
    }

    private static String names(List<NavigationItem> items) {
        StringBuilder sb = new StringBuilder();
        for (NavigationItem item : items) {
            sb.append(item.getLayoutId());
        }
        return sb.toString();
    }

    @Test
    public void finds() {
        Assert.assertEquals("34", names(dao.find("from NavigationItem where levelNumber = 2 order by layoutId")));
        // Item 3 with its layout id set to 0 still finds only item 3, so the id takes no part in
        // the example match. A missing id gives null rather than an exception.
        NavigationItem example = dao.findById(3);
        example.setLayoutId(0);
        Assert.assertEquals("3", names(dao.findByExample(example)));
        Assert.assertEquals("Applicants", dao.findById(2).getNavName());
        Assert.assertNull(dao.findById(99));
        // Parameters go in as a list or as varargs. Parent Applicants gives items 3 and 4, and
        // ROOT gives 1 and 2.
        Assert.assertEquals("34", names(dao.findByNamedQuery("navItemsByParent",
            Collections.<QueryParam>singletonList(new NamedQueryParam("parentName", "Applicants")))));
        Assert.assertEquals("12", names(dao.findByNamedQuery("navItemsByParent", new NamedQueryParam("parentName", "ROOT"))));
        Assert.assertEquals(2, dao.findByCriteria(DetachedCriteria.forClass(NavigationItem.class).add(Restrictions.eq("levelNumber", 2))).size());
    }

    @Test
    public void criteriaWithOrderingAndPaging() throws Exception {
        // Here false means descending, as the result 4321 shows.
        List<OrderByClause> byIdDesc = Collections.singletonList(new OrderByClause("layoutId", false));
        Assert.assertEquals("4321", names(dao.findByCriteria(null, byIdDesc)));
        // First result 1 with page size 2 skips item 4 and returns 3 then 2, while a limit of 2
        // keeps the first two, 4 and 3.
        Assert.assertEquals("32", names(dao.findByCriteria(null, byIdDesc, 1, 2)));
        Assert.assertEquals("43", names(dao.findByCriteriaWithLimit(null, byIdDesc, 2)));
        // A clause on a property the entity lacks gives an empty list from the plain finder. The
        // overload with true and the paged finder throw instead, with the property name in the
        // message.
        List<SearchClause> bad = Collections.<SearchClause>singletonList(new EqualsClause("noSuchProperty", "x"));
        Assert.assertTrue(dao.findByCriteria(bad).isEmpty());
        try {
            dao.findByCriteria(bad, true);
            Assert.fail("the bad property was not reported");
        } catch (Exception e) {
            Assert.assertTrue(e.getMessage().contains("noSuchProperty"));
        }
        try {
            dao.findByCriteria(bad, byIdDesc, 0, 2);
            Assert.fail("the paged finder did not report the bad property");
        } catch (Exception e) {
            Assert.assertTrue(e.getMessage().contains("noSuchProperty"));
        }
    }

    @Test
    public void findersInsideATransactionLeaveItsSessionOpen() {
        final List<OrderByClause> byIdDesc = Collections.singletonList(new OrderByClause("layoutId", false));
        SessionFactory sessionFactory = (SessionFactory) SpringServiceLocator.get("hibernateSessionFactory");
        // Both finders run inside one transaction on the context's session factory and must return
        // the same results as outside it.
        new TransactionTemplate(new HibernateTransactionManager(sessionFactory)).execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                Assert.assertEquals("43", names(dao.findByCriteriaWithLimit(null, byIdDesc, 2)));
                Assert.assertEquals("Applicants", dao.findById(2).getNavName());
            }
        });
    }

    @Test
    public void saveUpdateDelete() {
        // Item 20 is saved, renamed through update, deleted and then no longer found. A recursive
        // load with no paths still returns item 2.
        dao.save(new NavigationItem(20, 1, 0, "Grantors", "/grantors", "/grantors.jsp", 3, 0, "ROOT"));
        NavigationItem item = dao.findById(20);
        item.setNavName("Grantor Home");
        dao.update(item);
        Assert.assertEquals("Grantor Home", dao.findById(20).getNavName());
        dao.delete(dao.findById(20));
        Assert.assertNull(dao.findById(20));
        Assert.assertNotNull(dao.findByIdRecursiveInit(2, Collections.<String>emptyList()));
    }

    @Test
    public void recursiveInitLoadsEveryItemOfACollection() {
        // The department holds two units, each with one child unit tagged soil or water. Saving
        // only the department must store the whole tree, as the load by its id shows.
        OrgUnit dept = new OrgUnit();
        for (String tag : new String[] {"soil", "water"}) {
            OrgUnit emp = new OrgUnit();
            emp.getUnits().add(new OrgUnit(tag));
            dept.getUnits().add(emp);
        }
        HibernateGenericsDAO<OrgUnit, Integer> units = new HibernateGenericsDAO<OrgUnit, Integer>(OrgUnit.class);
        units.save(dept);
        // The path is a chain of getter names. The department's units, their units and those
        // units' tags are initialized, while the middle units' own tags stay lazy, as the loop
        // checks.
        OrgUnit loaded = units.findByIdRecursiveInit(dept.getId(), Arrays.asList("getUnits.getUnits.getTags"));
        Assert.assertEquals(2, loaded.getUnits().size());
        for (OrgUnit emp : loaded.getUnits()) {
            Assert.assertTrue(Hibernate.isInitialized(emp.getUnits()));
            Assert.assertFalse(Hibernate.isInitialized(emp.getTags()));
            Assert.assertEquals(1, emp.getUnits().iterator().next().getTags().size());
        }
    }
}
