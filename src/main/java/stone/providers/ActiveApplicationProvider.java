/*
 * Activates or deactivates merchant codes in the background and keeps the session's list of
 * activated users and its encrypted cache in step. A public entry point stores its argument and a
 * mode in fields, then starts the task; doInBackground reads the mode and runs one of three
 * routines. Activation contacts the report URL once for each new code and builds a UserModel from
 * the merchant parameters returned, while the two deactivation routines remove local data.
 * Failures are not thrown to the caller but recorded in errorsList, and success is set only when a
 * routine completes.
 */
package stone.providers;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stone.application.enums.ErrorsEnum;
import stone.application.tms.Document;
import stone.application.tms.TablesDownloader;
import stone.application.tms.subclass.DataSet;
import stone.application.xml.enums.DataSetCategoryCodeEnum;
import stone.cache.ApplicationCache;
import stone.database.transaction.TransactionDAO;
import stone.environment.factory.TmsFactory;
import stone.exception.ConnectionNotFoundException;
import stone.exception.InvalidStoneCodeException;
import stone.network.RemoteRepository;
import stone.user.UserModel;
import stone.utils.ConnectionValidator;
import stone.utils.Logger;
import stone.utils.Stone;
import stone.utils.XmlUtils;

/**
 *
 *
 * This provider is responsible for activate or deactivate your application through your stone code
 *
 */
public final class ActiveApplicationProvider extends ServiceAsyncTask {

    /**
     *
     * this field do a declaration that if it is 1 ==> It will activate, 2 ==> It will deactivate all the stoneCodes,
     * 3 ==> It will deactivate only one stoneCode
     */
    private static final int METHOD_ACTIVATE = 1;
    private static final int METHOD_DEACTIVATE = 2;
    private static final int METHOD_DEACTIVATE_ONLY_ONE = 3;

    private String stoneCode;
    /**
     * Read by doInBackground, so each entry point sets it before calling super.execute(); it
     * defaults to METHOD_ACTIVATE.
     */
    private int method;
    private ApplicationCache applicationCache;
    /**
     * Taken from Stone.sessionApplication at construction; activation and single deactivation
     * modify it and then write it to the cache.
     */
    private List<UserModel> userModelList;
    /**
     * Collects the users built during one activation run; they join userModelList only after every
     * code has been processed.
     */
    private List<UserModel> userModelListToSave;
    private String tmsReportUrl;
    private List<String> stoneCodeList;
    private TablesDownloader downloader;

    public ActiveApplicationProvider(Context context) {
        super(context);

        method = METHOD_ACTIVATE;
        userModelListToSave = new ArrayList<>();
        // The report URL is resolved once here from the current environment and reused for every
        // activation request of this instance.
        tmsReportUrl = new TmsFactory().getEnvironment(getEnvironment()).getReportUrl();

        userModelList = Stone.sessionApplication.getUserModelList();
        applicationCache = new ApplicationCache(context);
        downloader = new TablesDownloader(getContext());
    }

    @Deprecated
    public ActiveApplicationProvider(Context context, List<String> stoneCodeList) {
        this(context);
        this.stoneCodeList = stoneCodeList;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        switch (method) {
            case METHOD_ACTIVATE:
                return activateStoneCodes();
            case METHOD_DEACTIVATE:
                return deactivateStoneCodes();
            case METHOD_DEACTIVATE_ONLY_ONE:
                return deactivateStoneCode();
        }
        return null;
    }

