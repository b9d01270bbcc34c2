/*
 * Parses XML bytes into VTD-XML navigators and prunes the documents with an XMLModifier. Edits
 * include: removing childless, textless elements pass after pass; optionally removing configured
 * optional elements that lack any required child; removing attachment wrappers whose FileName is
 * blank; and blanking text or dropping comments. A static initializer loads two files from the
 * system config directory: a properties file of ignored element names and ancestor counts, and an
 * XML file that sets the optional-element flag and backs a shared navigator for later lookups.
 * Namespace helpers declare document and common prefixes on an AutoPilot so prefixed XPath such as
 * att: can be evaluated. Each removal pass ends in outputAndReparse, and the modifier and
 * autopilot must be rebound to the returned navigator before another pass.
 */
package gov.brivonia.commons.util;

import com.ximpleware.AutoPilot;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.ximpleware.XMLModifier;

import gov.brivonia.commons.CommonsGlobals;
import gov.brivonia.commons.XMLConstants;
import gov.brivonia.commons.s2s.util.GrantApplicationHash;
import gov.brivonia.commons.vo.Counter;
import gov.brivonia.commons.vo.EmptyOptElementConfig;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.log4j.Logger;

public class VtdXmlUtil {
    private static final Logger log = Logger.getLogger(VtdXmlUtil.class.getName());

    public static final String XMLNS_ATTR = "xmlns";
    public static final String XMLNS_PREFIX = XMLNS_ATTR + ":";
    
    /**
     * Element names, compared as toNormalizedString returns them (so any prefix included), that
     * the empty-element pass never removes; filled from the ignore-att-elements property when the
     * class loads.
     */
    private static final List<String> IGNORED_ELEMENTS = new ArrayList<String>();
    
    /**
     * Set only at class load: true when the optional-elements config root has an enabled attribute
     * equal to Y in either case, otherwise left false.
     */
    private static boolean REMOVE_EMPTY_OPT_ELEMENTS = false;
    
    private static final String EMPTY_OPT_ELEMENTS_CONFIG = CommonsGlobals.SYSTEM_CONFIG_DIR + File.separator + "empty-opt-elements-config.xml";
        
    /**
     * Navigator over the optional-elements config, shared by every lookup in
     * getEmptyOptElementXpaths; it stays null if the config file is absent or fails to parse, and
     * lookups then end in their catch block with an empty map.
     */
    private static VTDNav OPT_VN = null;
    
    /**
     * AutoPilot bound to OPT_VN with the config's namespaces declared; its XPath selection and
     * OPT_VN's cursor are reused across calls.
     */
    private static AutoPilot OPT_AP = null;
    
    private static String EMPTY_ATT_ELEMENTS_CONFIG = CommonsGlobals.SYSTEM_CONFIG_DIR + File.separator + "empty-att-elements.properties";
    
    /**
     * After loading, the remaining keys are parent element names, each mapped to how many extra
     * ancestor levels removeEmptyAttElements climbs; the ignore-att-elements key is removed once
     * consumed so it is never read as an element name.
     */
    private static Properties EMPTY_ATT_ELEMENTS_PROPS = new Properties();
    
    static {
        // Each loader catches and logs its own failures, so a missing or bad file leaves the
        // defaults in place rather than failing class loading.
        initEmptyAttElementsProps();
        initEmptyOptElementsConfig();
    }
    
    /**
     * Rejects null or zero-length input before parsing; otherwise returns a navigator whose cursor
     * sits on the root element, with namespace awareness passed straight to the parser. Parse
     * errors are logged and rethrown.
     */
    public static VTDNav createVTDNav(final byte[] xmlBytes, boolean namespaceAware) throws Exception {
        VTDNav vn = null;
        
        try {
            if (xmlBytes == null || xmlBytes.length == 0) {
                throw new Exception("XML bytes are blank");
            } else {
                log.debug("xml size: " + xmlBytes.length);
            }
            
            VTDGen vGen = new VTDGen();
            vGen.setDoc(xmlBytes);
            vGen.parse(namespaceAware);
            vn = vGen.getNav();
            log.debug("loaded xml successfully");
        } catch (Exception e) {
            log.error("Exception parsing xml bytes: " + e.getMessage());
            throw e;
        }
        return vn;
    }

