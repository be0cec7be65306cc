package stone.providers.commands.rmc;

import stone.providers.commands.CommandResponseAbstract;

/**
 * Answer to RMC, sent once the card is removed; no body.
 */
public class RmcResponseCommand extends CommandResponseAbstract {

    public RmcResponseCommand(String response) {
        super(response);
    }
}
