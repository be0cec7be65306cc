/*
 * Supplies the base URL that AuthorizerEnvironment prefixes to its Authorize, Cancellation and
 * CompletionAdvice paths for INTERNAL_CERTIFICATION.
 */
package stone.environment.authorize;

import stone.environment.interfaces.AuthorizerEnvironment;

public class AuthorizeInternalCertificationEnvironment extends AuthorizerEnvironment {

    @Override
    protected String getBaseUrl() {
        return "https://qa-gateway.example";
    }
}
