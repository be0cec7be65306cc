package stone.application;

import android.content.Context;

import java.util.List;

import stone.cache.ApplicationCache;
import stone.user.UserModel;
import stone.utils.GlobalInformations;

/**
 * Starts the session. Call it before any provider.
 */
public class StoneStart {

    /**
     * Loads the merchants activated before and makes them the session.
     *
     * @return the activated merchants, empty when none was activated
     */
    public static List<UserModel> init(Context context) {
        List<UserModel> userModelList = new ApplicationCache(context).readObjectEncryptedJSON();
        GlobalInformations.sessionApplication = new SessionApplication(userModelList);
        return userModelList;
    }
}
