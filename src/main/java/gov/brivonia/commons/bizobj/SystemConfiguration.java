package gov.brivonia.commons.bizobj;

import com.ximpleware.AutoPilot;
import com.ximpleware.VTDNav;

import gov.brivonia.commons.CommonsGlobals;
import gov.brivonia.commons.util.FileUtil;
import gov.brivonia.commons.util.VtdXmlUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Stores system configuration data loaded from a user-defined XML file.
 */
public class SystemConfiguration {
    private static final String CLASSNAME = SystemConfiguration.class.getName();
    private static final Logger log = Logger.getLogger(CLASSNAME);
    private static String SYS_CONFIG_XML_FILENAME = null;
    private static String DEFAULT_SYS_CONFIG =
            CommonsGlobals.SYSTEM_CONFIG_DIR + File.separator + "SystemConfiguration.xml";
    private static boolean INITIALIZED = false;
    private static Map<String, String> CONFIG_MAP = new HashMap<String, String>();

    private SystemConfiguration() {
    }

    public static void init() {
        log.warn("Initializing with default system configuration:" + DEFAULT_SYS_CONFIG);
        try {
            init(DEFAULT_SYS_CONFIG);
        } catch (Exception e) {
            log.error("Exception caught initializing SystemConfiguration.xml:" + e.getMessage());
            e.printStackTrace();
        }
    }

    public static void reloadConfig() {
        log.info("Reloading: " + SYS_CONFIG_XML_FILENAME);
        INITIALIZED = false;
        CONFIG_MAP.clear();
        try {
            init(SYS_CONFIG_XML_FILENAME);
        } catch (Exception e) {

        }
        check();
    }

    public synchronized static void init(String sysConfigXmlFilename) throws Exception {
        try {
            if (CONFIG_MAP.isEmpty()) {
                log.info("Initializing " + CLASSNAME);
                if (StringUtils.isBlank(sysConfigXmlFilename)) {
                    throw new Exception("System configuration XML filename is blank");
                }
                SYS_CONFIG_XML_FILENAME = sysConfigXmlFilename;

                init(FileUtil.readFile(sysConfigXmlFilename));
            } else {
                log.info("SystemConfigurationUtil already initialzied");
            }
        } catch (Exception e) {
            log.error("Exception caught initializing SystemConfiguration.xml:" + e.getMessage());
            e.printStackTrace();
            throw e;
        }
    }

    public static void init(byte[] systemConfigXmlBytes) throws Exception {
        try {
            if (CONFIG_MAP.isEmpty()) {
                log.info("Initializing " + CLASSNAME);

                if (systemConfigXmlBytes == null || systemConfigXmlBytes.length == 0) {
                    throw new Exception("System configuration XML bytes are blank");
                }

                // parse & navigate
                log.info("parse config doc");
                VTDNav vn = VtdXmlUtil.createVTDNav(systemConfigXmlBytes, false);
                log.info("parsed config doc successfully");
                log.info("root: " + vn.toNormalizedString(vn.getCurrentIndex()));

                // populate map w/system config values
                String xpath = "//*[text()]";
                AutoPilot ap = new AutoPilot();
                ap.bind(vn);
                ap.selectXPath(xpath);
                int index = -1;
                String elementName = null;
                String value = null;
                while ((index = ap.evalXPath()) != -1) {
                    elementName = vn.toNormalizedString(vn.getCurrentIndex());
                    value = vn.toRawString(vn.getText());
                    if (CONFIG_MAP.get(elementName) != null) {
                        log.warn("Duplicate value found: " + elementName + "=" + value);
                    } else {
                        CONFIG_MAP.put(elementName, value);
                    }
                }
                log.info("config map count: " + CONFIG_MAP.size());
                if (!CONFIG_MAP.isEmpty()) {
                    log.info("SystemConfiguration util successfully initialized");
                    INITIALIZED = true;
                }
            } else {
                log.info("SystemConfiguration util already initialzied");
            }
        } catch (Exception e) {
            log.error("Exception caught initializing SystemConfiguration.xml:" + e.getMessage());
            e.printStackTrace();
            throw e;
        }
    }

    public static String getSystemConfigFilename() {
        return SYS_CONFIG_XML_FILENAME;
    }

    /**
     * <p>
     * If a matching key exists, the existing value is overwritten with the
     * provided value.
     * </p>
     *
     * @param key   the configuration key
     * @param value the new configuration value
     */
    public static void addConfig(String key, String value) {
        check();
        log.info("adding key-value for key: " + key);
        CONFIG_MAP.put(key, value);
    }

