/*
 * Enumerates opportunity categories, each with a one-letter code and a description, and maps codes
 * back to constants.
 */
package gov.brivonia.commons.type;

public enum OppCategoryType {
    DISCRETIONARY("D", "Discretionary"),
    MANDATORY("M", "Mandatory"),
    CONTINUATION("C", "Continuation"),
    EARMARK("E", "Earmark"),
    OTHER("O", "Other");

    private final String code;
    private final String desc;

    private OppCategoryType(String code, String desc) {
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
     * Compares codes ignoring case, so "e" gives EARMARK; a null or unmatched code gives null
     * rather than OTHER.
     */
    public static OppCategoryType fromCode(String code) {
        for(OppCategoryType oppCategoryType : OppCategoryType.values()) {
            if(oppCategoryType.getCode().equalsIgnoreCase(code)) {
                return oppCategoryType;
            }
        }
        return null;
    }
}
