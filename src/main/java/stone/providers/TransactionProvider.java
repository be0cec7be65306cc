/*
 * Runs one card payment on a pinpad in the background. It first checks the pinpad link and the
 * amount, then reads the card with a GCR command and looks up its brand. Card types 3 and 6 go
 * through GOC; other cards go through GPN when a PIN is required. It then sends an XML
 * authorisation request. GOC transactions are finished with FNC, and every path ends with an RMC
 * message asking for the card to be removed. doInBackground sets the order of these steps: each
 * pinpad step writes a request through commandWriter and reads the reply through commandReader,
 * and the replies are kept in fields because later steps and the XML builder read them. Most
 * failures add an ErrorsEnum entry to errorsList and throw, the catch blocks mark the transaction
 * WITH_ERROR unless success was already set, and transactionObject is saved one last time whatever
 * the outcome.
 */
package stone.providers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import br.com.calnolio.payment.domain.datamodel.BrandData;

import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import stone.application.enums.Acquirer;
import stone.application.enums.Action;
import stone.application.enums.CardBrandEnum;
import stone.application.enums.EntryMode;
import stone.application.enums.ErrorsEnum;
import stone.application.enums.PinpadFeedback;
import stone.application.enums.TransactionStatusEnum;
import stone.application.enums.TypeOfTransactionEnum;
import stone.application.keytable.AidEntry;
import stone.application.keytable.TableEntry;
import stone.application.xml.classes.AcceptorAuthorisationRequest;
import stone.application.xml.classes.AcceptorAuthorisationResponse;
import stone.application.xml.enums.ResponseCodeEnum;
import stone.database.pinpad.PinpadDAO;
import stone.database.transaction.TransactionObject;
import stone.exception.CommandResponseException;
import stone.exception.ValidationException;
import stone.providers.commands.CommandWriter;
import stone.providers.commands.StatusCommand;
import stone.providers.commands.dsp.DspRequestCommand;
import stone.providers.commands.dsp.DspResponseCommand;
import stone.providers.commands.fnc.FncRequestCommand;
import stone.providers.commands.fnc.FncResponseCommand;
import stone.providers.commands.gcr.GcrRequestCommand;
import stone.providers.commands.gdu.GduRequestCommand;
import stone.providers.commands.gdu.GduResponseCommand;
import stone.providers.commands.goc.GocRequestCommand;
import stone.providers.commands.goc.GocResponseCommand;
import stone.providers.commands.gpn.GpnEntry;
import stone.providers.commands.gpn.GpnRequestCommand;
import stone.providers.commands.gpn.GpnResponseCommand;
import stone.providers.commands.rmc.RmcRequestCommand;
import stone.providers.controllers.LoadTablesController;
import stone.utils.GlobalInformations;
import stone.utils.LogUtils;
import stone.utils.Logger;
import stone.utils.PinpadObject;
import stone.utils.Stone;
import stone.utils.StoneTransaction;
import stone.utils.TLVUtils;
import stone.utils.XmlUtils;
import stone.utils.pal.PaymentFlowWrapper;

/**
 * Its fields hold the requests and responses of a single run; doInBackground fills them in and
 * nothing clears them afterwards.
 */
public final class TransactionProvider extends BaseTransactionProvider {

    private static final String TAG = TransactionProvider.class.getName();

    private PaymentFlowWrapper paymentFlowWrapper;
    private XmlBuilder xmlBuilder;
    private String messageFromAuthorize;
    private String statusAsString;
    private PinpadObject pinpadObject;
    private String feedbackMessage = null;
    /**
     * Default pinpad display texts, one per PinpadFeedback key. setPinpadFeedbackMessages and
     * setPinpadFeedbackMessage can override them before the run, and each lookup below reads
     * whatever value the map holds at that moment.
     */
    private Map<PinpadFeedback, String> pinpadFeedbackMessages = new HashMap<PinpadFeedback, String>() {{
        put(PinpadFeedback.DENIED, "TRANSAC NEGADA");
        put(PinpadFeedback.PROCESSING, "PROCESSANDO..");
        put(PinpadFeedback.APPROVED, "TRANSAC APROVADA");
        put(PinpadFeedback.CARD_WITH_PROBLEMS, "ICC COM PROBLEMAS");
        put(PinpadFeedback.DENIED_BY_NET, "TRANSAC NEGADA PELA REDE");
        put(PinpadFeedback.CARD_INVALIDATED, "CARTAO ESTA INVALIDADO");
        put(PinpadFeedback.DENIED_BY_CARD, "TRANSAC NEGADA PELO CARTAO");
    }};


    private CommandReader commandReader;
    private CommandWriter commandWriter;

    private GocResponseCommand gocResponseCommand;
    private GocRequestCommand gocRequestCommand;

