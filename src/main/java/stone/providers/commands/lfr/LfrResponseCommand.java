/*
 * Takes the answer to LFR and hands it to the response base without any parsing.
 */
package stone.providers.commands.lfr;

import stone.providers.commands.CommandResponseAbstract;

/**
 * Answer to LFR; no body.
 */
public class LfrResponseCommand extends CommandResponseAbstract {

    public LfrResponseCommand(String response) {
        super(response);
    }
}
