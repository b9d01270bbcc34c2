/*
 * Parses Y/N flag strings into constants.
 */
package gov.brivonia.commons.type;

import org.apache.commons.lang3.StringUtils;

public enum YNType {
    Y,
    N;

    public static YNType fromString(String ynStr) {
        // Blank input, including null or whitespace, returns null before the scan; "y" gives Y.
        if(StringUtils.isBlank(ynStr)) {
            return null;
        }
        for(YNType ynType : YNType.values()) {
            if(ynType.toString().equalsIgnoreCase(ynStr)) {
                return ynType;
            }
        }
        return null;
    }
}
