package stubs;

/*
 * Stand-in: a card for the pinpad stand-in (a device is not rebuilt). It carries what a reader
 * gets from a real card: tracks, PAN, holder, expiry, service code, and for a chip card its AID
 * record, application type and how the chip answers.
 */
public class StandInCard {
    final String pan;
    final String holderName;
    final String expiry;
    final String serviceCode;
    final boolean chip;
    final int recidx;
    final int appType;
    /** CVM Results (tag 9F34) the chip reports. */
    String cvmResults = "420300";
    /** The chip refuses the issuer's approval at FNC. */
    boolean declinesAtFinish;

    private StandInCard(String pan, String holderName, String expiry, String serviceCode, boolean chip, int recidx, int appType) {
        this.pan = pan;
        this.holderName = holderName;
        this.expiry = expiry;
        this.serviceCode = serviceCode;
        this.chip = chip;
        this.recidx = recidx;
        this.appType = appType;
    }

    /**
     * A chip card whose application is the AID record recidx of the tables; appType as the pinpad
     * reports it (1 credit, 2 debit).
     */
    public static StandInCard chip(String pan, String holderName, int recidx, int appType) {
        return new StandInCard(pan, holderName, "3012", "201", true, recidx, appType);
    }

    /**
     * A magnetic stripe card; service code 120 asks for a PIN, 101 does not.
     */
    public static StandInCard stripe(String pan, String holderName, String serviceCode) {
        return new StandInCard(pan, holderName, "3012", serviceCode, false, 0, 0);
    }

    public StandInCard verifiedBySignature() {
        cvmResults = "1E0300";
        return this;
    }

    public StandInCard declinesAtFinish() {
        declinesAtFinish = true;
        return this;
    }

    String track1() {
        return "B" + pan + "^" + holderName + "^" + expiry + serviceCode + "0000000000";
    }

    String track2() {
        return pan + "=" + expiry + serviceCode + "0000000000";
    }
}
