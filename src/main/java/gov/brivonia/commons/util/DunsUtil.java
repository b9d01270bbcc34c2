package gov.brivonia.commons.util;

import gov.brivonia.commons.CommonsGlobals;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.validator.GenericValidator;
import org.apache.log4j.Logger;

/**
 * This class has various standardized DUNS and UEI utility methods for
 * validation and display purposes.
 */
public class DunsUtil {

    private static final transient Logger LOG = Logger
            .getLogger(DunsUtil.class.getName());

    // You aren't allowed to construct this.
    private DunsUtil() {
    };

    /**
     * Given a DUNS, return the DUNS13. If input is DUNS9, then pad right with
     * extra zeros.
     *
     * @param duns
     * @return
     */
    public static String getDuns13(String duns) {
        if (isStartWithDuns9(duns) && duns.length() < 13) {
            duns = StringUtils.rightPad(duns, 13, "0");
        }
        return duns;
    }

    public static String getDunsPadded(String duns) {
        if (duns != null) { // must be checked first for null
            if (duns.length() == 9) // 9 characters long, returned as is
                return duns;
            if (duns.length() == 13){  // 13 characters long, plus four replaced with zeros
                duns = StringUtils.rightPad(StringUtils.left(duns, 9), 13, "0");
                return duns;
            }
        }
        return "";
    }

    public static String getDuns9(String duns) {
        if (StringUtils.isNotBlank(duns) && duns.length() > 8) {
            duns = duns.substring(0, 9);
        }
        return duns;
    }

    /**
     * Extracts and returns the plus four from the DUNS. When padded, the
     * characters after the ninth position are left-padded with zeros to four
     * characters; otherwise a 13 character DUNS yields its last four characters
     * and a 9 character DUNS yields "0000". Other lengths yield a blank string.
     *
     * @param duns
     * @param padded
     * @return
     */
    public static String getPlus4(String duns, boolean padded) {
        String plus4 = "";
        if (StringUtils.isNotBlank(duns)) {
            int dunsLength = duns.length();
            if (padded) {
                if (dunsLength > 8 && dunsLength < 14) {
                    plus4 = StringUtils.leftPad(duns.substring(9), 4, "0");
                }
            } else {
                if (dunsLength == 13) {
                    plus4 = duns.substring(9);
                } else if (dunsLength == 9) {
                    plus4 = "0000";
                }
            }
        }
        return plus4;
    }

    public static boolean isValidDUNSLength(String duns, int dunsLength) {
        if (StringUtils.isBlank(duns)) {
            LOG.error("DUNS is blank");
            return false;
        }

        if (duns.length() != dunsLength) {
            LOG.error("DUNS length is not " + dunsLength);
            return false;
        }
        return true;
    }

    public static boolean isValidPlus4Length(String plus4) {
        if (StringUtils.isBlank(plus4)) {
            LOG.error("DUNS plus 4 is blank");
            return false;
        }

        if (plus4.length() != 4) {
            LOG.error("DUNS plus 4 length is not 4");
            return false;
        }
        return true;
    }

    /**
     * Returns the 13 character DUNS if the value is a potential DUNS,
     * otherwise returns the value unchanged.
     *
     */

    public static String getUeiDuns(String ueiDuns) {
        if (isPotentialDuns(ueiDuns)) {
            return getDuns13(ueiDuns);
        } else
            return ueiDuns;

    }

    /**
     * Returns true if the value is neither a potential UEI nor a potential DUNS.
     *
     */
    public static boolean isInvalidUeiDuns(String value) {
        return (!isPotentialUei(value) && !isPotentialDuns(value));
    }

    /**
     * Returns true if the value has the 12 character length of a UEI.
     *
     */
    public static boolean isPotentialUei(String value) {
        if (StringUtils.isBlank(value)) {
            return false;
        } else {
            return value.length() == 12;
        }
    }

    /**
     * Returns true if the value is a 9 digit DUNS or a 9 digit DUNS followed
     * by 4 alphanumeric characters.
     *
     */
    public static boolean isPotentialDuns(String value) {
        if (StringUtils.isBlank(value)) {
            return false;
        } else {
            return GenericValidator.matchRegexp(value, "^\\d{9}$|^\\d{9}[a-zA-Z0-9]{4}$");
        }
    }

    /**
     * Returns true if the value is a 9 digit DUNS.
     *
     */
    public static boolean isDuns9(String value) {
        if (StringUtils.isBlank(value)) {
            return false;
        }
        return GenericValidator.matchRegexp(value, "^\\d{9}$");
    }

    /**
     * Returns true if the value is a 9 digit DUNS followed by 4 alphanumeric
     * characters.
     *
     */
    public static boolean isDuns13(String value) {
        if (StringUtils.isBlank(value)) {
            return false;
        }
        return GenericValidator.matchRegexp(value, "^\\d{9}[a-zA-Z0-9]{4}$");
    }

    /**
     * Returns true if printDuns is the "individual" DUNS
     * @param printDuns
     * @return
     */
    public static boolean isIndividualDuns(String printDuns) {
        return CommonsGlobals.INDVDUNS.equalsIgnoreCase(printDuns);
    }

    /**
     * Returns true if printUei is the "individual" Uei
     * @param printUei
     * @return
     */
    public static boolean isIndividualUei(String printUei) {
        return CommonsGlobals.INDVUEI.equalsIgnoreCase(printUei);
    }

    /**
     * Is the string a potential duns or uei that matches the Individual standard?
     *
     * @param ueiOrDuns
     * @return
     */
    public static boolean isIndividual(String ueiOrDuns) {
        return isIndividualUei(ueiOrDuns) || isIndividualDuns(ueiOrDuns);
    }

    /**
     * Returns true if printDuns is the third party DUNS
     *
     * @param printDuns
     * @return
     */
    public static boolean isThirdPartyDuns(String printDuns) {
        return CommonsGlobals.TPSPDUNS.equalsIgnoreCase(printDuns);
    }

    /**
     * Returns true if printUei is the third party uei
     *
     * @param printUei
     * @return
     */
    public static boolean isThirdPartyUei(String printUei) {
        return CommonsGlobals.TPSPUEI.equalsIgnoreCase(printUei);
    }

    /**
     * Is the string a potential duns or uei that matches the third party standard?
     *
     * @param ueiOrDuns
     * @return
     */
    public static boolean isThirdParty(String ueiOrDuns) {
        return isThirdPartyUei(ueiOrDuns) || isThirdPartyDuns(ueiOrDuns);
    }


    /**
     * This method is to check if the uei number starts with 9 digits or not
     *
     */
    public static boolean isStartWithDuns9(String value) {
        if (StringUtils.isBlank(value)) {
            return false;
        }
        return GenericValidator.matchRegexp(value, "^\\d{9}.*");
    }

}
