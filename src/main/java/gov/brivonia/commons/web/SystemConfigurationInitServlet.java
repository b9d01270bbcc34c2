/*
 * Loads the SystemConfiguration singleton at startup from the file named by the
 * systemConfigXmlFilename init parameter. init rejects a blank name, calls
 * SystemConfiguration.init, and then reads one key back and logs it to show the load worked. Every
 * failure is logged as fatal and rethrown as a ServletException.
 */
package gov.brivonia.commons.web;

import gov.brivonia.commons.bizobj.SystemConfiguration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Initializes the {@link SystemConfiguration} singleton instance
 *
 * <p>Example web.xml entries:
 *
 * <pre>
 * 		&lt;!-- Intitialize system configuration --&gt;
 *		&lt;servlet&gt;
 *			&lt;servlet-name&gt;SystemConfigurationInitServlet
 *			&lt;/servlet-name&gt;
 *			&lt;servlet-class&gt;
 *				gov.brivonia.commons.web.SystemConfigurationInitServlet 
 *      	&lt;/servlet-class&gt;
 *			&lt;init-param&gt;
 *				&lt;param-name&gt;systemConfigXmlFilename&lt;/param-name&gt;
 *				&lt;param-value&gt;/WEB-INF/conf/system-config.xml&lt;/param-value&gt;	
 *			&lt;/init-param&gt;
 *			&lt;load-on-startup&gt;2&lt;/load-on-startup&gt;
 *  	&lt;/servlet&gt;
 * </pre>
 * </p>
 *
 */
public class SystemConfigurationInitServlet extends HttpServlet {

	/**
	 * Apache log4j logger instance
	 */
	static private final Logger log = Logger
			.getLogger(SystemConfigurationInitServlet.class.getName());

	private static final long serialVersionUID = 1234567890L;

	private static String CLASSNAME = "SystemConfigurationInitServlet";

	/**
	 * This only logs; SystemConfiguration state is left as it is.
	 */
	public void destroy() {
		super.destroy();
		log.info("\n** CLEANING UP " + CLASSNAME + " **\n");
	}

	public String getServletInfo() {
		return "Re-usable "
				+ "gov.brivonia.commons.util.SystemConfiguration"
				+ " initialization servlet.";
	}

	public void init() throws ServletException {

		// perform one-time initializations
		try {
			log.info("\n\n*** INITIALIZING " + CLASSNAME
					+ " ***\n\n");

			String systemConfigXmlFilename = getInitParameter("systemConfigXmlFilename");
			log
					.info("==> systemConfigXmlFilename="
							+ systemConfigXmlFilename);
			if (StringUtils.isBlank(systemConfigXmlFilename)) {
				log.error("'systemConfigXmlFilename' is blank in web.xml");
				// The catch block below also catches this exception, so a blank name logs both
				// error lines plus the fatal line and is rethrown with the same message.
				throw new ServletException("'systemConfigXmlFilename' is blank in web.xml");
			}

			// This must run before any SystemConfiguration.getValue call, including the check on
			// the next line.
			SystemConfiguration.init(systemConfigXmlFilename);

			log.info("Property test [FORM_XDP_XML_DIR]="
					+ SystemConfiguration.getValue("FORM_XDP_XML_DIR"));

			log
					.info("\n\n\n********** [ " + CLASSNAME
							+ " STARTED ] **********\n\n");

		} catch (Exception e) {
			log
					.fatal("\n\n\n---------- [ "
							+ CLASSNAME
							+ " FAILED with an Exception ] -----------\n\n");
			log.error("Exception message="+e.getMessage());
			e.printStackTrace();
			// Only the message survives the rethrow; the original stack trace is printed to
			// standard error.
			throw new ServletException(e.getMessage());
		}
	}
}
