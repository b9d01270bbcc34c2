package gov.brivonia.commons.web;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Servlet that serves up a WSDL document. Suitable for providing WSDLs or
 * Services to clients without favoring only an IP based URL according to the
 * Schema specified by the system evnvironment flag. You may specify the prod or
 * test directory by passing the following vm flag
 * 
 * -Denvironment=[test|prod]
 * 
 * Uses java's properties file paradigm using /application.properties.
 * 
 * Tailor this to suit your needs
 * 
 */
public class WsdlLocationServlet extends HttpServlet {
	private static final Logger LOG = Logger.getLogger(WsdlLocationServlet.class
			.getName());
	private static final long serialVersionUID = 1234567890L;
	private static String environment;
	private static Properties properties;
	private static Map<String, String> wsdlStrings = new HashMap<String, String>();

	@Override
	protected void doGet(final HttpServletRequest req,
			final HttpServletResponse resp) throws ServletException, IOException {
		String uri = req.getRequestURI();

		String key = uri.substring(uri.lastIndexOf("/wsdl"));
		String wsdl = wsdlStrings.get(key);
		if (wsdl == null) {
			resp.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}

		resp.setContentType("text/xml;charset=UTF-8");
		resp.setCharacterEncoding("UTF-8");
		PrintWriter pw = resp.getWriter();
		pw.print(wsdl);
	}

	/**
	 * Get a WSDL document as a ByteArrayInputStream. This should be a canonical
	 * representation of the WSDL document rather than the false URL. If the
	 * UTF-8 conversion fails, the platform default encoding is used instead.
	 * 
	 * @param wsdlLocation the location key the WSDL was buffered under
	 * @return The ByteArrayInputStream containing the WSDL as a String, null if
	 *         no WSDL is buffered for the location.
	 */
	public static InputStream getWsdlAsInputStream(String wsdlLocation) {
		String wsdl = wsdlStrings.get(wsdlLocation);
		if (wsdl == null) {
			return null;
		}

		try {
			return new ByteArrayInputStream(wsdl.getBytes("UTF-8"));
		} catch (Exception e) {
			LOG.error("Exception caught getting XML bytes: " + e.getMessage());
			return new ByteArrayInputStream(wsdl.getBytes());
		}
	}

	/**
	 * Get the files specified by the wsdl.files key. Will buffer them into
	 * memory for speedier serving up of wsdl. The root URL token in each file
	 * is replaced in memory by the URL configured for the environment.
	 */
	public void init() throws ServletException {
		super.init();

		this.environment = System.getProperty("environment", "prod");
		LOG.debug("running in " + this.environment);

		if (properties == null) {
			try {
				properties = new Properties();
				properties.load(this.getClass().getResourceAsStream(
						"/application.properties"));
			} catch (Exception e) {
				LOG.error("Exception: can not load application.properties file",
						e);
			}
		}

		String wsdlFiles = properties.getProperty("wsdl.files");

		if (wsdlFiles != null) {
			for (String wsdlFile : wsdlFiles.split(",")) {
				try {
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(this.getClass()
									.getResourceAsStream(wsdlFile)));

					String line = null;
					StringBuilder sb = new StringBuilder();
					String ls = System.getProperty("line.separator");
					while ((line = reader.readLine()) != null) {
						sb.append(line);
						sb.append(ls);
					}
					String wsdl = sb
							.toString()
							.replaceAll(
									properties
											.getProperty("wsdl.root.url.token"),
							properties.getProperty("wsdl.root.url."
									+ this.environment));

					wsdlStrings.put(wsdlFile, wsdl);

					reader.close();
				} catch (IOException e) {
					LOG.error("I/O Exception while reading " + wsdlFile
							+ " as input stream.", e);
				}

			}
		}
	}
}
