/*
 * Builds the report URL by appending /Report to the subclass's base URL, so a base of B gives
 * B/Report.
 */
package stone.environment.interfaces;

public abstract class TmsEnvironment implements EnvironmentServices {
    public String getReportUrl() {
        return getBaseUrl() + "/Report";
    }

    protected abstract String getBaseUrl();
}
