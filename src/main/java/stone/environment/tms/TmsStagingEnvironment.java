/*
 * Supplies the base URL that TmsEnvironment extends to its Report endpoint when TmsFactory gets
 * STAGING.
 */
package stone.environment.tms;

import stone.environment.interfaces.TmsEnvironment;

public class TmsStagingEnvironment extends TmsEnvironment {

    @Override
    protected String getBaseUrl() {
        return "https://terminal-preprod.example";
    }

}
