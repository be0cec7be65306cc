package stone.application.enums;

/**
 * Acquirers whose keys a pinpad may hold. The index is the pinpad's key index for that acquirer,
 * stored as text in the pinpad table and sent in two-digit fields (GDU, GOC, GPN).
 */
public enum Acquirer {
    STONE("8"),
    ELAVON("7");

    private final String acqidx;

    Acquirer(String acqidx) {
        this.acqidx = acqidx;
    }

    public String getAcqidx() {
        return acqidx;
    }
}