    @Nullable
    private Object activateStoneCodes() {
        try {
            ConnectionValidator connectionValidator = new ConnectionValidator(getContext());
            // Checked first so that a missing connection is reported as CONNECTION_NOT_FOUND
            // before any code is sent.
            connectionValidator.testConnection();

            // The set drops duplicates, so passing the same code twice activates it once, and
            // iteration need not follow the list order. A null list throws here and is reported as
            // GENERIC_ERROR.
            Set<String> stoneCodeSet = new HashSet<>(stoneCodeList);
            for (String currentStoneCode : stoneCodeSet) {
                // Codes already in userModelList are skipped without adding an error.
                if (!existStoneCodeInList(currentStoneCode)) {
                    if (isValidStoneCode(currentStoneCode)) {
                        callActivate(currentStoneCode);
                    }
                }
            }

            // Reached only if every code succeeded: an exception for any code skips this save, so
            // codes activated earlier in the same run are not kept.
            userModelList.addAll(userModelListToSave);
            applicationCache.saveObjectEncryptedJSON(userModelList);
            success = true;
        } catch (ConnectionNotFoundException e) {
            errorsList.add(ErrorsEnum.CONNECTION_NOT_FOUND);
            Logger.saveStackTrace(getContext(), e);
        } catch (Exception e) {
            errorsList.add(ErrorsEnum.GENERIC_ERROR);
            Logger.saveStackTrace(getContext(), e);
        }
        return null;
    }

    private Object deactivateStoneCodes() {
        try {
            // Clears the merchant file and the transaction table but leaves the session user list
            // untouched. A failure here is logged and reported as GENERIC_ERROR.
            applicationCache.deleteFile("merchant_info.txt");
            // Drops the whole transaction table for all merchants, unlike deactivateStoneCode,
            // which deletes only by one merchant's key.
            new TransactionDAO(getContext()).drop();
            success = true;
        } catch (Exception e) {
            errorsList.add(ErrorsEnum.GENERIC_ERROR);
            Logger.saveStackTrace(getContext(), e);
        }
        return null;
    }

    private Object deactivateStoneCode() {
        UserModel user = null;
        try {

            for (UserModel userModel : userModelList) {
                // Only the first user with this code is handled; its transactions are deleted by
                // its merchant key before the user leaves the list.
                if (userModel.getStoneCode().equals(this.stoneCode)) {
                    user = userModel;
                    new TransactionDAO(getContext()).deleteBySak(userModel.getMerchantSak());
                    break;
                }
            }
            // The thrown exception is caught below, so this case reports INVALID_STONECODE alone.
            if (user == null) {
                errorsList.add(ErrorsEnum.INVALID_STONECODE);
                throw new InvalidStoneCodeException("Stonecode doesn't exist in the list of activated stonecodes!");
            }
            // The list is saved only after the user's transactions are deleted, so the cache and
            // the table agree when this succeeds.
            userModelList.remove(user);
            applicationCache.saveObjectEncryptedJSON(userModelList);
            success = true;
        } catch (InvalidStoneCodeException e) {
            Logger.saveStackTrace(getContext(), e);
        } catch (Exception e) {
            errorsList.add(ErrorsEnum.GENERIC_ERROR);
            Logger.saveStackTrace(getContext(), e);
        }
        return null;
    }

    /**
     *
     * Activate all stoneCodes in stoneCodeList atribute
     *
     * @see #activate(List)
     * @deprecated Use {@link #activate(String)}
     */
    @Override
    @Deprecated
    public void execute() {
        // Uses the list stored by the deprecated constructor; with the single-argument constructor
        // it is null.
        activate(this.stoneCodeList);
    }

    /**
     *
     * Activate all stoneCodes in parameter
     * @param stoneCodeList list of stoneCode to be activated
     */
    public void activate(List<String> stoneCodeList) {
        this.stoneCodeList = stoneCodeList;
        method = METHOD_ACTIVATE;
        // The fields are set before the task starts because the background routine reads them.
        super.execute();
    }

    /**
     *
     * Activate a stonecode
     * @param stoneCode the stoneCode to be activated
     */
    public void activate(String stoneCode) {
        // Wraps the code in a one-element list, so single and bulk activation go through the same
        // checks.
        activate(Collections.singletonList(stoneCode));
    }

    /**
     *
     * Deactivate the current active application
     */
    public void deactivate() {
        method = METHOD_DEACTIVATE;
        super.execute();
    }

