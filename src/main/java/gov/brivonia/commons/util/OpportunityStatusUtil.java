/*
 * Derives an opportunity status from synopsis and forecast dates by comparing them with the
 * current clock. The String overloads parse YYYY-MM-DD text through getDate and hand the result to
 * the Date overloads, which normalise each date with updateDate to midnight for a posting date or
 * 23:59:59 for close and archive dates before comparing. calculateOppStatus runs both calculations
 * and picks one result by precedence. No state is shared apart from the logger.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.type.OpportunityStatusType;
import gov.brivonia.commons.vo.ForecastStatus;
import gov.brivonia.commons.vo.SynopsisStatus;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.log4j.Logger;

/**
 * Calculates and updates opportunity statuses.
 */
public class OpportunityStatusUtil {
    
    private static final Logger log = Logger.getLogger(OpportunityStatusUtil.class.getName());
    
    
    /**
     * Figures out the real status of an opportunity.
     * The order of statuses:
     *  - POSTED (outranks any other status)
     *  - FORECASTED
     *  - CLOSED
     *  - ARCHIVED
     * @param synopsis SynopsisStatus VO containing synopsis data
     * @param forecast ForecastStatus VO containing forecast data
     * @return OpportunityStatusType 
     */
    public static OpportunityStatusType calculateOppStatus(SynopsisStatus synopsis, ForecastStatus forecast) {
        // The status stays null when neither input is given, when both calculations yield null, or
        // when any step throws, since the exception is only logged.
        OpportunityStatusType type = null;
        OpportunityStatusType synOppStatus = null;
        OpportunityStatusType forecastOppStatus = null;
        try {
            
            boolean hasSynopsis = synopsis != null;
            boolean hasForecast = forecast != null;
            
            if (hasSynopsis) {
                synOppStatus = calculateSynopsisOppStatus(
                        synopsis.getPostingDate(),
                        synopsis.getResponseDate(),
                        synopsis.getArchiveDate());
            }
            
            if (hasForecast) {
                forecastOppStatus = calculateForecastOppStatus(
                        forecast.getPostingDate(),
                        forecast.getArchiveDate());
            }
            // if synopsis is posted, then that status outranks forecast
            if (OpportunityStatusType.POSTED == synOppStatus) {
                type = synOppStatus;
            }
            // if forecast opp, then that status outranks synopsis/archived/closed 
            else if (OpportunityStatusType.FORECASTED == forecastOppStatus) {
                // A live forecast beats a closed or archived synopsis: synopsis CLOSED with
                // forecast FORECASTED gives FORECASTED.
                type = forecastOppStatus;
            }
            else if (synOppStatus != null) {
                  // Reached when the synopsis is CLOSED or ARCHIVED and the forecast is not
                  // FORECASTED; for example a closed synopsis with an archived forecast gives
                  // CLOSED.
                  type = synOppStatus;
            }
            else {
                // Only the forecast result remains, and it may itself be null.
                type = forecastOppStatus;
            }
        }
        catch (Exception e) {
            log.error(e);
        }
        
        log.debug("returning opp status: "+type);
        return type;
    }
    
    public static OpportunityStatusType calculateSynopsisOppStatus(String postDate, String closeDate, String archiveDate) {
        
        // Each string is parsed only when present; a null stays null and the Date overload treats
        // it as missing. getDate already sets the time of day, and updateDate later sets the same
        // time again.
        Date post = postDate == null ? null : getDate(postDate, OpportunityStatusType.POSTED);
        Date close = closeDate == null ? null : getDate(closeDate, OpportunityStatusType.CLOSED);
        Date archive = archiveDate == null ? null : getDate(archiveDate, OpportunityStatusType.ARCHIVED);
        
        return calculateSynopsisOppStatus(post, close, archive);
    }
    
    public static OpportunityStatusType calculateSynopsisOppStatus(Date postDate, Date closeDate, Date archiveDate) {
        
        OpportunityStatusType type = null;
        long now = new Date().getTime();
        
        // A missing date becomes 0 ms; for the post date that is before now, so an opportunity
        // without a posting date is still treated as posted.
        long post = postDate == null ? 0 : updateDate(postDate, OpportunityStatusType.POSTED).getTime();
        long close = closeDate == null ? 0 : updateDate(closeDate, OpportunityStatusType.CLOSED).getTime();
        long archive = archiveDate == null ? 0 : updateDate(archiveDate, OpportunityStatusType.ARCHIVED).getTime();
        
        // Later checks overwrite earlier ones: with a post date two days ago, a close date of
        // yesterday and no archive date, close is yesterday at 23:59:59, which is before now, so
        // the result is CLOSED; an archive date also in the past turns it into ARCHIVED. Today's
        // post date counts from midnight, while a post date of tomorrow or later gives null.
        if (post < now) {
            type = OpportunityStatusType.POSTED;
            
            // A close date of today stays POSTED until 23:59:59 today has passed.
            if (close > 0 && close < now) {
                type = OpportunityStatusType.CLOSED;
            }
            
            if (archive > 0 && archive < now) {
                type = OpportunityStatusType.ARCHIVED;
            }
        }
        log.debug("opp status: "+type);
        return type;
    }
    
    
    public static OpportunityStatusType calculateForecastOppStatus(String forecastPostDate, String forecastArchiveDate) {
        Date post = forecastPostDate == null ? null : getDate(forecastPostDate, OpportunityStatusType.POSTED);
        Date archive = forecastArchiveDate == null ? null : getDate(forecastArchiveDate, OpportunityStatusType.ARCHIVED);
        
        return calculateForecastOppStatus(post, archive);
    }
    
