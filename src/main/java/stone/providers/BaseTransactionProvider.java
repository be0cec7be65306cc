/*
 * Provides the steps shared by concrete transaction providers: checking preconditions, posting an
 * authorization request and parsing its reply, capturing an authorized transaction, reversing it
 * on failure, and storing a balance for some voucher brands. Each of these steps reads or updates
 * the one TransactionObject built from the StoneTransaction in the constructor, and its status
 * tells callers the outcome through getTransactionStatus. runInternalsValidations records an error
 * and throws, so calling it before any request stops a transaction before the network is used.
 */
package stone.providers;

import android.content.Context;

import java.io.IOException;

import stone.application.enums.Action;
import stone.application.enums.CardBrandEnum;
import stone.application.enums.ErrorsEnum;
import stone.application.enums.TransactionStatusEnum;
import stone.application.xml.classes.AcceptorAuthorisationResponse;
import stone.application.xml.classes.AcceptorCancellationAdviceResponse;
import stone.application.xml.classes.AcceptorCompletionAdviceResponse;
import stone.application.xml.enums.ResponseCodeEnum;
import stone.cache.ApplicationCache;
import stone.database.transaction.TransactionDAO;
import stone.database.transaction.TransactionObject;
import stone.environment.factory.AuthorizeFactory;
import stone.exception.ValidationException;
import stone.helper.CancellationHelper;
import stone.helper.utils.CancellationData;
import stone.network.RemoteRepository;
import stone.providers.controllers.CaptureController;
import stone.user.UserModel;
import stone.utils.LogUtils;
import stone.utils.StoneTransaction;
import stone.utils.StopWatch;
import stone.utils.XmlUtils;

/**
 *
 * ABSTRACT TRANSACTION PROVIDER
 *
 */
public abstract class BaseTransactionProvider extends ServiceAsyncTask {

    // log tag
    private final String TAG = getClass().getName();
    // stopwatch
    private StopWatch stopWatch;
    // cache
    ApplicationCache applicationCache;
    // transaction dao
    TransactionDAO transactionDAO;
    // transaction object
    protected TransactionObject transactionObject;
    // user model
    protected UserModel userModel;
    // transaction
    protected StoneTransaction stoneTransaction;

    /**
     * The user model is taken from the transaction, so a transaction without one fails later in
     * runInternalsValidations, not here.
     */
    protected BaseTransactionProvider(Context context, StoneTransaction stoneTransaction) {
        super(context);
        stopWatch = new StopWatch();
        this.stoneTransaction = stoneTransaction;
        this.userModel = stoneTransaction.getUserModel();
        this.applicationCache = new ApplicationCache(context);
        this.transactionDAO = new TransactionDAO(getContext());
        this.transactionObject = new TransactionObject(stoneTransaction);
    }

    /**
     *
     * This generic method send the request to the authorizer and transform XML in a class object.
     *
     * @param requestXml request data in xml format
     * @param clazz response class
     * @param <T> response class
     *
     * @return cast transaction response
     */
    protected <T> T makeAuthorizationRequest(String requestXml, Class<T> clazz) {
        // The timing covers only the post, including a failed one, and is stored on the
        // transaction object before parsing.
        stopWatch.startCount();
        String response = null;

        // make request
        try {
            response = RemoteRepository.post(AuthorizeFactory.getInstance().getEnvironment(getEnvironment()).getAuthorizationUrl(), requestXml);
        } catch (Exception e) {
            // A failed post is logged, not thrown; response stays null and is still passed to the
            // parser.
            LogUtils.logeInternal(TAG, "makeAuthorizationRequest(String requestXml, Class<T> clazz): ", e);
        }

        transactionObject.setTimeToPassTransaction(stopWatch.stopCountAndGetTime());
        // transform XML in class object and return response
        return (T) XmlUtils.deserializeXml(new Class[]{clazz}, response);
    }

    /**
     *
     * Get status of transaction
     *
     * @return status transaction
     */
    public TransactionStatusEnum getTransactionStatus() {
        return transactionObject.getTransactionStatus();
    }

