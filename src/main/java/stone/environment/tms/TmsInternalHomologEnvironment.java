package stone.environment.tms;

import stone.environment.interfaces.TmsEnvironment;

public class TmsInternalHomologEnvironment extends TmsEnvironment {

    /**
     * No trailing slash, since the paths are appended after it.
     */
    @Override
    protected String getBaseUrl() {
        return "https://terminal-homolog.example";
    }
}
