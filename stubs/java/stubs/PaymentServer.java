package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import br.com.calnolio.payment.domain.datamodel.BrandData;
import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo;
import br.com.calnolio.payment.domain.enums.TransTypeEnum;
import stone.application.tms.Document;
import stone.application.tms.subclass.AcceptorConfiguration;
import stone.application.tms.subclass.AcceptorConfigurationUpdateData;
import stone.application.tms.subclass.Content;
import stone.application.tms.subclass.DataSet;
import stone.application.tms.subclass.MerchantAddress;
import stone.application.tms.subclass.MerchantParameters;
import stone.application.tms.subclass.PoiComponent;
import stone.application.tms.enums.PoiComponentTypeCode;
import stone.application.xml.classes.AcceptorAuthorisationRequest;
import stone.application.xml.classes.AcceptorAuthorisationResponse;
import stone.application.xml.classes.AcceptorAuthorisationResponseData;
import stone.application.xml.classes.AcceptorCancellationAdvice;
import stone.application.xml.classes.AcceptorCancellationAdviceResponse;
import stone.application.xml.classes.AcceptorCancellationAdviceResponseData;
import stone.application.xml.classes.AcceptorCompletionAdvice;
import stone.application.xml.classes.AcceptorCompletionAdviceResponse;
import stone.application.xml.classes.AcceptorCompletionAdviceResponseData;
import stone.application.xml.classes.AcceptorRejection;
import stone.application.xml.classes.Action;
import stone.application.xml.classes.AuthorisationRequestData;
import stone.application.xml.classes.AuthorisationResponseData;
import stone.application.xml.classes.AuthorisationResultData;
import stone.application.xml.classes.BalanceData;
import stone.application.xml.classes.CancellationAdviceData;
import stone.application.xml.classes.CancellationAdviceResponseData;
import stone.application.xml.classes.CompletionAdviceResponseData;
import stone.application.xml.classes.CompletionTransactionResponseData;
import stone.application.xml.classes.DataSetIdentification;
import stone.application.xml.classes.MessageToPresentData;
import stone.application.xml.classes.OriginalTransactionData;
import stone.application.xml.classes.RejectionData;
import stone.application.xml.classes.ResponseToAuthorisationData;
import stone.application.xml.classes.TransactionData;
import stone.application.xml.classes.TransactionDetailsData;
import stone.application.xml.classes.TransactionIdentificationData;
import stone.application.xml.classes.TransactionResponseData;
import stone.application.xml.enums.DataSetCategoryCodeEnum;
import stone.application.xml.enums.ResponseCodeEnum;
import stone.utils.ActionCodes;
import stone.utils.ActionCodesService;
import stone.utils.XmlUtils;
import stone.utils.pal.PaymentFlowWrapper;

/*
 * Stand-in for the authorizer and the terminal-management server (servers that can't be had):
 * one HTTPS server on 127.0.0.1:443 that reads and writes the SDK's own XML classes.
 * TMS /Report answers a status report with the parameters of a merchant code found in
 * stubs/tms-merchants.properties, and an empty body for an unknown code.
 * The authorizer (/Authorize, /Cancellation, /CompletionAdvice) approves unless the PAN fails the
 * Luhn check, the amount is over the limit or a voucher's balance is short; it keeps what it
 * approved, and approves a cancellation or a completion only once, for a known approved
 * transaction of the same merchant.
 */
public final class PaymentServer {
    /** Largest amount, in cents, the authorizer approves. */
    public static final long AMOUNT_LIMIT = 500000;
    /** Balance, in cents, each voucher card starts with. */
    public static final long VOUCHER_BALANCE = 100000;
    private static final String APPROVED_REASON = "0000";
    private static final int INVALID_TRANSACTION = 9102;
    private static final int INSUFFICIENT_FUNDS = 1016;
    private static final int ORIGINAL_NOT_FOUND = 9114;
    private static final int SYSTEM_ERROR = 9109;

    private static HttpsServer server;

