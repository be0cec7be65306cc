/*
 * Cancels a stored transaction online. doInBackground checks that the transaction exists and is
 * APPROVED, PARTIAL_APPROVED or WITH_ERROR. It then builds an AcceptorCancellationAdvice with
 * XmlBuilder, serializes it, posts it to the cancellation URL of the configured environment and
 * deserializes the reply. The response code becomes a Portuguese message; only an approval marks
 * the transaction CANCELLED with a date and updates it in the database. Callers read the message,
 * action code and response code through the getters after the task has run.
 */
package stone.providers;

import android.content.Context;
import android.support.annotation.NonNull;

import stone.application.enums.ErrorsEnum;
import stone.application.enums.TransactionStatusEnum;
import stone.application.xml.classes.AcceptorCancellationAdvice;
import stone.application.xml.classes.AcceptorCancellationAdviceResponse;
import stone.application.xml.enums.ResponseCodeEnum;
import stone.database.transaction.TransactionDAO;
import stone.database.transaction.TransactionObject;
import stone.environment.factory.AuthorizeFactory;
import stone.network.RemoteRepository;
import stone.user.UserModel;
import stone.utils.DateUtils;
import stone.utils.LogUtils;
import stone.utils.XmlUtils;

public final class CancellationProvider extends ServiceAsyncTask {

    private final String TAG = this.getClass().getName();

    private TransactionObject transactionObject;
    private XmlBuilder xmlBuilder = new XmlBuilder();
    private String messageFromAuthorize;
    private ResponseCodeEnum responseCodeEnum;
    /**
     * Built in a field initializer, which Java runs after super(context), so getContext() already
     * has the context here.
     */
    private TransactionDAO transactionDAO = new TransactionDAO(getContext());
    private String actionCode;

    /**
     * Shared by both public constructors so the superclass is always given the context.
     */
    private CancellationProvider(@NonNull Context context) {
        //ServiceATask should not be instantiate from user
        super(context);
    }

    public CancellationProvider(@NonNull Context context, @NonNull TransactionObject transactionObject) {
        this(context);
        this.transactionObject = transactionObject;
    }

    /**
     * Loads the transaction by id; if the lookup yields null, doInBackground reports
     * TRANSACTION_NOT_FOUND.
     */
    public CancellationProvider(Context context, int transactionId, UserModel user) {
        this(context);
        transactionObject = transactionDAO.findTransactionWithId(transactionId);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Class<AcceptorCancellationAdviceResponse> response;
        AcceptorCancellationAdvice cancellationAdvice;
        AcceptorCancellationAdviceResponse cancellationAdviceResponse;
        String xmlRequest;
        String xmlResponse;
        Class<?>[] cls = {AcceptorCancellationAdvice.class};

        try {
            if (transactionObject == null) {
                errorsList.add(ErrorsEnum.TRANSACTION_NOT_FOUND);
                throw new Exception("Transaction not found in database");
            }
            // WITH_ERROR transactions may be cancelled here, whereas capture accepts only APPROVED
            // and PARTIAL_APPROVED.
            if (!transactionObject.getTransactionStatus().equals(TransactionStatusEnum.APPROVED) && !transactionObject.getTransactionStatus().equals(TransactionStatusEnum.PARTIAL_APPROVED) && !transactionObject.getTransactionStatus().equals(TransactionStatusEnum.WITH_ERROR)) {
                errorsList.add(ErrorsEnum.TRANSACTION_NOT_APPROVED);
                throw new Exception("Your can't cancel a non approved or with error transaction");
            }

            response = AcceptorCancellationAdviceResponse.class;
            cancellationAdvice = xmlBuilder.createCancellationRequest(transactionObject);
            xmlRequest = XmlUtils.serializeObject(cls, cancellationAdvice);
            // Serialization, network and parsing failures all fall into the catch below as
            // GENERIC_ERROR.
            xmlResponse = RemoteRepository.post(new AuthorizeFactory().getEnvironment(getEnvironment()).getCancellationUrl(), xmlRequest);

            cancellationAdviceResponse = XmlUtils.deserializeXml(response, xmlResponse);

            // Any missing element along this chain throws, leaving success false with
            // GENERIC_ERROR.
            responseCodeEnum = cancellationAdviceResponse.getData().getCancellationAdviceResponse().getTransactionResponseData().getAuthorisationResult().getResponseToAuthorisation().getResponse();
            actionCode = cancellationAdviceResponse.getData().getCancellationAdviceResponse().getTransactionResponseData().getAuthorisationResult().getResponseToAuthorisation().getResponseReason();

            // PartialApproved gives "Cancelamento parcialmente aprovado." and Approved gives
            // "Cancelamento aprovado."; both set the date and CANCELLED status before update.
            if (responseCodeEnum == ResponseCodeEnum.Approved || responseCodeEnum == ResponseCodeEnum.PartialApproved) {
                messageFromAuthorize = "Cancelamento " + ((responseCodeEnum == ResponseCodeEnum.PartialApproved) ? "parcialmente " : "") + "aprovado.";

                transactionObject.setCancellationDate(new DateUtils().now());
                transactionObject.setTransactionStatus(TransactionStatusEnum.CANCELLED);
                transactionDAO.update(transactionObject);

            } else if (responseCodeEnum == ResponseCodeEnum.Declined) {
                // Declined and any unlisted code share the same denial text, with the response
                // reason appended after the dash.
                messageFromAuthorize = String.format("Cancelamento negado - %s", actionCode);
            } else if (responseCodeEnum == ResponseCodeEnum.TechnicalError) {
                messageFromAuthorize = "Erro no Sistema.";
            } else {
                messageFromAuthorize = String.format("Cancelamento negado - %s", actionCode);
            }
            // Set for every parsed reply, including denials, so success means the exchange
            // completed rather than the cancellation being approved.
            success = true;
        } catch (Exception e) {
            // A failure without a reason from the two status checks above is a GENERIC_ERROR.
            if (errorsList.isEmpty()) {
                errorsList.add(ErrorsEnum.GENERIC_ERROR);
            }
            LogUtils.loge(TAG, e.getMessage(), e);
        }
        // Runs on every path, because the catch does not rethrow, so the DAO is closed once per
        // run.
        transactionDAO.close();

        return success;
    }

    /**
     * Null until doInBackground has parsed a response.
     */
    public String getMessageFromAuthorize() {
        return messageFromAuthorize;
    }

    public String getActionCode() {
        return actionCode;
    }

    public ResponseCodeEnum getResponseCodeEnum() {
        return responseCodeEnum;
    }
}