    /**
     * Declares every namespace prefix on the given AutoPilot before binding it, so XPath evaluated
     * through it can use document and common prefixes; the AutoPilot must not be null.
     */
    public static VTDNav createVTDNav(final byte[] xmlBytes, boolean namespaceAware, AutoPilot ap) throws Exception {
        VTDNav vn = null;
        
        try {
            vn = createVTDNav(xmlBytes, namespaceAware);

            addAllNamespaces(vn, ap);
            ap.bind(vn);
        } catch (Exception e) {
            log.error("Exception parsing xml bytes: " + e.getMessage());
            throw e;
        }
        return vn;
    }
    
    /**
     * Returns null when the parser reports failure or when any exception is thrown, because
     * exceptions are only logged here; callers must check for null.
     */
    public static VTDNav createVTDNavFromHttpUrl(String url, boolean namespaceAware) {
        VTDNav vn = null;
        
        try {
            VTDGen vg = new VTDGen();
            boolean parsed = vg.parseHttpUrl(url, namespaceAware);
            log.debug("parsed: " + parsed);
            
            if (!parsed) {
                log.error("Could not parse url result");
                return null;
            }
            
            vn = vg.getNav();
            log.debug("vn: " + vn);
            log.debug(vn.toNormalizedString2(vn.getCurrentIndex()) + " @ index: " + vn.getCurrentIndex());
        } catch (Exception e) {
            log.error("Exception: " + e.getMessage());
            e.printStackTrace();
        }

        return vn;
    }
    
    /**
     * Document-declared prefixes are gathered first and the common map is added over them, so if
     * both define the same prefix the common URI wins. Failures are only logged, leaving the
     * AutoPilot with whatever was declared before the error.
     */
    public static void addAllNamespaces(VTDNav vn, AutoPilot ap) {
        try {
            Map<String, String> nsMap = getXmlNsMap(vn);
            
            nsMap.putAll(XMLConstants.getCommonXmlNsMap());
            
            log.debug("nsMap size: " + nsMap.size());
            
            Set<String> nsPrefixes = nsMap.keySet();
            
            for (String prefix: nsPrefixes) {
                log.debug("adding namespace: " + prefix + "=" + nsMap.get(prefix));
                ap.declareXPathNameSpace(prefix, nsMap.get(prefix));
            }
        } catch (Exception e) {
            log.error("Cannot add all namespaces: " + e.getMessage());
        }
    }
    
    /**
     * Walks every token in the document; a token starting with xmlns: is a namespace attribute
     * name, and its URI is the very next token. A default xmlns declaration has no colon and is
     * not matched. The first URI seen for a prefix is kept, so if xmlns:att is declared twice with
     * different URIs only the earlier one is used.
     */
    public static Map<String,String> getXmlNsMap(VTDNav vn) {
        Map<String, String> xmlNsMap = new HashMap<String, String>();
        
        try {
            int size = vn.getTokenCount();
            String nsPrefix = null;
            String nsUrl = null;
            String mapNsUrl = null;
            String token = null;
            
            for (int i = 0; i < size; i++) {
                token = vn.toNormalizedString2(i);
                
                if (vn.startsWith(i, XMLNS_PREFIX)) { //NS
                    nsPrefix = token.substring(token.indexOf(":") + 1);
                    nsUrl = vn.toNormalizedString2(i + 1);
                    mapNsUrl = xmlNsMap.get(nsPrefix);
                    
                    if (StringUtils.isBlank(mapNsUrl)) {
                        log.debug("add ns: " + nsPrefix + "=" + nsUrl);
                        xmlNsMap.put(nsPrefix, nsUrl);
                    }
                }
            }
        } catch (Exception e) {
            log.error("Cannot add all namespaces: " + e.getMessage());
        }
        
        return xmlNsMap;
    }

    
    /**
     * Scans only tokens from beginIndex up to but excluding endIndex. It matches plain xmlns as
     * well, and since indexOf returns -1 there, substring(0) stores the default namespace under
     * the key xmlns. Later conflicting URIs for a prefix are logged and the first one is kept.
     */
    public static Map<String,String> getXmlNsMap(VTDNav vn, int beginIndex, int endIndex) {
        Map<String, String> xmlNsMap = new HashMap<String, String>();
        
        log.debug("begin index: " + beginIndex);
        log.debug("end index: " + endIndex);
        
        try {
            String nsPrefix = null;
            String nsUrl = null;
            String mapNsUrl = null;
            String token = null;
            
            for (int i = beginIndex; i < endIndex; i++) {
                token = vn.toNormalizedString2(i);
                
                if (vn.startsWith(i, XMLNS_ATTR)) { //NS
                    nsPrefix = token.substring(token.indexOf(":") + 1);
                    nsUrl = vn.toNormalizedString2(i + 1);
                    mapNsUrl = xmlNsMap.get(nsPrefix);
                    
                    if (StringUtils.isBlank(mapNsUrl)) {
                        log.debug("add ns: " + nsPrefix + "=" + nsUrl);
                        xmlNsMap.put(nsPrefix, nsUrl);
                    } else if (!mapNsUrl.equals(nsUrl)) {
                        log.debug(nsPrefix + " [" + mapNsUrl + "] --- [" + nsUrl + "]");
                    }
                }
            }
        } catch (Exception e) {
            log.error("Cannot add all namespaces: " + e.getMessage());
        }
        
        return xmlNsMap;
    }

