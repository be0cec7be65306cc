/*
 * Holds one card transaction as a mutable bean in which nearly every field has a plain getter and
 * setter, and only a few members add behaviour. Both constructors leave the status at UNKNOWN
 * through startDefault. The deprecated constructor also copies the amount, pinpad name, receipt
 * email and instalment kind from a StoneTransaction. The card number setter stores a
 * CardUtil-formatted value instead of the raw input. Equality and hashing rest on idFromBase
 * alone, and toString prints every field.
 */
package stone.database.transaction;

import android.graphics.Bitmap;

import java.util.Date;

import stone.application.enums.CardBrandEnum;
import stone.application.enums.EntryMode;
import stone.application.enums.InstalmentTransactionEnum;
import stone.application.enums.TransactionStatusEnum;
import stone.application.enums.TypeOfTransactionEnum;
import stone.application.xml.enums.InstalmentTypeEnum;
import stone.utils.CardUtil;
import stone.utils.StoneTransaction;

public class TransactionObject {

    /**
     * Stays 0 until setIdFromBase is called, and it is the only value equals and hashCode look at.
     */
    private int idFromBase;
    private String amount;
    /**
     * Kept as its own field, unlinked to initiatorTransactionKey: setInitiatorTransactionKey does
     * not fill it and setRequestId does not fill the key, so the deprecated and replacement
     * accessors hold separate values.
     */
    @Deprecated
    private String requestId;
    private String emailSent;
    private String timeToPassTransaction;
    private String initiatorTransactionKey;
    private String recipientTransactionIdentification;
    private String cardHolderNumber;
    private String cardHolderName;
    /**
     * Date and time are held as strings exactly as set, with no parsing or checking, while
     * cancellationDate is a java.util.Date.
     */
    private String date;
    private String time;
    private String aid;
    private String arcq;
    private String authorizationCode;
    private String iccRelatedData;
    private String transactionReference;
    private String pinpadUsed;
    private String actionCode;
    private String commandActionCode;
    private String userModelSale;
    private String cne;
    private String cvm;
    private String balance;
    private String serviceCode;
    private String subMerchantCategoryCode;
    private String subMerchantAddress;
    private String shortName;
    private CardBrandEnum cardBrand;
    private InstalmentTransactionEnum instalmentTransaction;
    private TransactionStatusEnum transactionStatus;
    private InstalmentTypeEnum instalmentType;
    /**
     * Shared by getTypeOfTransaction/setTypeOfTransaction and their deprecated
     * getTypeOfTransactionEnum/setTypeOfTransactionEnum twins, so either pair reads what the other
     * wrote.
     */
    private TypeOfTransactionEnum typeOfTransactionEnum;
    private Bitmap signature;
    private EntryMode entryMode;
    private Date cancellationDate;
    /**
     * Boxed Boolean defaulting to true; setCapture takes a primitive boolean, so the setter can
     * never store null here, and isCapture hands back the boxed value.
     */
    private Boolean capture = true;

    public TransactionObject() {
        startDefault();
    }

