/*
 * Maps the brand XML to objects through XStream annotations. A brandInfo root holds a BrandList,
 * whose Brands carry attributes, EMV parameters and a TransactionTypeList. Each TransactionType
 * carries attributes, an AID and a BinList of ranges. Fields marked XStreamAsAttribute come from
 * XML attributes, and XStreamImplicit lists are repeated elements without a wrapper. The getters
 * of the list holders give a new empty list when the XML had none, so callers can loop without
 * null checks, but adding to that list changes nothing in the object. All classes are
 * Serializable, as XStreamXmlParser requires and as a serialization copy such as
 * Utils.cloneSerializable needs.
 */
package br.com.calnolio.payment.domain.mapping;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The card brands of SciBrandCfg.xml: for each brand, its transaction types with their AID and
 * BIN ranges. Lists absent from the XML read as empty.
 */
@XStreamAlias("brandInfo")
@Getter
public class BrandInfo implements Serializable {
    /**
     * The Lombok getter returns this field as it is, so a document without a brandList gives null
     * here, unlike the nested lists.
     */
    private BrandList brandList;

    public static class BrandList implements Serializable {
        /**
         * Each brand element directly inside brandList becomes one item; there is no wrapping
         * element for the list.
         */
        @XStreamImplicit(itemFieldName = "brand")
        private List<Brand> brands;

        public List<Brand> getBrands() {
            // A new list on every call when the XML had none, so anything added to it is lost.
            return brands == null ? new ArrayList<Brand>() : brands;
        }
    }

    @Getter
    public static class Brand implements Serializable {
        @XStreamAsAttribute
        private String name;
        /**
         * A primitive: when the attribute is missing it stays false.
         */
        @XStreamAsAttribute
        private boolean forcePassword;
        private EmvParams emvParams;
        private TransactionTypeList transactionTypeList;
        /**
         * The type a lookup chose; set on copies of the brand, never read from the XML.
         */
        @XStreamOmitField
        @Setter
        private TransactionType currentTransType;

        public boolean shouldForcePassword() {
            return forcePassword;
        }

        public TransactionTypeList getTransactionTypeList() {
            // The fresh holder has a null list, so getTransactionTypes on it also gives an empty
            // list.
            return transactionTypeList == null ? new TransactionTypeList() : transactionTypeList;
        }
    }

    public static class TransactionTypeList implements Serializable {
        @XStreamImplicit(itemFieldName = "transactionType")
        private List<TransactionType> transactionTypes;

        public List<TransactionType> getTransactionTypes() {
            return transactionTypes == null ? new ArrayList<TransactionType>() : transactionTypes;
        }
    }

    @Getter
    public static class TransactionType implements Serializable {
        @XStreamAsAttribute
        private String id;
        @XStreamAsAttribute
        private String name;
        @XStreamAsAttribute
        private String acctTp;
        /**
         * Like checkBin and promptCvv, a missing attribute reads as false.
         */
        @XStreamAsAttribute
        private boolean pinRequired;
        @XStreamAsAttribute
        private boolean promptCvv;
        @XStreamAsAttribute
        private boolean checkBin;
        private EmvData emvData;
        private BinList binList;

        public boolean shouldCheckBin() {
            return checkBin;
        }
    }

    public static class BinList implements Serializable {
        @XStreamImplicit(itemFieldName = "bin")
        private List<Range> bins;

        public List<Range> getBins() {
            // Same rule as the other holders: an absent list gives a new empty one.
            return bins == null ? new ArrayList<Range>() : bins;
        }
    }

    @Getter
    public static class Range implements Serializable {
        @XStreamAsAttribute
        private String initialValue;
        @XStreamAsAttribute
        private String finalValue;
    }

    @Getter
    public static class EmvData implements Serializable {
        @XStreamAsAttribute
        private String aid;
    }

    @Getter
    public static class EmvParams implements Serializable {
        private ExtraIccRelatedTags extraIccRelatedTags;
    }

    public static class ExtraIccRelatedTags implements Serializable {
        @XStreamImplicit(itemFieldName = "emvTag")
        private List<String> emvTags;

        public String[] getEmvTagsAsArray() {
            // An absent list gives a zero-length array, never null.
            return emvTags == null ? new String[0] : emvTags.toArray(new String[0]);
        }
    }
}
