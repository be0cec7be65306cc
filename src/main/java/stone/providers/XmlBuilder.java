/*
 * Builds the request objects for card payment authorization, completion and cancellation, and
 * converts such objects to and from XML with XStream. createAuthorisationRequest merges
 * card-reader command responses (card type and tracks, PIN block, EMV data) with transaction,
 * merchant and device data into one object tree. createAcceptorCompletionAdviceRequest and
 * createCancellationRequest build their trees from a stored TransactionObject instead. Private and
 * protected helpers map instalment choice, transaction type and card type to message enums and
 * produce the PIN block, the POI system name and the initiator transaction key. The systemName and
 * currency fields are read by the builders, and every call returns a new object tree.
 */
package stone.providers;

import android.os.Build;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import stone.application.enums.InstalmentTransactionEnum;
import stone.application.xml.classes.AcceptorAuthorisationRequest;
import stone.application.xml.classes.AcceptorAuthorisationRequestData;
import stone.application.xml.classes.AcceptorCancellationAdvice;
import stone.application.xml.classes.AcceptorCancellationAdviceData;
import stone.application.xml.classes.AcceptorCompletionAdvice;
import stone.application.xml.classes.AcceptorCompletionAdviceData;
import stone.application.xml.classes.AuthenticationData;
import stone.application.xml.classes.AuthorisationRequestData;
import stone.application.xml.classes.CancellationAdviceData;
import stone.application.xml.classes.CardData;
import stone.application.xml.classes.CardholderIdentificationData;
import stone.application.xml.classes.CardholderOnLinePINData;
import stone.application.xml.classes.CompletionAdviceData;
import stone.application.xml.classes.ContextData;
import stone.application.xml.classes.EncryptedContentData;
import stone.application.xml.classes.EncryptedPINBlockData;
import stone.application.xml.classes.EnvelopedDataData;
import stone.application.xml.classes.Enviroment;
import stone.application.xml.classes.GenericIdentification;
import stone.application.xml.classes.Header;
import stone.application.xml.classes.KekData;
import stone.application.xml.classes.KekIdentificationData;
import stone.application.xml.classes.MerchantData;
import stone.application.xml.classes.OriginalTransactionData;
import stone.application.xml.classes.PaymentContextData;
import stone.application.xml.classes.PlainCardData;
import stone.application.xml.classes.PoiData;
import stone.application.xml.classes.RecipientData;
import stone.application.xml.classes.RecurringTransactionData;
import stone.application.xml.classes.SaleContextData;
import stone.application.xml.classes.TrackData;
import stone.application.xml.classes.TransactionData;
import stone.application.xml.classes.TransactionDetailsData;
import stone.application.xml.classes.TransactionIdentificationData;
import stone.application.xml.enums.AccountTypeEnum;
import stone.application.xml.enums.AuthenticationMethodCodeEnum;
import stone.application.xml.enums.ContentTypeEnum;
import stone.application.xml.enums.InstalmentTypeEnum;
import stone.application.xml.enums.MessageFunctionCodeEnum;
import stone.application.xml.enums.PoiCardDataReadingCodeEnum;
import stone.application.xml.enums.TransactionTypeEnum;
import stone.database.transaction.TransactionObject;
import stone.providers.commands.goc.GocResponseCommand;
import stone.providers.commands.gpn.GpnResponseCommand;
import stone.user.UserModel;
import stone.utils.GlobalInformations;
import stone.utils.LogUtils;
import stone.utils.Stone;
import stone.utils.StoneTransaction;

/**
 * Each builder method allocates every nested object before setting its fields, so the returned
 * tree has no null intermediate nodes along the paths it fills.
 */
public class XmlBuilder {

    /**
     * Log tag used when initrTxIdGenerator catches an exception.
     */
    private static final String TAG = "XmlBuilder";
    /**
     * Sent as the POI identification in both authorization and cancellation requests; subclasses
     * can change it because it is protected.
     */
    protected String systemName = "Android=" + "2.5.9";
    /**
     * Currency code written into completion and authorization transaction details; the
     * cancellation builder writes the same number as a literal instead of reading this field.
     */
    private int currency = 986;

