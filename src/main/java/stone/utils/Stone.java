/*
 * Keeps process-wide static settings: the selected Environment, which starts as PRODUCTION, and a
 * tables version built by hashing the raw aids and capks resources. Each hash is computed on first
 * request and cached in a static field, so later calls ignore the Context passed; a null or empty
 * cached value causes it to be computed again.
 */
package stone.utils;

import android.content.Context;

import com.library.R;

import stone.environment.Environment;

public class Stone extends GlobalInformations {
    private static Environment ENVIRONMENT = Environment.PRODUCTION;
    private static String aidHash;
    private static String capkHash;
    private static String tablesVersion;

    private static String getAidCapkHashs(Context context) {
        // Concatenates the two hash strings, encodes them with the platform default charset and
        // hashes the bytes, so the version depends on both resources.
        return HashCalculator.calculateHashCode(String.format("%s%s", getAidHash(context), getCapkHash(context)).getBytes());
    }

    //PUBLIC
    public static Environment getEnvironment() {
        return ENVIRONMENT;
    }

    public static void setEnvironment(Environment environment) {
        ENVIRONMENT = environment;
    }

    public static boolean hasUserModel() {
        // False when there is no session, or when its user list is null or empty.
        return sessionApplication!=null && sessionApplication.getUserModelList() != null && sessionApplication.getUserModelList().size() > 0;
    }

    public static String getTablesVersion(Context context) {
        if (tablesVersion != null && !tablesVersion.equals("")) {
            return tablesVersion;
        } else {
            tablesVersion = getAidCapkHashs(context);
            return tablesVersion;
        }
    }
    //end PUBLIC

    private static String getAidHash(Context context) {
        if (aidHash != null && !aidHash.equals("")) {
            return aidHash;
        } else {
            aidHash = HashCalculator.calculateHashCode(context.getResources().openRawResource(R.raw.aids));
            return aidHash;
        }
    }

    private static String getCapkHash(Context context) {
        if (capkHash != null && !capkHash.equals("")) {
            return capkHash;
        } else {
            capkHash = HashCalculator.calculateHashCode(context.getResources().openRawResource(R.raw.capks));
            return capkHash;
        }
    }


}
