package stone.environment.authorize;

import stone.environment.interfaces.AuthorizerEnvironment;

public class AuthorizeProductionEnvironment extends AuthorizerEnvironment {

    /**
     * No trailing slash, since the paths are appended after it.
     */
    @Override
    protected String getBaseUrl() {
        return "https://authorizer.example";
    }
}