    private GcrRequestCommand gcrRequestCommand;
    private GcrResponseCommand gcrResponseCommand;
    /**
     * Second track of the card split on '='. Element 0, the part before the first '=', is used
     * below as the card number for the brand lookup, the GPN request and the stored cardholder
     * number.
     */
    private String[] gcrSecondTrail;
    private GpnResponseCommand gpnResponseCommand;

    private FncResponseCommand fncResponseCommand;
    /**
     * Filled from the GOC EMV data only, so it stays null when GOC was not used; the TICKET CNE
     * step near the end relies on that.
     */
    private Map<String, String> iccRelatedDataMap;
    /**
     * Values sent as apptypreq in the GCR request: CREDIT transactions get TYPE_CREDIT, and every
     * other transaction type gets TYPE_DEBIT.
     */
    private static final String TYPE_CREDIT = "1";
    private static final String TYPE_DEBIT = "2";
    private BrandData brandData;

    /**
     * The pinpad is attached to the transaction and its name is recorded on transactionObject, so
     * both carry it before doInBackground starts.
     */
    public TransactionProvider(Context context, StoneTransaction stoneTransaction, PinpadObject pinpadObject) {
        super(context, stoneTransaction);
        this.pinpadObject = pinpadObject;
        stoneTransaction.setPinpadObject(pinpadObject);
        this.xmlBuilder = new XmlBuilder();
        this.paymentFlowWrapper = PaymentFlowWrapper.getInstance();
        this.transactionObject.setPinpadUsed(pinpadObject.getName());
    }