    /**
     *
     * get authorization code
     *
     * @return authorization code
     */
    public String getAuthorizationCode() {
        return transactionObject.getAuthorizationCode();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which adds one error to
     * errorsList and throws ValidationException.
     */
    protected void runInternalsValidations() throws ValidationException {
        // Checking if an application exists.
        if (this.applicationCache.readArchiveFromCache("merchant_info.txt") == null) {
            // The merchant file is the same one deactivateStoneCodes deletes, so after a full
            // deactivation every transaction stops here.
            errorsList.add(ErrorsEnum.NO_ACTIVE_APPLICATION);
            throw new ValidationException(" If you don't run ActiveApplicationProvider.\n"
                    + "Run to active your application and can pass transactions.");
        }

        // Checking user model and activeApplication, before to do a transaction!
        if (userModel == null) {
            errorsList.add(ErrorsEnum.UNKNOWN_TYPE_OF_USER);
            throw new ValidationException("Maybe you forgot to call StoneStart");
        }

        // Checking the amount
        if (this.stoneTransaction.getAmount() == null) {
            errorsList.add(ErrorsEnum.INVALID_AMOUNT);
            throw new ValidationException("Your amount in StoneTransaction is null");
        }

        // Null is ruled out above, so the comparison and parsing below never see a null amount.
        String amount = this.stoneTransaction.getAmount();
        // The currency sign and separators are stripped before parsing: 10,50 becomes 1050 and
        // passes, while 0,00 becomes 000, parses to 0 and is rejected. Text that is still not an
        // integer throws NumberFormatException instead of ValidationException.
        if (amount.equals("") || Integer.parseInt(amount.trim().replace("R$", "").replace(",", "").replace(".", "")) == 0) {
            errorsList.add(ErrorsEnum.INVALID_AMOUNT);
            throw new ValidationException("Your amount in StoneTransaction is " + this.stoneTransaction.getAmount() + ". This isn't a valid value.");
        }
    }

    protected void reverseTransaction() {
        try {
            // The reversal cancels through CancellationHelper; any exception is logged and leaves
            // the status as it was.
            callPublishProgressSendAction("Revertendo transação com erro...", Action.REVERSING_TRANSACTION_WITH_ERROR);

            CancellationHelper cancellationHelper = new CancellationHelper();
            AcceptorCancellationAdviceResponse cancellationResponse = cancellationHelper.cancelTransaction(getEnvironment(), this.transactionObject);
            CancellationData cancellationData = cancellationHelper.getCancellationData(cancellationResponse);
            // Only an approved cancellation sets CANCELLED; a declined, partial or technical
            // result leaves the status unchanged.
            if (cancellationData.getStatus() == ResponseCodeEnum.Approved) {
                this.transactionObject.setTransactionStatus(TransactionStatusEnum.CANCELLED);
            }
        } catch (Exception e) {
            LogUtils.loge(TAG, "reverseTransaction(): ", e);
        }
    }

    protected void captureTransaction() throws IOException {
        CaptureController captureController = new CaptureController();
        AcceptorCompletionAdviceResponse captureResponse = captureController.makeCompletionRequest(this.transactionObject);

        // The response and each nested field must be present; a null link throws out of this
        // method.
        ResponseCodeEnum responseCode = captureResponse.data.responseData.transaction.responseCode;

        // A partially approved capture is still recorded as APPROVED.
        if (responseCode == ResponseCodeEnum.Approved || responseCode == ResponseCodeEnum.PartialApproved) {
            this.transactionObject.setTransactionStatus(TransactionStatusEnum.APPROVED);
        } else if (responseCode == ResponseCodeEnum.Declined) {
            reverseTransaction();
            // The status is set after the reversal, so DECLINED replaces any CANCELLED that
            // reverseTransaction wrote.
            this.transactionObject.setTransactionStatus(TransactionStatusEnum.DECLINED);
        } else {
            reverseTransaction();
            // Any other code, including null, leads here and ends as TECHNICAL_ERROR after a
            // reversal attempt.
            this.transactionObject.setTransactionStatus(TransactionStatusEnum.TECHNICAL_ERROR);
        }
    }

    protected void getBalanceIfNeeded(AcceptorAuthorisationResponse authorizationResponse) {
        // A balance is stored only for the four voucher brands listed, and only when the
        // authorization was approved or partially approved; other cards get no balance.
        if ((this.transactionObject.getCardBrand() == CardBrandEnum.TICKET
                || this.transactionObject.getCardBrand() == CardBrandEnum.ALELO
                || this.transactionObject.getCardBrand() == CardBrandEnum.SODEXO
                || this.transactionObject.getCardBrand() == CardBrandEnum.VR)
                &&
                (this.transactionObject.getTransactionStatus() == TransactionStatusEnum.APPROVED
                        || this.transactionObject.getTransactionStatus() == TransactionStatusEnum.PARTIAL_APPROVED)) {
            this.transactionObject.setBalance(authorizationResponse.getData().getAuthorisationResponse().getTransactionResponse().getBalance().getAmount());
        }
    }

}
