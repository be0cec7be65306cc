/*
 * Passes the raw answer to LFI unchanged to the base class, with no body to read.
 */
package stone.providers.commands.lfi;

import stone.providers.commands.CommandResponseAbstract;

/**
 * Answer to LFI; no body.
 */
public class LfiResponseCommand extends CommandResponseAbstract {

    public LfiResponseCommand(String response) {
        super(response);
    }
}