    /**
     * Formats an amount held in hundredths as a decimal string with '.' grouping and ',' decimals
     * and an empty currency symbol. For example, 123456 becomes 1234.56 and prints as 1.234,56,
     * with whatever surrounding pattern and decimal count the default locale's currency format
     * adds. A null amount fails in toString.
     */
    public static String getValue(Long amountValue) {
        // Pega instancia de currency formatter
        NumberFormat formatter = NumberFormat.getCurrencyInstance();
        // O currency formatter e um decimal formatter
        // Entao e possivel mudar seus simbolos
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setCurrencySymbol("");
        symbols.setGroupingSeparator('.');
        symbols.setMonetaryDecimalSeparator(',');
        // Atribui os novos simbolos ao decimal formatter
        ((DecimalFormat) formatter).setDecimalFormatSymbols(symbols);
        // Dividing by 100 moves the value from hundredths into whole units before formatting, so
        // 1500 becomes 15.0.
        return formatter.format((Double.parseDouble(amountValue.toString()) / 100));
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {

            // The error text depends on the session: if users are registered, the caller only
            // forgot to choose one; if none are registered, the message says the user model is
            // null.
            if (userModel == null) {
                errorsList.add(ErrorsEnum.GENERIC_ERROR);
                if(Stone.sessionApplication.getUserModelList().size() > 0)
                    throw new Exception("Please, chose one userModel to pass in your stoneTransaction.setUserModel(YOUR_USER)");
                else
                    throw new Exception("Your userModel is null, please check that.");
            }

            if (stoneTransaction == null) {
                errorsList.add(ErrorsEnum.PINPAD_CONNECTION_NOT_FOUND);
                throw new Exception("Where's your Pinpad? I could not find it.");
            }

            publishProgress("Aguardando o cartão..");
            sendAction(Action.TRANSACTION_WAITING_CARD);

            // The writer and reader must exist before runInternalsValidations, because that method
            // sends a DSP command through them to test the link.
            commandWriter = new CommandWriter(pinpadObject.getInputStream(), pinpadObject.getOutPutStream(), null);
            commandReader = new CommandReader(getContext(), pinpadObject.getInputStream(), pinpadObject.getOutPutStream());

            runInternalsValidations();

            // Must run before GCR and before any GOC or GPN step, since all of them read the key
            // index from pinpadObject.getPinpadAcquirer().
            getPinpadAcquirer();

            gcrResponseCommand = sendGcrCommand();

            gcrSecondTrail = gcrResponseCommand.getSecondTrack().split("=");

            publishProgress("Aguardando a senha..");
            sendAction(Action.TRANSACTION_WAITING_PASSWORD);

            // The AID comes from the local table entry whose recidx matches the one the card
            // reported. When no entry matches, the brand is resolved from the card number alone.
            String aid = getAidFromRecidx(gcrResponseCommand.getRecidx());
            if (aid != null) {
                brandData = paymentFlowWrapper.getCardBrand(aid, gcrSecondTrail[0]);
            } else {
                brandData = paymentFlowWrapper.getCardBrandByPan(gcrSecondTrail[0]);
            }

            // valueOf throws when the brand name has no matching CardBrandEnum constant, and the
            // generic catch then ends the run with WITH_ERROR.
            transactionObject.setCardBrand(CardBrandEnum.valueOf(brandData.getBrandName()));
            // Card types 3 and 6 go through the GOC flow
            if (gcrResponseCommand.getCardType() == 3 || gcrResponseCommand.getCardType() == 6) {
                callGocCommand(gcrRequestCommand.getAmount());
            } else {
                // GPN is sent only when the card asks for a PIN. Other entry modes, or cards
                // without a PIN, skip both branches, and gpnResponseCommand then stays null in the
                // request.
                if (gcrResponseCommand.getEntryMode() == EntryMode.MAGNETIC_STRIPE && isRequiredPin()) {
                    callGpnCommand(gcrRequestCommand.getAmount());
                } else if (gcrResponseCommand.getEntryMode() == EntryMode.CHIP_N_PIN && isRequiredPin()) {
                    // The cached "targe.txt" marker alternates attempts. The first chip-and-PIN
                    // attempt fails with PASS_TARGE_WITH_CHIP and saves the marker; the next
                    // attempt finds it, deletes it and goes on to GPN.
                    if (applicationCache.readArchiveFromCache("targe.txt") == null) {
                        errorsList.add(ErrorsEnum.PASS_TARGE_WITH_CHIP);
                        applicationCache.saveObject("targe.txt", "PassTargeWithChip");
                        throw new CommandResponseException("User is trying to pass stripe on a card that has chip");
                    }
                    applicationCache.deleteFile("targe.txt");
                    callGpnCommand(gcrRequestCommand.getAmount());
                }
            }

            // The row is inserted first so getLastTransactionId can return its id. The fields set
            // next are then written by the update below.
            transactionDAO.insert(transactionObject);
            transactionObject.setServiceCode(gcrResponseCommand.getServiceCode());
            transactionObject.setEntryMode(gcrResponseCommand.getEntryMode());
            transactionObject.setIdFromBase(transactionDAO.getLastTransactionId());
            transactionObject.setUserModelSale(stoneTransaction.getUserModel().getMerchantSak());
            transactionObject.setSubMerchantCategoryCode(stoneTransaction.getSubMerchantCategoryCode());
            transactionObject.setSignature(stoneTransaction.getSignature());
            transactionObject.setCapture(stoneTransaction.isCapture());
            transactionObject.setSubMerchantAddress(stoneTransaction.getSubMerchantAddress());
            transactionObject.setShortName(stoneTransaction.getShortName());
            transactionObject.setInstalmentTransaction(stoneTransaction.getInstalmentTransactionEnum());
            transactionObject.setTypeOfTransaction(stoneTransaction.getTypeOfTransaction());
            transactionObject.setCardHolderNumber(gcrSecondTrail[0]);
            transactionObject.setInitiatorTransactionKey(stoneTransaction.getInitiatorTransactionKey());
            transactionDAO.update(transactionObject);

            // Time, date, cardholder name and the GOC values are held in memory until the update
            // after the e-mail check.
            transactionObject.setTime(Stone.FORMAT_HOUR.format(new Date()));
            transactionObject.setDate(Stone.FORMAT_DATE.format(new Date()));
            transactionObject.setCardHolderName(gcrResponseCommand.getCardHolderName());

            if (gocResponseCommand != null) {
                // The GOC EMV data is parsed from TLV into a tag-to-value map, and two of its tags
                // are copied onto the transaction.
                iccRelatedDataMap = TLVUtils.getTlvAsMap(gocResponseCommand.getEmvData());
                transactionObject.setCvm(iccRelatedDataMap.get("9F34"));
                transactionObject.setArcq(iccRelatedDataMap.get("9F26"));
            }

            if (stoneTransaction.getEmailClient() != null) {
                if (stoneTransaction.getEmailClient().getSendTo() != null) {
                    transactionObject.setEmailSent(stoneTransaction.getEmailClient().getSendTo());
                }
            }
            transactionDAO.update(transactionObject);
            publishProgress("Enviando transação, por favor, aguarde..");

            sendAction(Action.TRANSACTION_SENDING);

            // The builder receives all three pinpad responses. On any run at least one of
            // gocResponseCommand and gpnResponseCommand may be null, depending on the branch taken
            // above.
            AcceptorAuthorisationRequest requestAuthorize = this.xmlBuilder.createAuthorisationRequest(gcrResponseCommand, gocResponseCommand, gpnResponseCommand, stoneTransaction, userModel);
            // The instalment type and initiator key are read back from the built request, so the
            // stored values match what is actually sent.
            transactionObject.setInstalmentType(requestAuthorize.getData().getAuthorisationRequest().getTransaction().getTransactionDetails().getRecurringTransaction().getInstalmentType());
            transactionObject.setInitiatorTransactionKey(requestAuthorize.getData().getAuthorisationRequest().getTransaction().getInitiatorTransactionIdentification());
            if (stoneTransaction.getShortName() != null) {
                requestAuthorize.getData().getAuthorisationRequest().getEnvironment().getMerchant().getIdentification().setShortName(stoneTransaction.getShortName());
            }

            // Sodexo is authorised without capture and captured after the card decision
            if (transactionObject.getCardBrand() == CardBrandEnum.SODEXO) {
                if (transactionObject.isCapture()) {
                    // The request asks for no capture. The later decision-0 case captures with
                    // captureTransaction only when the card approves and the caller asked for
                    // capture.
                    requestAuthorize.data.AuthorisationRequest.transaction.transactionCapture = false;
                }
            }

            Class[] classArray = new Class[]{AcceptorAuthorisationRequest.class};
            String requestXml = XmlUtils.serializeObject(classArray, requestAuthorize);
            // The request is sent as XML serialized from the request object, and the reply is read
            // as an AcceptorAuthorisationResponse. A null reply is handled below by reversing and
            // failing.
            AcceptorAuthorisationResponse authorisationResponse = makeAuthorizationRequest(requestXml, AcceptorAuthorisationResponse.class);

            if (authorisationResponse == null) {
                errorsList.add(ErrorsEnum.NULL_RESPONSE);
                reverseTransaction();
                throw new Exception("Authorize response is null");
            }

            // REJECTED is saved immediately, before the exception reaches the catch block.
            if (authorisationResponse.getAcceptorRejection() != null) {
                transactionObject.setTransactionStatus(TransactionStatusEnum.REJECTED);
                transactionDAO.update(transactionObject);
                errorsList.add(ErrorsEnum.ACCEPTOR_REJECTION);
                throw new Exception("Transaction rejected");
            }

            if (authorisationResponse.getData().getAuthorisationResponse().getTransactionResponse().getAction() != null) {
                // Only the message of the first action in the list is kept.
                messageFromAuthorize = authorisationResponse.getData().getAuthorisationResponse().getTransactionResponse().getAction().get(0).getMessageToPresent().getMessageContent();
            }
            transactionObject.setRecipientTransactionIdentification(authorisationResponse.getData().getAuthorisationResponse().getTransaction().getRecipientTransactionIdentification());
            transactionObject.setAuthorizationCode(authorisationResponse.getData().getAuthorisationResponse().getTransactionResponse().getAuthorisationResult().getAuthorisationCode());
            transactionObject.setIccRelatedData(authorisationResponse.getData().getAuthorisationResponse().getTransaction().getTransactionDetails().getIccRelatedData());
            transactionObject.setTransactionReference(authorisationResponse.getData().getAuthorisationResponse().getTransaction().getTransactionIdentification().getTransactionReference());
            transactionObject.setAid(aid);
            transactionObject.setActionCode(authorisationResponse.getData().getAuthorisationResponse().getTransactionResponse().getAuthorisationResult().getResponseToAuthorisation().getResponseReason());

            // Sets the status and commandActionCode. callFncCommand sends that code to the pinpad,
            // so this call has to come before it.
            getTransactionStatus(authorisationResponse);
            getBalanceIfNeeded(authorisationResponse);

            // A non-null GOC response means the card decision is still open, so FNC passes the
            // host result to the card before the final message is chosen.
            if (gocResponseCommand != null) {
                callFncCommand(authorisationResponse);
                if (fncResponseCommand == null) {

                    if (!transactionObject.getCommandActionCode().equals("00") && !transactionObject.getCommandActionCode().equals("10")) {
                        feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.APPROVED);
                    } else {
                        feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED);
                    }

                    errorsList.add(ErrorsEnum.ERROR_RESPONSE_COMMAND);
                    throw new Exception("Your FNC response is null");
                } else {
                    // When FNC reports a failed status, the transaction is marked DECLINED_BY_CARD
                    // and reversed. The card is asked to be removed with a message chosen by
                    // status, and the run fails.
                    if (!fncResponseCommand.sucessInRequest()) {
                        transactionObject.setTransactionStatus(TransactionStatusEnum.DECLINED_BY_CARD);
                        reverseTransaction();

                        switch (fncResponseCommand.getStatus()) {
                            case StatusCommand.INVALID_CARD:
                                feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.CARD_INVALIDATED);
                                break;
                            case StatusCommand.ICC_WITH_PROBLEM:
                                feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.CARD_WITH_PROBLEMS);
                                break;
                            default:
                                feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED_BY_CARD);
                                break;
                        }

