package gov.brivonia.commons.web;

import gov.brivonia.commons.daemon.Heartbeat;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Initializes the heartbeat daemon thread
 *
 * <p>Example web.xml entries:
 *
 * <pre>
 *   &lt!-- Intitialize Heartbeat thread
 *   with default time-interval --&gt
 *	 &lt;servlet&gt;
 *      &lt;servlet-name&gt;HeartbeatInit&lt;/servlet-name&gt;
 *      &lt;servlet-class&gt;gov.brivonia.commons.web.HeartbeatInitServlet
 *      &lt;/servlet-class&gt;
 *      &lt;load-on-startup&gt;1&lt;/load-on-startup&gt;
 *   &lt;/servlet&gt;
 *
 *   OR
 *
 *   &lt!-- Intitialize Heartbeat thread with user-defined time-interval --&gt
 *	 &lt;servlet&gt;
 *      &lt;servlet-name&gt;HeartBeat&lt;/servlet-name&gt;
 *      &lt;servlet-class&gt;gov.brivonia.commons.web.HeartbeatInitServlet
 *      &lt;/servlet-class&gt;
 *      &lt;load-on-startup&gt;1&lt;/load-on-startup&gt;
 *      &lt;init-param&gt;
 *         &lt;param-name&gt;timeInterval&lt;/param-name&gt;
 *         &lt;param-value&gt;INT-VAL&lt;/param-value&gt;	  
 *      &lt;/init-param&gt;
 *   &lt;/servlet&gt;
 * </pre>
 * </p>
 *
 */
public class HeartbeatInitServlet extends HttpServlet {

	/**
	 * Apache log4j logger instance
	 */
	static private final Logger log = Logger
			.getLogger(HeartbeatInitServlet.class.getName());

	private static final long serialVersionUID = 1234567890L;

	private static String CLASSNAME = "HeartbeatInitServlet";
	
	private Heartbeat task = null;

	public void destroy() {
		super.destroy();
		log.info("\n** CLEANING UP " + CLASSNAME + " **\n");
		if (task != null)
			task.stop();
	}

	public String getServletInfo() {
		return "Heartbeat init servlet";
	}

	public void init() throws ServletException {

		// perform one-time initializations
		try {

			String timeInterval = getInitParameter("timeInterval");
			if (StringUtils.isNotBlank(timeInterval)) {
				log.info("Time interval in milliseconds=" + timeInterval);
				log.info("Setting time interval in heartbeat task");
				task = new Heartbeat(timeInterval);
			}
			else {
				log
				.warn("No time interval specified --- using default time interval");
				task = new Heartbeat();
			}
			log
			.info("Start heartbeat ...");
			new Thread(task).start();

			log
					.info("\n\n\n********** [ " + CLASSNAME
							+ " STARTED ] **********\n\n");

		} catch (Exception e) {
			log
					.fatal("\n\n\n---------- [ "
							+ CLASSNAME
							+ " FAILED with an Exception ] -----------\n\n");
			e.printStackTrace();
			throw new ServletException(e.getMessage());
		}
	}
}
