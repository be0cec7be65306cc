/*
 * Update section of a terminal-management Document, wrapping one AcceptorConfiguration, which
 * stays null when its element is absent.
 */
package stone.application.tms.subclass;

public class AcceptorConfigurationUpdateData {
    private AcceptorConfiguration acceptorConfiguration;

    public AcceptorConfiguration getAcceptorConfiguration() {
        return acceptorConfiguration;
    }

    public void setAcceptorConfiguration(AcceptorConfiguration acceptorConfiguration) {
        this.acceptorConfiguration = acceptorConfiguration;
    }
}
