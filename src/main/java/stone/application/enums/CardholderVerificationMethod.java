package stone.application.enums;

/**
 * Cardholder verification methods of the EMV CVM Results (tag 9F34), first byte. The "apply next
 * rule" bit (0x40) is ignored.
 */
public enum CardholderVerificationMethod {
    Fail(0x00),
    PlaintextPinByIcc(0x01),
    EncipheredPinOnline(0x02),
    PlaintextPinByIccAndSignature(0x03),
    EncipheredPinByIcc(0x04),
    EncipheredPinByIccAndSignature(0x05),
    Signature(0x1E),
    NoCvmRequired(0x1F);

    private final int code;

    CardholderVerificationMethod(int code) {
        this.code = code;
    }

    /**
     * @return the method of the code, or null when the code is unknown
     */
    public static CardholderVerificationMethod getByCode(int code) {
        for (CardholderVerificationMethod method : values()) {
            if (method.code == (code & 0x3F)) {
                return method;
            }
        }
        return null;
    }
}
