/*
 * Base for requests that run as an AsyncTask. Subclasses register Validation checks, do their
 * work, set success and add ErrorsEnum values to errorsList, and the base reports the result.
 * onPreExecute clears the errors and may open a ProgressDialog, doInBackground runs the
 * validations, onProgressUpdate writes published messages into the dialog, and onPostExecute
 * closes the dialog and calls onSuccess or onError on the registered callback. A callback that is
 * a StoneActionCallback also receives status changes through sendAction.
 */
package stone.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import stone.application.enums.Action;
import stone.application.enums.ErrorsEnum;
import stone.application.interfaces.StoneActionCallback;
import stone.application.interfaces.StoneCallbackInterface;
import stone.providers.commands.StatusCommand;
import stone.providers.validations.Validation;

public abstract class RequestAsyncTaskAbstract extends AsyncTask<Object, Object, Object> {
    protected int SECOND = 1000;

    /**
     * Starts false and nothing in this class sets it to true, so a subclass must set it or
     * onPostExecute reports onError.
     */
    protected boolean success = false;
    /**
     * Final and returned as-is by getListOfErrors, so callers see this same list, which is cleared
     * when each run starts.
     */
    protected final List<ErrorsEnum> errorsList = new ArrayList<>();

    protected StoneCallbackInterface connectionCallback;
    protected ProgressDialog dialog;
    /**
     * Defaults to true, which means no dialog; isDefaultUI and isWorkInBackground both read this
     * one flag.
     */
    private boolean workInBackground = true;
    private String dialogMessage;
    private String dialogTitle;
    private Context context;

    private List<Validation> poolOfValidations = new ArrayList<>();

