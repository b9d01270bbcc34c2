/*
 * Keeps in-memory caches of navigation items loaded through a Hibernate DAO and refreshes them on
 * a Quartz schedule. Loading the class runs the first load and then schedules this class as a job,
 * whose execute reruns the same load every configured number of minutes. Each load builds a flat
 * list, a list of level-1 items and a map from parent name to children in static scratch
 * collections, then publishes fresh copies into volatile fields that the static getters return. A
 * load that throws or returns no rows leaves the previously published contents in place.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.bizobj.NavigationItem;
import gov.brivonia.commons.bizobj.SystemConfiguration;
import gov.brivonia.commons.dao.HibernateGenericsDAO;
import gov.brivonia.commons.dao.NamedQueryParam;
import gov.brivonia.commons.dao.QueryParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Scheduler;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.TriggerUtils;
import org.quartz.impl.StdSchedulerFactory;

/**
 * utility class to load NavigationItems from Liferay on timed basis
 */

public class  NavigationUtil
                    implements Job {
    
    private static final Logger log = Logger.getLogger(NavigationUtil.class.getName());

    /**
     * Passed as the value of the groupId parameter by initBySP.
     */
    private static final int GID = 19;
    private static final String GROUPID = "groupId";
    /**
     * Name of the Hibernate named query run by initBySP; initBySql uses NAV_QUERY instead, an HQL
     * query over every NavigationItem row.
     */
    private static final String NAMED_QUERY = "callSelectNavItemsSP";
    private static final String NAV_QUERY = "from NavigationItem ";

    /**
     * Published caches are volatile so that a reference assigned by the refresh thread is seen by
     * request threads; initBySql assigns a new object on each refresh rather than changing the
     * published one.
     */
    private static volatile List<NavigationItem> NAV_ITEMS = new ArrayList<NavigationItem>();

    private static volatile List<NavigationItem> TOP_NAV_ITEMS = new ArrayList<NavigationItem>();

    /**
     * Scratch collections that initBySql fills before copying them into the published fields;
     * readers are never handed these objects.
     */
    private static List<NavigationItem> NAV_ITEMS_TEMP = new ArrayList<NavigationItem>();

    private static List<NavigationItem> TOP_NAV_ITEMS_TEMP = new ArrayList<NavigationItem>();

    // parent name => children NavigationItem objects
    private static volatile Map<String,ArrayList<NavigationItem>> NAVITEM_MAP = new HashMap<String, ArrayList<NavigationItem>>();
    private static Map<String,ArrayList<NavigationItem>> NAVITEM_MAP_TEMP = new HashMap<String, ArrayList<NavigationItem>>();
        
    static {
               
        // Loading before scheduling means the caches are filled by the time class initialisation
        // finishes, and the delayed trigger start below avoids an immediate second load.
        initBySql();

        // now that we have the list populated we can enable the scheduler
        initScheduler();
        
    }
    
    // Any Job attribute initialisation must be done before calling this.
    private static void initScheduler() {

        try {

            // StdSchedulerFactory uses its default Quartz configuration; Quartz creates a new
            // NavigationUtil through the no-arg constructor for each firing and calls execute on
            // it.
            SchedulerFactory sf = new StdSchedulerFactory();
            Scheduler sched = sf.getScheduler();

            // start the scheduler
            sched.start();

            // specify the job' details..
            JobDetail jd = new JobDetail("NavigationUtil", null, NavigationUtil.class);

                 // get minutes from config
                 Integer refreshInterval = SystemConfiguration.getInt("REFRESHINTERVAL");
                 log.debug("RefreshInterval: "+refreshInterval);

                 // Fires every refreshInterval minutes with no end. The first firing is delayed by
                 // one interval: with REFRESHINTERVAL 15 the start time is now plus 15*60*1000 =
                 // 900000 ms. A null REFRESHINTERVAL fails on unboxing here and lands in the catch
                 // below, so no job is scheduled.
                 Trigger t = TriggerUtils.makeMinutelyTrigger(refreshInterval);
                 
                 // Start the job at timed interval
                 t.setStartTime(new Date(System.currentTimeMillis() + (refreshInterval * 60 * 1000) ));
                 t.setName("NavigationUtilTrigger");
            
                 sched.scheduleJob(jd, t);

                 log.debug("job created");

        } catch (Exception e) {

                 log.error("Exception: " + e.getMessage());

        }

    }

    /**
     * Called by Quartz on each trigger firing; it rebuilds the static caches, so the instance
     * itself holds no state.
     */
    public void execute(JobExecutionContext ctx) throws JobExecutionException {

         log.debug("executing job: "+new Date());

         // re-run load of navigation items
         initBySql();

    }

    /**
     * Loads through the named query with groupId bound to GID, replaces NAV_ITEMS with the result
     * and appends its level-1 items to the existing TOP_NAV_ITEMS; NAVITEM_MAP is not built here.
     */
    private static void initBySP() {
        
        // use the stored procedure for loading nav items
         List<QueryParam> plist = new ArrayList<QueryParam>();
                   
         // Any additional parameter will be added to the query's literals.
         plist.add(new NamedQueryParam(GROUPID, GID));

         try {

             HibernateGenericsDAO<NavigationItem,Long> dao = new HibernateGenericsDAO<NavigationItem,Long>(NavigationItem.class);

             NAV_ITEMS = dao.findByNamedQuery(NAMED_QUERY,plist);

             log.debug("Number of Navigation Items to display from Liferay:"+NAV_ITEMS.size());
             
             for(int i=0;i<NAV_ITEMS.size();i++)
             {
                 NavigationItem nav = NAV_ITEMS.get(i);

                 if(nav.getLevelNumber() == 1)
                     TOP_NAV_ITEMS.add(nav);

             }

         }
         catch(Exception e)
         {
             log.error("Exception caught: "+e.getMessage());
         }
    }

    /**
     * Builds the three caches from NAV_QUERY in the scratch collections and publishes them in
     * finally, so callers see either the previous set or the complete new one.
     */
    private static void initBySql() {

        log.debug("Load NavigationItem");

        try {
        
            HibernateGenericsDAO<NavigationItem,Long> dao = new HibernateGenericsDAO<NavigationItem,Long>(NavigationItem.class);

            // clear out EXISTING local list and map vars
            TOP_NAV_ITEMS_TEMP.clear();
            NAV_ITEMS_TEMP.clear();
            // The top-level list and the map are appended to in place, so they must start empty;
            // the published fields are separate copies made in finally, so clearing here does not
            // touch what readers hold.
            NAVITEM_MAP_TEMP.clear();
            
            // re-load navigation items
            NAV_ITEMS_TEMP = dao.find(NAV_QUERY);

            log.debug("Number of Navigation Items to display from Liferay:"+NAV_ITEMS_TEMP.size());

	  String pname = "";
	  ArrayList<NavigationItem> navList = null;

            for(int i=0;i<NAV_ITEMS_TEMP.size();i++)
            {
                NavigationItem nav = NAV_ITEMS_TEMP.get(i);

		  // Groups items by parent name in query order; for example items A and B with parent root
		  // and C with parent A give root mapped to [A, B] and A mapped to [C]. A null parent name
		  // becomes a null key, which HashMap accepts.
		  pname = nav.getParentName();
		  navList = NAVITEM_MAP_TEMP.get(pname);
		  if(navList == null)
		      navList = new ArrayList<NavigationItem>();

                navList.add(nav);

		  // Storing the list is needed only the first time a parent is seen; for later children it
		  // re-stores the same list object.
		  NAVITEM_MAP_TEMP.put(pname,navList);

		  if(nav.getLevelNumber() == 1) {
		      TOP_NAV_ITEMS_TEMP.add(nav);
                }

            }
        } catch (Exception e) {
            
            // init caches to old values on error
            TOP_NAV_ITEMS_TEMP.clear();
            NAV_ITEMS_TEMP.clear();
            NAVITEM_MAP_TEMP.clear();
            
            // Refilling the scratch collections from the published ones makes the finally block
            // republish the old contents instead of partial results.
            TOP_NAV_ITEMS_TEMP.addAll(TOP_NAV_ITEMS);
            NAV_ITEMS_TEMP.addAll(NAV_ITEMS);
            NAVITEM_MAP_TEMP.putAll(NAVITEM_MAP);
             
            log.error("Exception caught: "+e.getMessage());
         }
         finally {
             
             // replace live caches with copies of the temp lists, so readers never see them half filled.
             // even if the above block fails we'll keep the old lists per above catch block
             if (TOP_NAV_ITEMS_TEMP.size() > 0) {
                 // Each cache is replaced only when its scratch copy is non-empty: a query
                 // returning no rows leaves all three unchanged, and rows without any level-1 item
                 // update NAV_ITEMS and NAVITEM_MAP but keep the old top-level list.
                 TOP_NAV_ITEMS = new ArrayList<NavigationItem>(TOP_NAV_ITEMS_TEMP);
             }
             if (NAV_ITEMS_TEMP.size() > 0) {
                 NAV_ITEMS = new ArrayList<NavigationItem>(NAV_ITEMS_TEMP);
             }
             if (NAVITEM_MAP_TEMP.size() > 0) {
                 NAVITEM_MAP = new HashMap<String, ArrayList<NavigationItem>>(NAVITEM_MAP_TEMP);
             }
         }
    }
    
    /**
     * Returns the published object itself; a later refresh assigns a new one, so a caller keeps
     * the snapshot it already holds.
     */
    public static List<NavigationItem> getAllNavItems() {
        return NAV_ITEMS;
    }
    
    public static List<NavigationItem> getTopNavItems() {
        return TOP_NAV_ITEMS;
    }
    
    /**
     * Returns null when no loaded item has parentKey as its parent name.
     */
    public static List<NavigationItem> getNavItemsByParent(String parentKey) {
        return NAVITEM_MAP.get(parentKey);
    }
    
    public static Map<String,ArrayList<NavigationItem>> getNavItemMap() {
        return NAVITEM_MAP;
    }

    public static void main(String[] args) throws Exception {
        // Runs after the static initializer, which has already loaded once and started the
        // scheduler; the springCtxList system property is split on commas to form the list passed
        // to SpringServiceLocator.init.
        SpringServiceLocator.init(Arrays.asList(StringUtils.splitByWholeSeparator(System.getProperty("springCtxList"), ",")));
        initBySql();
	  NavigationUtil nav = new  NavigationUtil();
    }

}
