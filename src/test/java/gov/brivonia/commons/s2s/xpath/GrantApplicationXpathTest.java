/*
 * Tests GrantApplicationXpath against a single-project XML resource. setUp loads the file into a
 * new instance before every test, each test queries one node or value from it, and tearDown logs
 * the elapsed time. The node tests compare the returned node's qualified name, prefix included, so
 * a document that declares other prefixes would fail them.
 */
package gov.brivonia.commons.s2s.xpath;

import gov.brivonia.commons.test.BaseTest;
import gov.brivonia.commons.util.FileUtil;
import gov.brivonia.commons.util.Timer;

import javax.xml.transform.TransformerException;

import junit.framework.Assert;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Node;

public class GrantApplicationXpathTest extends BaseTest {

	private static final Logger log = Logger.getLogger(GrantApplicationXpathTest.class.getName());

	/**
	 * Expected result of getHeaderHashValue for the SingleProject.xml resource; replacing that
	 * resource means updating this constant.
	 */
	private static final String SP_XML_HASH_VALUE = "uHL9N7oaf1L4+zQmcU+QYSnMLdU=";

	private GrantApplicationXpath singleProjGrantAppXpath = null;
	private Timer timer;

	/**
	 * Runs before each test
	 */
	@Before
	public void setUp() {
		timer = new Timer();
		timer.start();

		// artifactSubDir is inherited from BaseTest. The resource path below is resolved relative
		// to BaseTest's package, not this class's package.
		artifactSubDir = "grantApplicationXpathTest/";

		try {
			byte[] xmlBytes = null;
			String xmlFileName;
			String xmlFilePath;

			xmlFileName = "SingleProject.xml";
			xmlFilePath = artifactSubDir + xmlFileName;
			// Any exception while reading or parsing is caught below and turned into an assertion
			// failure, so a bad resource shows up as a failed setUp.
			xmlBytes = FileUtil.getBytes(BaseTest.class.getResourceAsStream(xmlFilePath));
			log.debug("single project xmlBytes size: " + xmlBytes.length);
			// new String(bytes) decodes with the platform default charset.
			singleProjGrantAppXpath = new GrantApplicationXpath(new String(xmlBytes));
	
		} catch(Exception e) {
			log.error("Exception caught loading xml: "  + e.getMessage());
			Assert.fail("Exception caught loading xml: "  + e.getMessage());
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
	public final void getFormsNodeTest() { 
		Node formsNode = null;

		try {
			formsNode = singleProjGrantAppXpath.getFormsNode();
		} catch(TransformerException e) {
			Assert.fail(e.getMessage());			
		}
		Assert.assertNotNull("The GrantApplicationXpath did not return a Node.", formsNode);
		// getNodeName returns the qualified name, so the document's prefix must be grant.
		Assert.assertEquals("The GrantApplicationXpath returned the wrong Node.", "grant:Forms", formsNode.getNodeName());
	}

	@Test
	public final void getHeaderNodeTest() { 
		Node headerNode = null;

		try {
			headerNode = singleProjGrantAppXpath.getHeaderNode();
		} catch(TransformerException e) {
			Assert.fail(e.getMessage());			
		}
		Assert.assertNotNull("The GrantApplicationXpath did not return a Node.", headerNode);
		Assert.assertEquals("The GrantApplicationXpath returned the wrong Node.", 
							"header:GrantSubmissionHeader", headerNode.getNodeName());
	}

	@Test
	public final void getHashNodeTest() { 
		Node hashNode = null;

		try {
			hashNode = singleProjGrantAppXpath.getHashNode();
		} catch(TransformerException e) {
			Assert.fail(e.getMessage());			
		}
		Assert.assertNotNull("The GrantApplicationXpath did not return a Node.", hashNode);
		Assert.assertEquals("The GrantApplicationXpath returned the wrong Node.", 
							"glob:HashValue", hashNode.getNodeName());
	}

	@Test
	public final void getHeaderHashValueTest() { 
		String hashValue = null;

		try {
			hashValue = singleProjGrantAppXpath.getHeaderHashValue();
		} catch(Exception e) {
			Assert.fail(e.getMessage());			
		}
		Assert.assertEquals("The GrantApplicationXpath returned an incorrect hash value for the Single-Project XML.", 
							SP_XML_HASH_VALUE, hashValue);
	}

	
}
