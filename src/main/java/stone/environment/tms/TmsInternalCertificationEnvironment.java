/*
 * Supplies the base URL that TmsEnvironment extends to its Report endpoint for the
 * INTERNAL_CERTIFICATION tier.
 */
package stone.environment.tms;

import stone.environment.interfaces.TmsEnvironment;

public class TmsInternalCertificationEnvironment extends TmsEnvironment {

    @Override
    protected String getBaseUrl() {
        return "https://qa-gateway.example";
    }
}
