/*
 * Enumerates the modes an opportunity draft can be in, each with a one-letter code and a
 * description. PUBLISHED is coded "N", not "P"; "P" belongs to SINGLE_PROJECT_PACKAGE.
 */
package gov.brivonia.commons.type;

public enum OppDraftModeType {
    PUBLISHED("N", "Published"),
    FORECAST("F", "Forecast"),
    SYNOPSIS("S", "Synopsis"),
    SINGLE_PROJECT_PACKAGE("P", "Single-Project Package"),
    MULTI_PROJECT_PACKAGE("M", "Multi-Project Package");

    private final String code;
    private final String desc;

    private OppDraftModeType(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Matches the code ignoring case; a null or unknown code gives null.
     */
    public static OppDraftModeType fromCode(String code) {
        for(OppDraftModeType oppDraftMode : OppDraftModeType.values()) {
            if(oppDraftMode.getCode().equalsIgnoreCase(code)) {
                return oppDraftMode;
            }
        }
        return null;
    }
}
