package stone.providers;

import android.content.Context;

import stone.environment.Environment;
import stone.utils.RequestAsyncTaskAbstract;
import stone.utils.Stone;

/**
 * Base of the providers that talk to the authorizer or the terminal-management server.
 */
public abstract class ServiceAsyncTask extends RequestAsyncTaskAbstract {

    public ServiceAsyncTask(Context context) {
        super(context);
    }

    /**
     * @return the environment set on Stone, whose servers this task calls
     */
    protected Environment getEnvironment() {
        return Stone.getEnvironment();
    }
}
