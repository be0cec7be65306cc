/*
 * Passes the raw answer to TLE unchanged to the base class, which has no body to parse.
 */
package stone.providers.commands.tle;

import stone.providers.commands.CommandResponseAbstract;

/**
 * Answer to TLE; no body.
 */
public class TleResponseCommand extends CommandResponseAbstract {

    public TleResponseCommand(String response) {
        super(response);
    }
}