    public static OpportunityStatusType calculateForecastOppStatus(Date forecastPostDate, Date forecastArchiveDate) {
        OpportunityStatusType type = null;
        
        log.debug("forecast post/archive dates: "+forecastPostDate+"/"+forecastArchiveDate);
        
        long now = new Date().getTime();
        
        long post = forecastPostDate == null ? 0 : updateDate(forecastPostDate, OpportunityStatusType.POSTED).getTime();
        long archive = forecastArchiveDate == null ? 0 : updateDate(forecastArchiveDate, OpportunityStatusType.ARCHIVED).getTime();
        
        log.debug("now|post|archive: "+now+"|"+post+"||"+archive);
        
        // There is no closed state for a forecast: once posted it is FORECASTED until its archive
        // day ends, then ARCHIVED; a future post date gives null.
        if (post < now) {
            if (archive > 0 && archive < now) {
                type = OpportunityStatusType.ARCHIVED;
            }
            else {
                type = OpportunityStatusType.FORECASTED;
            }
        }
        log.debug("forecast opp status: "+type);
        return type;
    }
    
    /**
     * Converts String date into the corresponding Java Date.
     * The date string must be in the format YYYY-MM-DD .
     * Based on the opp status, the time is set to...
     * <ul>
     * <li>00:00:00 for POSTED</li>
     * <li>23:59:59 for CLOSED</li>
     * <li>23:59:59 for ARCHIVED</li>
     * <li>00:00:00 for FORECASTED</li>
     * </ul>
     * @param yyyyMMdd the date String
     * @param type the opp status
     * @return a Date corresponding to the String
     */
    public static Date getDate(String yyyyMMdd, OpportunityStatusType type) {
        
        // StringUtils.split drops empty tokens, so text with fewer than three parts makes the
        // indexing below throw; NumberUtils.toInt turns a non-numeric part into 0.
        String[] details = StringUtils.split(yyyyMMdd, "-");
        
        // The calendar starts at the current instant, so fields not set below, such as
        // milliseconds, keep the values of the moment of the call.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, NumberUtils.toInt(details[0]));

        // Calendar months are zero-based, so a month part of 12 becomes 11; the default lenient
        // calendar rolls an out-of-range day, such as day 0, into the previous month.
        c.set(Calendar.MONTH, NumberUtils.toInt(details[1]) - 1); //0 = Jan
        c.set(Calendar.DATE, NumberUtils.toInt(details[2]));

        // Switching on a null type throws NullPointerException; any other constant falls into
        // default and keeps the current time of day.
        switch (type) {
            case POSTED:
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                break;
            case CLOSED:
                c.set(Calendar.HOUR_OF_DAY, 23);
                c.set(Calendar.MINUTE, 59);
                c.set(Calendar.SECOND, 59);
                break;
            case ARCHIVED:
                c.set(Calendar.HOUR_OF_DAY, 23);
                c.set(Calendar.MINUTE, 59);
                c.set(Calendar.SECOND, 59);
                break;
            case FORECASTED:
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                break;
            default:
                break;
        }
        log.debug(type+" > "+yyyyMMdd+"="+c.getTime());
        return c.getTime();
    }
    
    /**
     * Applies the same time-of-day rule as getDate to an existing Date; milliseconds are taken
     * from d and left unchanged.
     */
    public static Date updateDate(Date d, OpportunityStatusType type) {

        Calendar c = Calendar.getInstance();
        c.setTime(d);

        switch (type) {
            case POSTED:
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                break;
            case CLOSED:
                c.set(Calendar.HOUR_OF_DAY, 23);
                c.set(Calendar.MINUTE, 59);
                c.set(Calendar.SECOND, 59);
                break;
            case ARCHIVED:
                c.set(Calendar.HOUR_OF_DAY, 23);
                c.set(Calendar.MINUTE, 59);
                c.set(Calendar.SECOND, 59);
                break;
            case FORECASTED:
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                break;
            default:
                break;
        }
        log.debug(type+" > updated date="+c.getTime());
        return c.getTime();
    }
}
