/*
 * Stores exception stack traces in an error log file in the application cache, writing a header
 * file of merchant and device details once beforehand. saveStackTrace formats the trace and passes
 * it to addLog, which does the file work on a background thread. That thread holds the Logger
 * class lock, calls checkHeader, and then extends the error log. A null context skips all of this.
 */
package stone.utils;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import stone.cache.ApplicationCache;
import stone.user.UserModel;

public class Logger {
    private static final String TAG = "Logger";
    /**
     * Opens and closes the merchant block in the header.
     */
    private static final String divider =
            "====================================================================\n";
    /**
     * The trace gets a LOGGER: prefix and three trailing newlines that separate entries; e must be
     * non-null.
     */
    public static void saveStackTrace(final Context context, Exception e){
        if(context != null){
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            addLog(context, "LOGGER:\n"+errors.toString()+"\n\n\n" );
        }
    }

    private static void addLog(final Context context, final String toSave){
        if(context != null) {
            // Each call starts its own thread and rewrites the whole file. The existing log is
            // read, the new entry is appended after a newline, and the result is saved, one
            // thread at a time.
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    synchronized (Logger.class) {
                        try {
                            // The header goes to its own file before the entry, so it exists once
                            // any error is stored, unless no profile is known yet.
                            checkHeader(context);
                            ApplicationCache applicatoinCache = new ApplicationCache(context);
                            if (applicatoinCache.checkIfCacheExists(GlobalInformations.FILE_ERROR_LOG)) {
                                String errorLog = applicatoinCache.readArchiveFromCache(GlobalInformations.FILE_ERROR_LOG);
                                applicatoinCache.saveObject(GlobalInformations.FILE_ERROR_LOG, errorLog+"\n"+toSave);
                            } else {
                                applicatoinCache.saveObject(GlobalInformations.FILE_ERROR_LOG, toSave);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "run has error");
                        }
                    }
                }
            }.start();
        }
    }

    private static void checkHeader(final Context context) {
        ApplicationCache applicationCache = new ApplicationCache(context);

        StringBuilder headerInfo = new StringBuilder();
        // Written once. When there is no session or no profile nothing is saved, so the next call
        // tries again.
        if (!applicationCache.checkIfCacheExists(GlobalInformations.FILE_HEADER)) {
            try {
                //Get information from the merchant
                if (Stone.sessionApplication != null && Stone.sessionApplication.getUserModelList() != null && Stone.sessionApplication.getUserModelList().size() > 0) {
                    headerInfo.append(divider);
                    // Adds one block per profile: name, SAK, phone model, Android version and the
                    // address with street first. Each profile needs a non-null phone and address,
                    // or the header is not saved.
                    for (final UserModel userModel : Stone.sessionApplication.getUserModelList()) {
                        headerInfo.append("\nNome: ").append(userModel.getMerchantName());
                        headerInfo.append("\nSAK: ").append(userModel.getMerchantSak());
                        headerInfo.append("\nModelo: ").append(userModel.getUserPhone().getMerchantPhoneModel());
                        headerInfo.append("\nVersao do android: ").append(userModel.getUserPhone().getMerchantAndroidVersion());
                        String address = String.format("\nEndereco: %s, %s - %s", userModel.getMerchantAddress().getStreet(),
                                userModel.getMerchantAddress().getNeighborhood(),
                                userModel.getMerchantAddress().getDistric());
                        headerInfo.append(address);
                        headerInfo.append("\n");
                    }
                    // The closing divider and three newlines end the header.
                    headerInfo.append(divider+"\n\n\n");

                    applicationCache.saveObject(GlobalInformations.FILE_HEADER, headerInfo.toString());
                }
            } catch (Exception e) {
                // Only printed: logging it would build the header again and fail again.
                e.printStackTrace();
                Log.e(TAG, "checkHeader has error");
            }
        }else{
            // the cached header holds merchant keys, so its content is not logged
            Log.e("logger", "header already cached");
        }
    }


}