    /**
     *
     * @param classArray List of classes used in the deserialization. May be more
     * the one class.
     * @param xml XML to deserialize.
     * @return Deserialized object.
     */
    @Deprecated
    public Object deserializeXml(Class[] classArray, String xml) {
        // DomDriver parses with the platform DOM parser, so no extra XML pull library is needed.
        final XStream xstream = new XStream(new DomDriver());
        // Default security starts from a deny-by-default type permission set; only the types
        // allowed on the next two lines can be built from the XML.
        XStream.setupDefaultSecurity(xstream);
        // Allows the listed classes themselves.
        xstream.allowTypes(classArray);
        // Also allows every class in the same packages as the listed ones, so nested element types
        // that are not passed in still deserialize.
        xstream.allowTypesByWildcard(packageWildcards(classArray));
        // Annotation processing registers the element aliases declared on the classes; without it
        // XStream expects fully qualified class names as element tags.
        xstream.processAnnotations(classArray);
        // The runtime type of the result is whatever the root XML element maps to, so callers must
        // cast it.
        return xstream.fromXML(xml);
    }

    /**
     * Turns each class into a package wildcard, for example "a.b.C" into "a.b.*" and a nested
     * "a.b.Outer$Inner" into "a.b.*".
     */
    private static String[] packageWildcards(Class[] classArray) {
        String[] wildcards = new String[classArray.length];
        for (int i = 0; i < classArray.length; i++) {
            String name = classArray[i].getName();
            int lastDot = name.lastIndexOf('.');
            // A class with no dot in its name (default package) yields its own name plus ".*",
            // since lastDot is -1 there.
            wildcards[i] = (lastDot > 0 ? name.substring(0, lastDot) : name) + ".*";
        }
        return wildcards;
    }

    /**
     *
     * @param classArray List of classes to made the serialization. May be more
     * the one class.
     * @param objectToSelialize Object to serialize.
     * @return XML in string format.
     */
    @Deprecated
    public String serializeObject(Class[] classArray, Object objectToSelialize) {

        // Unlike deserializeXml, no security setup is done because writing XML does not
        // instantiate types from input.
        final XStream xStream = new XStream(new DomDriver());
        // Registering the annotations makes the output use the same aliases that deserializeXml
        // expects.
        xStream.processAnnotations(classArray);
        String xml = xStream.toXML(objectToSelialize);

        return xml;
    }

    /**
     * Fills the completion advice from stored transaction fields only; there are no null checks,
     * so a null transaction raises a NullPointerException.
     */
    public AcceptorCompletionAdvice createAcceptorCompletionAdviceRequest(TransactionObject transaction) {

        AcceptorCompletionAdvice acceptorCompletionAdvice = new AcceptorCompletionAdvice();
        acceptorCompletionAdvice.data = new AcceptorCompletionAdviceData();

        // Protocol version and message function identify the message kind for the receiver.
        Header header = new Header();
        header.setProtocolVersion("2.0");
        header.setMessageFunction(MessageFunctionCodeEnum.CompletionAdvice);

        CompletionAdviceData completionAdviceData = new CompletionAdviceData();
        completionAdviceData.environment = new Enviroment();
        completionAdviceData.environment.merchant = new MerchantData();
        completionAdviceData.environment.merchant.identification = new GenericIdentification();
        // The stored merchant identifier of the sale becomes the merchant identification.
        completionAdviceData.environment.merchant.identification.Identification = transaction.getUserModelSale();

        completionAdviceData.transaction = new TransactionData();
        completionAdviceData.transaction.transactionIdentification = new TransactionIdentificationData();
        // The date-time is the stored date and time joined with "T", so the result follows
        // whatever format those stored strings have.
        completionAdviceData.transaction.transactionIdentification.transactionDateTime = transaction.getDate() + "T" + transaction.getTime();
        completionAdviceData.transaction.transactionIdentification.transactionReference = transaction.getTransactionReference();

        completionAdviceData.transaction.originalTransaction = new OriginalTransactionData();
        // The recipient-side identifier links this advice to the transaction that was authorized
        // earlier.
        completionAdviceData.transaction.originalTransaction.recipientTransactionIdentification = transaction.getRecipientTransactionIdentification();

        completionAdviceData.transaction.transactionDetails = new TransactionDetailsData();
        completionAdviceData.transaction.transactionDetails.currency = currency;
        completionAdviceData.transaction.transactionDetails.totalAmount = transaction.getAmount();

        acceptorCompletionAdvice.data.header = header;
        acceptorCompletionAdvice.data.completionAdviceData = completionAdviceData;

        return acceptorCompletionAdvice;
    }

