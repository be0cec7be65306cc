/*
 * Maps an Environment constant to the TmsEnvironment subclass for that tier, building a new object
 * on each call. Unlike AuthorizeFactory, it has no shared instance, so callers construct it
 * directly.
 */
package stone.environment.factory;

import stone.environment.AbstractFactory;
import stone.environment.Environment;
import stone.environment.interfaces.TmsEnvironment;
import stone.environment.tms.TmsInternalCertificationEnvironment;
import stone.environment.tms.TmsInternalHomologEnvironment;
import stone.environment.tms.TmsProductionEnvironment;
import stone.environment.tms.TmsSandboxEnvironment;
import stone.environment.tms.TmsStagingEnvironment;

public class TmsFactory extends AbstractFactory {
    @Override
    public TmsEnvironment getEnvironment(Environment environment) {

        TmsEnvironment tmsEnvironment;
        // A null environment throws NullPointerException here.
        switch (environment) {
            case PRODUCTION:
                tmsEnvironment = new TmsProductionEnvironment();
                break;

            case STAGING:
                tmsEnvironment = new TmsStagingEnvironment();
                break;

            case INTERNAL_HOMOLOG:
                tmsEnvironment = new TmsInternalHomologEnvironment();
                break;

            case SANDBOX:
                tmsEnvironment = new TmsSandboxEnvironment();
                break;

            case INTERNAL_CERTIFICATION:
                tmsEnvironment = new TmsInternalCertificationEnvironment();
                break;

            // Any Environment constant without a case gets the production URLs.
            default:
                tmsEnvironment = new TmsProductionEnvironment();
        }

        return tmsEnvironment;
    }


}
