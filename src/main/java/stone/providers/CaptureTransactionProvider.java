/*
 * Captures an approved transaction online. doInBackground checks, in order, that the transaction
 * is non-null, APPROVED or PARTIAL_APPROVED, and not yet captured; each failed check adds one
 * error and returns false. It then sends a completion advice through CaptureController. Only an
 * Approved response code marks the transaction captured and updates it in the database.
 */
package stone.providers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.IOException;

import stone.application.enums.ErrorsEnum;
import stone.application.enums.TransactionStatusEnum;
import stone.application.xml.classes.AcceptorCompletionAdviceResponse;
import stone.application.xml.enums.ResponseCodeEnum;
import stone.database.transaction.TransactionDAO;
import stone.database.transaction.TransactionObject;
import stone.providers.controllers.CaptureController;
import stone.utils.LogUtils;

/**
 * Class that represents a way to capture a transaction with STONE onLine.
 */
public class CaptureTransactionProvider extends ServiceAsyncTask {

    private static final String TAG = "CaptureTxProvider";
    private CaptureController captureController = new CaptureController();

    private TransactionObject transactionObject;
    /**
     * Created in the constructor and used only for the update after a successful capture.
     */
    private final TransactionDAO transactionDAO;

    /**
     * Constructor
     * @param ctx Android context
     * @param transactionObject A {@link TransactionObject} that represents a transaction to be
     * captured.
     */
    public CaptureTransactionProvider(@NonNull Context ctx
            , @NonNull TransactionObject transactionObject) {
        super(ctx);
        this.transactionObject = transactionObject;
        transactionDAO = new TransactionDAO(getContext());
    }

    @Override
    protected Object doInBackground(Object[] params) {
        if (transactionObject == null) {
            errorsList.add(ErrorsEnum.TRANSACTION_NOT_FOUND);
            Log.e(TAG, "transactionObject must not be null");
            return false;
        }

        // Unlike cancellation, WITH_ERROR is rejected here.
        if (!transactionObject.getTransactionStatus().equals(TransactionStatusEnum.APPROVED)
                && !transactionObject.getTransactionStatus().equals(TransactionStatusEnum.PARTIAL_APPROVED)) {
            errorsList.add(ErrorsEnum.TRANSACTION_NOT_APPROVED);
            Log.e(TAG, "Your can't capture a non approved or with error transaction");
            return false;
        }

        // Stops a second capture of the same transaction, since a successful run sets this flag
        // before saving.
        if(transactionObject.isCapture()){
            errorsList.add(ErrorsEnum.INVALID_TRANSACTION);
            Log.e(TAG, "Transaction already captured");
            return false;
        }

        try {
            AcceptorCompletionAdviceResponse completionResponse =
                    captureController.makeCompletionRequest(transactionObject);

            // A rejection is only logged and recorded here; control goes on to the response-code
            // check, and if `data` is null that dereference throws and GENERIC_ERROR is added as
            // well.
            if (completionResponse.acceptorRejection != null) {
                errorsList.add(ErrorsEnum.ACCEPTOR_REJECTION);
                LogUtils.loge(TAG, completionResponse.acceptorRejection.rejection.additionalInformation);
            }

            // Only Approved passes, so a PartialApproved completion reply ends with
            // ACCEPTOR_REJECTION and nothing is saved.
            if(completionResponse.data.responseData.transaction.responseCode != ResponseCodeEnum.Approved){
                errorsList.add(ErrorsEnum.ACCEPTOR_REJECTION);
                return false;
            }

            // The capture flag is set before update, so the saved record carries it.
            transactionObject.setCapture(true);
            transactionDAO.update(transactionObject);

            success = true;
            return true;
        } catch (IOException e) {
            // Network timeouts and other I/O failures from the completion request are reported as
            // TIME_OUT.
            errorsList.add(ErrorsEnum.TIME_OUT);
            LogUtils.logeInternal(TAG, e.getMessage(), e);
        } catch (Exception e) {
            errorsList.add(ErrorsEnum.GENERIC_ERROR);
            LogUtils.logeInternal(TAG, e.getMessage(), e);
        }

        return false;
    }

    public TransactionObject getTransactionObject() {
        return transactionObject;
    }

    /**
     * Only affects a run that has not yet executed, because doInBackground reads this field when
     * it starts.
     */
    public void setTransactionObject(TransactionObject transactionObject) {
        this.transactionObject = transactionObject;
    }
}