    /**
     * Builds the authorization request from the card read (gcr), the online-PIN or EMV step (goc)
     * or the PIN-only step (gpn), the transaction and the user; gcr, stoneTransaction and
     * userModel must not be null.
     */
    AcceptorAuthorisationRequest createAuthorisationRequest(GcrResponseCommand gcrResponseCommand, GocResponseCommand gocResponseCommand, GpnResponseCommand gpnResponseCommand, StoneTransaction stoneTransaction, UserModel userModel) {

        AcceptorAuthorisationRequest acceptorAuthorisationRequest = new AcceptorAuthorisationRequest();
        // Expiry dates are sent as year and month only, for example "2025-12"; the device locale
        // is used for formatting.
        SimpleDateFormat dateFormated = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        String saleAffiliationKey = userModel.getMerchantSak();

        /**
         * Creating HEADER data.
         */
        acceptorAuthorisationRequest.setData(new AcceptorAuthorisationRequestData());

        acceptorAuthorisationRequest.getData().setHeader(new Header());
        acceptorAuthorisationRequest.getData().getHeader().setMessageFunction(MessageFunctionCodeEnum.AuthorisationRequest);
        acceptorAuthorisationRequest.getData().getHeader().setProtocolVersion("2.0");

        /* 
         * Creating AuthorisationRequestData
         */
        acceptorAuthorisationRequest.getData().setAuthorisationRequest(new AuthorisationRequestData());
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().setContext(new ContextData());

        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getContextData().setPaymentContext(new PaymentContextData());
        // Card types other than the four mapped in getCardType make this throw a RuntimeException,
        // so the request is not built.
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getContextData().getPaymentContext()
                .setCardDataEntryMode(getCardType(gcrResponseCommand.getCardType()));

        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getContextData().setSaleContext(new SaleContextData());
        // Sale identification is always sent empty.
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getContextData().getSaleContext().setSaleIdentification("");

        acceptorAuthorisationRequest.getData().getAuthorisationRequest().setEnvironment(new Enviroment());
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getEnvironment().setCard(new CardData());
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getEnvironment().getCard().setPlainCardData(new PlainCardData());

        // The second track is split on '=', and the part before the first separator is sent as the
        // PAN, for example "1234=5678" gives "1234".
        String track2Values[] = gcrResponseCommand.getSecondTrack().split("=");
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getEnvironment().getCard().getPlainCardData().setPan(track2Values[0].trim());

        // When the reader gave no expiry date, the current month is sent in its place.
        if (null != gcrResponseCommand.getExpirationDate()) {
            acceptorAuthorisationRequest.getData().getAuthorisationRequest().getEnvironment().getCard().getPlainCardData().setExpiryDate(dateFormated.format(gcrResponseCommand.getExpirationDate()));
        } else {
            acceptorAuthorisationRequest.getData().getAuthorisationRequest().getEnvironment().getCard().getPlainCardData().setExpiryDate(dateFormated.format(new Date()));
        }

        // Tracks are added in order 1, 2, 3, and each only when it is present and not blank after
        // trimming.
        if (null != gcrResponseCommand.getFirstTrack() && !gcrResponseCommand.getFirstTrack().trim().equals("")) {
            acceptorAuthorisationRequest.getData().getAuthorisationRequest().getEnvironment().getCard().getPlainCardData().getTrackData().add(createTrackData(1, gcrResponseCommand.getFirstTrack().trim()));
        }

        // getSecondTrack is dereferenced here and on the split above, so the second track must be
        // present.
        String track2Data = gcrResponseCommand.getSecondTrack().trim();

        if (null != gcrResponseCommand.getSecondTrack() && !track2Data.equals("")) {
            acceptorAuthorisationRequest.getData().getAuthorisationRequest().getEnvironment().getCard().getPlainCardData().getTrackData().add(createTrackData(2, track2Data));
        }

        if (null != gcrResponseCommand.getThirdTrack() && !gcrResponseCommand.getThirdTrack().trim().equals("")) {
            acceptorAuthorisationRequest.getData().getAuthorisationRequest().getEnvironment().getCard().getPlainCardData().getTrackData().add(createTrackData(3, gcrResponseCommand.getThirdTrack().trim()));
        }

        String encryptedPIN = null;
        String IPEK = null;

        // goc takes priority over gpn; a goc response without online PIN leaves both values null,
        // which later selects the offline PIN method.
        if (null != gocResponseCommand) {

            if (gocResponseCommand.isPinOnline()) {
                encryptedPIN = gocResponseCommand.getPinBlk();
                IPEK = gocResponseCommand.getKeySerialNumber();
            }

        } else if (null != gpnResponseCommand) {

            encryptedPIN = gpnResponseCommand.getPinBlk();
            IPEK = gpnResponseCommand.getKeySerialNumber();

        }

        /* 
         * Creating cardholderIdentification e encryptedPINBlock
         */
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getEnvironment().setCardholderIdentification(generateCardholderIdentificationData(encryptedPIN, IPEK));

        /* 
         * Creating merchantData
         */
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getEnvironment().setMerchant(new MerchantData());

        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getEnvironment().getMerchant().setIdentification(new GenericIdentification());
        // The merchant's sale affiliation key from the user model identifies the merchant.
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getEnvironment().getMerchant().getIdentification().setIdentification(saleAffiliationKey);
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getEnvironment().getMerchant().getIdentification().setShortName(stoneTransaction.getShortName());
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getEnvironment().getMerchant().address = stoneTransaction.getSubMerchantAddress();

        /* 
         * Creating poi identification e systemName
         */
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getEnvironment().setPoi(new PoiData());

        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getEnvironment()
                .getPoi().setSystemName(getAndroidBuildValues(stoneTransaction.getPinpadObject().getName()));

        GenericIdentification genericIdent = new GenericIdentification();
        genericIdent.setIdentification(systemName);
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getEnvironment()
                .getPoi().setIdentification(genericIdent);

        /** 
         * Creating transaction data and transactionDetails
         */
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().setTransaction(new TransactionData());

        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getTransaction().setTransactionCapture(stoneTransaction.isCapture());
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getTransaction().setMerchantCategoryCode(stoneTransaction.getSubMerchantCategoryCode());

        String initiatorTransactionKey;

        // A caller-supplied initiator key is reused as is; otherwise one is generated from pinpad
        // name, device model and current time.
        if (stoneTransaction.getInitiatorTransactionKey() == null) {
            initiatorTransactionKey = initrTxIdGenerator();
        } else {
            initiatorTransactionKey = stoneTransaction.getInitiatorTransactionKey();
        }

        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getTransaction().setInitiatorTransactionIdentification(initiatorTransactionKey);

        // With goc present the type comes from the card application type reported by the reader;
        // otherwise value 2 is used, and getAccountType throws for any type it does not map.
        TransactionTypeEnum type = null;
        if (null != gocResponseCommand) {
            type = TransactionTypeEnum.getByValue(gcrResponseCommand.getAppType());
        } else {
            type = TransactionTypeEnum.getByValue(2);
        }

        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getTransaction().setTransactionDetails(new TransactionDetailsData());
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getTransaction().getTransactionDetails()
                .setAccountType(getAccountType(type));
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getTransaction().getTransactionDetails().setCurrency(currency);

        String iccRelatedData = null;

        if (null != gocResponseCommand) {
            // EMV data is only sent when goc is present; otherwise the ICC field stays null.
            iccRelatedData = gocResponseCommand.getEmvData();

        }
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getTransaction().getTransactionDetails().setIccRelatedData(iccRelatedData);
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getTransaction().getTransactionDetails().setTotalAmount(stoneTransaction.getAmount());
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getTransaction().getTransactionDetails().setRecurringTransaction(new RecurringTransactionData());

        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getTransaction().getTransactionDetails().getRecurringTransaction()
                .setInstalmentType(getTypeOfInstallment(stoneTransaction.getInstalmentTransactionEnum()));

        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getTransaction().getTransactionDetails().getRecurringTransaction()
                .setTotalNumberOfPayments(getNumberOfInstalments(stoneTransaction.getInstalmentTransactionEnum()));

        /* 
         * Creating transactionIdentification
         */
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getTransaction().setTransactionIdentification(new TransactionIdentificationData());
        // Date and hour are taken from two separate new Date() calls, so the two parts can differ
        // if the clock crosses a boundary between them.
        String transactionDateTime = GlobalInformations.FORMAT_DATE.format(new Date()) + "T" + GlobalInformations.FORMAT_HOUR.format(new Date());
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getTransaction().getTransactionIdentification().setTransactionDateTime(transactionDateTime);
        // Transaction reference is a random UUID with its dashes removed, giving 32 hex
        // characters.
        acceptorAuthorisationRequest.getData().getAuthorisationRequest().getTransaction().getTransactionIdentification().setTransactionReference(UUID.randomUUID().toString().replace("-", ""));

        // Card sequence number is only sent for goc-based reads, and is copied from the gcr
        // response as a string.
        if (null != gocResponseCommand) {
            acceptorAuthorisationRequest.getData().getAuthorisationRequest().getEnvironment().getCard().getPlainCardData().setCardSequenceNumber(String.valueOf(gcrResponseCommand.getPanSequenceNumber()));
        }
        return acceptorAuthorisationRequest;

    }

