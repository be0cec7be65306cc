/*
 * Holds the pinpad's answer to LFE as given, adding no parsing of its own.
 */
package stone.providers.commands.lfe;

import stone.providers.commands.CommandResponseAbstract;

/**
 * Answer to LFE; no body.
 */
public class LfeResponseCommand extends CommandResponseAbstract {

    public LfeResponseCommand(String response) {
        super(response);
    }
}
