/*
 * Loads SystemConfiguration from an XML test resource before each test and reads the "FormDAO"
 * value through the static accessors. A test fails only if an exception escapes.
 */
package gov.brivonia.commons.bizobj;

import gov.brivonia.commons.test.BaseTest;
import gov.brivonia.commons.util.FileUtil;
import gov.brivonia.commons.util.Timer;

import java.io.InputStream;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class SystemConfigurationTest extends BaseTest {
    private static final Logger log = Logger.getLogger(SystemConfigurationTest.class.getName());

    private static final String FILE = "SystemConfiguration.xml";
    private static final String ELEMENT_NAME = "FormDAO";

    private Timer timer;

    @Before
    public void setUp() {
        try {
            timer = new Timer();
            timer.start();

			/*
             * initialize SystemConfiguration class
			 */
            log.debug("Initialize SystemConfiguration class");
            // A resource name without a leading slash resolves relative to BaseTest's package, not
            // this class's package.
            InputStream inStream = BaseTest.class.getResourceAsStream(FILE);
            byte[] sysConfigXmlBytes = FileUtil.getBytes(inStream);
            log.debug("sysConfigXmlBytes size: " + sysConfigXmlBytes.length);
            // The configuration map is static. Once it holds entries, later init calls return
            // without parsing, so the first load is shared by every test in the JVM.
            SystemConfiguration.init(sysConfigXmlBytes);
            log.debug("Initialized SystemConfiguration class");
        } catch (Exception e) {
            log.error("Exception initializing SystemConfiguration.xml");
            Assert.fail("Exception initializing SystemConfiguration.xml");
        }
    }

    @After
    public void tearDown() {
        log.debug("--- tearDown()");
        timer.stop();
        log.debug("elapsed time(ms): " + timer.toMillisecondsLong());
    }

    @Test
    public void test() {
        // Only test() carries @Test; getInt and getValue run only when called from it.
        this.getValue();
    }

    public void getInt() {
        try {
            /*
             * get value
			 */
            int value = SystemConfiguration.getInt(ELEMENT_NAME);
            log.debug(ELEMENT_NAME + " = " + value);
        } catch (Exception ex) {
            log.error("Exception caught:\n" + ex.getMessage());
            Assert.fail("Exception caught:\n" + ex.getMessage());
        }
    }

    public void getValue() {
        try {

			/*
             * get value
			 */
            String value = SystemConfiguration.getValue(ELEMENT_NAME);
            log.debug(ELEMENT_NAME + " = " + value);
        } catch (Exception ex) {
            log.error("Exception caught:\n" + ex.getMessage());
            Assert.fail("Exception caught:\n" + ex.getMessage());
        }
    }

}