    private final Properties merchants = new Properties();
    private final Map<String, Approval> approvals = Collections.synchronizedMap(new HashMap<String, Approval>());
    private final Map<String, Long> voucherBalances = Collections.synchronizedMap(new HashMap<String, Long>());
    private int authorisationCounter;

    private static class Approval {
        String merchant;
        String initiatorKey;
        boolean captured;
        boolean cancelled;
    }

    private PaymentServer() throws IOException {
        try (InputStream input = new FileInputStream("stubs/tms-merchants.properties")) {
            merchants.load(input);
        }
    }

    /**
     * Starts the server once per test run; a later call finds port 443 taken and leaves the
     * running one.
     */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream input = new FileInputStream("stubs/tls/server.p12")) {
            keyStore.load(input, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, "changeit".toCharArray());
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers.getKeyManagers(), null, null);

        PaymentServer handlers = new PaymentServer();
        HttpsServer https;
        try {
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        https.createContext("/Report", handlers.handler(handlers::report));
        https.createContext("/Authorize", handlers.handler(handlers::authorize));
        https.createContext("/Cancellation", handlers.handler(handlers::cancel));
        https.createContext("/CompletionAdvice", handlers.handler(handlers::complete));
        https.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "payment-server");
            thread.setDaemon(true);
            return thread;
        }));
        https.start();
        server = https;
    }

    private interface Answer {
        String answer(String request);
    }

    private HttpHandler handler(Answer answer) {
        return exchange -> {
            String response = answer.answer(readBody(exchange));
            byte[] body = response == null ? new byte[0] : response.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/xml");
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(body);
            }
        };
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream input = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
        }
        return bytes.toString("UTF-8");
    }

    // ---------------------------------------------------------------- TMS

    private String report(String request) {
        Document statusReport = XmlUtils.deserializeXml(Document.class, request);
        String merchantCode = null;
        for (DataSet dataSet : statusReport.getStatusReportData().statusReport.dataSet) {
            for (PoiComponent component : dataSet.content.PoiComponent) {
                if (component.Type == PoiComponentTypeCode.MerchantParameters) {
                    merchantCode = component.Identification.Identification;
                }
            }
        }
        if (merchantCode == null || merchants.getProperty(merchantCode + ".companyName") == null) {
            return null;
        }

        MerchantParameters parameters = new MerchantParameters();
        parameters.companyName = merchants.getProperty(merchantCode + ".companyName");
        parameters.identificationCode = merchants.getProperty(merchantCode + ".identificationCode");
        parameters.saleAffiliationKey = merchants.getProperty(merchantCode + ".saleAffiliationKey");
        parameters.address = new MerchantAddress();
        parameters.address.Street = merchants.getProperty(merchantCode + ".street");
        parameters.address.DoorNumber = merchants.getProperty(merchantCode + ".doorNumber");
        parameters.address.Neighborhood = merchants.getProperty(merchantCode + ".neighborhood");
        parameters.address.District = merchants.getProperty(merchantCode + ".district");
        parameters.address.City = merchants.getProperty(merchantCode + ".city");

        DataSet dataSet = new DataSet();
        dataSet.Identification = new DataSetIdentification();
        dataSet.Identification.Type = DataSetCategoryCodeEnum.MerchantParameters;
        dataSet.content = new Content();
        dataSet.content.setMerchantParameters(parameters);
        List<DataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        AcceptorConfiguration configuration = new AcceptorConfiguration();
        configuration.setDataSet(dataSets);
        AcceptorConfigurationUpdateData update = new AcceptorConfigurationUpdateData();
        update.setAcceptorConfiguration(configuration);
        Document answer = new Document();
        answer.setAcceptorConfigurationUpdateData(update);
        return XmlUtils.serializeObject(Document.class, answer);
    }

    // ---------------------------------------------------------------- authorizer

    private String authorize(String request) {
        AcceptorAuthorisationResponse response = new AcceptorAuthorisationResponse();
        AuthorisationRequestData authorisation;
        try {
            authorisation = XmlUtils.deserializeXml(AcceptorAuthorisationRequest.class, request).getData().getAuthorisationRequest();
        } catch (RuntimeException e) {
            response.setAcceptorRejection(rejection(e.getMessage()));
            return XmlUtils.serializeObject(AcceptorAuthorisationResponse.class, response);
        }
        TransactionData requested = authorisation.getTransaction();
        String pan = authorisation.getEnvironment().getCard().getPlainCardData().getPan();
        long amount = Long.parseLong(requested.getTransactionDetails().totalAmount);
        boolean voucher = isVoucher(pan);

        int declineReason = 0;
        if (!passesLuhn(pan)) {
            declineReason = INVALID_TRANSACTION;
        } else if (amount > AMOUNT_LIMIT || (voucher && amount > balanceOf(pan))) {
            declineReason = INSUFFICIENT_FUNDS;
        }

        TransactionResponseData transactionResponse = new TransactionResponseData();
        TransactionData transaction = new TransactionData();
        transaction.setTransactionIdentification(new TransactionIdentificationData());
        transaction.getTransactionIdentification().setTransactionReference(requested.getTransactionIdentification().transactionReference);
        transaction.setTransactionDetails(new TransactionDetailsData());

        if (declineReason != 0) {
            transactionResponse.setAuthorisationResult(result(ResponseCodeEnum.Declined, String.valueOf(declineReason), null));
            transactionResponse.setAction(message(messageOf(declineReason)));
        } else {
            Approval approval = new Approval();
            approval.merchant = authorisation.getEnvironment().getMerchant().getIdentification().Identification;
            approval.initiatorKey = requested.getInitiatorTransactionIdentification();
            approval.captured = !Boolean.FALSE.equals(requested.transactionCapture);
            String recipientId = UUID.randomUUID().toString().replace("-", "");
            approvals.put(recipientId, approval);

            transaction.setRecipientTransactionIdentification(recipientId);
            // The issuer authentication data (tag 91) is built in this stub from the random
            // recipient id, unlike a real issuer, which computes it as a response cryptogram
            // (ARPC) from the card's request cryptogram and its own keys.
            if (requested.getTransactionDetails().getIccRelatedData() != null) {
                // issuer authentication data (tag 91) and the authorisation response code (tag 8A)
                transaction.getTransactionDetails().setIccRelatedData("910A" + recipientId.substring(0, 16).toUpperCase() + "3030" + "8A023030");
            }
            transactionResponse.setAuthorisationResult(result(ResponseCodeEnum.Approved, APPROVED_REASON, nextAuthorisationCode()));
            transactionResponse.setAction(message("TRANSACAO APROVADA"));
            if (voucher) {
                long balance = balanceOf(pan) - amount;
                voucherBalances.put(pan, balance);
                transactionResponse.setBalance(new BalanceData());
                transactionResponse.getBalance().setAmount(String.valueOf(balance));
            }
        }

        AuthorisationResponseData authorisationResponse = new AuthorisationResponseData();
        authorisationResponse.setTransaction(transaction);
        authorisationResponse.setTransactionResponse(transactionResponse);
        response.setData(new AcceptorAuthorisationResponseData());
        response.getData().setAuthorisationResponse(authorisationResponse);
        return XmlUtils.serializeObject(AcceptorAuthorisationResponse.class, response);
    }

    private String cancel(String request) {
        ResponseCodeEnum code = ResponseCodeEnum.Declined;
        int reason = ORIGINAL_NOT_FOUND;
        try {
            CancellationAdviceData advice = XmlUtils.deserializeXml(AcceptorCancellationAdvice.class, request).getData().getAcceptorCancellationAdvice();
            Approval approval = find(advice.getTransaction().getOriginalTransaction(),
                    advice.getEnvironment().getMerchant().getIdentification().Identification);
            if (approval != null && !approval.cancelled) {
                approval.cancelled = true;
                code = ResponseCodeEnum.Approved;
                reason = 0;
            }
        } catch (RuntimeException e) {
            reason = SYSTEM_ERROR;
        }

        TransactionResponseData transactionResponse = new TransactionResponseData();
        transactionResponse.setAuthorisationResult(result(code, reason == 0 ? APPROVED_REASON : String.valueOf(reason), null));
        CancellationAdviceResponseData cancellationResponse = new CancellationAdviceResponseData();
        cancellationResponse.setTransactionResponseData(transactionResponse);
        AcceptorCancellationAdviceResponse response = new AcceptorCancellationAdviceResponse();
        response.setData(new AcceptorCancellationAdviceResponseData());
        response.getData().setCancellationAdviceResponse(cancellationResponse);
        return XmlUtils.serializeObject(AcceptorCancellationAdviceResponse.class, response);
    }

    private String complete(String request) {
        AcceptorCompletionAdviceResponse response = new AcceptorCompletionAdviceResponse();
        response.data = new AcceptorCompletionAdviceResponseData();
        response.data.responseData = new CompletionAdviceResponseData();
        response.data.responseData.transaction = new CompletionTransactionResponseData();
        response.data.responseData.transaction.responseCode = ResponseCodeEnum.Declined;
        try {
            AcceptorCompletionAdvice advice = XmlUtils.deserializeXml(AcceptorCompletionAdvice.class, request);
            Approval approval = find(advice.data.completionAdviceData.transaction.originalTransaction,
                    advice.data.completionAdviceData.environment.merchant.identification.Identification);
            if (approval != null && !approval.cancelled && !approval.captured) {
                approval.captured = true;
                response.data.responseData.transaction.responseCode = ResponseCodeEnum.Approved;
            }
        } catch (RuntimeException e) {
            response.acceptorRejection = rejection(e.getMessage());
        }
        return XmlUtils.serializeObject(AcceptorCompletionAdviceResponse.class, response);
    }

    /**
     * @return the approval the original transaction names, when it was made for this merchant
     */
    private Approval find(OriginalTransactionData original, String merchant) {
        Approval approval = null;
        if (original.recipientTransactionIdentification != null) {
            approval = approvals.get(original.recipientTransactionIdentification);
        } else if (original.getInitiatorTransactionIdentification() != null) {
            synchronized (approvals) {
                for (Approval candidate : approvals.values()) {
                    if (original.getInitiatorTransactionIdentification().equals(candidate.initiatorKey)) {
                        approval = candidate;
                    }
                }
            }
        }
        return approval != null && approval.merchant.equals(merchant) ? approval : null;
    }

    private synchronized String nextAuthorisationCode() {
        return String.format("%06d", ++authorisationCounter);
    }

    private long balanceOf(String pan) {
        Long balance = voucherBalances.get(pan);
        return balance == null ? VOUCHER_BALANCE : balance;
    }

    private static boolean isVoucher(String pan) {
        BrandData brand = PaymentFlowWrapper.getInstance().getCardBrandByPan(pan);
        if (brand != null) {
            for (CandidateAppInfo candidate : brand.getCandidateAppInfoList()) {
                if (candidate.getTransTypeEnum() == TransTypeEnum.VOUCHER) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean passesLuhn(String pan) {
        if (pan == null || !pan.matches("[0-9]{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int digit = pan.charAt(pan.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static String messageOf(int reason) {
        List<ActionCodes> codes = ActionCodesService.filterActionCodeFromResponseReason(reason);
        return codes.isEmpty() ? "TRANSACAO NEGADA" : codes.get(0).getMessage();
    }

    private static AuthorisationResultData result(ResponseCodeEnum code, String reason, String authorisationCode) {
        AuthorisationResultData result = new AuthorisationResultData();
        result.setAuthorisationCode(authorisationCode);
        result.setResponseToAuthorisation(new ResponseToAuthorisationData());
        result.getResponseToAuthorisation().setResponse(code);
        result.getResponseToAuthorisation().setResponseReason(reason);
        return result;
    }

    private static List<Action> message(String text) {
        Action action = new Action();
        action.setMessageToPresent(new MessageToPresentData());
        action.getMessageToPresent().setMessageContent(text);
        List<Action> actions = new ArrayList<>();
        actions.add(action);
        return actions;
    }

    private static AcceptorRejection rejection(String information) {
        AcceptorRejection rejection = new AcceptorRejection();
        rejection.rejection = new RejectionData();
        rejection.rejection.additionalInformation = information;
        return rejection;
    }
}
