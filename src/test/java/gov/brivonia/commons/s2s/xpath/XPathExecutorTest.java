/*
 * Tests XPathExecutor by loading a single-project XML resource into a new executor before each
 * test. The test then checks that a namespace-aware XPath finds the expected node, and tearDown
 * logs each test's elapsed time.
 */
package gov.brivonia.commons.s2s.xpath;

import gov.brivonia.commons.test.BaseTest;
import gov.brivonia.commons.util.FileUtil;
import gov.brivonia.commons.util.Timer;

import java.io.InputStream;

import javax.xml.transform.TransformerException;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Node;

public class XPathExecutorTest extends BaseTest {

	private static final Logger log = Logger.getLogger(XPathExecutorTest.class.getName());

	private XPathExecutor xpathExe;
	private Timer timer;
	
    /**
	 * Runs before each test
	 */
	@Before
	public void setUp() {
		timer = new Timer();
		timer.start();

		/*
		 * Reads the grant application xml artifact and stores it
		 * as a String, the input parm for class XPathExecutor.
		 */
		artifactSubDir = "xpathExecutorTest/";
		InputStream inStream = null;
		String xmlFileName;
		String xmlFilePath;		
		String xmlStr = null;
		try {
			xmlFileName = "SingleProject.xml";
			xmlFilePath = artifactSubDir + xmlFileName;  

			// Resolved relative to BaseTest's package, with the inherited artifactSubDir as
			// prefix.
			inStream = BaseTest.class.getResourceAsStream(xmlFilePath);
			byte[] xmlBytes = FileUtil.getBytes(inStream);
			log.debug("xmlBytes size: " + xmlBytes.length);
			// Decodes with the platform default charset.
			xmlStr = new String(xmlBytes);
			log.debug("xmlStr length: " + xmlStr.length());

			// create XPathExecutor instance needed for all tests
			log.debug("create new XPathExecutor instance");
			xpathExe = new XPathExecutor(xmlStr);
		} catch (Exception e) {
			Assert.fail("Failed in setUp(): " + e.getMessage());			
		}
	}
	
	/**
	 * Runs after each test
	 */
	@After
    public void tearDown() {
    	log.debug("--- tearDown()");
		timer.stop();
		log.debug("elapsed time(ms): " + timer.toMillisecondsLong());
    }
    
	@Test
	public final void getNode(){
		String xpath;
		Node hashNode = null;
		// Matches elements by local-name() and namespace-uri() rather than by prefix, so the
		// expression does not depend on which prefixes the document declares. It selects a
		// HashValue child of any GrantSubmissionHeader element.
		xpath = "//*[local-name(.) = 'GrantSubmissionHeader' and namespace-uri(.) = 'http://apply.brivonia.gov/system/Header-V1.0']"
				+ "/*[local-name(.) = 'HashValue' and namespace-uri(.) = 'http://apply.brivonia.gov/system/Global-V1.0']";
		
		try {
			// getNode throws TransformerException, which the catch turns into a test failure
			// carrying its message.
			hashNode = xpathExe.getNode(xpath);
		} catch(TransformerException e) {
			Assert.fail(e.getMessage());			
		}
		Assert.assertNotNull("The XPathExecutor did not return a Node.", hashNode);
		log.debug(hashNode.getNodeName());
		// getNodeName returns the prefixed name, so this check, unlike the XPath, still depends on
		// the document using the glob prefix.
		Assert.assertEquals("The XPathExecutor returned the wrong Node.", 
							"glob:HashValue", hashNode.getNodeName());
	}

}
