/*
 * Holds the body values of an email as plain strings that Gson writes under the snake_case keys
 * set by each @SerializedName, and Email nests an instance under body_parameters. Each getter and
 * setter only reads or writes its field, with no check, copy or formatting, so null or any text
 * passes straight into the JSON. A null field is left out by Gson's default settings. The fields
 * are package-private, so classes in stone.email can also set them directly without the setters.
 */
package stone.email;

import com.google.gson.annotations.SerializedName;

public class BodyParameters {

    /**
     * Gson reads and writes this field under the annotation's key rather than the Java name.
     * Renaming the field keeps the JSON key, but changing the annotation changes the key.
     */
    @SerializedName("body_message")
    String bodyMessage;

    @SerializedName("card_brand")
    String cardBrand;

    @SerializedName("company_name")
    String companyName;

    @SerializedName("company_address")
    String companyAddress;

    @SerializedName("company_tax_document_number")
    String companyTaxDocumentNumber;

    @SerializedName("transaction_aid")
    String transactionAid;

    @SerializedName("transaction_arqc")
    String transactionArqc;

    @SerializedName("transaction_stone_id")
    String transactionStoneId;

    @SerializedName("client_name")
    String clientName;

    /**
     * No masking happens here; the value is stored and serialized exactly as the caller supplies
     * it.
     */
    @SerializedName("client_masked_card_number")
    String clientMaskedCardNumber;

    /**
     * Date, time and amount stay strings with no parsing or format check, so the text the caller
     * sets is the text that appears in the JSON.
     */
    @SerializedName("transaction_date")
    String transactionDate;

    @SerializedName("transaction_time")
    String transactionTime;

    @SerializedName("transaction_amount")
    String transactionAmount;

    public String getBodyMessage() {
        return this.bodyMessage;
    }

    public void setBodyMessage(String bodyMessage) {
        this.bodyMessage = bodyMessage;
    }

    public String getCardBrand() {
        return this.cardBrand;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return this.companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyTaxDocumentNumber() {
        return this.companyTaxDocumentNumber;
    }

    public void setCompanyTaxDocumentNumber(String companyTaxDocumentNumber) {
        this.companyTaxDocumentNumber = companyTaxDocumentNumber;
    }

    public String getTransactionAid() {
        return this.transactionAid;
    }

    public void setTransactionAid(String transactionAid) {
        this.transactionAid = transactionAid;
    }

    public String getTransactionArqc() {
        return this.transactionArqc;
    }

    public void setTransactionArqc(String transactionArqc) {
        this.transactionArqc = transactionArqc;
    }

    public String getTransactionStoneId() {
        return this.transactionStoneId;
    }

    public void setTransactionStoneId(String transactionStoneId) {
        this.transactionStoneId = transactionStoneId;
    }

    public String getClientName() {
        return this.clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientMaskedCardNumber() {
        return this.clientMaskedCardNumber;
    }

    public void setClientMaskedCardNumber(String clientMaskedCardNumber) {
        this.clientMaskedCardNumber = clientMaskedCardNumber;
    }

    public String getTransactionDate() {
        return this.transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTransactionTime() {
        return this.transactionTime;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    public String getTransactionAmount() {
        return this.transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }
}
