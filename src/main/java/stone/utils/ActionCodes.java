/*
 * An integer code and its message, set only in the constructor; ActionCodesService matches this
 * code against an authorizer response reason.
 */
package stone.utils;

/**
 * One authorizer response reason and its message.
 */
public class ActionCodes {
    private int code;
    private String message;

    public ActionCodes(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
