/*
 * Base class for unit tests. The static block configures log4j once, at class load, from the
 * log4j.xml resource resolved relative to this class's package. Subclasses call initSpring with
 * Spring context file names before using SpringServiceLocator.
 */
package gov.brivonia.commons.test;

import gov.brivonia.commons.util.SpringServiceLocator;

import java.util.List;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * This is intended as a base class for unit testing.
 */
public class BaseTest
{
	private static final Logger LOG = Logger.getLogger(BaseTest.class.getName());
    
    protected String artifactSubDir = "";
    
    static
    {
        final DOMConfigurator config = new DOMConfigurator();
        config.doConfigure(BaseTest.class.getResourceAsStream("log4j.xml"), LOG.getLoggerRepository());
        LOG.info("logger initialized");        
    }
    
	protected void initSpring(final List<String> ctxFiles) throws Exception
	{
	    LOG.debug("Initilizing SpringServiceLocator");
	    SpringServiceLocator.init(ctxFiles);
	    LOG.debug("SpringServiceLocator initialized successfully");	    
	}
}