                        callRmcCommand(feedbackMessage);

                        throw new CommandResponseException("You got error: " + fncResponseCommand.getStatus() + " in your request. Check the documentation for more details.");
                    }

                    // Decision: 0 approved, 1 denied by card, 2 denied by net
                    switch (fncResponseCommand.getDecision()) {
                        case 0:
                            // For the brand that was authorised without capture, approval depends
                            // on captureTransaction. If the status is still APPROVED afterwards,
                            // the approved text is shown; otherwise the denied-by-net text is
                            // shown.
                            if (transactionObject.getCardBrand() == CardBrandEnum.SODEXO && transactionObject.isCapture()) {
                                captureTransaction();
                                if (transactionObject.getTransactionStatus() == TransactionStatusEnum.APPROVED) {
                                    feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.APPROVED);
                                } else {
                                    feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED_BY_NET);
                                }
                            } else {
                                feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.APPROVED);
                            }
                            break;
                        case 1:
                            feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED_BY_CARD);
                            transactionObject.setTransactionStatus(TransactionStatusEnum.DECLINED_BY_CARD);
                            // The card declined after the host approved, so the authorisation is
                            // reversed.
                            reverseTransaction();
                            break;
                        case 2:
                            feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED_BY_NET);
                            break;
                    }
                }
            } else {
                // Without GOC there is no card decision, so the host status alone picks the
                // message: both approved states show APPROVED, and every other status shows
                // DENIED.
                switch (transactionObject.getTransactionStatus()) {
                    case APPROVED:
                    case PARTIAL_APPROVED:
                        feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.APPROVED);
                        break;
                    case DECLINED:
                    case TECHNICAL_ERROR:
                        feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED);
                        break;
                    default:
                        feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED);
                        break;
                }
            }

            // Only a chip read through GOC carries the ICC data with the CNE.
            if (transactionObject.getCardBrand().equals(CardBrandEnum.TICKET) && iccRelatedDataMap != null) {
                transactionObject.setCne(iccRelatedDataMap.get("9F0B"));
            }
            // success is set before the removal prompt, so an exception thrown by RMC does not
            // turn the saved status into WITH_ERROR.
            success = true;

            callRmcCommand(feedbackMessage);
        } catch (UnknownHostException unknownHostException) {

            errorsList.add(ErrorsEnum.CONNECTIVITY_ERROR);
            unknownHostException.printStackTrace();
            transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
            Logger.saveStackTrace(getContext(), unknownHostException);
        } catch (Exception e) {
            // A status set by an earlier step stays as it is when the failure happens after
            // success became true.
            if (!success) {
                transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
            }

            Logger.saveStackTrace(getContext(), e);
        }

        // Runs on every path, including both catch blocks, so the last status and fields always
        // reach the database.
        transactionDAO.update(transactionObject);
        return success;

    }

    /**
     * Shows the given text while asking for card removal. It waits for the pinpad reply but does
     * not check it.
     */
    private void callRmcCommand(String feedbackMessage) {
        sendAction(Action.TRANSACTION_WAITING_REMOVE);
        RmcRequestCommand rmcRequestCommand = new RmcRequestCommand();
        rmcRequestCommand.setMessage(feedbackMessage);

        commandWriter.writeRequest(rmcRequestCommand);
        commandReader.getResponse();
    }

    private FncResponseCommand callFncCommand(AcceptorAuthorisationResponse acceptorAuthorisationResponse) {

        FncRequestCommand fncRequestCommand = new FncRequestCommand();
        // When the host returned ICC data, it is passed to the card together with the tag list
        // from appendTags1. Otherwise both fields are sent empty.
        String iccRelatedData = acceptorAuthorisationResponse.getData().getAuthorisationResponse().getTransaction().getTransactionDetails().getIccRelatedData();

        if (iccRelatedData != null) {
            fncRequestCommand.setTags(appendTags1());
            fncRequestCommand.setIssuerDataEmv(iccRelatedData);
        } else {
            fncRequestCommand.setTags("");
            fncRequestCommand.setIssuerDataEmv("");
        }


        fncRequestCommand.setCommunicationStatus("0");
        // The code comes from getTransactionStatus: "00" for approved, "10" for partially
        // approved, "05" for declined or technical error.
        fncRequestCommand.setAuthorizationResponseCode(transactionObject.getCommandActionCode());

        commandWriter.writeRequest(fncRequestCommand);
        // The reply is stored in the field as well as returned, because doInBackground reads
        // fncResponseCommand directly. A failed status is recorded through discoverError, and the
        // caller decides what to do next.
        fncResponseCommand = (FncResponseCommand) commandReader.getResponse();

        if (!fncResponseCommand.sucessInRequest()) {
            discoverError(fncResponseCommand.getStatus());
        }

        return fncResponseCommand;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // The DAO is closed after the base class handles the result, so this provider cannot save
        // anything once onPostExecute has run.
        transactionDAO.close();
    }

    private void getTransactionStatus(AcceptorAuthorisationResponse authorisationResponse) {
        ResponseCodeEnum response = authorisationResponse.getData().getAuthorisationResponse().getTransactionResponse().getAuthorisationResult().getResponseToAuthorisation().getResponse();
        // Matches on the enum's declaration position rather than its constants, so reordering
        // ResponseCodeEnum changes which status each reply gets. Any other position sets
        // statusAsString to "Desconhecido" and leaves the status and action code unchanged.
        switch (response.ordinal()) {
            case 0:
                statusAsString = "Negado";
                transactionObject.setTransactionStatus(TransactionStatusEnum.DECLINED);
                transactionObject.setCommandActionCode("05");
                break;
            case 1:
                statusAsString = "Aprovado";
                transactionObject.setTransactionStatus(TransactionStatusEnum.APPROVED);
                transactionObject.setCommandActionCode("00");
                break;
            case 2:
                statusAsString = "Parcialmente aprovado";
                transactionObject.setTransactionStatus(TransactionStatusEnum.PARTIAL_APPROVED);
                transactionObject.setCommandActionCode("10");
                break;
            case 3:
                statusAsString = "Erro técnico";
                transactionObject.setTransactionStatus(TransactionStatusEnum.TECHNICAL_ERROR);
                transactionObject.setCommandActionCode("05");
                break;
            default:
                statusAsString = "Desconhecido";
        }
        transactionDAO.update(transactionObject);
    }

    private GpnResponseCommand callGpnCommand(Long amount) throws CommandResponseException {
        GpnRequestCommand gpnRequestCommand = new GpnRequestCommand();
        gpnRequestCommand.setMethod(3L);
        gpnRequestCommand.setKeydix(Long.parseLong(pinpadObject.getPinpadAcquirer().getAcqidx()));
        gpnRequestCommand.setWkenc("00000000000000000000000000000000");
        gpnRequestCommand.setPan(gcrSecondTrail[0]);
        String amountRequest;
        // Amounts of up to seven digits, at most 9999999 hundredths, are right-aligned in a
        // 10-character field after "VALOR:". For example, 1500 gives "VALOR:     15,00senha:".
        // Longer amounts drop the label and are left-aligned in 16 characters, so both forms put
        // 16 characters before "senha:".
        if (amount.toString().length() <= 7) {
            amountRequest = "VALOR:" + padLeft(getValue(amount), ' ', 10) + "senha:";
        } else {
            amountRequest = padRight(getValue(amount), ' ', 16) + "senha:";
        }

        // The prompt text goes in a single GpnEntry; the two numbers it takes are passed through
        // as given.
        gpnRequestCommand.entreisList.add(new GpnEntry(4L, 12L, amountRequest));

        commandWriter.writeRequest(gpnRequestCommand);
        gpnResponseCommand = (GpnResponseCommand) commandReader.getResponse();

        if (!gpnResponseCommand.sucessInRequest()) {
            discoverError(gpnResponseCommand.getStatus());
            throw new CommandResponseException("You got error: " + gpnResponseCommand.getStatus() + " in your request. Check the documentation for more details.");
        } else {
            return gpnResponseCommand;
        }
    }

    private GocResponseCommand callGocCommand(Long amount) throws CommandResponseException {
        this.gocRequestCommand = new GocRequestCommand();
        this.gocRequestCommand.setAcrprPinMsg("R$0,01");
        this.gocRequestCommand.setAcrprPinMsg2("PIN:");
        this.gocRequestCommand.setAcrprBypassPin(false);
        this.gocRequestCommand.setCashback(0L);
        this.gocRequestCommand.setConnect(false);
        this.gocRequestCommand.setExclist(false);
        this.gocRequestCommand.setFlrlimit("0");
        this.gocRequestCommand.setKeydix(Long.parseLong(pinpadObject.getPinpadAcquirer().getAcqidx()));
        this.gocRequestCommand.setMethod(3L);
        this.gocRequestCommand.setMtpbrs(0);
        this.gocRequestCommand.setRiskman(false);
        this.gocRequestCommand.setTags1(appendTags1());
        this.gocRequestCommand.setTpbrs(0);
        this.gocRequestCommand.setTvbrs("0");
        this.gocRequestCommand.setWkenc("0");
        this.gocRequestCommand.setAmount(amount);
        // The acquirer index is copied from the GCR request, so GCR must have been sent before
        // GOC.
        this.gocRequestCommand.setGcrAcqidx(Integer.parseInt(gcrRequestCommand.getAcqidxreq()));
        commandWriter.writeRequest(this.gocRequestCommand);
        gocResponseCommand = (GocResponseCommand) commandReader.getResponse();

        if (!gocResponseCommand.sucessInRequest()) {
            discoverError(gocResponseCommand.getStatus());
            throw new CommandResponseException("You got error: " + gocResponseCommand.getStatus() + " in your request. Check the documentation for more details.");
        } else {
            return gocResponseCommand;
        }
    }

    /**
     * Uses the local table version in the request, so the pinpad can report when its EMV tables
     * differ. The request is kept in a field because doInBackground later reads its amount for GOC
     * and GPN.
     */
    private GcrResponseCommand sendGcrCommand() throws Exception {
        String tableVersion = Stone.getTablesVersion(getContext());

        LogUtils.logvInternal(TAG, "tableVersion: " + tableVersion);

        GcrRequestCommand gcrRequestCommand = new GcrRequestCommand(tableVersion);
        gcrRequestCommand.setAcqidxreq(pinpadObject.getPinpadAcquirer().getAcqidx());
        // The amount is parsed as a plain integer of hundredths. Formatted text such as "10,00"
        // makes parseLong throw.
        gcrRequestCommand.setAmount(Long.parseLong(stoneTransaction.getAmount()));

        if(stoneTransaction.getTypeOfTransaction() == TypeOfTransactionEnum.CREDIT) {
            gcrRequestCommand.setApptypreq(TYPE_CREDIT);
        } else {
            gcrRequestCommand.setApptypreq(TYPE_DEBIT);
        }

        this.gcrRequestCommand = gcrRequestCommand;

        commandWriter.writeRequest(this.gcrRequestCommand);

        GcrResponseCommand gcrResponseCommand = (GcrResponseCommand) commandReader.getResponse();
        if (!gcrResponseCommand.sucessInRequest()) {
            if (gcrResponseCommand.getStatus() == StatusCommand.INVALID_CARD) {
                callRmcCommand(pinpadFeedbackMessages.get(PinpadFeedback.CARD_INVALIDATED));
                discoverError(gcrResponseCommand.getStatus());
                throw new CommandResponseException("You got error: " + gcrResponseCommand.getStatus() + " in your request. Check the documentation for more details.");
            } else if (gcrResponseCommand.getStatus() == StatusCommand.DIFFERENT_TABLES_EMV) {
                // Tables out of date: reload them and retry
                LoadTablesController loadTablesController = new LoadTablesController(pinpadObject, errorsList, getContext());
                loadTablesController.loadTables();
                gcrResponseCommand = sendGcrCommand();
            } else {
                discoverError(gcrResponseCommand.getStatus());
                throw new CommandResponseException("You got error: " + gcrResponseCommand.getStatus() + " in your request. Check the documentation for more details.");
            }
        }
        return gcrResponseCommand;
    }

    @Override
    protected void runInternalsValidations() throws ValidationException {
        super.runInternalsValidations();

        if (GlobalInformations.getPinpadListSize() == 0) {
            errorsList.add(ErrorsEnum.PINPAD_CONNECTION_NOT_FOUND);
            throw new ValidationException("Connection not found with Pinpad. Try call BluetoothConnectionProvider.");
        } else {
            try {
                // Sends a DSP command showing the PROCESSING text as a link check, with the read
                // timeout changed to 300 for this one reply and then restored.
                commandWriter.writeRequest(new DspRequestCommand().setMessage(pinpadFeedbackMessages.get(PinpadFeedback.PROCESSING)));
                commandReader.changeDefaultTimeOutReader(300);
                DspResponseCommand dspResponseCommand = (DspResponseCommand) commandReader.getResponse();
                commandReader.returnToDefaultTimeOut();
                if (!dspResponseCommand.sucessInRequest()) {
                    throw new ValidationException("Connection not found with Pinpad. Try call BluetoothConnectionProvider.");
                }
            } catch (Exception e) {
                Stone.removeAllPinpadsFromList();
                errorsList.add(ErrorsEnum.PINPAD_CONNECTION_NOT_FOUND);
                throw new ValidationException("Connection not found with Pinpad. Try call BluetoothConnectionProvider.");
            }
        }

        if (stoneTransaction.getAmount() == null) {
            errorsList.add(ErrorsEnum.INVALID_AMOUNT);
            throw new ValidationException("Your amount in StoneTransaction is null");
        } else {
            String amount = stoneTransaction.getAmount();
            // Strips "R$", commas and dots after trimming, and fails only when the digits add up
            // to zero: "0,00" becomes "000" and is rejected, while "10,00" becomes "1000" and
            // passes. Text that is still not an integer makes parseInt throw NumberFormatException
            // instead.
            if (amount.equals("") || Integer.parseInt(amount.trim().replace("R$", "").replace(",", "").replace(".", "")) == 0) {
                errorsList.add(ErrorsEnum.INVALID_AMOUNT);
                throw new ValidationException("Your amount in StoneTransaction is " + stoneTransaction.getAmount() + ". This isn't a valid value.");
            }
        }
    }

    /**
     * Null until sendGcrCommand has run.
     */
    public GcrRequestCommand getGcrRequestCommand() {
        return gcrRequestCommand;
    }

    /**
     * Valid only after GCR, because it reads the stored GCR response.
     */
    private boolean isRequiredPin() {
        return gcrResponseCommand.needPassword();
    }


    /**
     * Null unless the authorisation reply listed at least one action.
     */
    public String getMessageFromAuthorize() {
        return messageFromAuthorize;
    }

    public String getStatusAsString() {
        return statusAsString;
    }

    @Override
    public TransactionStatusEnum getTransactionStatus() {
        return transactionObject.getTransactionStatus();
    }

    @Override
    public String getAuthorizationCode() {
        return transactionObject.getAuthorizationCode();
    }

    /**
     * Writes a message to the display and reads the reply without checking it.
     */
    private void writePinpadDisplay(String messageToWrite) {
        DspRequestCommand dspRequestCommand = new DspRequestCommand();
        dspRequestCommand.setMessage(messageToWrite);
        commandWriter.writeRequest(dspRequestCommand);
        commandReader.getResponse();
    }

    /**
     * Merges the given texts into the defaults. Keys left out keep their current text, and a null
     * value replaces the old one.
     */
    public void setPinpadFeedbackMessages(Map<PinpadFeedback, String> pinpadFeedbackMessages) {
        this.pinpadFeedbackMessages.putAll(pinpadFeedbackMessages);
    }

    public void setPinpadFeedbackMessage(PinpadFeedback key, String value) {
        pinpadFeedbackMessages.put(key, value);
    }

    @NonNull
    private String appendTags1() {
        try {
            String tags = "5F2A82959A9C9F029F109F1A9F269F339F369F379F279F34";
            String additionalTags = "";
            switch (transactionObject.getCardBrand()) {
                case TICKET:
                    additionalTags += "9F0B";
                    break;
                case ELO:
                    additionalTags += "9F069F079F099F6E";
                case ALELO:
                    additionalTags += "9F035F349F35";
                    break;
                default:
                    break;
            }
            return tags.concat(additionalTags);
        } catch (NullPointerException nullEx) {
            throw new RuntimeException("CardBrand is null!", nullEx);
        }
    }

    /**
     * Returns the AID of the first table entry whose recidx equals the index, or null when none
     * matches. An entry with a non-numeric recidx makes parseInt throw.
     */
    private String getAidFromRecidx(int idToCompare) {
        TableEntry tableEntry = new TableEntry(getContext());

        for (AidEntry aidEntry : tableEntry.getAidEntryList()) {
            if (Integer.parseInt(aidEntry.recidx) == idToCompare) {
                return aidEntry.aID;
            }
        }
        return null;
    }

    public TransactionObject getTransactionObject() {
        return transactionObject;
    }

    /**
     * Looks for the acquirer in three places: the pinpad object, then the stored pinpad row found
     * by MAC address, and finally a key probe on the pinpad. The result is written back to the
     * database only when it came from the probe.
     */
    private void getPinpadAcquirer() {
        if (pinpadObject.getPinpadAcquirer() == null) {
            PinpadDAO pinpadDAO = new PinpadDAO(getContext());
            PinpadObject pinpadFromBase = pinpadDAO.getPinpadFromBase(pinpadObject.getMacAddress());
            pinpadObject.setPinpadAcquirer(pinpadFromBase.getPinpadAcquirer());
            if (pinpadObject.getPinpadAcquirer() == null) {
                pinpadObject.setPinpadAcquirer(checkIfPinpadHasKey());
                pinpadDAO.updatePinpad(pinpadObject);
            }
        }
    }

    /**
     * Probes the default acquirer's key index with GDU and falls back to the second acquirer when
     * no KSN comes back. If both are missing, PINPAD_WITHOUT_KEY is recorded but the second
     * acquirer is still returned.
     */
    private Acquirer checkIfPinpadHasKey() {
        Acquirer acquirer = Acquirer.STONE;
        GduResponseCommand gduResponseCommand = callGduCommand(Integer.parseInt(acquirer.getAcqidx()));
        if (gduResponseCommand.getKsn() == null) {
            acquirer = Acquirer.ELAVON;
            gduResponseCommand = callGduCommand(Integer.parseInt(acquirer.getAcqidx()));
            if (gduResponseCommand.getKsn() == null) {
                errorsList.add(ErrorsEnum.PINPAD_WITHOUT_KEY);
                Log.e(TAG, "getPinpadAcquirer: This device doesn't have acquirer index of Stone or Elavon.");
            }
        }
        return acquirer;
    }

    private GduResponseCommand callGduCommand(int index) {
        GduRequestCommand gduRequestCommand = new GduRequestCommand(index);
        gduRequestCommand.setEncryptionMethod(GduRequestCommand.TDES);
        gduRequestCommand.setIndex(index);

        // Builds its own writer and reader on the pinpad streams instead of using the fields, so
        // it does not depend on the field instances.
        CommandWriter commandWriter = new CommandWriter(pinpadObject.getInputStream(), pinpadObject.getOutPutStream(), null);
        CommandReader commandReader = new CommandReader(getContext(), pinpadObject.getInputStream(), pinpadObject.getOutPutStream());
        commandWriter.writeRequest(gduRequestCommand);
        return (GduResponseCommand) commandReader.getResponse();
    }

    /**
     * Adds the character on the left until the string reaches the size, so padLeft("15,00", ' ',
     * 10) gives five spaces followed by "15,00". A string already at or over the size comes back
     * unchanged, never cut.
     */
    private String padLeft(String s, char car, int size) {
        StringBuilder builder = new StringBuilder(s);
        while (builder.length() < size) {
            builder.insert(0, car);
        }
        return builder.toString();
    }

    /**
     * Same rule on the right side: padRight("1.234.567,89", ' ', 16) adds four spaces. Longer
     * strings are not truncated.
     */
    private String padRight(String s, char car, int size) {
        StringBuilder builder = new StringBuilder(s);
        while (builder.length() < size) {
            builder.append(car);
        }
        return builder.toString();
    }
}
