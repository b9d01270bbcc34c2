package gov.brivonia.commons.daemon;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Heartbeat is used to create a thread that logs an entry, sleeps for a specified
 * interval, and logs another entry &mdash; until it is stopped or its active
 * flag is cleared.
 */
public class Heartbeat implements Runnable {
  private static final Logger log = Logger.getLogger(Heartbeat.class.getName());

  private static final long DEFAULT_TIME_INTERVAL = 5 * 60 * 1000;

  private long timeInterval = DEFAULT_TIME_INTERVAL;
  private volatile boolean threadActive = true;

  public Heartbeat() {
    super();
  }

  /**
   * Constructor that takes a time interval parameter (in ms).
   *
   * @param timeInterval the time interval to set
   */
  public Heartbeat (long timeInterval) {
    this.timeInterval = timeInterval;
  }

  /**
   * Overloaded constructor that takes a <code>String</code> time interval
   * which is converted to a <code>long</code>.
   * @param timeIntervalStr
   * <code>String</code> reference for time interval in milliseconds
   */
  public Heartbeat (String timeIntervalStr) {
    super();
    if (StringUtils.isBlank(timeIntervalStr)) {
      log.info("Time interval is blank --- using default time interval=" + DEFAULT_TIME_INTERVAL + " ms");
    } else if ("0".equals(timeIntervalStr)) {
      log.info("Time interval value = 0, turning heartbeat off");
      threadActive = false;
    } else {
      try {
        timeInterval = new Long(timeIntervalStr);
        log.info("Setting time interval=" + timeInterval + " ms");
      } catch (Exception e) {
    	log.error("Could not convert [" + timeIntervalStr + "] --- using default time interval=" + DEFAULT_TIME_INTERVAL + " ms");
        timeInterval = DEFAULT_TIME_INTERVAL;
      }

    }
  }

  @Override
  public void run () {
    while (threadActive) {
      log.info("Application alive @ [" + new Date() + "]");
      sleep();
    }
  }

  public void stop () {
    log.info("Setting active flag='false'");
    threadActive = false;
  }

  private void sleep () {
    try {
      log.debug("ZZZzzz ... for " + timeInterval + " ms");
      Thread.sleep(timeInterval); // milliseconds
      log.debug("active=" + threadActive);
    } catch (Exception e) {
      log.error("EXCEPTION:\n" + e.getMessage());
      e.printStackTrace();
      stop();
    }
  }

  public long getTimeInterval() {
    return timeInterval;
  }

  public void setTimeInterval(long timeInterval) {
    this.timeInterval = timeInterval;
  }

  public boolean isThreadActive() {
    return threadActive;
  }

  public void setThreadActive(boolean threadActive) {
    this.threadActive = threadActive;
  }
}
