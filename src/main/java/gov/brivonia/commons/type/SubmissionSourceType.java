/*
 * Enumerates where a submission came from, each with a source string and a description.
 */
package gov.brivonia.commons.type;

public enum SubmissionSourceType {
    WEB_WS("Web WS", "Workspace"),
    S2S("S2S", "S2S"),
    PDF("PDF", "PDF"),
    MOBILE_WS("Mobile WS", "Workspace (Mobile)"),
    THIRD_PARTY("Third Party S2S", "Third Party S2S");

    private final String source;
    private final String desc;

    private SubmissionSourceType(String source, String desc) {
        this.source = source;
        this.desc = desc;
    }

    public String getSource() {
        return source;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Matches the source string ignoring case, spaces included, so "web ws" gives WEB_WS, while
     * "WEB_WS" or null gives null.
     */
    public static SubmissionSourceType fromSource(String source) {
        for(SubmissionSourceType submissionSourceType : SubmissionSourceType.values()) {
            if(submissionSourceType.getSource().equalsIgnoreCase(source)) {
                return submissionSourceType;
            }
        }
        return null;
    }
}
