/*
 * Maps an Environment constant to the AuthorizerEnvironment subclass whose base URL serves that
 * tier. One shared factory is reached through getInstance, but each getEnvironment call builds a
 * new environment object.
 */
package stone.environment.factory;

import stone.environment.AbstractFactory;
import stone.environment.Environment;
import stone.environment.authorize.AuthorizeInternalCertificationEnvironment;
import stone.environment.authorize.AuthorizeInternalHomologEnvironment;
import stone.environment.authorize.AuthorizeProductionEnvironment;
import stone.environment.authorize.AuthorizeSandboxEnvironment;
import stone.environment.authorize.AuthorizeStagingEnvironment;
import stone.environment.interfaces.AuthorizerEnvironment;

public class AuthorizeFactory extends AbstractFactory {

    /**
     * Created once when the class is initialized, and the same object is returned by every
     * getInstance call.
     */
    private static AuthorizeFactory authorizeFactory = new AuthorizeFactory();

    public static AuthorizeFactory getInstance(){
        return authorizeFactory;
    }

    @Override
    public AuthorizerEnvironment getEnvironment(Environment environment) {
        AuthorizerEnvironment authorizerEnvironment;
        // Switching on a null environment throws NullPointerException before any case is reached.
        switch (environment) {
            case PRODUCTION:
                authorizerEnvironment = new AuthorizeProductionEnvironment();
                break;

            case INTERNAL_HOMOLOG:
                authorizerEnvironment = new AuthorizeInternalHomologEnvironment();
                break;

            case STAGING:
                authorizerEnvironment = new AuthorizeStagingEnvironment();
                break;

            case SANDBOX:
                authorizerEnvironment = new AuthorizeSandboxEnvironment();
                break;

            case INTERNAL_CERTIFICATION:
                authorizerEnvironment = new AuthorizeInternalCertificationEnvironment();
                break;

            // Not reached by the five current constants; a constant added to Environment later
            // falls back to production URLs here.
            default:
                authorizerEnvironment = new AuthorizeProductionEnvironment();
        }

        return authorizerEnvironment;
    }
}
