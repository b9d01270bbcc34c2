/*
 * Loads activity definitions once, when the class is first used, from Activity.xml in the system
 * config directory into a static map keyed by activity ID. It also reads two flags that decide how
 * lookups are sorted. getActivities turns a collection of IDs into Activity objects, dropping
 * unknown and repeated IDs, then sorts by order number, by category, or both. isActivity and
 * getActivity read the same map directly. A failure during loading is logged, not thrown, so the
 * map keeps only the entries added before it.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.CommonsGlobals;
import gov.brivonia.commons.bizobj.Activity;
import gov.brivonia.commons.test.BaseTest;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dom4j.Element;

/**
 * This utility class manages activity (tab) list.<br>
 * It is populated from the Activity.xml file and provides activity elements used to display activities.<br>
 */

public class ActivityUtil{

  private static final Logger log = Logger.getLogger(ActivityUtil.class.getName());

  /**
   * Keyed by the trimmed activityID text; a later Activity element with the same ID replaces the
   * earlier entry.
   */
  private static Map<String, Activity> ACTIVITY_MAP = new HashMap<String, Activity>();
  
  /**
   * Boolean.parseBoolean makes any text other than "true" (in any case) false.
   */
  private static boolean orderByNumber;
  private static boolean orderByCategory;
  
  private static final String ACTIVITY_XPATH = "//Activity";
  private static final String ORDER_BY_NUMBER_XPATH = "//OrderByNumber";
  private static final String ORDER_BY_CATEGORY_XPATH = "//OrderByCategory";

  private static final String ACTIVITYID_ELEMENT = "activityID";
  private static final String ORDER_NUMBER_ELEMENT = "orderNumber";
  private static final String LABEL_ELEMENT = "label";
  private static final String HELP_TEXT_ELEMENT = "helpText";
  private static final String LANDING_URL_ELEMENT = "landingURL";
  private static final String TARGET_ELEMENT = "target";
  private static final String CATEGORYID_ELEMENT = "categoryID";

  static{
    // Any loading error is caught inside init, so class loading still succeeds, possibly with an
    // empty map.
    init();
  }
  
  private ActivityUtil(){
  }

  public static boolean isActivity(String activityID){
    return ACTIVITY_MAP.containsKey(activityID);
  }

  /** this method looks up the activityList for matching activityID
   * @param activityIds
   *   ActivityID is contained withing activityIds list
   *@return List
   *   list of activity object corresponding to the activityID
   */
  public static List<Activity> getActivities(Collection<String> activityIds){
    // A null collection gives null, while an empty one gives an empty list.
    if(activityIds == null){
      return null;
    }
    // A repeated ID maps to the same Activity instance, so the set keeps it once; input order is
    // lost and comes only from the sorts below.
    Set<Activity> activities = new HashSet<Activity>();
    for(String activityId : activityIds){
      Activity activity = ACTIVITY_MAP.get(activityId);
      if(activity != null){
        log.debug(activity + " exists");
        activities.add(activity);
      }else{
        log.debug("No activities exists in activity.xml" + activity);
      }
    }
    log.debug("Returning activities: " + activities);
    List<Activity> sortedActivities = new ArrayList<Activity>();
    sortedActivities.addAll(activities);
    if(orderByNumber){
        Collections.sort(sortedActivities, new Activity.SortByOrderNumber());
    }
    // Collections.sort is stable, so when both flags are set the category sort runs last, and
    // elements it treats as equal keep their order-number order from the first sort.
    if(orderByCategory){
    Collections.sort(sortedActivities, new Activity.SortByCategoryID());
    }
    return sortedActivities;
  }

  public static Activity getActivity(String activityId){
    return ACTIVITY_MAP.get(activityId);
  }

  private static void init(){
    try{
      String configDir = CommonsGlobals.SYSTEM_CONFIG_DIR;
      
      log.info("--- configDir=" + configDir);

      String activityXml = configDir + System.getProperty("file.separator") + "Activity.xml";

      log.info("--- Reading avtivity XML=" + activityXml);

      // The file is read once; each query below wraps the bytes in a fresh stream because parsing
      // consumes it.
      byte[] fileBytes = FileUtil.readFile(activityXml);
      
      // If the element is missing, get(0) throws; the outer catch then leaves both flags false and
      // the map empty.
      orderByNumber = Boolean.parseBoolean(XMLUtil.getElements(new ByteArrayInputStream(fileBytes), ORDER_BY_NUMBER_XPATH).get(0).getTextTrim());
      orderByCategory = Boolean.parseBoolean(XMLUtil.getElements(new ByteArrayInputStream(fileBytes), ORDER_BY_CATEGORY_XPATH).get(0).getTextTrim());

      List<Element> activityList = XMLUtil.getElements(new ByteArrayInputStream(fileBytes), ACTIVITY_XPATH);

      String activityID = null;

      for(Element e : activityList){
        // If activityID is missing, dom4j's element() returns null and this throws outside the
        // inner try, which ends loading for all remaining activities.
        activityID = StringUtils.defaultString(e.element(ACTIVITYID_ELEMENT).getTextTrim());

        log.info("--- ActivityID=" +activityID);

        Activity activity =  new Activity();
        // If a field is missing or invalid, the error is logged and the activity is still stored
        // with only the fields set before the failure.
        try{
          activity.setActivityID(activityID);
          activity.setCategoryID(StringUtils.defaultString(e.element(CATEGORYID_ELEMENT).getTextTrim()));
          activity.setHelpText(StringUtils.defaultString(e.element(HELP_TEXT_ELEMENT).getTextTrim()));
          activity.setLabel(StringUtils.defaultString(e.element(LABEL_ELEMENT).getTextTrim()));
          activity.setLandingURL(StringUtils.defaultString(e.element(LANDING_URL_ELEMENT).getTextTrim()));
          // An empty orderNumber becomes 0; text such as "abc" throws NumberFormatException.
          activity.setOrderNumber(Integer.parseInt(StringUtils.defaultIfEmpty(e.element(ORDER_NUMBER_ELEMENT).getTextTrim(), "0")));
          activity.setTarget(StringUtils.defaultString(e.element(TARGET_ELEMENT).getTextTrim()));
        }catch(Exception e1){
          log.error("Initialization error:\n" + e1.getMessage());
          e1.printStackTrace();
        }
        ACTIVITY_MAP.put(activityID, activity);
      }
      log.info("Roles and activities successfully added:" + ACTIVITY_MAP);
    }catch(Exception e){
      log.error("Initialization error:\n" + e.getMessage());
      e.printStackTrace();
    }
  }

  public static void main(String[] args){
    new BaseTest();

    // init runs again after the static initializer, so each entry with the same ID is overwritten.
    init();
    List<String> activities = new ArrayList<String>();
    activities.add("OpportunitiesReport");
    activities.add("ApplicantChecklist");
    activities.add("ApplicantAuditReport");
    activities.add("SubmissionReport");
    getActivities(activities);
  }
}