    /**
     * Builds a cancellation message for a stored transaction; it uses the CancellationRequest
     * message function even though the body type is a cancellation advice.
     */
    public AcceptorCancellationAdvice createCancellationRequest(TransactionObject transactionObject) {

        /* 
         * Creating Header
         */
        AcceptorCancellationAdvice acceptorCancellationRequest = new AcceptorCancellationAdvice();
        acceptorCancellationRequest.setData(new AcceptorCancellationAdviceData());
        acceptorCancellationRequest.getData().setHeader(new Header());

        acceptorCancellationRequest.getData().getHeader().setMessageFunction(MessageFunctionCodeEnum.CancellationRequest);
        acceptorCancellationRequest.getData().getHeader().setProtocolVersion("2.0");

        /* 
         * Creating AcceptorCancellationAdvice
         */
        acceptorCancellationRequest.getData().setAcceptorCancellationAdvice(new CancellationAdviceData());

        acceptorCancellationRequest.getData().getAcceptorCancellationAdvice().setEnvironment(new Enviroment());

        /* 
         * Creating merchantID
         */
        acceptorCancellationRequest.getData().getAcceptorCancellationAdvice().getEnvironment().setMerchant(new MerchantData());
        acceptorCancellationRequest.getData().getAcceptorCancellationAdvice().getEnvironment()
                .getMerchant().setIdentification(new GenericIdentification());
        acceptorCancellationRequest.getData().getAcceptorCancellationAdvice().getEnvironment()
                .getMerchant().getIdentification().setIdentification(transactionObject.getUserModelSale());

        /* 
         * Creating transactionDetails
         */
        acceptorCancellationRequest.getData().getAcceptorCancellationAdvice().setTransaction(new TransactionData());
        // Transaction capture is always true for cancellations.
        acceptorCancellationRequest.getData().getAcceptorCancellationAdvice().getTransaction().setTransactionCapture(true);
        acceptorCancellationRequest.getData().getAcceptorCancellationAdvice().getTransaction().setOriginalTransaction(new OriginalTransactionData());

        /* 
         * Creating poi systemName
         */
        acceptorCancellationRequest.getData().getAcceptorCancellationAdvice().getEnvironment().setPoi(new PoiData());
        acceptorCancellationRequest.getData().getAcceptorCancellationAdvice().getEnvironment()
                .getPoi().setSystemName(getAndroidBuildValues(transactionObject.getPinpadUsed()));

        GenericIdentification poiIdentification = new GenericIdentification();
        // Reuses the same systemName identification as the authorization request.
        poiIdentification.setIdentification(systemName);
        acceptorCancellationRequest.getData().getAcceptorCancellationAdvice().getEnvironment()
                .getPoi().setIdentification(poiIdentification);

        // Exactly one original-transaction identifier is set: the recipient identifier when the
        // transaction has one, otherwise the locally generated initiator key.
        if (transactionObject.getRecipientTransactionIdentification() == null) {
            acceptorCancellationRequest.getData().getAcceptorCancellationAdvice().getTransaction().getOriginalTransaction()
                    .setInitiatorTransactionIdentification(transactionObject.getInitiatorTransactionKey());
        } else {
            acceptorCancellationRequest.getData().getAcceptorCancellationAdvice().getTransaction().getOriginalTransaction()
                    .setRecipientTransactionIdentification(transactionObject.getRecipientTransactionIdentification());
        }

        acceptorCancellationRequest.getData().getAcceptorCancellationAdvice().getTransaction().setTransactionDetails(new TransactionDetailsData());
        acceptorCancellationRequest.getData().getAcceptorCancellationAdvice().getTransaction().getTransactionDetails().setCurrency(986);
        acceptorCancellationRequest.getData().getAcceptorCancellationAdvice().getTransaction().getTransactionDetails().setTotalAmount(transactionObject.getAmount());

        acceptorCancellationRequest.getData().getAcceptorCancellationAdvice().getTransaction().setTransactionIdentification(new TransactionIdentificationData());

        // Date and time are the stored values of the original transaction joined by "T", not the
        // time of cancellation.
        acceptorCancellationRequest.getData().getAcceptorCancellationAdvice().getTransaction()
                .getTransactionIdentification().setTransactionDateTime(transactionObject.getDate() + "T" + transactionObject.getTime());

        acceptorCancellationRequest.getData().getAcceptorCancellationAdvice().getTransaction()
                .getTransactionIdentification().setTransactionReference(transactionObject.getTransactionReference());

        return acceptorCancellationRequest;
    }

