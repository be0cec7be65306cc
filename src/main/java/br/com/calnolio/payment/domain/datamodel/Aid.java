/*
 * Holds one EMV application's terminal settings as a mutable bean; because the constructor is
 * private, only the nested Builder can create one. A caller chains the Builder's with methods,
 * each storing one value and returning the same Builder, and then calls build. Build passes the
 * Builder to the constructor, which copies all thirty-two values through the public setters. Any
 * value never given to the Builder arrives as null for a String field and 0 for an int field.
 * After build, the getters and setters read and replace single fields without checks.
 */
package br.com.calnolio.payment.domain.datamodel;

/**
 * This class represents an AID (see EMV terminal variables).
 */
public class Aid {
    // Application Identifier (see EMV)
    private String aid;
    // AID Length (see EMV)
    private String aidLen;
    // Application Display Name
    private String appName;
    // Application selection parameters
    private int selectionFlag;
    // Application priority
    private int priority;
    // Floor limit for forcing transaction online (if the amount is equal or bigger than this, EMV will force online)
    private String floorLimit;
    // Floor limit check flag (0x00 check disabled, 0x01 check enabled)
    private int floorLimitCheck;
    // Velocity check flag (0x00 check disabled, 0x01 check enabled)
    private int velocityCheck;
    // Threshold (see EMV)
    private String threshold;
    // Target Percentage (see EMV)
    private String targetPer;
    // Maximum target Percentage (see EMV)
    private String maxTargetPer;
    // Random transaction selection flag (0x00 check disabled, 0x01 check enabled)
    private int randTransSel;
    // Terminal action code: denial (see EMV)
    private String tacDemial;
    // Terminal action code: online (see EMV)
    private String tacOnline;
    // Terminal action code: default (see EMV)
    private String tacDefault;
    // Default dDOL (see EMV)
    private String dDol;
    // Default tDOL (see EMV)
    private String tDol;
    // Application version number (see EMV)
    private String version;
    // The acquirer identifier of the application
    private String acquirerId;
    // Acquirer dependent risk manager data (see EMV)
    private String riskManData;
    // The brand identifier of the card issuer
    private int tefBrandId;
    // Application Type
    private String applicationType;
    // Terminal country (see EMV)
    private String terminalCountry;
    // Terminal currency (see EMV)
    private String terminalCurrencyCode;
    // Terminal currency exponent (see EMV)
    private String terminalCurrencyExponent;
    // Terminal type (see EMV)
    private String terminalType;
    // Terminal ID (see EMV)
    private String terminalId;
    // Merchant ID
    private String merchantId;
    // Merchant category code
    private String mecc;
    // Terminal capabilities
    private String terminalCapabilities;
    // Additional terminal capabilities
    private String addictionalTerminalCapabilities;
    /**
     * Carries whatever Builder.withTcc received, unchanged; it stays null if that method was never
     * called.
     */
    private String tcc;

    /**
     * Builder constructor
     */
    private Aid(Builder builder) {
        // Each value passes through its public setter rather than a direct assignment, so changing
        // a setter also changes what build produces.
        this.setAid(builder.aid);
        this.setAidLen(builder.aidLen);
        this.setAppName(builder.appName);
        this.setSelectionFlag(builder.selectionFlag);
        this.setPriority(builder.priority);
        this.setFloorLimit(builder.floorLimit);
        this.setFloorLimitCheck(builder.floorLimitCheck);
        this.setVelocityCheck(builder.velocityCheck);
        this.setThreshold(builder.threshold);
        this.setTargetPer(builder.targetPer);
        // Target and maximum target percentages are copied independently; nothing checks that one
        // stays at or below the other.
        this.setMaxTargetPer(builder.maxTargetPer);
        this.setRandTransSel(builder.randTransSel);
        // The builder's tacDenial ends up in the field spelled tacDemial, through setTacDenial.
        this.setTacDenial(builder.tacDenial);
        this.setTacOnline(builder.tacOnline);
        this.setTacDefault(builder.tacDefault);
        // The builder's dDol and tDol values go through setdDol and settDol; on the Builder they
        // are set with withDDol and withTDol.
        this.setdDol(builder.dDol);
        this.settDol(builder.tDol);
        this.setVersion(builder.version);
        this.setAcquirerId(builder.acquirerId);
        this.setRiskManData(builder.riskManData);
        // Copied as an int; if withTefBrandId was never called this is 0, as with the other int
        // fields.
        this.setTefBrandId(builder.tefBrandId);
        this.setApplicationType(builder.applicationType);
        this.setTerminalCountry(builder.terminalCountry);
        this.setTerminalCurrencyCode(builder.terminalCurrencyCode);
        this.setTerminalCurrencyExponent(builder.terminalCurrencyExponent);
        this.setTerminalType(builder.terminalType);
        this.setTerminalId(builder.terminalId);
        this.setMerchantId(builder.merchantId);
        this.setMecc(builder.mecc);
        this.setTerminalCapabilities(builder.terminalCapabilities);
        this.setAddictionalTerminalCapabilities(builder.addictionalTerminalCapabilities);
        this.setTcc(builder.tcc);
    }

