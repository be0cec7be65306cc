/*
 * Builds the authorization, cancellation and completion-advice URLs by appending each path to the
 * subclass's base URL with a slash. For example, a base of B gives B/Authorize.
 */
package stone.environment.interfaces;

import android.support.annotation.NonNull;

public abstract class AuthorizerEnvironment implements EnvironmentServices {

    public String getAuthorizationUrl() {
        return concatWithBaseUrl("Authorize");
    }

    public String getCancellationUrl() {
        return concatWithBaseUrl("Cancellation");
    }

    public String getCompletionAdviceUrl() {
        return concatWithBaseUrl("CompletionAdvice");
    }

    protected abstract String getBaseUrl();

    @NonNull
    private String concatWithBaseUrl(String s) {
        return getBaseUrl() + "/" + s;
    }
}
