/*
 * Supplies the base URL that TmsEnvironment extends to its Report endpoint when TmsFactory gets
 * SANDBOX.
 */
package stone.environment.tms;

import stone.environment.interfaces.TmsEnvironment;

public class TmsSandboxEnvironment extends TmsEnvironment {

    @Override
    protected String getBaseUrl() {
        return "https://terminal-sandbox.example";
    }
}
