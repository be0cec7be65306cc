/*
 * Holds the answer to OPN; the raw text goes unchanged to the shared response base.
 */
package stone.providers.commands.opn;

import stone.providers.commands.CommandResponseAbstract;

/**
 * Answer to OPN; no body.
 */
public class OpnResponseCommand extends CommandResponseAbstract {

    public OpnResponseCommand(String response) {
        super(response);
    }
}
