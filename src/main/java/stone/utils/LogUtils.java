/*
 * Wraps Android logging so that debug, error and verbose messages are written only when the
 * environment is not PRODUCTION. The three Internal variants have empty bodies and drop what they
 * receive.
 */
package stone.utils;

import android.util.Log;

import stone.environment.Environment;

public class LogUtils {
    public static void logeInternal(String tag, String message, Throwable throwable) {
    }

    public static void logvInternal(String tag, String message) {
    }

    public static void logdInternal(String tag, String message) {
    }

    public static void logd(String tag, String message) {
        // The environment is read on every call, so a change at runtime applies from the next
        // message.
        if (Stone.getEnvironment() != Environment.PRODUCTION) {
            Log.d(tag, message);
        }
    }

    public static void loge(String tag, String message, Throwable throwable) {
        if (Stone.getEnvironment() != Environment.PRODUCTION) {
            Log.e(tag, message, throwable);
        }
    }

    public static void loge(String tag, String message) {
        if (Stone.getEnvironment() != Environment.PRODUCTION) {
            Log.e(tag, message);
        }
    }

    public static void logv(String tag, String message) {
        if (Stone.getEnvironment() != Environment.PRODUCTION) {
            Log.v(tag, message);
        }
    }
}
