/*
 * Keeps the raw answer to DSP by passing it straight to the response base class.
 */
package stone.providers.commands.dsp;

import stone.providers.commands.CommandResponseAbstract;

/**
 * Answer to DSP; no body.
 */
public class DspResponseCommand extends CommandResponseAbstract {

    public DspResponseCommand(String response) {
        super(response);
    }
}
