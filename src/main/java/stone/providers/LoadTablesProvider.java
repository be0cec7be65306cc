package stone.providers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import stone.providers.commands.gcr.GcrRequestCommand;
import stone.providers.controllers.LoadTablesController;
import stone.user.UserModel;
import stone.utils.Logger;
import stone.utils.PinpadObject;
import stone.utils.RequestAsyncTaskAbstract;

/**
 * <p>
 * Load EMV tables to terminal for EMV transactions.
 *
 * <p>
 * This runs async; loading the tables takes time. <br>
 * - DO NOT CALL FOR EVERY TRANSACTION !!!
 *
 * <p> The extra arguments of the overloaded constructors are ignored.
 */
public class LoadTablesProvider extends RequestAsyncTaskAbstract {

    /**
     * Shares this task's errorsList, so errors the controller records are reported by this task.
     */
    private final LoadTablesController loadTablesController;

    public LoadTablesProvider(@NonNull Context context, @Nullable GcrRequestCommand gcrRequest, @NonNull PinpadObject pinpadObject) {
        this(context, pinpadObject);
    }

    public LoadTablesProvider(@NonNull Context context, @Nullable String tablesVersion, @NonNull PinpadObject pinpadObject) {
        this(context, pinpadObject);
    }

    public LoadTablesProvider(@NonNull Context context, @NonNull PinpadObject pinpadObject, @Nullable UserModel user) {
        this(context, pinpadObject);
    }

    /**
     * All other constructors delegate here and discard their extra arguments.
     */
    public LoadTablesProvider(@NonNull Context context, @NonNull PinpadObject pinpadObject) {
        super(context);
        this.loadTablesController = new LoadTablesController(pinpadObject, this.errorsList, getContext());
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        try {
            // success is set only if loadTables returns normally. On an exception it stays as it
            // was, and the collected errors are logged.
            this.loadTablesController.loadTables();
            success = true;
        } catch (Exception e) {
            Log.e("LoadTablesProvider", "doInBackground: " + this.errorsList, e);
            Logger.saveStackTrace(getContext(), e);
        }
        // Returns the success flag, boxed.
        return success;
    }
}