    /**
     * Maps the enum ordinal to a payment count: 0 gives 0, ordinals 1 to 11 give ordinal+1 (1
     * gives 2, 11 gives 12), and larger ordinals give ordinal-10 (12 gives 2, 22 gives 12).
     */
    private int getNumberOfInstalments(InstalmentTransactionEnum instalmentTransactionEnum) {
        if (instalmentTransactionEnum.ordinal() == 0) {
            return 0;
        } else if (instalmentTransactionEnum.ordinal() >= 1 && instalmentTransactionEnum.ordinal() <= 11) {
            return instalmentTransactionEnum.ordinal() + 1;
        } else {
            return instalmentTransactionEnum.ordinal() - 10;
        }
    }

    /**
     * Uses the same ordinal ranges as getNumberOfInstalments: 0 is None, 1 to 11 is Merchant and
     * anything above is Issuer, so the two helpers must stay in step when the enum changes.
     */
    private InstalmentTypeEnum getTypeOfInstallment(InstalmentTransactionEnum instalmentTransactionEnum) {
        if (instalmentTransactionEnum.ordinal() == 0) {
            return InstalmentTypeEnum.None;
        } else if (instalmentTransactionEnum.ordinal() >= 1 && instalmentTransactionEnum.ordinal() <= 11) {
            return InstalmentTypeEnum.Merchant;
        } else {
            return InstalmentTypeEnum.Issuer;
        }
    }

