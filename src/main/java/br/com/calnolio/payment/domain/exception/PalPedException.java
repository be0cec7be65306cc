/*
 * PalException variant whose constructors always pass -1 as the code, so callers tell failures
 * apart by category code and an optional manufacturer code. manufacturerCode stays 0 when a
 * constructor without it is used.
 */
package br.com.calnolio.payment.domain.exception;

public class PalPedException extends PalException {
    private int manufacturerCode;

    public PalPedException(int categoryCode) {
        super(-1, categoryCode);
    }

    public PalPedException(int categoryCode, String message) {
        super(-1, categoryCode, message);
    }

	public PalPedException(int categoryCode, String message, int manufacturerCode) {
		super(-1, categoryCode, message);
		this.manufacturerCode = manufacturerCode;
	}

    public PalPedException(int categoryCode, int manufacturerCode) {
        super(-1, categoryCode);
        this.manufacturerCode = manufacturerCode;
    }

    public int getManufacturerCode() {
        return manufacturerCode;
    }
}