    /**
     * Construtor  de uma transacao.
     *
     * @param stoneTransaction da transacao em formato {@link StoneTransaction}
     * @deprecated use {@link #TransactionObject()}
     */
    @Deprecated
    public TransactionObject(StoneTransaction stoneTransaction) {
        // Chains to the no-argument constructor first, so transactionStatus is already UNKNOWN
        // before any value is copied.
        this();
        // Amount and instalment kind are copied without a null check, while the pinpad and email
        // objects are checked before use; a null stoneTransaction throws NullPointerException at
        // this line.
        this.amount = stoneTransaction.getAmount();
        if (stoneTransaction.getPinpadObject() != null) {
            // Only the pinpad's name is kept, and pinpadUsed stays null when no pinpad object was
            // given.
            this.pinpadUsed = stoneTransaction.getPinpadObject().getName();
        }

        if (stoneTransaction.getEmailClient() != null) {
            // Keeps just the send-to address of the client email object, leaving emailSent null
            // when there is none.
            this.emailSent = stoneTransaction.getEmailClient().getSendTo();
        }

        this.instalmentTransaction = stoneTransaction.getInstalmentTransactionEnum();
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getIccRelatedData() {
        return iccRelatedData;
    }

    public void setIccRelatedData(String iccRelatedData) {
        this.iccRelatedData = iccRelatedData;
    }

    public String getTransactionReference() {
        return transactionReference;
    }

    public void setTransactionReference(String transactionReference) {
        this.transactionReference = transactionReference;
    }

    public String getPinpadUsed() {
        return pinpadUsed;
    }

    public void setPinpadUsed(String pinpadUsed) {
        this.pinpadUsed = pinpadUsed;
    }

    /**
     * Both constructors run this, so any default every new instance needs belongs here; the status
     * stays UNKNOWN until setTransactionStatus replaces it.
     */
    private void startDefault() {
        transactionStatus = TransactionStatusEnum.UNKNOWN;
    }

    /**
     * Identificador da trasacacao na base de dados.
     *
     * @return o identificador armazenado na base de dados
     */
    public int getIdFromBase() {
        return idFromBase;
    }

    public void setIdFromBase(int idFromBase) {
        this.idFromBase = idFromBase;
    }

    /**
     * Valor da transação.
     *
     * @return o valor utilizado na trasacao.
     */
    public String getAmount() {
        return amount;
    }

    /**
     * The amount is stored as text exactly as given, with no numeric or format check.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Retorna o identificador da trasacao.
     *
     * @return o identificador da transacao.
     * @deprecated use {@link #getInitiatorTransactionKey()}
     */
    @Deprecated
    public String getRequestId() {
        return requestId;
    }

    /**
     * Recebe um identificado da trasacao.
     *
     * @param requestId o identificador
     * @deprecated use {@link #setInitiatorTransactionKey(String)}
     */
    @Deprecated
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Email para o qual foi enviado o comprovante.
     *
     * @return o email para o qual foi enviado o comprovante
     */
    public String getEmailSent() {
        return emailSent;
    }

    public void setEmailSent(String emailSent) {
        this.emailSent = emailSent;
    }

    /**
     * Qual o tipo de transacao. pode ser a vista ou parcelamento.
     *
     * @return o tipo de transacao
     * @see InstalmentTransactionEnum
     */
    public InstalmentTransactionEnum getInstalmentTransaction() {
        return instalmentTransaction;
    }

    public void setInstalmentTransaction(InstalmentTransactionEnum instalmentTransaction) {
        this.instalmentTransaction = instalmentTransaction;
    }

    /**
     * Tempo para passar o cartao.
     *
     * @return o tempo para passar o cartao
     */
    public String getTimeToPassTransaction() {
        return timeToPassTransaction;
    }

    public void setTimeToPassTransaction(String timeToPassTransaction) {
        this.timeToPassTransaction = timeToPassTransaction;
    }

    /**
     * Retorna a chave da transacao do iniciador.
     *
     * @return a chave da transacao do iniciador
     */
    public String getInitiatorTransactionKey() {
        return initiatorTransactionKey;
    }

    public void setInitiatorTransactionKey(String initiatorTransactionKey) {
        this.initiatorTransactionKey = initiatorTransactionKey;
    }

    /**
     * Chave retornada pelo servidor.
     *
     * @return a chave da transacao retornada pelo servidor
     */
    public String getRecipientTransactionIdentification() {
        return recipientTransactionIdentification;
    }

    public void setRecipientTransactionIdentification(String recipientTransactionIdentification) {
        this.recipientTransactionIdentification = recipientTransactionIdentification;
    }

    /**
     * Status da transacao.
     *
     * @return o status da transacao
     * @see TransactionStatusEnum
     */
    public TransactionStatusEnum getTransactionStatus() {
        return transactionStatus;
    }

    /**
     * Accepts null as well, which replaces the UNKNOWN default with no status at all.
     */
    public void setTransactionStatus(TransactionStatusEnum transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    /**
     * Número do cartao.
     *
     * @return numero do cartao
     */
    public String getCardHolderNumber() {
        return cardHolderNumber;
    }

    public void setCardHolderNumber(String cardHolderNumber) {
        // Stores whatever CardUtil.formatCreditCard returns for the input, so getCardHolderNumber
        // need not give back the exact string passed in; a new CardUtil is created on each call.
        this.cardHolderNumber = new CardUtil().formatCreditCard(cardHolderNumber);
    }

    /**
     * Nome impresso no cartão.
     *
     * @return o nome do portado do cartao
     */
    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    /**
     * Bandeira do cartao.
     *
     * @return a bandeira do cartao
     */
    public CardBrandEnum getCardBrand() {
        return cardBrand;
    }

    public void setCardBrand(CardBrandEnum cardBrand) {
        this.cardBrand = cardBrand;
    }

    /**
     * Data da transacao.
     *
     * @return a data da transacao
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * tempo da transacao
     *
     * @return o tempo da transacao
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public InstalmentTypeEnum getInstalmentType() {
        return instalmentType;
    }

    public void setInstalmentType(InstalmentTypeEnum instalmentType) {
        this.instalmentType = instalmentType;
    }

    /**
     * Tipo da trasacao.
     *
     * @return o tipo da transacao
     * @see TypeOfTransactionEnum
     */
    public TypeOfTransactionEnum getTypeOfTransaction() {
        return typeOfTransactionEnum;
    }

    public void setTypeOfTransaction(TypeOfTransactionEnum typeOfTransactionEnum) {
        this.typeOfTransactionEnum = typeOfTransactionEnum;
    }

    /**
     * Codigo de ação.
     *
     * @return codigo da acao
     * @see "ISO8583"
     */
    public String getActionCode() {
        return actionCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public String getCommandActionCode() {
        return commandActionCode;
    }

    public void setCommandActionCode(String commandActionCode) {
        this.commandActionCode = commandActionCode;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getArcq() {
        return arcq;
    }

    public void setArcq(String arcq) {
        this.arcq = arcq;
    }

    /**
     * Tipo da trasaccao
     *
     * @return o tipo de trasaccao
     * @deprecated use {@link #getTypeOfTransaction()}
     */
    @Deprecated
    public TypeOfTransactionEnum getTypeOfTransactionEnum() {
        return typeOfTransactionEnum;
    }

    /**
     * Encaminha o typeOfTransactionEnum.
     *
     * @param typeOfTransactionEnum o tipo da trasaccao
     * @deprecated use {@link #setTypeOfTransaction(TypeOfTransactionEnum)}
     */
    @Deprecated
    public void setTypeOfTransactionEnum(TypeOfTransactionEnum typeOfTransactionEnum) {
        this.typeOfTransactionEnum = typeOfTransactionEnum;
    }

    /**
     * Identificador usuario que vendeu no pinpad.
     *
     * @return o identificador do usuario
     */
    public String getUserModelSale() {
        return userModelSale;
    }

    public void setUserModelSale(String userModelSale) {
        this.userModelSale = userModelSale;
    }

    @Override
    public boolean equals(Object o) {
        // Two objects are equal when both are TransactionObject instances with the same
        // idFromBase, whatever their other fields. Instances never given an id all hold 0 and so
        // equal one another, which matters when such objects go into sets or maps. The instanceof
        // test also makes a null argument return false.
        return o instanceof TransactionObject && idFromBase == ((TransactionObject) o).idFromBase;
    }

    @Override
    public int hashCode() {
        // Equal objects share idFromBase, so they hash alike.
        return idFromBase;
    }

    @Override
    public String toString() {
        // Built as one concatenated expression listing every field, cardholder number and name
        // included. Null fields print as "null", and signature prints the Bitmap's own toString. A
        // new field shows up here only if it is added by hand.
        String sb = " TransactionObject { " +
                " idFromBase = " + idFromBase +
                ", amount = " + amount +
                ", requestId = " + requestId +
                ", emailSent = " + emailSent +
                ", timeToPassTransaction = " + timeToPassTransaction +
                ", initiatorTransactionKey = " + initiatorTransactionKey +
                ", recipientTransactionIdentification = " + recipientTransactionIdentification +
                ", cardHolderNumber = " + cardHolderNumber +
                ", cardHolderName = " + cardHolderName +
                ", date = " + date +
                ", time = " + time +
                ", aid = " + aid +
                ", arcq = " + arcq +
                ", authorizationCode = " + authorizationCode +
                ", iccRelatedData = " + iccRelatedData +
                ", transactionReference = " + transactionReference +
                ", actionCode = " + actionCode +
                ", commandActionCode = " + commandActionCode +
                ", pinpadUsed = " + pinpadUsed +
                ", userModelSale = " + userModelSale +
                ", cne = " + cne +
                ", cvm = " + cvm +
                ", balance = " + balance +
                ", serviceCode = " + serviceCode +
                ", subMerchantCategoryCode = " + subMerchantCategoryCode +
                ", entryMode = " + entryMode +
                ", cardBrand = " + cardBrand +
                ", instalmentTransaction = " + instalmentTransaction +
                ", transactionStatus = " + transactionStatus +
                ", instalmentType = " + instalmentType +
                ", typeOfTransactionEnum = " + typeOfTransactionEnum +
                ", signature = " + signature +
                ", cancellationDate = " + cancellationDate +
                ", capture = " + capture +
                ", shortName = " + shortName +
                ", subMerchantAddress = " + subMerchantAddress +
                " } ";
        return sb;
    }

    /**
     * CNE da transacao.
     *
     * @return cne
     */
    public String getCne() {
        return cne;
    }

    public void setCne(String cne) {
        this.cne = cne;
    }

    public EntryMode getEntryMode() {
        return entryMode;
    }

    public void setEntryMode(EntryMode entryMode) {
        this.entryMode = entryMode;
    }

    public Bitmap getSignature() {
        return signature;
    }

    public void setSignature(Bitmap signature) {
        this.signature = signature;
    }

    public String getCvm() {
        return cvm;
    }

    public void setCvm(String cvm) {
        this.cvm = cvm;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public Date getCancellationDate() {
        return cancellationDate;
    }

    public void setCancellationDate(Date cancellationDate) {
        this.cancellationDate = cancellationDate;
    }

    public Boolean isCapture() {
        return capture;
    }

    public void setCapture(boolean capture) {
        this.capture = capture;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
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
