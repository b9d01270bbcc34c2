package gov.brivonia.commons.web;

import gov.brivonia.commons.util.SpringServiceLocator;

import java.util.Arrays;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Initializes Spring's singleton WebApplicationContext
 * <p>Example web.xml entries:
 * 
 * <pre>
 *  &lt; !-- Intitialize Spring initializer servlet --&gt;
 *  &lt;servlet&gt;
 *  	&lt;servlet-name&gt;SpringInit&lt;/servlet-name&gt;
 *  	&lt;servlet-class&gt;gov.brivonia.commons.web.SpringInitServlet ... ... &lt;/servlet-class&gt;
 *  	&lt;load-on-startup&gt;4&lt;/load-on-startup&gt;
 *  	&lt;init-param&gt;
 *  		&lt;param-name&gt;springCtxList&lt;/param-name&gt;
 *  		&lt;param-value&gt;/WEB-INF/conf/spring.config.A.xml,spring.config.B.xml,spring.config.C.xml&lt;/param-value&gt;
 *  	&lt;/init-param&gt;
 *  &lt;/servlet&gt;
 * </pre>
 * </p>
 * 
 */
public class SpringInitServlet extends HttpServlet {

	/**
	 * Apache log4j logger instance
	 */
	static private final Logger log = Logger
			.getLogger(SpringInitServlet.class.getName());

	private static final long serialVersionUID = 1234567890L;

	private static String CLASSNAME = SpringInitServlet.class.getSimpleName();

	public void destroy() {
		super.destroy();
		log.info("\n** CLEANING UP " + CLASSNAME + " **\n");
	}

	public String getServletInfo() {
		return "Re-usable gov.brivonia.commons.service.SpringServiceLocator"
				+ " initialization servlet.";
	}

	public void init() throws ServletException {

		// perform one-time initializations
		try {
			
			log.info("\n\n*** INITIALIZING "
					+ CLASSNAME + " ***\n\n");

			String springCtxList = getInitParameter("springCtxList");
			log
					.info("==> init-param springCtxList=" + springCtxList);
			
			// If the springCtxList is not specified as a servlet initialization 
			// parameter, assume that the SpringServiceLocator is to be 
			// initialized from Spring's ContextLoaderListener
			if (StringUtils.isBlank(springCtxList)) {
				log
						.info("==> Initialize SpringServiceLocator from Spring's ContextLoaderListener <==");
				SpringServiceLocator.init(this.getServletContext());
			} else {
				log
						.info("==> Initialize SpringServiceLocator from SpringInitServlet init-params <==");
				List<String> ctxList = Arrays.asList(StringUtils
						.splitByWholeSeparator(springCtxList, ","));
				log.info("==> ctxList=" + ctxList);
				SpringServiceLocator.init(ctxList);
			}

			log.info("Spring Bean Definitions:\n\n"
					+ Arrays.asList(SpringServiceLocator
							.getBeanDefinitionNames()));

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
			throw new ServletException(e.getMessage());
		}
	}
}
