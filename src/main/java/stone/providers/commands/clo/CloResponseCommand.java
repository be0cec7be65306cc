/*
 * Wraps the raw pinpad answer to CLO, handing it unchanged to the shared response base.
 */
package stone.providers.commands.clo;

import stone.providers.commands.CommandResponseAbstract;

/**
 * Answer to CLO; no body.
 */
public class CloResponseCommand extends CommandResponseAbstract {

    public CloResponseCommand(String response) {
        super(response);
    }
}
