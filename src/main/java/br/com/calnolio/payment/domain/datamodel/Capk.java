package br.com.calnolio.payment.domain.datamodel;

import lombok.Getter;
import lombok.Setter;

/**
 * The Capk class holds the information of a Certification Authority Public Key
 *
 * rid – rid associated with capk
 * index – index associated with capk
 * modulus – modulus associated with capk
 * modulusLen – capk modulus length
 * exponent – exponent associated with capk
 * exponentLen – exponent length
 * checkSum – checksum of capk
 * recordIndex – record index
 * expDate – capk expiration date
 */
@Getter
@Setter
public class Capk {
    private String index;
    private String rid;
    private String modulus;
    /**
     * Lengths are kept as strings alongside their values, and nothing here derives one from the
     * other.
     */
    private String modulusLen;
    private String exponent;
    private String exponentLen;
    private String checkSum;
    private int recordIndex;
    private String expDate;

    /**
     * Values are copied from the builder once, so later builder calls don't change an already
     * built Capk.
     */
    private Capk(Builder builder) {
        index = builder.index;
        rid = builder.rid;
        modulus = builder.modulus;
        modulusLen = builder.modulusLen;
        exponent = builder.exponent;
        exponentLen = builder.exponentLen;
        checkSum = builder.checkSum;
        recordIndex = builder.recordIndex;
        expDate = builder.expDate;
    }

    /**
     * The Capk constructor is private, so this builder is the only way to create one, though
     * Lombok setters still let fields change afterward.
     */
    public static final class Builder {
        private String checkSum;
        private String expDate;
        private String exponent;
        private String exponentLen;
        private String index;
        private String modulus;
        private String modulusLen;
        private int recordIndex;
        private String rid;

        public Builder withIndex(String val) {
            index = val;
            return this;
        }

        public Builder withRid(String val) {
            rid = val;
            return this;
        }

        public Builder withModulus(String val) {
            modulus = val;
            return this;
        }

        public Builder withModulusLen(String val) {
            modulusLen = val;
            return this;
        }

        public Builder withExponent(String val) {
            exponent = val;
            return this;
        }

        public Builder withExponentLen(String val) {
            exponentLen = val;
            return this;
        }

        public Builder withCheckSum(String val) {
            checkSum = val;
            return this;
        }

        public Builder withRecordIndex(int val) {
            recordIndex = val;
            return this;
        }

        public Builder withExpDate(String val) {
            expDate = val;
            return this;
        }

        /**
         * No field is required or checked. Unset strings stay null and recordIndex stays 0. Each
         * call returns a new instance with the builder's current values.
         */
        public Capk build() {
            return new Capk(this);
        }
    }
}