    /**
     *
     * Deactivate a specific stoneCode, objectively
     * @param stoneCode the stoneCode to be deactivated
     */
    public void deactivate(String stoneCode) {
        this.stoneCode = stoneCode;
        method = METHOD_DEACTIVATE_ONLY_ONE;
        super.execute();
    }

    private void callActivate(String currentStoneCode) throws Exception {
        UserModel userModel = new UserModel();
        Document acceptorConfigurationUpdate;
        Class[] objectClassArray;

        // The request is built for the code with a fixed channel value, serialized, and posted to
        // the report URL resolved in the constructor.
        Document statusReportRequest = downloader.activeApplication(currentStoneCode, "Mobile");
        objectClassArray = new Class[]{Document.class};
        String stringStatusRequest = XmlUtils.serializeObject(objectClassArray, statusReportRequest);
        String resultOfRequest = RemoteRepository.post(tmsReportUrl, stringStatusRequest);

        // A null body means the post returned no content; it counts as a wrong or unknown code and
        // aborts the whole activation run.
        if (resultOfRequest == null) {
            errorsList.add(ErrorsEnum.INVALID_STONE_CODE_OR_UNKNOWN);
            throw new InvalidStoneCodeException("Your StoneCode is incorrect or isn't in our base");
        }

        objectClassArray = new Class[]{Document.class};
        acceptorConfigurationUpdate = (Document) XmlUtils.deserializeXml(objectClassArray, resultOfRequest);
        // Only data sets of the MerchantParameters type fill the user; if several appear, the last
        // one's values win, and with none the user keeps only device data and the code.
        for (DataSet dataSet : acceptorConfigurationUpdate.getAcceptorConfigurationUpdateData().getAcceptorConfiguration().getDataSet()) {
            if (dataSet.getIdentification().Type == DataSetCategoryCodeEnum.MerchantParameters) {
                userModel.getMerchantAddress().setDistric(dataSet.getContent().getMerchantParameters().address.District);
                userModel.getMerchantAddress().setStreet(dataSet.getContent().getMerchantParameters().address.Street);
                userModel.getMerchantAddress().setNeighborhood(dataSet.getContent().getMerchantParameters().address.Neighborhood);
                userModel.getMerchantAddress().setCity(dataSet.getContent().getMerchantParameters().address.City);
                userModel.getMerchantAddress().setDoorNumber(dataSet.getContent().getMerchantParameters().address.DoorNumber);
                userModel.setMerchantSak(dataSet.getContent().getMerchantParameters().saleAffiliationKey);
                userModel.setMerchantDocumentNumber(dataSet.getContent().getMerchantParameters().identificationCode);
                userModel.setMerchantName(dataSet.getContent().getMerchantParameters().companyName);
            }
        }

        // Device details come from the running device, not from the server response.
        userModel.getUserPhone().setMerchantAndroidVersion(Build.VERSION.RELEASE);
        userModel.getUserPhone().setMerchantPhoneFactory(Build.MANUFACTURER);
        userModel.getUserPhone().setMerchantPhoneModel(Build.MODEL);
        userModel.setMerchantPassword("1234");
        userModel.setStoneCode(currentStoneCode);
        // The user is only queued here; activateStoneCodes saves it after the loop.
        userModelListToSave.add(userModel);
    }

    private boolean isValidStoneCode(String currentStoneCode) throws InvalidStoneCodeException {
        // Any length other than nine is rejected, shorter as well as longer: an eight-character
        // code throws and stops the run.
        if (currentStoneCode.length() != 9) {
            errorsList.add(ErrorsEnum.INVALID_STONECODE);
            throw new InvalidStoneCodeException("Your Stone Code exceeded 9 characters.");
        }
        return true;
    }

    /**
     * Linear scan by exact string match against the codes already activated.
     */
    private boolean existStoneCodeInList(String stoneCode) {
        for (UserModel model : userModelList) {
            if (stoneCode.equals(model.getStoneCode())) {
                return true;
            }
        }
        return false;
    }

}
