/*
 * Loads resource bundles and the validation framework at startup, then runs two sample validations
 * as a smoke test. init calls initResources before initValidator, because the validations use the
 * text resources that initResources registers with ResourceUtils. A missing parameter is logged
 * and skipped rather than failing startup, and the sample results are only logged. initValidator
 * rethrows its exceptions as ServletException, while initResources has no handler, so an unknown
 * bundle name escapes init as an unchecked MissingResourceException.
 */
package gov.brivonia.commons.web;

import gov.brivonia.commons.util.ResourceUtils;
import gov.brivonia.commons.validator.GGGenericValidatorUtil;
import gov.brivonia.commons.validator.ValidationTestBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Initializes the resource bundle and the validator framework
 * 
 * <p>Example web.xml entries:</p>
 * 
 *  <pre>   
 *    &lt;!-- Intitialize resource bundles and validator framework --&gt; 
 *    &lt;servlet&gt;
 *			&lt;servlet-name&gt;ValidatorInit&lt;/servlet-name&gt;
 *			&lt;servlet-class&gt;
 *				gov.brivonia.commons.web.ValidatorInitServlet 
 *      	&lt;/servlet-class&gt;
 *			&lt;init-param&gt;
 *				&lt;param-name&gt;validatorConfigs&lt;/param-name&gt;
 *				&lt;param-value&gt;
 * 							/WEB-INF/conf/validation.config.xml
 *        		&lt;/param-value&gt;
 *			&lt;/init-param&gt;
 * 			&lt;load-on-startup&gt;3&lt;/load-on-startup&gt;
 *    &lt;/servlet&gt;
 *  </pre>
 * 
 */
public class ValidatorInitServlet extends HttpServlet {

	private static final long serialVersionUID = 123456789L;

	private static final Logger log = Logger.getLogger(ValidatorInitServlet.class
			.getName());

	/**
	 * Unlike the other init servlets, this uses the fully qualified class name in its log lines.
	 */
	private static final String CLASSNAME = ValidatorInitServlet.class.getName();

	public void init() throws ServletException {
		log.info("Initializing: " + CLASSNAME);
		initResources();
		initValidator();
		log.info(CLASSNAME + " successfully initialized");
	}

	public void initResources() throws ServletException {
		log
				.info("\n\n** Initialize Message Resources ***\n\n");

		// instantiate and load resources
		String configResource = getInitParameter("configResource");
		log.info("Loading config resource file:"
				+ configResource);
		ResourceBundle bundle = null;
		if (StringUtils.isNotBlank(configResource)) {
			// The parameter is a bundle base name looked up on the class path, such as messages
			// for messages.properties, not a web-application path.
			bundle = ResourceBundle.getBundle(configResource);
			ResourceUtils.addConfigResource(bundle);
			// Reads test.msg back to show that the bundle was registered.
			log.info("Test Config Resources:"
					+ ResourceUtils.getConfigResource().getText(
							"test.msg"));
		} else {
			log
					.info("Cannot initialize config resources -- 'configResource' param not found in web.xml");
		}

		String textResource = getInitParameter("textResource");
		log.info("Loading text resource file:"
				+ textResource);
		if (StringUtils.isNotBlank(textResource)) {
			bundle = ResourceBundle.getBundle(textResource);
			// This is registered before initValidator runs, which passes
			// ResourceUtils.getResource() to validateBean.
			ResourceUtils.addResource(bundle);
			log.info("Test Text Resources:"
					+ ResourceUtils.getResource().getText(
							"test.msg"));
		} else {
			log
					.info("Cannot initialize text resources -- 'textResource' param not found in web.xml");
		}
		log.info("\n\n** Message Resources Loaded **\n\n");
	}

	public void initValidator() throws ServletException {

		// perform one-time initializations
		try {

			log.info("==> Initialize Validator <==");

			String validatorConfigs = getInitParameter("validatorConfigs");
			log.info("==> validatorConfigs=" + validatorConfigs);
			if (StringUtils.isNotBlank(validatorConfigs)) {
				// A value like a.xml,b.xml gives two entries, and each is passed as given to
				// GGGenericValidatorUtil.init.
				String[] validatorConfigList = StringUtils
						.splitByWholeSeparator(validatorConfigs, ",");
				log.info("==> validatorConfigList="
						+ Arrays.asList(validatorConfigList));

				GGGenericValidatorUtil.init(validatorConfigList);

				log
						.info("--- Test-load validator resources");
				GGGenericValidatorUtil.testInitResources();

				log.info("\n\n** Validator Resources Initialized **\n\n");

				// test validation
				log.info("--- Test 'PASS' validation");
				// The same map collects errors for both sample beans and is never cleared, so the
				// second size check also counts any entries left from the first.
				Map<String, String> errors = new HashMap<String, String>();
				// These sample values are expected to pass the ValidationTestBean rules; an error
				// here is logged, but startup continues.
				ValidationTestBean testBean = new ValidationTestBean("FirstNameTest",
						"LastNameTest", 2, "01/24/1990");
				GGGenericValidatorUtil.validateBean("ValidationTestBean",
						testBean, errors, ResourceUtils.getResource());
				log.info("--- error map=" + errors);
				if (errors.size() > 0) {
					log.error("\n\nErrors found --- Validation is not working\n\n");
				} else {
					log.info("\n\nErrors not found --- Validation is working\n\n");
				}

				log.info("Test 'FAIL' validation");
				// These null, blank and zero values are expected to produce at least one error.
				testBean = new ValidationTestBean(null, "", 0, "1/2/1990");
				GGGenericValidatorUtil.validateBean("ValidationTestBean",
						testBean, errors, ResourceUtils.getResource());
				log.info("--- error map=" + errors);
				if (errors.size() > 0) {
					log.error("\n\nErrors found --- Validation is working\n\n");
				} else {
					log.info("\n\nErrors not found --- Validation is not working\n\n");
				}
			}

			else {
				// Without validatorConfigs no validator is set up, yet the STARTED line below is
				// still logged.
				log
						.info("Validator framework cannot be initialized -- 'validatorConfigs' param not found in web.xml");
			}

			log.info("\n\n\n********** [ " + CLASSNAME
							+ " STARTED ] **********\n\n");

		} catch (Exception e) {
			log
					.fatal("\n\n\n---------- [ "
							+ CLASSNAME
							+ " FAILED with an Exception ] -----------\n\n");
			log.error("Exception message="+e.getMessage());
			e.printStackTrace();
			// The container treats this as a failed init; only the message is kept.
			throw new ServletException(e.getMessage());
		}
	}

	public void destroy() {
		super.destroy();
		log.info("\nShutting down ["
				+ CLASSNAME + "]\n");
	}
}