    /**
     * <p>
     * Automatically checks if the configuration util has been initialized. If
     * not, it is then initialized with the default configuration.
     * </p>
     *
     * @param key       the configuration key
     * @param value     the new configuration value
     * @param overwrite if true and a match is found for the provided key, the
     *                  existing value is overwritten with the provided value; if false
     *                  and a match is found for the provided key, the existing value
     *                  is retained and the provided value is dropped
     */
    public static void addConfig(String key, String value, boolean overwrite) {
        check();
        if (!overwrite) {
            if (CONFIG_MAP.get(key) != null) {
                log.warn("Duplicate value found: " + key);
            } else {
                log.info("adding key-value for key: " + key);
                CONFIG_MAP.put(key, value);
            }
        } else {
            log.info("adding key-value for key: " + key);
            CONFIG_MAP.put(key, value);
        }

    }

    /**
     * <p>
     * Returns the value of the element corresponding to the provided element
     * name, or an empty string if there is none.
     * </p>
     */
    public static String getValue(String elementName) {
        check();

        if (StringUtils.isBlank(elementName)) {
            log.warn("element name is blank - returning null");
        }

        String value = CONFIG_MAP.get(elementName);

        if (StringUtils.isBlank(value)) {
            log.info("Returning '' from SystemConfiguration.xml");
            return "";
        } else {
            log.debug(elementName + ": " + value);
            return value;
        }
    }

    /**
     * <p>
     * Returns the value of the element corresponding to the provided element
     * name as an int, or -1 if it is missing or not a number.
     * </p>
     */
    public static int getInt(String elementName) {
        check();
        String value = getValue(elementName);
        log.debug(elementName + " = " + value);
        int i = -1;
        try {
            if (StringUtils.isNotBlank(value)) {
                i = Integer.parseInt(value);
            }
        } catch (NumberFormatException e) {
            log.error("Returning '-1' --- NFE caught converting [" + value + "]: " + e.getMessage());
            return -1;
        }
        log.debug("Returning int: " + i);
        return i;
    }

    /**
     * <p>
     * Returns the value of the element corresponding to the provided element
     * name as an int, or the default value if it is missing or not a number.
     * </p>
     */
    public static int getInt(String elementName, int defaultValue) {
        check();
        String value = getValue(elementName);
        log.debug(elementName + " = " + value);
        int i = defaultValue;
        try {
            if (StringUtils.isNotBlank(value)) {
                i = Integer.parseInt(value);
            }
        } catch (NumberFormatException e) {
            log.error("NFE caught converting [" + value + "]: " + e.getMessage());
            return defaultValue;
        }
        log.debug("Returning int: " + i);
        return i;
    }

    /**
     * <p>
     * Returns the value of the element corresponding to the provided element
     * name.
     * </p>
     */
    public static String getString(String elementName) {
        return getValue(elementName);
    }

    /**
     * <p>
     * Returns the value of the element corresponding to the provided element
     * name as a boolean, or false if it is missing.
     * </p>
     */
    public static boolean getBoolean(String elementName) {
        String value = getValue(elementName);
        log.debug(elementName + " = " + value);
        boolean b = false;
        if (StringUtils.isNotBlank(value)) {
            b = Boolean.parseBoolean(value);
        }
        log.debug("Returning boolean=" + b);
        return b;
    }

    public static String getDEFAULT_SYS_CONFIG() {
        return DEFAULT_SYS_CONFIG;
    }

    public static void setDEFAULT_SYS_CONFIG(String default_sys_config) {
        DEFAULT_SYS_CONFIG = default_sys_config;
    }

    private static void check() {
        if (!INITIALIZED) {
            log.warn("Initializing with default system configuration:" + DEFAULT_SYS_CONFIG);
            try {
                SYS_CONFIG_XML_FILENAME = DEFAULT_SYS_CONFIG;
                init(DEFAULT_SYS_CONFIG);
            } catch (Exception e) {

            }
        }
    }

    // ---------- shared configuration access methods ----------------------------------------

    public static int getPendingRegistrationPeriod() {
        int pendingRegistrationExpirationPeriod = getInt("PENDING_REGISTRATION_EXPIRATION");
        // A configured period below 48 falls back to 96.
        return pendingRegistrationExpirationPeriod < 48
                ? 96 : pendingRegistrationExpirationPeriod;
    }
}