    /**
     * Reads only the attributes of the element the navigator currently sits on, applying the same
     * prefix extraction and first-wins rule as the range variant; the AutoPilot must be bound to
     * that navigator.
     */
    public static Map<String,String> getXmlNsMapForCurrentElement(VTDNav vn, AutoPilot ap) {
        Map<String, String> xmlNsMap = new HashMap<String, String>();
        
        try {
            String attrName = null;
            String nsPrefix = null;
            String nsUrl = null;
            String mapNsUrl = null;
            int i = -1;
            
            // Selecting all attributes resets the attribute iteration, so each call starts from
            // the first attribute of the current element.
            ap.selectAttr("*");
            
            while ((i = ap.iterateAttr()) != -1) {
                attrName =  vn.toNormalizedString(i);
                log.debug("attr name: " + attrName);
                
                if (attrName.startsWith(XMLNS_ATTR)) {
                    nsPrefix = attrName.substring(attrName.indexOf(":") + 1);
                    nsUrl = vn.toNormalizedString(i + 1);
                    mapNsUrl = xmlNsMap.get(nsPrefix);
                    
                    if (StringUtils.isBlank(mapNsUrl)) {
                        log.debug("add ns: " + nsPrefix + "=" + nsUrl);
                        xmlNsMap.put(nsPrefix, nsUrl);
                    } else if (!mapNsUrl.equals(nsUrl)) {
                        log.debug(nsPrefix + " [" + mapNsUrl + "] --- [" + nsUrl + "]");
                    }
                }
            }
        } catch (Exception e) {
            log.error("Cannot add all namespaces: " + e.getMessage());
        }
        
        return xmlNsMap;
    }
    