    /**
     *
     * @param context calling activity
     */
    public RequestAsyncTaskAbstract(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Drops any errors added to this instance before execution began.
        errorsList.clear();

        // The dialog is shown only when the flag is false and a context exists; it is not
        // cancelable, so it stays up until onPostExecute dismisses it.
        if (!this.isDefaultUI() && context != null) {
            dialog = ProgressDialog.show(getContext(),
                    getDialogTitle(),
                    getDialogMessage(), false, false);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // A failing validation records its error; success stays false, so onPostExecute reports
        // onError once, on the UI thread.
        isReadyToRun();

        return null;
    }

    public String getDialogMessage() {
        return dialogMessage;
    }

    public void setDialogMessage(String dialogMessage) {
        this.dialogMessage = dialogMessage;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    /**
     * @return the same value as isWorkInBackground()
     */
    public boolean isDefaultUI() {
        return workInBackground;
    }

    /**
     * @param showDialog turn on dialog
     */
    public void useDefaultUI(boolean showDialog) {
        // Inverts the argument, e.g. useDefaultUI(true) stores false, which makes onPreExecute
        // show the dialog.
        this.workInBackground = !showDialog;
    }

    public boolean isWorkInBackground() {
        return workInBackground;
    }

    public void setWorkInBackground(boolean workInBackground) {
        this.workInBackground = workInBackground;
    }

    /**
     * @return calling context
     */
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        // The dialog is closed before the callback runs, so callback code starts with it gone.
        tryCloseDialog();

        // Without a callback the outcome is not reported, but the errors stay readable through
        // getListOfErrors.
        if (connectionCallback != null) {

            if (success) {
                connectionCallback.onSuccess();
            } else {
                connectionCallback.onError();
            }
        }

    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        super.onProgressUpdate(values);

        if (dialog != null && dialog.isShowing()) {
            // Only the first published value is used, and it must be a String, as
            // callPublishProgressSendAction passes; any other type makes the cast throw.
            dialog.setMessage((String)values[0]);
        }
    }

    private void tryCloseDialog(){
        // Exceptions from dismiss are caught and printed so that onPostExecute still goes on to
        // the callback.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This interface is called when ends all stuff on async task. Refers to {@link StoneCallbackInterface}.
     * @return connection callback StoneCallbackInterface StoneActionCallback
     */
    public StoneCallbackInterface getConnectionCallback() {
        return connectionCallback;
    }

    /**
     * Both overloads fill the same field; only a StoneActionCallback receives status changes,
     * because sendAction checks the type.
     */
    public void setConnectionCallback(StoneActionCallback connectionCallback) {
        this.connectionCallback = connectionCallback;
    }

    public void setConnectionCallback(StoneCallbackInterface connectionCallback) {
        this.connectionCallback = connectionCallback;
    }

    protected void sendAction(Action action) {
        if (connectionCallback instanceof StoneActionCallback) {
            StoneActionCallback actionCallback = ((StoneActionCallback) connectionCallback);
            actionCallback.onStatusChanged(action);
        }
    }

    /**
     * @return all errors from this transaction/action
     */
    public List<ErrorsEnum> getListOfErrors(){
        return errorsList;
    }

    /**
     *
     * @param erroToCheck Error that we will check if the list of errors has
     * @return last answer has error
     */
    public boolean theListHasError(ErrorsEnum erroToCheck){
        // Compares enum constants by identity and stops at the first match; an empty list gives
        // false.
        boolean hasError = false;
        for (int index = 0; index < errorsList.size(); index++) {
            if (errorsList.get(index) == erroToCheck){
                hasError = true;
                break;
            }
        }

        return hasError;
    }

    /**
     *
     * @param veryLongString This method just shows a string bigger than the android limit in the default Log
     */
    public void showLongMessagesInLogcat(String veryLongString){
        int maxLogSize = 1000;
        // The inclusive bound gives length/1000 + 1 chunks, e.g. 2500 characters log as 0-1000,
        // 1000-2000 and 2000-2500; when the length is an exact multiple of 1000, the last pass
        // logs an empty string.
        for(int i = 0; i <= veryLongString.length() / maxLogSize; i++) {
            int start = i * maxLogSize;
            int end = (i+1) * maxLogSize;
            end = end > veryLongString.length() ? veryLongString.length() : end;
            Log.d("LongMessage", veryLongString.substring(start, end));
        }
    }

    protected void checkTheError() {
        // With no pinpad in the list the failure is reported as a missing connection; otherwise it
        // is recorded as an I/O error with a pinpad.
        if (Stone.getPinpadListSize() <= 0) {
            errorsList.add(ErrorsEnum.PINPAD_CONNECTION_NOT_FOUND);
        } else {
            errorsList.add(ErrorsEnum.IO_ERROR_WITH_PINPAD);
        }
    }

    public void execute(){
        // Runs with no parameters, so doInBackground receives an empty array; as with any
        // AsyncTask, one instance can be executed only once.
        super.execute();
    }

    // maps pinpad status codes to SDK errors
    public void discoverError(int status){
        // Each call appends exactly one error, and any code not listed becomes GENERIC_ERROR.
        switch (status){
            case StatusCommand.MK_DUKPT_NOT_FOUND:
                errorsList.add(ErrorsEnum.PINPAD_WITHOUT_KEY);
                break;
            case StatusCommand.ICC_EMV_WITHOUT_AVAILABLE_APPLICATION:
                errorsList.add(ErrorsEnum.INVALID_TRANSACTION);
                break;
            case StatusCommand.ICC_NOT_FOUND:
                errorsList.add(ErrorsEnum.CARD_REMOVED_BY_USER);
                break;
            case StatusCommand.COMMUNICATION_ICC_OR_CTLS_ERROR:
                errorsList.add(ErrorsEnum.CANT_READ_CARD_HOLDER_INFORMATION);
                break;
            case StatusCommand.ICC_WITH_PROBLEM:
                errorsList.add(ErrorsEnum.CANT_READ_CHIP_CARD);
                break;
            case StatusCommand.TIME_OUT:
                errorsList.add(ErrorsEnum.TIME_OUT);
                break;
            case StatusCommand.OPERATION_CANCELLED_BY_USER:
                errorsList.add(ErrorsEnum.OPERATION_CANCELLED_BY_USER);
                break;
            default:
                errorsList.add(ErrorsEnum.GENERIC_ERROR);
        }
    }




    public void addValidation(Validation validation) {
        poolOfValidations.add(validation);
    }

    public boolean isReadyToRun(){
        boolean ready = true;

        // Checks run in insertion order and stop at the first failure, e.g. with A valid, B
        // invalid and C invalid, only B's error is added and C is never checked.
        for (Validation validation : poolOfValidations) {
            if (!validation.isValid()){
                errorsList.add(validation.error());
                ready = false;
                break;
            }
        }

        return ready;
    }

    protected void callPublishProgressSendAction(String msg, Action action) {
        // The message reaches the dialog later, on the UI thread, through onProgressUpdate, while
        // the action callback runs right away on the calling thread.
        publishProgress(msg);
        sendAction(action);
    }
}
