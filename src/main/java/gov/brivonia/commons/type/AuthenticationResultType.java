/*
 * Enumerates authentication outcomes, each with an integer code, a description and a message;
 * codes 0 and 1 mark a success and the negative codes mark a failure reason. fromCode turns a
 * stored or passed integer back into its constant.
 */
package gov.brivonia.commons.type;

public enum AuthenticationResultType {
    SUCCESS(0, "Successful", "Successful"),
    SUCCESS_PIVCAC(1, "Successful - PIV / CAC", "Successful - PIV / CAC"),
    ACCOUNT_NOT_FOUND(-1, "No account found", "Found no account"),
    ACCOUNT_INACTIVE(-2, "Account Inactive", "Inactive account"),
    ACCOUNT_LOCKED(-3, "Account locked", "Account locked"),
    INVALID_CREDENTIALS(-4, "Invalid Password", "Invalid credentials"),
    PASSWORD_EXPIRED(-5, "Password Expired", "Password expired"),
    EMAIL_CONFIRMATION_PENDING(-6, "Email pending", "Email pending"),
    REQUIRED_INFORMATION_MISSING(-7, "Missing required information", "Missing required information"),
    DUPLICATED_EMAIL(-8, "Duplicate email", "Duplicate email"),
    EBIZ_ACCOUNT(-9, "EBiz account", "EBiz account"),
    POTENTIAL_DUNS(-10, "Potential Duns", "Potential Duns");

    private int code;
    private String desc;
    private String msg;

    private AuthenticationResultType(int code, String desc, String msg) {
        this.code = code;
        this.desc = desc;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Scans the constants in declaration order and returns the one whose code equals the argument,
     * or null when none does. Every code is distinct, so at most one can match: fromCode(-3) gives
     * ACCOUNT_LOCKED, while fromCode(2) gives null.
     */
    public static AuthenticationResultType fromCode(int code) {
        for (AuthenticationResultType authenticationResultType : AuthenticationResultType.values()) {
            if (code == authenticationResultType.getCode()) {
                return authenticationResultType;
            }
        }
        return null;
    }

}
