/*
 * Checked exception that carries a numeric code and a category code beside the message. The
 * message-only constructor leaves both codes at 0, and the two-code constructor leaves the message
 * null.
 */
package br.com.calnolio.payment.domain.exception;

public class PalException extends Exception {
    private int code;
    private int categoryCode;

    public PalException(String message) {
        super(message);
    }

    public PalException(int code, int categoryCode) {
        this.code = code;
        this.categoryCode = categoryCode;
    }

    public PalException(int code, int categoryCode, String message) {
        super(message);
        this.code = code;
        this.categoryCode = categoryCode;
    }

    public int getCode() {
        return code;
    }

    public int getCategoryCode() {
        return categoryCode;
    }
}