    /**
     * Both credit types map to CreditCard and both debit types to Checking; any other value,
     * including null from getByValue, fails here.
     */
    protected AccountTypeEnum getAccountType(TransactionTypeEnum transactionType) {
        switch (transactionType) {
            case CREDIT:
                return AccountTypeEnum.CreditCard;
            case CREDIT_ONLY:
                return AccountTypeEnum.CreditCard;
            case DEBIT:
                return AccountTypeEnum.Checking;
            case DEBIT_ONLY:
                return AccountTypeEnum.Checking;
            default:
                // A null transactionType throws a NullPointerException at the switch before this
                // default is reached.
                throw new RuntimeException("Unknown AccountType: " + transactionType);
        }
    }

    /**
     * Either value alone is enough to select online PIN, so a block can be built with one of the
     * two fields null.
     */
    protected CardholderIdentificationData generateCardholderIdentificationData(String encryptedPIN, String ipek) {
        CardholderIdentificationData cardholderIdentification = new CardholderIdentificationData();
        cardholderIdentification.setAuthentication(new AuthenticationData());

        if (null != ipek || null != encryptedPIN) {
            cardholderIdentification.getAuthentication().setAuthenticationMethod(AuthenticationMethodCodeEnum.OnLinePIN);
            cardholderIdentification.getAuthentication().setCardholderOnLinePIN(new CardholderOnLinePINData());
            cardholderIdentification.getAuthentication().getCardholderOnLinePIN().setEncryptedPINBlock(createEncryptedPINBlockData(encryptedPIN, ipek));
        } else {
            cardholderIdentification.getAuthentication().setAuthenticationMethod(AuthenticationMethodCodeEnum.OfflinePIN);
        }

        return cardholderIdentification;
    }

