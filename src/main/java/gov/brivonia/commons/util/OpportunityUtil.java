package gov.brivonia.commons.util;

import gov.brivonia.commons.bizobj.OpportunityKey;
import gov.brivonia.commons.bizobj.SystemConfiguration;
import gov.brivonia.commons.type.OpportunityStatusFilterType;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.log4j.Logger;

/**
 * Helper methods for business logic surrounding opportunities.
 */
public class OpportunityUtil {
    private static final transient Logger log = Logger.getLogger(OpportunityUtil.class.getName());
    
    // prevent instantiation
    private OpportunityUtil() {}
    
    /**
     * <p>
     * Determines if an opportunity is open.
     * </p>
     * <p>
     * An opportunity is considered closed if the closeDate is empty (null)
     * or if the end of the close date, plus the grace period, has passed.
     * </p>
     * <p>
     * An opportunity is considered open if the current timestamp is on or after
     * the openDate (or the openDate is null) and on or before the end of the
     * close date, plus the grace period.
     * </p>
     * @param openDate the date the opp opens
     * @param closeDate the date the opp closes
     * @param gracePeriod the number of days after close date that allows users
     * to access opp and create/submit applications. 0 means no grace period.
     * @param currentTimestamp the current date and time
     * @return true if the opportunity is open; false otherwise
     */
    public static boolean opportunityIsOpen(Date openDate, Date closeDate, int gracePeriod, Date currentTimestamp) {
        
        boolean beforeClose = false;
        boolean afterOpen = false;
        
        Calendar endOfClosingDate = Calendar.getInstance();
        try {
            log.debug("current close date: "+closeDate);
            endOfClosingDate.setTime(closeDate);
        }
        catch (Exception e) {
            // closeDate may be invalid 
            log.error("invalid close date ["+closeDate+"]: "+e.getMessage());
            return false;
        }
        
        // make close date end time of day
        endOfClosingDate.set(Calendar.HOUR_OF_DAY, 23);
        endOfClosingDate.set(Calendar.MINUTE, 59);
        endOfClosingDate.set(Calendar.SECOND, 59);
        
        // adjust closing date if grace period is greater than 0
        if (gracePeriod > 0) {
            endOfClosingDate.add(Calendar.DATE, gracePeriod);
        }
        
        Date realClosingDate = endOfClosingDate.getTime();
        log.debug("adjusted close date: "+realClosingDate);
        
        log.debug("current timestamp: "+currentTimestamp);
        
        // check open date
        if (openDate == null || currentTimestamp.after(openDate) || currentTimestamp.equals(openDate)) {
            afterOpen = true;
        }
        
        // check close date
        if (currentTimestamp.before(realClosingDate) || currentTimestamp.equals(realClosingDate)) {
            beforeClose = true;
        }
        
        return afterOpen && beforeClose;
    }
    
    /**
     * Gets the opportunity status based on intended function: filtering.
     * An opp is considered open only when the current date/time is BOTH after
     * or equal to the opportunity's open date BUT also before or equal to the end of its close date.
     * After the close date it is in its grace period until that has passed.
     * @param openDate the date the opp opens
     * @param closeDate the date the opp closes
     * @param gracePeriod the number of days after close date that allows users
     * to access opp and create/submit applications. 0 means no grace period.
     * @param currentTimestamp the current date and time
     * @return the filter status for the opportunity 
     */
    public static OpportunityStatusFilterType getOpportunityStatus(Date openDate, Date closeDate, int gracePeriod, Date currentTimestamp) {
        
        Calendar tmpCloseDate = Calendar.getInstance();
        try {
            log.debug("current close date: "+closeDate);
            tmpCloseDate.setTime(closeDate);
        }
        catch (Exception e) {
            // closeDate may be invalid 
            log.error("invalid close date ["+closeDate+"]: "+e.getMessage());
            return OpportunityStatusFilterType.CLOSED;
        }
        
        // adjust time of close date to end of day
        tmpCloseDate.set(Calendar.HOUR_OF_DAY, 23);
        tmpCloseDate.set(Calendar.MINUTE, 59);
        tmpCloseDate.set(Calendar.SECOND, 59);
        
        Date endOfCloseDate = tmpCloseDate.getTime();
        log.debug("end of close date: "+endOfCloseDate);
        
        log.debug("current timestamp: "+currentTimestamp);
        
        // if opp's active date has not been reached yet, then it's considered closed
        if (openDate != null && currentTimestamp.before(openDate)) {
            return OpportunityStatusFilterType.CLOSED;
        }
        
        // if today is after end of close date
        if (currentTimestamp.after(endOfCloseDate)) {
            // check if end of grace period exists
            if (gracePeriod > 0) {
                tmpCloseDate.add(Calendar.DATE, gracePeriod);
                Date endOfGracePeriod = tmpCloseDate.getTime();
                log.debug("end of grace period: "+endOfGracePeriod);
                
                // check if end of grace period is reached
                if (currentTimestamp.after(endOfGracePeriod)) {
                    return OpportunityStatusFilterType.CLOSED;
                }
                // still in grace period
                else {
                    return OpportunityStatusFilterType.IN_GRACE_PERIOD;
                }
            }
            // no grace period and today is after close date
            else {
                return OpportunityStatusFilterType.CLOSED;
            }
        }
        return OpportunityStatusFilterType.OPEN;
    }
    
    /**
     * Creates a URL to an opportunity package (PDF).
     * @param oppKey the opportunity's unique key
     * @return String containing the package URL
     * @see gov.brivonia.commons.bizobj.OpportunityKey
     */
    public static String createOpportunityPackageURL(OpportunityKey oppKey) {
        
        if (oppKey == null) {
            log.error("opportunity key is null");
            return null;
        }
        
        String oppKeyStr = oppKey.getFullName();
        log.debug("opp key: "+oppKeyStr);
        
        StringBuilder url = new StringBuilder();
        url.append(SystemConfiguration.getValue("PUBLICROOTURL"));
        url.append(SystemConfiguration.getValue("OPPPACKAGEPATH"));
        url.append(oppKey.getFullName());
        url.append(".pdf");
        log.debug("created package URL: "+url);
        
        return url.toString();
    }
    
    /**
     * Creates a URL to an opportunity instructions file.
     * @param fileNamePrefix Prefix for instructions file.
     * @param fileExt the file extension type
     * @return String containing the file's URL
     */
    public static String createOpportunityInstructionsURL(String fileNamePrefix, String fileExt) {

        log.info("file name prefix: "+fileNamePrefix);
        
        if (StringUtils.isBlank(fileNamePrefix)) {
            log.error("file name prefix is blank.");
            return null;
        }
        
        if (StringUtils.isBlank(fileExt)) {
            log.error("file extension is blank");
            return null;
        }
        
        StringBuilder url = new StringBuilder();
        url.append(SystemConfiguration.getValue("PUBLICROOTURL"));
        url.append(SystemConfiguration.getValue("OPPINSTRUCTIONSPATH"));
        url.append(fileNamePrefix);
        url.append("-instructions.");
        url.append(fileExt);
        log.debug("created instructions URL: "+url);
        return url.toString();
    }
    
    public static long getCompIdFromPkgIdStr(String pkgIdStr) {
        return NumberUtils.toLong(pkgIdStr.substring(3));
    }
}
