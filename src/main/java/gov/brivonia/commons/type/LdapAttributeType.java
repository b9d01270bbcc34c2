/*
 * Maps LDAP attribute names to constants and builds cached upper-case name arrays for attribute
 * lists. The full array covers every constant in declaration order, while the user-info array
 * holds only uid, cn and sn.
 */
package gov.brivonia.commons.type;

import java.util.ArrayList;
import java.util.List;

public enum LdapAttributeType {
    CN("cn"),
    UID("uid"),
    SN("sn"),

    PASSWORD("userPassword"),
    SECURITYANS("securityanswer"), // security question answer
    SECURITYQSN("securityquestion"),

    PWD_CHANGE_TIME("pwdChangedTime"),
    PWD_LOCK_TIME("pwdAccountLockedTime"),
    PWD_FAILURE_TIME("pwdFailureTime"),
    PWD_MAX_AGE("pwdMaxAge"),
    PWD_EXPIRE_WARNING("pwdExpireWarning"),

    USER_ACTIVE_STATUS("active"),
    LAST_AUTH_TIME("pwdLastAuthTime");

    private final String attrName;

    /**
     * Each array is filled on the first call and then returned as the same array on every later
     * call, so all callers share one instance.
     */
    private static String[] attrNamesUpperCase;
    private static String[] userInfoAttrNamesUpperCase;

    private LdapAttributeType(String attrName) {
        this.attrName = attrName;
    }

    public String attrName() {
        return attrName;
    }

    public static LdapAttributeType fromAttrName(String attrName) {
        for(LdapAttributeType attrType : LdapAttributeType.values()) {
            if(attrType.attrName().equalsIgnoreCase(attrName)) {
                return attrType;
            }
        }
        return null;
    }

    /**
     * Synchronized, so the fill on first use happens under the class lock. count walks values() in
     * declaration order, so index 0 is "CN" and index 3 is "USERPASSWORD".
     */
    public static synchronized String[] allAttrNamesUpperCase() {
        if(attrNamesUpperCase != null) {
            return attrNamesUpperCase;
        }
        attrNamesUpperCase = new String[LdapAttributeType.values().length];
        int count = 0;
        for(LdapAttributeType attrType : LdapAttributeType.values()) {
            attrNamesUpperCase[count] = attrType.attrName.toUpperCase();
            count++;
        }
        return attrNamesUpperCase;
    }

    public static String[] userInfoAttrNamesUpperCase() {
        if(userInfoAttrNamesUpperCase != null) {
            return userInfoAttrNamesUpperCase;
        }
        // The order is fixed as UID, CN, SN, which differs from the declaration order.
        List<String> attrNames = new ArrayList<String>();
        attrNames.add(LdapAttributeType.UID.attrName().toUpperCase());
        attrNames.add(LdapAttributeType.CN.attrName().toUpperCase());
        attrNames.add(LdapAttributeType.SN.attrName().toUpperCase());
        userInfoAttrNamesUpperCase = attrNames.toArray(new String[0]);
        return userInfoAttrNamesUpperCase;
    }
}
