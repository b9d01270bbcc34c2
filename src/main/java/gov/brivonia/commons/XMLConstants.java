/*
 * Serves namespace prefix maps from three static HashMaps that are filled on first request. Two of
 * the maps come from one XML file in the system configuration directory, parsed with dom4j, and
 * the third is filled from four literal entries. Every getter is synchronized on the class and
 * fills its map when it is empty, so the first caller loads it and later callers get the same map
 * object, not a copy.
 */
package gov.brivonia.commons;

import gov.brivonia.commons.util.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * XMLConstants is used to provide a centralized location to store XML namespace constants.
 * The namespace maps are loaded from XMLConstantsProperties.xml in the system configuration
 * directory.
 */
public class XMLConstants
{
	private static final Logger log = Logger.getLogger(XMLConstants.class.getName());
    /**
     * Private so the class is used only through its static getters.
     */
    private XMLConstants()
    {
    }

    private static final String         NAMESPACE_MAP_ELEMENT_NAME       = "NamespaceMap";
    private static final String         NAMESPACE_REGEX_MAP_ELEMENT_NAME = "NamespaceRegexMap";
    private static final Map<String, String>  COMMON_XMLNS_MAP = new HashMap< >();
    private static final Map<String, String>  XMLNS_MAP        = new HashMap< >();
    private static final Map<String, String>  XMLNS_REGEX_MAP  = new HashMap< >();

    /**
     * An empty map triggers filling. This map does not come from the file.
     */
    public static synchronized Map<String, String> getCommonXmlNsMap()
    {
        if (COMMON_XMLNS_MAP.size()==0)
        {
            initCommonXmlNsMap();
        }
        return COMMON_XMLNS_MAP;
    }

    /**
     * Either file getter loads both file maps in one pass, so after getXmlNsMap the regex map is
     * already full. If the file's regex section had no entries, each getXmlNsRegexMap call would
     * re-read the file and re-put the same keys into XMLNS_MAP.
     */
    public static synchronized Map<String, String> getXmlNsMap()
    {
        if (XMLNS_MAP.size()==0)
        {
            initXmlConstantsProperties();
        }
        return XMLNS_MAP;
    }

    public static synchronized Map<String, String> getXmlNsRegexMap()
    {
        if (XMLNS_REGEX_MAP.size()==0)
        {
            initXmlConstantsProperties();
        }
        return XMLNS_REGEX_MAP;
    }

    private static void initXmlConstantsProperties()
    {
        String propsFile = CommonsGlobals.SYSTEM_CONFIG_DIR + File.separator + "XMLConstantsProperties.xml";
        try
        {
            byte[] xmlBytes = FileUtil.readFile(propsFile);
            SAXReader reader = new SAXReader();
            // Do not resolve external entities or DTDs
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            log.debug("Create InputStream");
            InputStream xmlInputStream = new ByteArrayInputStream(xmlBytes);
            log.debug("Read InputStream");
            Document xmlDoc = reader.read(xmlInputStream);
            log.debug("Populate maps");
            Element root = xmlDoc.getRootElement();

            // Expects the root to hold NamespaceMap and NamespaceRegexMap children, each a list of
            // entry elements with key and value children. A missing section gives null here, and
            // the resulting NullPointerException is caught below. A repeated key keeps the last
            // value, and a missing key or value child stores null.
            List<Element> entries = root.element(NAMESPACE_MAP_ELEMENT_NAME).elements("entry");
            log.debug("NamespaceMap entries="+entries);
            for (Element entry : entries)
            {
                log.debug("entry="+entry);
                XMLNS_MAP.put(entry.elementText("key"),entry.elementText("value"));
            }
            log.debug("XMLNS_MAP="+XMLNS_MAP);
            // If this section fails after the first loop, XMLNS_MAP is already non-empty and will
            // not reload, while the regex map stays empty and retries on its next request.
            entries = root.element(NAMESPACE_REGEX_MAP_ELEMENT_NAME).elements("entry");
            log.debug("NamespaceRegexMap entries="+entries);
            for (Element entry : entries)
            {
                XMLNS_REGEX_MAP.put(entry.elementText("key"),entry.elementText("value"));
            }
            log.debug("XMLNS_REGEX_MAP="+XMLNS_REGEX_MAP);
        }//end of try
        catch(Exception e)
        {
            log.error("Exception caught loading ["+propsFile+"]:\n"+e.getMessage());
            // Any failure, including a parser that rejects one of the features above, reaches the
            // getter's caller as an unchecked exception, and the maps stay as filled so far.
            throw new IllegalStateException("Could not load [" + propsFile + "]", e); //App unable to continue without this data
        }//end of catch
    }//end of initXmlConstantsProperties()

    private static void initCommonXmlNsMap()
    {
        // Keys are namespace prefixes and values are namespace URIs.
        COMMON_XMLNS_MAP.put("att"      ,"http://apply.brivonia.gov/system/Attachments-V1.0");
        COMMON_XMLNS_MAP.put("glob"     ,"http://apply.brivonia.gov/system/Global-V1.0");
        COMMON_XMLNS_MAP.put("grant"    ,"http://apply.brivonia.gov/system/MetaGrantApplication");
        COMMON_XMLNS_MAP.put("header"   ,"http://apply.brivonia.gov/system/Header-V1.0");
    }

}
