package stone.utils;

import android.graphics.Bitmap;

import stone.application.enums.InstalmentTransactionEnum;
import stone.application.enums.TypeOfTransactionEnum;
import stone.user.UserModel;

/**
 * Transaction request. Amount is kept as a digits-only string read as cents; capture defaults to
 * true.
 */
public class StoneTransaction {

    private EmailClient emailClient = null;
    private boolean capture = true;
    private InstalmentTransactionEnum instalmentTransactionEnum;
    private TypeOfTransactionEnum typeOfTransactionEnum;
    private String amount;
    private String initiatorTransactionKey;
    private UserModel userModel;
    private PinpadObject pinpadObject;
    private String shortName;
    private Bitmap signature;
    private String subMerchantCategoryCode;
    private String subMerchantAddress;

    public StoneTransaction() {}

    /**
     *
     * @param typeOfTransaction from @{@link TypeOfTransactionEnum} description
     * @param amount amount of transaction
     * @param initiatorTransactionKey order identifier. Use this to identify its request.
     * @param emailClient optional email capture
     * @param instalmentTransaction If this transaction is a instalment payment. See {@link InstalmentTransactionEnum}
     */
    public StoneTransaction(TypeOfTransactionEnum typeOfTransaction, String amount, String initiatorTransactionKey, EmailClient emailClient, InstalmentTransactionEnum instalmentTransaction) {
        this.typeOfTransactionEnum = typeOfTransaction;
        // Keeps digits and dots, then drops the dots, so "R$ 14.53" and "14,53" both become
        // "1453". The result is read as cents, so input must carry two decimal digits: "14.5"
        // gives "145". Null amount throws.
        this.amount = amount.replaceAll("[^0-9.]", "").replace(".", "");
        this.initiatorTransactionKey = initiatorTransactionKey;
        this.emailClient = emailClient;
        this.instalmentTransactionEnum = instalmentTransaction;
    }

    /**
     *
     * @param typeOfTransaction from @{@link TypeOfTransactionEnum} description
     * @param amount amount of transaction
     * @param initiatorTransactionKey order identifier. Use this to identify its request.
     * @param emailClient optional email capture
     * @param instalmentTransaction If this transaction is a instalment payment. See {@link InstalmentTransactionEnum}
     * @param pinpadObject pinpad used in this transaction
     */
    @Deprecated
    public StoneTransaction(TypeOfTransactionEnum typeOfTransaction, String amount, String initiatorTransactionKey, EmailClient emailClient, InstalmentTransactionEnum instalmentTransaction, PinpadObject pinpadObject) {
        this.typeOfTransactionEnum = typeOfTransaction;
        // Same normalization as the other constructor and setAmount; all three must stay in step.
        this.amount = amount.replaceAll("[^0-9.]", "").replace(".", "");
        this.initiatorTransactionKey = initiatorTransactionKey;
        this.emailClient = emailClient;
        this.instalmentTransactionEnum = instalmentTransaction;
        this.pinpadObject = pinpadObject;
    }

    /**
     * Only the pinpad is set; amount, type and key stay null and capture stays true.
     */
    public StoneTransaction(PinpadObject pinpadObject) {
        this.pinpadObject = pinpadObject;
    }


    /**
     * @return UserModel of this transaction
     */
    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public InstalmentTransactionEnum getInstalmentTransactionEnum() {
        return instalmentTransactionEnum;
    }

    /**
     *
     * @param instalmentTransactionEnum If the transaction is instalment
     */
    public void setInstalmentTransactionEnum(InstalmentTransactionEnum instalmentTransactionEnum) {
        this.instalmentTransactionEnum = instalmentTransactionEnum;
    }

    /**
     * @return {@link TypeOfTransactionEnum}
     */

    public TypeOfTransactionEnum getTypeOfTransaction() {
        return typeOfTransactionEnum;
    }

    /**
     * @param typeOfTransaction See {@link TypeOfTransactionEnum}
     */
    public void setTypeOfTransaction(TypeOfTransactionEnum typeOfTransaction) {
        this.typeOfTransactionEnum = typeOfTransaction;
    }

    /**
     * @return string amount in cents
     * E.g. "1453"
     */
    public String getAmount() {
        return amount;
    }

    /**
     * @param amount string of amount of transaction on cents
     */
    public void setAmount(String amount) {
        // Same normalization as the constructors, e.g. "1.453,00" becomes "145300".
        this.amount = amount.replaceAll("[^0-9.]", "").replace(".", "");
    }

    /**
     * @return email of customer as a model object.
     * Refers to {@link EmailClient}.
     */
    public EmailClient getEmailClient() {
        return emailClient;
    }

    /**
     * Set a email for customer.
     */
    public void setEmailClient(EmailClient emailClient) {
        this.emailClient = emailClient;
    }

    /**
     * @deprecated Replaced by {@link StoneTransaction#getInitiatorTransactionKey()}
     *
     * @return unique tag to identify its transactions (e.g. the order's number)
     */
    @Deprecated
    public String getRequestId() {
        // Same field as getInitiatorTransactionKey; either setter overwrites both views.
        return initiatorTransactionKey;
    }

    /**
     * @deprecated Replaced by {@link StoneTransaction#setInitiatorTransactionKey(String)}
     *
     * @param requestId unique tag to identify its transactions (e.g. the order's number)
     */
    @Deprecated
    public void setRequestId(String requestId) {
        this.initiatorTransactionKey = requestId;
    }

    public PinpadObject getPinpadObject() {
        return pinpadObject;
    }

    public void setPinpadObject(PinpadObject pinpadObject) {
        this.pinpadObject = pinpadObject;
    }

    public String getInitiatorTransactionKey() {
        return initiatorTransactionKey;
    }

    /**
     *
     * @param initiatorTransactionKey unique tag to identify its transactions (e.g. the order's number)
     */
    public void setInitiatorTransactionKey(String initiatorTransactionKey) {
        this.initiatorTransactionKey = initiatorTransactionKey;
    }

    public boolean isCapture() {
        return capture;
    }

    public void setCapture(boolean capture) {
        this.capture = capture;
    }

    /**
     * Same as setCapture(false).
     */
    public void disableCapture() {
        this.capture = false;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public Bitmap getSignature() {
        return signature;
    }

    public void setSignature(Bitmap signature) {
        this.signature = signature;
    }

    public String getSubMerchantCategoryCode() {
        return subMerchantCategoryCode;
    }

    public void setSubMerchantCategoryCode(String subMerchantCategoryCode) {
        this.subMerchantCategoryCode = subMerchantCategoryCode;
    }

    public String getSubMerchantAddress() {
        return subMerchantAddress;
    }

    public void setSubMerchantAddress(String subMerchantAddress) {
        this.subMerchantAddress = subMerchantAddress;
    }
}