    /**
     * Wraps the PIN block in an enveloped-data structure with the key serial number split between
     * the KEK fields.
     */
    private EncryptedPINBlockData createEncryptedPINBlockData(String encryptedPIN, String ipek) {
        EncryptedPINBlockData encryptedPINBlock = new EncryptedPINBlockData();
        encryptedPINBlock.setContentType(ContentTypeEnum.EncryptedData);

        encryptedPINBlock.setEnvelopedData(new EnvelopedDataData());
        encryptedPINBlock.getEnvelopedData().setEncryptedContent(new EncryptedContentData());
        encryptedPINBlock.getEnvelopedData().getEncryptedContent().setEncryptedData(encryptedPIN);

        encryptedPINBlock.getEnvelopedData().setRecipient(new RecipientData());
        encryptedPINBlock.getEnvelopedData().getRecipient().setKEK(new KekData());
        // The encrypted key field takes characters 10 to 19 of the key serial number and the
        // derivation identifier on the next setter takes characters 0 to 9, so a non-null value
        // shorter than 20 characters throws StringIndexOutOfBoundsException.
        encryptedPINBlock.getEnvelopedData().getRecipient().getKEK().setEncryptedKey((ipek == null) ? null : ipek.substring(10, 20));
        encryptedPINBlock.getEnvelopedData().getRecipient().getKEK().setKekIdentification(new KekIdentificationData());
        encryptedPINBlock.getEnvelopedData().getRecipient().getKEK().getKekIdentification().setDerivationIdentification((ipek == null) ? null : ipek.substring(0, 10));

        return encryptedPINBlock;
    }

    /**
     * Maps reader card-type codes 0, 3, 5 and 6 to entry modes; every other code throws.
     */
    private PoiCardDataReadingCodeEnum getCardType(int type) {
        switch (type) {

            case 0:
                return PoiCardDataReadingCodeEnum.MagneticStripe;

            case 3:
                return PoiCardDataReadingCodeEnum.ICC;

            case 5:
                return PoiCardDataReadingCodeEnum.ProximityReader;

            case 6:
                return PoiCardDataReadingCodeEnum.EMVProximityReader;

            default:
                throw new RuntimeException("CardType desconhecido: " + type);
        }
    }

    /**
     * Track numbers passed in by the builder are 1, 2 or 3.
     */
    protected TrackData createTrackData(int trackNumber, String trackValue) {
        TrackData trackData = new TrackData();
        trackData.setTrackNumber(trackNumber);
        trackData.setTrackValue(trackValue);

        return trackData;
    }

    /**
     * Builds "pinpad-model-millis", for example pinpad "P 1", model "M 2" and time 1000 give
     * "P-1-M-2-1000" once spaces become dashes.
     */
    protected String initrTxIdGenerator() {

        String itk = "";

        try {

            StringBuilder itkBuilder = new StringBuilder(128);

            // The pinpad prefix is only added when a pinpad is connected, and always uses the
            // first pinpad in the list.
            if (Stone.isConnectedToPinpad()) {
                itkBuilder.append(Stone.getPinpadFromListAt(0).getName()).
                        append("-");
            }

            itkBuilder.append(android.os.Build.MODEL).
                    append("-").
                    append(System.currentTimeMillis());

            itk = itkBuilder.toString();

            itk = itk.replaceAll(" ", "-");

        } catch (Exception e) {
            LogUtils.loge(TAG, e.getMessage(), e);
        }

        return itk;
    }

    /**
     * Produces "OS=<release>|Api=<sdk>|Device=<brand>|Model=<model>|Pinpad=<pinpad>" with no
     * trailing separator; a null pinpad is appended as "null".
     */
    protected String getAndroidBuildValues(String pinpad) {

        StringBuilder buf = new StringBuilder(100);

        buf.append("OS=").append(android.os.Build.VERSION.RELEASE).append("|");
        buf.append("Api=").append(android.os.Build.VERSION.SDK_INT).append("|");
        buf.append("Device=").append(android.os.Build.BRAND).append("|");
        buf.append("Model=").append(android.os.Build.MODEL).append("|");
        buf.append("Pinpad=").append(pinpad);

        return buf.toString();
    }
}