    /**
     * Writes only the current element's fragment, not necessarily the whole document, encoded with
     * the platform default charset; errors are logged, and the caller is not told.
     */
    public static void writeToDisk(VTDNav vn, String filePath) {
        try {
            log.debug("save results XML to disk");
            FileUtil.bytesToDisk(getRawXmlStr(vn).getBytes(), filePath);
            log.debug("saved XML to disk");
        } catch (Exception e) {
            log.error("Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the raw text of the current element and all its descendants.
     */
    public static String getRawXmlStr(VTDNav vn) throws Exception {
        String rawXml = null;

        try {
            log.debug("get raw xml for element: " + vn.toNormalizedString2(vn.getCurrentIndex()) + " @ index: " + vn.getCurrentIndex());
            
            // The long packs offset in its low 32 bits and length in its high 32; for example
            // (120L << 32) | 40 gives offset 40 and length 120.
            long fragment = vn.getElementFragment();
            log.debug("fragment: " + fragment);
            
            rawXml = vn.toRawString((int)fragment, (int)(fragment >> 32));
        } catch (Exception e) {
            String s = "Exception caught: " + e.getMessage();
            log.error(s);
            throw new Exception(s);
        }
        
        return rawXml;
    }
    
    /**
     * Returns the navigator's whole underlying buffer, prolog and anything around the root
     * included, whatever the cursor position; the cursor is left on the root.
     */
    public static byte[] getXmlBytes(VTDNav vn) throws Exception {
        byte[] xmlBytes = null;
        
        try {
            vn.toElement(VTDNav.R);
            xmlBytes = vn.getXML().getBytes();
            log.debug("xml byte size: " + xmlBytes.length);
        } catch (Exception e) {
            log.error(e);
            throw e;
        }
        
        return xmlBytes;
    }

    /**
     * removes the prolog - <?xml version="1.0" encoding="UTF-8" standalone="no"?>
     */
    public static byte[] getXmlBytesWithoutProlog(VTDNav vn) throws Exception {
        byte[] xmlBytes = null;
        
        try {
            // Positioning on the root makes getRawXmlStr cover exactly the root element's
            // fragment, so the prolog and any comments or processing instructions outside the root
            // are dropped. The string is then encoded with the platform default charset.
            vn.toElement(VTDNav.R);
            String xml = getRawXmlStr(vn);
            xmlBytes = xml.getBytes();
            log.debug("xml byte size: " + xmlBytes.length);
        } catch (Exception e) {
            log.error(e);
            throw e;
        }
        
        return xmlBytes;
    }
    
    
    /**
     * Fails before hashing when the file does not exist; otherwise the hash is whatever
     * GrantApplicationHash computes over the file's stream.
     */
    public static String createAttHashValue(String attFilePath) throws Exception {
        String attHashValue = null;
        
        try {
            File f = new File(attFilePath);
            
            if (!f.exists()) {
                String s = "Attachment was not written to disk: " + attFilePath; 
                log.error(s);
                throw new Exception(s);
            }
            
            log.debug("Create FileInputStream for attachment");
            FileInputStream fis = new FileInputStream(f);

            GrantApplicationHash gAppHash = new GrantApplicationHash();
            attHashValue = gAppHash.computeAttachmentHash(fis);
            log.debug("attachment hash: " + attHashValue);
            
        } catch (Exception e) {
            log.error("Exception caught creating attachment hash: " + e.getMessage());
            throw e;
        }
        
        log.debug("created attachment hash value: " + attHashValue);
        
        return attHashValue;
    }
    
    
    /**
     * Blank input, null included, is returned unchanged without parsing.
     */
    public static String removeEmptyElements(String xml) throws Exception {
        try {
            if (StringUtils.isBlank(xml)) {
                log.error("XML is blank");
                return xml;
            }

            log.debug("xml str length: " + xml.length());
            
            byte[] xmlBytes = xml.getBytes();
            log.debug("xml bytes: " + xmlBytes.length);
            log.debug("xml \n" + new String(xmlBytes));
            
            xmlBytes = removeEmptyElements(xmlBytes);
            log.debug("updated xml bytes: " + xmlBytes.length);
            
            return new String(xmlBytes, "UTF-8");
        } catch (Exception e) {
            log.error(e);
            throw e;
        }
    }

    /**
     * Runs the recursive empty-element pass, then, only when the optional-element flag is set,
     * removes configured optional elements. If any are removed, the document is reparsed and the
     * empty pass runs again, because removing an optional element can leave its parent empty. The
     * two counters are shared by both passes so the final totals cover everything removed.
     */
    public static byte[] removeEmptyElements(final byte[] xmlBytes) throws Exception {
        String errorMsg = null;
        byte[] updatedXmlBytes = null;
        Counter removeElementCount = new Counter(0);
        Counter recursiveCount = new Counter(0);
        
        try {
            VTDNav vn = createVTDNav(xmlBytes, true);
            XMLModifier xm = new XMLModifier();
            xm.bind(vn);
            
            AutoPilot ap = new AutoPilot();
            ap.bind(vn);
            
            // Namespaces are declared on the AutoPilot before the first XPath so prefixed names in
            // the document do not break evaluation.
            addAllNamespaces(vn, ap);

            log.debug("orig vn: " + vn);
            
            vn = removeEmptyElements(vn, xm, ap, removeElementCount, recursiveCount);
            
            log.debug("updated vn: " + vn);
            log.debug("completed - current element: " + vn.toNormalizedString(vn.getCurrentIndex()));
            
            vn.toElement(VTDNav.R);
            
            /**
             * remove empty optional elements
             */
            if (REMOVE_EMPTY_OPT_ELEMENTS) {
                log.info("check for empty optional elements");
                
                // The recursive pass returns a navigator produced by outputAndReparse, so the
                // modifier and autopilot still point at the previous one and must be rebound
                // before any further edit or query.
                xm.bind(vn);
                ap.bind(vn);
                
                boolean updated = removeEmptyOptElements(vn, xm, ap);
                
                log.info("removed empty optional elements: " + updated);
                
                if (updated) {
                    log.info("check for empty elements after removing empty optional elements");
                    
                    // Optional-element removals are only recorded in the modifier;
                    // outputAndReparse applies them and yields the navigator the next
                    // empty-element pass works on.
                    vn = xm.outputAndReparse();
                    xm.bind(vn);
                    ap.bind(vn);
                    
                    vn = removeEmptyElements(vn, xm, ap, removeElementCount, recursiveCount);
                }
            }
            
            updatedXmlBytes = getXmlBytesWithoutProlog(vn);
            log.debug("updated xml bytes: " + updatedXmlBytes.length);
            log.debug("final removed element count: " + removeElementCount.getCurrentValue());
            log.debug("final recursive count: " + recursiveCount.getCurrentValue());
        } catch (Exception e) {
            e.printStackTrace();
            errorMsg = "Exception removing empty elements: " + ExceptionUtils.getRootCauseMessage(e);
            log.error(errorMsg);
            throw e;
        }

        return updatedXmlBytes;
    }

    private static VTDNav removeEmptyElements(VTDNav vn, XMLModifier xm, AutoPilot ap, Counter removeElementCount, Counter recursiveCount) throws Exception {
        String errorMsg = null;
        boolean updated = false;
        String elementName = null;
        
        recursiveCount.increase();
        
        try {
            vn.toElement(VTDNav.R);
            
            String xpath = "//*";
            ap.selectXPath(xpath);
            
            int i = -1;
            int count = 0;
            int textIndex = -1;
            boolean isEmpty = false;

            while ((i = ap.evalXPath()) != -1) {
                elementName = vn.toNormalizedString(i);
                
                /**
                 * skip root element
                 */
                if (i == vn.getRootIndex()) {
                    log.info("skip root element");
                    continue;
                }
                if (IGNORED_ELEMENTS.contains(elementName)) {
                    continue;
                }
                
                // Emptiness is decided before the cursor moves to a child, because toElement(FC)
                // changes which element getText would read.
                textIndex = vn.getText();
                log.debug(i + " > " + elementName + " >> " + vn.getText());
                
                if (textIndex > -1) {
                    isEmpty = vn.toRawString(textIndex).length() == 0;
                } else {
                    isEmpty = true;
                }

                /**
                 * check for empty element with no child elements
                 */
                if (!vn.toElement(VTDNav.FC) && isEmpty) {
                    log.debug("remove element: " + vn.toNormalizedString(vn.getCurrentIndex()));
                    xm.remove();
                    removeElementCount.increase();
                    updated = true;
                } else {
                    vn.toElement(VTDNav.P);
                }
                
                count++;
            }
            
            log.debug("total element count: " + count);
            log.debug("current removed element count: " + removeElementCount);
            log.debug("current recursive count: " + recursiveCount);
            
            // Reparsing happens even when nothing was removed, so the returned navigator is always
            // new and callers must rebind to it.
            vn = xm.outputAndReparse();
            
            if (updated) {
                log.debug("process again");
                xm.bind(vn);
                ap.bind(vn);
                vn = removeEmptyElements(vn, xm, ap, removeElementCount, recursiveCount);
            }
        } catch (Exception e) {
            errorMsg = elementName + " causing exception removing empty elements: " + ExceptionUtils.getRootCauseMessage(e);
            log.error(errorMsg);
            e.printStackTrace();
            throw e;
        }
        
        return vn;
    }

    
    /**
     * For each configured entry, every node matched by its XPath is removed unless it has at least
     * one child element whose name is in the entry's child list; for example with children A, B an
     * element holding only C is removed. Removals are only recorded in the modifier, and the
     * return value tells the caller whether a reparse is needed. The AutoPilot needs any prefixes
     * used by the configured XPaths declared on it.
     */
    private static boolean removeEmptyOptElements(VTDNav vn, XMLModifier xm, AutoPilot ap) throws Exception {
        boolean updated = false;
        boolean found = false;
        
        try {
            vn.toElement(VTDNav.R);
            
            String rootElement = vn.toNormalizedString(vn.getCurrentIndex());
            log.debug("root element: " + rootElement + " @ index: " + vn.getCurrentIndex());
            
            Map<String, EmptyOptElementConfig> configMap = getEmptyOptElementXpaths(rootElement);
            
            // No configuration for this root element means nothing to check, so the document is
            // reported as unchanged.
            if (configMap.isEmpty()) {
                return false;
            }
            
            log.debug("map size: " + configMap.size());
            log.debug("map keys: " + configMap.keySet());
            
            EmptyOptElementConfig config = null;
            String xpath = null;
            List<String> childElements = null;
            String key = null;
            int i = -1;
            
            for (Map.Entry<String, EmptyOptElementConfig> entry: configMap.entrySet()) {
                key = entry.getKey();
                log.debug("opt element: " + key);
                
                config = entry.getValue();
                xpath = config.getXpath();
                childElements = config.getChildElements();

                log.debug("check xpath: " + xpath);
                
                ap.selectXPath(xpath);
                
                while ((i = ap.evalXPath()) != -1) {
                    log.debug("check element: " + vn.toNormalizedString(vn.getCurrentIndex()) + " @ " + vn.getCurrentIndex());
                    
                    for (String child: childElements) {
                        log.debug("check child: " + child);
                        
                        if (vn.toElement(VTDNav.FC, child)) {
                            found = true;
                            // The named child search moved the cursor down; returning to the
                            // parent keeps the cursor on the matched element for the XPath
                            // iterator and for any removal.
                            vn.toElement(VTDNav.P);
                            break;
                        }
                    }
                    
                    log.debug("found: " + found);
                    
                    if (!found) {
                        log.debug("remove element: " + vn.toNormalizedString(vn.getCurrentIndex()) + " @ " + vn.getCurrentIndex());
                        xm.remove();
                        updated = true;
                    }
                    
                    log.debug("reset 'found' flag");
                    // Reset per matched element so one element's required child does not protect
                    // the next match.
                    found = false;
                }
            }
            
            log.debug("updated: " + updated);
        } catch (Exception e) {
            log.error(e);
            throw e;
        }        
        
        return updated;
    }

    private static Map<String, EmptyOptElementConfig> getEmptyOptElementXpaths(String rootElement) {
        Map<String, EmptyOptElementConfig> configMap = new HashMap<String, EmptyOptElementConfig>();

        try {
            String xpath = null;
            String childElementsStr = null;
            List<String> childElements = null;
            EmptyOptElementConfig config = null;
            
            String xpathPrefix = "/empty-opt-elements/" + rootElement;
            String keyXpath = xpathPrefix + "/*";
            
            log.debug("key xpath: " + keyXpath);
            
            OPT_AP.selectXPath(keyXpath);
            
            int i = -1;
            String key = null;
            
            while ((i = OPT_AP.evalXPath()) != -1) {
                childElements = new ArrayList<String>();
                
                key = OPT_VN.toNormalizedString(OPT_VN.getCurrentIndex());
                log.debug("key: " + key);
                
                // Moves the shared config cursor down into the entry; the later toElement(P)
                // brings it back to the entry so the next evalXPath continues from the right
                // place.
                OPT_VN.toElement(VTDNav.FC, "xpath");
                 
                xpath = OPT_VN.toNormalizedString(OPT_VN.getText());
                log.debug("parent element xpath: " + xpath);

                OPT_VN.toElement(VTDNav.NS, "children");    
                
                childElementsStr = OPT_VN.toNormalizedString(OPT_VN.getText());
                log.debug("child elements str: " + childElementsStr);
                
                childElements.addAll(Arrays.asList(childElementsStr.split(", *")));
                log.debug("child elements: " + childElements);
                log.debug("child elements count: " + childElements.size());

                config = new EmptyOptElementConfig(xpath, childElements);
                OPT_VN.toElement(VTDNav.P);
                
                configMap.put(key, config);
            }
        } catch (Exception e) {
            log.error("no optional elements for " + rootElement + ": " + e);
        }
        
        return configMap;
    }
    
    /**
     * Reads the optional-elements config, keeps its navigator and autopilot in the static fields,
     * and reads the enabled attribute on the root, where the cursor is right after parsing. A
     * missing file is turned into an exception that is caught here, leaving the flag false and
     * OPT_VN null.
     */
    private static void initEmptyOptElementsConfig() {
        log.info("\n\n\n*** initialize empty optional elements config ***\n\n");
        String filePath = EMPTY_OPT_ELEMENTS_CONFIG;
        FileInputStream input = null;
        
        try {
            File f = new File(filePath);
            
            log.info("config file exists: " + f.exists());
            
            if (f.exists()) {
                input = new FileInputStream(f);
            } else {
                throw new Exception(filePath + " does not exist");
            }
            
            byte[] configBytes = IOUtils.toByteArray(input);
            OPT_VN = createVTDNav(configBytes, true);
            OPT_AP = new AutoPilot(OPT_VN);
            
            addAllNamespaces(OPT_VN, OPT_AP);
            
            log.debug("root element: " + OPT_VN.toNormalizedString(OPT_VN.getCurrentIndex()));
            
            String enabledAttr = "enabled";
            
            if (OPT_VN.hasAttr(enabledAttr)) {
                log.info(enabledAttr + " attribute found");
                
                String enabled = OPT_VN.toNormalizedString(OPT_VN.getAttrVal(enabledAttr));
                log.debug("remove empty optional elements enabled: " + enabled);

                // Only Y or y enables removal; any other value, such as true, leaves it disabled.
                REMOVE_EMPTY_OPT_ELEMENTS = "Y".equals(enabled.toUpperCase());
                log.info("remove empty opt elements: " + REMOVE_EMPTY_OPT_ELEMENTS);
            } else {
                log.info(enabledAttr + " attribute is not available, default to 'false'");
            }
            
            log.info("\n\n\n*** empty optional elements config initialized ***\n\n");
        } catch (Exception e) {
            log.error(e);
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(input);
        }
    }

    /**
     * Loads the properties file, copies the comma-separated, trimmed names from
     * ignore-att-elements into IGNORED_ELEMENTS, and then drops that key. A line such as X=2 would
     * make removeEmptyAttElements climb two levels above an X parent before removing.
     */
    private static void initEmptyAttElementsProps() {
        log.info("\n\n\n*** initialize empty att elements properties ***\n\n");
        String filePath = EMPTY_ATT_ELEMENTS_CONFIG;
        FileInputStream input = null;
        
        try {
            File f = new File(filePath);
            
            log.info("props file exists: " + f.exists());
            
            if (f.exists()) {
                input = new FileInputStream(f);
            } else {
                throw new Exception(filePath + " does not exist");
            }

            EMPTY_ATT_ELEMENTS_PROPS.load(input);
            
            log.info("props loaded msg: " + EMPTY_ATT_ELEMENTS_PROPS.getProperty("test"));
            
            String ignoreAttElements = EMPTY_ATT_ELEMENTS_PROPS.getProperty("ignore-att-elements");
            log.info("initialize ignore att elements: " + ignoreAttElements);
            
            String[] elements = StringUtils.split(ignoreAttElements, ",");
            
            for (String element: elements) {
                IGNORED_ELEMENTS.add(element.trim());
            }
            
            log.info("ignore att elements intialized: " + IGNORED_ELEMENTS);
            
            EMPTY_ATT_ELEMENTS_PROPS.remove("ignore-att-elements");
            log.info("\n\n\n*** empty att elements props initialized ***\n\n");
        } catch (Exception e) {
            log.error(e);
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(input);
        }
    }
    
    /**
     * A fresh AutoPilot is enough here because namespace-uri(.) needs no prefix declarations.
     */
    public static String extractNsUri(VTDNav vn) throws Exception {
        try {
            AutoPilot ap = new AutoPilot(vn);
            return extractNsUri(ap);
        } catch (Exception e) {
            log.error(e);
            throw e;
        }
    }
    
    /**
     * Evaluates against the element the bound navigator currently sits on; under XPath rules an
     * element with no namespace yields an empty string.
     */
    public static String extractNsUri(AutoPilot ap) throws Exception {
        try {
            ap.selectXPath("namespace-uri(.)");
            String nsUri = ap.evalXPathToString();
            log.debug("namespace uri: " + nsUri);
            return nsUri;
        } catch (Exception e) {
            log.error(e);
            throw e;
        }
    }
    
    /**
     * Finds every att:FileName, so the att prefix must come from the document or the common
     * namespace map. A FileName with no text token, or with text that is blank after
     * normalization, marks its parent for removal, or a higher ancestor when the parent's name has
     * a count in the properties. When nothing is removed, the same input array is returned;
     * otherwise the reparsed document is returned without its prolog.
     */
    public static byte[] removeEmptyAttElements(final byte[] xmlBytes) throws Exception {
        String errorMsg = null;
        byte[] updatedXmlBytes = null;
        boolean remove = false;
        
        String elementName = null;
        int additionalAncestorCount = 0;
        
        try {
            VTDNav vn = createVTDNav(xmlBytes, true);
            AutoPilot ap = new AutoPilot();
            ap.bind(vn);
            XMLModifier xm = new XMLModifier();
            xm.bind(vn);
            
            addAllNamespaces(vn, ap);
            
            String rootElement = vn.toNormalizedString(vn.getCurrentIndex());
            log.debug("root element: " + rootElement + " @ index: " + vn.getCurrentIndex());
            
            String xpath = "//att:FileName";

            int i = -1;
            log.debug("check xpath: " + xpath);
            
            ap.selectXPath(xpath);
            
            int textIndex = -1;
            String value = null;
            int count = 0;
            Set<Integer> removedIndexes = new HashSet<Integer>();
            
            while ((i = ap.evalXPath()) != -1) {
                remove = false;
                value = null;
                
                log.debug("check element: " + vn.toNormalizedString(vn.getCurrentIndex()) + " @ " + vn.getCurrentIndex());
                textIndex = vn.getText();
                log.debug("text index: " + textIndex);
                
                if (textIndex == -1) {
                    log.debug("empty element");
                    remove = true;
                } else {
                    value = vn.toNormalizedString2(vn.getText());
                    log.debug("text value: " + value);
                    
                    if (StringUtils.isBlank(value)) {
                        remove = true;
                    }
                }
                
                log.debug("remove: " + remove);
                
                if (remove) {
                    // The cursor is saved on the FileName element and restored after the removal
                    // so the XPath iterator continues from where it matched.
                    vn.push();
                    vn.toElement(VTDNav.P);
                    elementName = vn.toNormalizedString(vn.getCurrentIndex());
                    log.debug("att parent element: " + elementName + " @ " 
                        + vn.getCurrentIndex());
                    
                    log.debug("remove children for: " + elementName
                        + " @ " + vn.getCurrentIndex());
                    
                    additionalAncestorCount = 0;
                    
                    if (EMPTY_ATT_ELEMENTS_PROPS.containsKey(elementName)) {
                        // NumberUtils.toInt gives 0 for a missing or non-numeric value, so no
                        // extra levels are climbed; with a value of 2 and a parent X, the element
                        // removed is X's grandparent.
                        additionalAncestorCount = NumberUtils.toInt(EMPTY_ATT_ELEMENTS_PROPS.getProperty(elementName));
                        log.debug("additional ancestor count: " + additionalAncestorCount);
                        
                        while (additionalAncestorCount > 0) {
                            additionalAncestorCount--;
                            vn.toElement(VTDNav.P);
                        }
                    }
                    
                    // Several blank FileName elements can resolve to the same ancestor; recording
                    // its index ensures each target element is removed once and counted once.
                    if (removedIndexes.add(vn.getCurrentIndex())) {
                        xm.remove();
                        count++;
                    }
                    vn.pop();
                }
            }
            
            log.info("number of att elements removed: " + count);
            
            if (count > 0) {
                vn = xm.outputAndReparse();
                updatedXmlBytes = getXmlBytesWithoutProlog(vn);
                log.debug("updated xml bytes: " + updatedXmlBytes.length);
            
                return updatedXmlBytes;
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorMsg = "Exception removing empty elements: " + ExceptionUtils.getRootCauseMessage(e);
            log.error(errorMsg);
            throw e;
        }

        log.info("returning original xml bytes");
        
        return xmlBytes;
    }
    
    
    /**
     * Selects every element that has text and replaces the token getText reports with an empty
     * string, keeping the element structure intact. Since getText reports one token per element,
     * only that token is cleared in mixed content.
     */
    public static byte[] removeAllTextValues(final byte[] xmlBytes) throws Exception {
        String xpath = "//*[text()]";
        
        try {
            VTDNav vn = createVTDNav(xmlBytes, true);
            AutoPilot ap = new AutoPilot();
            ap.bind(vn);
            XMLModifier xm = new XMLModifier();
            xm.bind(vn);
            
            String rootElement = vn.toNormalizedString(vn.getCurrentIndex());
            log.debug("root element: " + rootElement + " @ index: " + vn.getCurrentIndex());
            
            ap.selectXPath(xpath);
            
            int index = -1;
            
            while ((index = ap.evalXPath()) != -1) {
                xm.updateToken(vn.getText(), "");
            }
            
            vn = xm.outputAndReparse();
        
            byte[] updatedXmlBytes = getXmlBytesWithoutProlog(vn);
            log.debug("updated xml bytes: " + updatedXmlBytes.length);
            
            return updatedXmlBytes;
        } catch (Exception e) {
            log.error(e);
            throw e;
        }
    }
    
    /**
     * Every comment node matched by //comment() is removed through the modifier; the result is
     * reparsed and returned without its prolog, which also drops anything outside the root
     * element.
     */
    public static byte[] removeAllComments(final byte[] xmlBytes) throws Exception {
        String xpath = "//comment()";
        
        try {
            VTDNav vn = createVTDNav(xmlBytes, true);
            AutoPilot ap = new AutoPilot();
            ap.bind(vn);
            XMLModifier xm = new XMLModifier();
            xm.bind(vn);
            
            ap.selectXPath(xpath);
            
            int index = -1;
            
            while ((index = ap.evalXPath()) != -1) {
                xm.remove();
            }
            
            vn = xm.outputAndReparse();
        
            byte[] updatedXmlBytes = getXmlBytesWithoutProlog(vn);
            log.debug("updated xml bytes: " + updatedXmlBytes.length);
            
            return updatedXmlBytes;
        } catch (Exception e) {
            log.error(e);
            throw e;
        }
    }
}
