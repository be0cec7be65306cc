package stone.providers.commands.tli;

import stone.providers.commands.CommandResponseAbstract;

/**
 * Answer to TLI: status 0 or 20 lets the load go on; no body.
 */
public class TliResponseCommand extends CommandResponseAbstract {

    public TliResponseCommand(String response) {
        super(response);
    }
}
