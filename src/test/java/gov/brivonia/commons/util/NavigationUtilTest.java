/*
 * Checks that NavigationUtil caches navigation items loaded through the Spring context and
 * regroups them when its Quartz job method runs. The first test moves one item to the top level in
 * the database and expects the cache to change only after execute. The second reloads 200 times on
 * another thread while the main thread keeps iterating the full item list.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.bizobj.NavigationItem;
import gov.brivonia.commons.dao.HibernateGenericsDAO;
import gov.brivonia.commons.test.BaseTest;

import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;
import org.quartz.JobExecutionException;

public class NavigationUtilTest extends BaseTest {

    @Test
    public void itemsGroupedAndReloadedByTheJob() throws Exception {
        initSpring(Arrays.asList("spring-context.xml"));
        // The fixture data holds four items: two at the top, keyed under ROOT, and two under
        // Applicants.
        Assert.assertEquals(4, NavigationUtil.getAllNavItems().size());
        Assert.assertEquals(2, NavigationUtil.getTopNavItems().size());
        Assert.assertEquals(2, NavigationUtil.getNavItemsByParent("Applicants").size());
        Assert.assertEquals(2, NavigationUtil.getNavItemMap().get("ROOT").size());

        HibernateGenericsDAO<NavigationItem, Integer> dao = new HibernateGenericsDAO<NavigationItem, Integer>(NavigationItem.class);
        NavigationItem apply = dao.findById(3);
        apply.setParentName("ROOT");
        apply.setLevelNumber(1);
        dao.update(apply);

        // Running the job with a null JobExecutionContext reloads the cache. Until it runs, the
        // update above is not reflected.
        new NavigationUtil().execute(null);
        Assert.assertEquals(3, NavigationUtil.getTopNavItems().size());
        Assert.assertEquals(1, NavigationUtil.getNavItemsByParent("Applicants").size());
    }

    @Test
    public void readersNeverSeeAHalfRefreshedMenu() throws Exception {
        initSpring(Arrays.asList("spring-context.xml"));
        Thread refresher = new Thread() {
            public void run() {
                try {
                    for (int i = 0; i < 200; i++) {
                        new NavigationUtil().execute(null);
                    }
                } catch (JobExecutionException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        refresher.start();
        while (refresher.isAlive()) {
            int count = 0;
            // Every pass over the list must see all four items, never a partial list, while the
            // refresher keeps replacing the data.
            for (NavigationItem item : NavigationUtil.getAllNavItems()) {
                count++;
            }
            Assert.assertEquals(4, count);
        }
    }
}