    /**
     * Returns the stored reference with no default, so it is null when withAid was not called and
     * no setter ran.
     */
    public String getAid() {
        return aid;
    }

    /**
     * Setters accept any value, including null, and replace the field at once; an Aid stays
     * mutable after build.
     */
    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAidLen() {
        return aidLen;
    }

    /**
     * aidLen is a String separate from aid, and nothing here checks that it matches the length of
     * aid.
     */
    public void setAidLen(String aidLen) {
        this.aidLen = aidLen;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * An unset selection flag reads as 0, because int fields start at zero, so it cannot be told
     * apart from an explicit 0.
     */
    public int getSelectionFlag() {
        return selectionFlag;
    }

    public void setSelectionFlag(int selectionFlag) {
        this.selectionFlag = selectionFlag;
    }

    /**
     * Returned as stored; 0 when unset, and no ordering rule is applied here.
     */
    public int getPriority() {
        return priority;
    }

    /**
     * No range check: any int, negative included, is stored as given.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Kept as a String; this class never parses it or compares it against an amount.
     */
    public String getFloorLimit() {
        return floorLimit;
    }

    public void setFloorLimit(String floorLimit) {
        this.floorLimit = floorLimit;
    }

    public int getFloorLimitCheck() {
        return floorLimitCheck;
    }

    /**
     * Stores any int; nothing here limits it to the 0x00 and 0x01 values that the field comment
     * lists.
     */
    public void setFloorLimitCheck(int floorLimitCheck) {
        this.floorLimitCheck = floorLimitCheck;
    }

    public int getVelocityCheck() {
        return velocityCheck;
    }

    /**
     * As with the floor limit check, any int is accepted; 2 or -1 would be kept unchanged.
     */
    public void setVelocityCheck(int velocityCheck) {
        this.velocityCheck = velocityCheck;
    }

    public String getThreshold() {
        return threshold;
    }

    /**
     * Threshold and both percentages are Strings stored without any numeric check.
     */
    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public String getTargetPer() {
        return targetPer;
    }

    public void setTargetPer(String targetPer) {
        this.targetPer = targetPer;
    }

    public String getMaxTargetPer() {
        return maxTargetPer;
    }

    public void setMaxTargetPer(String maxTargetPer) {
        this.maxTargetPer = maxTargetPer;
    }

    public int getRandTransSel() {
        return randTransSel;
    }

    /**
     * The random selection flag is stored as given and is 0 by default.
     */
    public void setRandTransSel(int randTransSel) {
        this.randTransSel = randTransSel;
    }

    /**
     * Reads tacDemial, the field that setTacDenial writes.
     */
    public String getTacDenial() {
        return tacDemial;
    }

    public void setTacDenial(String tacDemial) {
        this.tacDemial = tacDemial;
    }

    /**
     * The three action codes are set and read independently; none is derived from another.
     */
    public String getTacOnline() {
        return tacOnline;
    }

    public void setTacOnline(String tacOnline) {
        this.tacOnline = tacOnline;
    }

    public String getTacDefault() {
        return tacDefault;
    }

    public void setTacDefault(String tacDefault) {
        this.tacDefault = tacDefault;
    }

    /**
     * The dDol and tDol accessors put a lower-case letter after get and set, so a search for
     * getDDol finds nothing.
     */
    public String getdDol() {
        return dDol;
    }

    public void setdDol(String dDol) {
        this.dDol = dDol;
    }

    public String gettDol() {
        return tDol;
    }

    public void settDol(String tDol) {
        this.tDol = tDol;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The acquirer and risk data strings are stored as given, without trimming or length checks.
     */
    public String getAcquirerId() {
        return acquirerId;
    }

    public void setAcquirerId(String acquirerId) {
        this.acquirerId = acquirerId;
    }

    public String getRiskManData() {
        return riskManData;
    }

    public void setRiskManData(String riskManData) {
        this.riskManData = riskManData;
    }

    /**
     * Returns 0 when unset, so a real brand identifier of 0 looks the same as a missing one.
     */
    public int getTefBrandId() {
        return tefBrandId;
    }

    public void setTefBrandId(int tefBrandId) {
        this.tefBrandId = tefBrandId;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public String getTerminalCountry() {
        return terminalCountry;
    }

    public void setTerminalCountry(String terminalCountry) {
        this.terminalCountry = terminalCountry;
    }

    /**
     * Country, currency code and exponent are independent Strings; nothing keeps them consistent
     * with one another.
     */
    public String getTerminalCurrencyCode() {
        return terminalCurrencyCode;
    }

    public void setTerminalCurrencyCode(String terminalCurrencyCode) {
        this.terminalCurrencyCode = terminalCurrencyCode;
    }

    public String getTerminalCurrencyExponent() {
        return terminalCurrencyExponent;
    }

    public void setTerminalCurrencyExponent(String terminalCurrencyExponent) {
        this.terminalCurrencyExponent = terminalCurrencyExponent;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * Terminal and merchant identifiers are plain Strings here, with no format or length enforced.
     */
    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMecc() {
        return mecc;
    }

    public void setMecc(String mecc) {
        this.mecc = mecc;
    }

    /**
     * This is independent of addictionalTerminalCapabilities; setting one leaves the other
     * untouched.
     */
    public String getTerminalCapabilities() {
        return terminalCapabilities;
    }

    public void setTerminalCapabilities(String terminalCapabilities) {
        this.terminalCapabilities = terminalCapabilities;
    }

    /**
     * The name is spelled the same way on the field, getter, setter and builder method, so all
     * four must change together if it is renamed.
     */
    public String getAddictionalTerminalCapabilities() {
        return addictionalTerminalCapabilities;
    }

    public void setAddictionalTerminalCapabilities(String addictionalTerminalCapabilities) {
        this.addictionalTerminalCapabilities = addictionalTerminalCapabilities;
    }

    public String getTcc() {
        return tcc;
    }

    public void setTcc(String tcc) {
        this.tcc = tcc;
    }

    /**
     * Default AID's builder
     */
    public static final class Builder {
        // AID
        private String aid;
        // AID Length
        private String aidLen;
        // Application display name
        private String appName;
        // Application selection parameters
        private int selectionFlag;
        // Application priority
        private int priority;
        // Floor limit for forcing transaction online
        private String floorLimit;
        // Floor limit check flag
        private int floorLimitCheck;
        // Velocity check flag
        private int velocityCheck;
        // Threshold
        private String threshold;
        // Target Percentage
        private String targetPer;
        // Maximum target Percentage
        private String maxTargetPer;
        // Random transaction selection flag
        private int randTransSel;
        // Terminal action code: denial
        private String tacDenial;
        // Terminal action code: online
        private String tacOnline;
        // Terminal action code: default
        private String tacDefault;
        // Default dDOL
        private String dDol;
        // Default tDOL
        private String tDol;
        // Application version number
        private String version;
        // The acquirer identifier of the application
        private String acquirerId;
        // Acquirer dependent risk manager data
        private String riskManData;
        // The brand identifier of the card issuer
        private int tefBrandId;
        // Application Type
        private String applicationType;
        // Terminal country
        private String terminalCountry;
        // Terminal currency
        private String terminalCurrencyCode;
        // Terminal currency exponent
        private String terminalCurrencyExponent;
        // Terminal type
        private String terminalType;
        // Terminal ID
        private String terminalId;
        // Merchant ID
        private String merchantId;
        // Merchant category code
        private String mecc;
        // Terminal capabilities
        private String terminalCapabilities;
        // Additional terminal capabilities
        private String addictionalTerminalCapabilities;
        private String tcc;

        /**
         * A new builder starts with every String field null and every int field 0; build needs no
         * with call first.
         */
        public Builder() {
        }

        /**
         * Each with method overwrites one field and returns this same builder, so calls chain;
         * calling one twice keeps the last value.
         */
        public Builder withAid(String val) {
            aid = val;
            return this;
        }

        public Builder withAidLen(String val) {
            aidLen = val;
            return this;
        }

        public Builder withAppName(String val) {
            appName = val;
            return this;
        }

        /**
         * The int-typed with methods take primitives, so they cannot receive null; leaving them
         * uncalled yields 0.
         */
        public Builder withSelectionFlag(int val) {
            selectionFlag = val;
            return this;
        }

        public Builder withPriority(int val) {
            priority = val;
            return this;
        }

        /**
         * Takes the limit as text and stores it without parsing.
         */
        public Builder withFloorLimit(String val) {
            floorLimit = val;
            return this;
        }

        public Builder withFloorLimitCheck(int val) {
            floorLimitCheck = val;
            return this;
        }

        public Builder withVelocityCheck(int val) {
            velocityCheck = val;
            return this;
        }

        public Builder withThreshold(String val) {
            threshold = val;
            return this;
        }

        public Builder withTargetPer(String val) {
            targetPer = val;
            return this;
        }

        public Builder withMaxTargetPer(String val) {
            maxTargetPer = val;
            return this;
        }

        public Builder withRandTransSel(int val) {
            randTransSel = val;
            return this;
        }

        /**
         * Feeds tacDenial, which the constructor moves into Aid's tacDemial field.
         */
        public Builder withTacDenial(String val) {
            tacDenial = val;
            return this;
        }

        public Builder withTacOnline(String val) {
            tacOnline = val;
            return this;
        }

        public Builder withTacDefault(String val) {
            tacDefault = val;
            return this;
        }

        /**
         * Sets dDol; on the built Aid it is read with getdDol.
         */
        public Builder withDDol(String val) {
            dDol = val;
            return this;
        }

        public Builder withTDol(String val) {
            tDol = val;
            return this;
        }

        public Builder withVersion(String val) {
            version = val;
            return this;
        }

        public Builder withAcquirerId(String val) {
            acquirerId = val;
            return this;
        }

        public Builder withRiskManData(String val) {
            riskManData = val;
            return this;
        }

        public Builder withTefBrandId(int val) {
            tefBrandId = val;
            return this;
        }

        public Builder withApplicationType(String val) {
            applicationType = val;
            return this;
        }

        public Builder withTerminalCountry(String val) {
            terminalCountry = val;
            return this;
        }

        public Builder withTerminalCurrencyCode(String val) {
            terminalCurrencyCode = val;
            return this;
        }

        /**
         * Stored as text, not as an int like the flags.
         */
        public Builder withTerminalCurrencyExponent(String val) {
            terminalCurrencyExponent = val;
            return this;
        }

        public Builder withTerminalType(String val) {
            terminalType = val;
            return this;
        }

        public Builder withTerminalId(String val) {
            terminalId = val;
            return this;
        }

        public Builder withMerchantId(String val) {
            merchantId = val;
            return this;
        }

        public Builder withMecc(String val) {
            mecc = val;
            return this;
        }

        public Builder withTerminalCapabilities(String val) {
            terminalCapabilities = val;
            return this;
        }

        public Builder withAddictionalTerminalCapabilities(String val) {
            addictionalTerminalCapabilities = val;
            return this;
        }

        /**
         * The last with method; the constructor copies this value as its final step.
         */
        public Builder withTcc(String val) {
            tcc = val;
            return this;
        }

        /**
         * Each call makes a new Aid from the builder's current values, so one builder can produce
         * several Aids. Later with calls do not change Aids already built, because their fields
         * hold their own copies of the values.
         */
        public Aid build() {
            return new Aid(this);
        }
    }
}
