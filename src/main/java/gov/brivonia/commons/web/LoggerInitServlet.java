/*
 * Configures log4j when the web application starts, using servlet init parameters, then starts a
 * JMX agent named after the servlet context. The optional logFile parameter becomes the log.file
 * system property before the log4jConfig XML file is loaded with DOMConfigurator. Progress goes to
 * System.out until the configuration is loaded, since log4j may not be configured before then. Any
 * failure is logged as fatal and rethrown as a ServletException.
 */
package gov.brivonia.commons.web;

import gov.brivonia.commons.jmx.agent.JMXAgent;

import java.io.File;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * 
 * Initializes the logger.
 * TODO Has dependency on JMX
 * 
 *
 * <p>Example web.xml entries:
 *
 * <pre>
 *   
 *      &lt;servlet&gt;
 *         &lt;servlet-name&gt;Log4jInit&lt;/servlet-name&gt;
 *         &lt;servlet-class&gt;gov.brivonia.commons.web.LoggerInitServlet
 *         &lt;/servlet-class&gt;
 *         &lt;init-param&gt;
 *            &lt;param-name&gt;log4jConfig&lt;/param-name&gt;
 *            &lt;param-value&gt;/WEB-INF/conf/log4j.config.xml&lt;/param-value&gt;
 *         &lt;/init-param&gt;
 *         &lt;load-on-startup&gt;1&lt;/load-on-startup&gt;
 *      &lt;/servlet&gt;
 * 
 * </pre>
 * </p>
 *
 */
public class LoggerInitServlet extends HttpServlet {

	/**
	 * Apache log4j logger instance
	 */
	static private final Logger log = Logger
			.getLogger(LoggerInitServlet.class.getName());

	private static final long serialVersionUID = 1234567890L;

	private static String CLASSNAME = "LoggerInitServlet";

	public void destroy() {
		super.destroy();
		log.info("\n** CLEANING UP " + CLASSNAME + " **\n");
	}

	public String getServletInfo() {
		return "Re-usable Logger initialization servlet.";
	}

	public void init() throws ServletException {

		// perform one-time initializations
		try {

			String logfile = getInitParameter("logFile");
			if (StringUtils.isNotBlank(logfile)) {
				System.out.println("Logfile from web.xml param="
						+ logfile);
				System.out
						.println("Setting system property log.file="
								+ logfile);
				// This must be set before DOMConfigurator.configure below, because log4j
				// substitutes ${log.file} style system properties when it reads the XML.
				System.setProperty("log.file", logfile);
			} else {
				System.out
						.println("WARNING: Log file is not set in web.xml");
			}

			System.out
					.println("Get log4j config file from web.xml");
			String log4jConfig = getInitParameter("log4jConfig");
			System.out.println("Log4j config=" + log4jConfig);
			if (StringUtils.isNotBlank(log4jConfig)) {
				System.out
						.println(":: Configuring DOMConfigurator ::");
				// a path under the web application root, as in the example above, or else as given
				String realPath = getServletContext().getRealPath(log4jConfig);
				// For /WEB-INF/conf/log4j.config.xml, getRealPath gives the file under the
				// deployed web root; if it returns null or no file exists there, the parameter
				// itself is passed on as a plain file name.
				DOMConfigurator.configure(realPath != null && new File(realPath).isFile() ? realPath : log4jConfig);
				System.out
						.println(":: Successfully configured DOMConfigurator ::");
				log
						.info("\n\n** Logger CONFIGURED SUCCESSFULLY **\n\n");
			} else {
				// Startup continues, and log4j keeps whatever settings it already has.
				log.warn("Log4j config file not set in web.xml");
			}

			log.info("\n\n\n********** [ " + CLASSNAME
							+ " STARTED ] **********\n\n");

			// Initialize Log4J administration
			JMXAgent.getDefault(this.getServletContext().getServletContextName());
			log.info("\n\n\n********** [ Log4jAdmin JMX started ] ************\n\n");

		} catch (Exception e) {
			log
					.fatal("\n\n\n---------- [ "
							+ CLASSNAME
							+ " FAILED with an Exception ] -----------\n\n");
			e.printStackTrace();
			// Only the message is carried over; the stack trace goes to standard error above.
			throw new ServletException(e.getMessage());
		}
	}
}
