/*
 * Hands the raw answer to TLR to the shared response base, adding no parsing of its own.
 */
package stone.providers.commands.tlr;

import stone.providers.commands.CommandResponseAbstract;

/**
 * Answer to TLR; no body.
 */
public class TlrResponseCommand extends CommandResponseAbstract {

    public TlrResponseCommand(String response) {
        super(response);
    }
}
