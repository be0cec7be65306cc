/*
 * Builds the FNC request as the command id followed by two length-prefixed blocks. The first holds
 * the communication status, a zero digit, the authorization response code, the issuer EMV data
 * with its byte count, and a three-digit zero field. The second holds the tag list with its byte
 * count. All values come from the setters, which must be called before getCommand.
 */
package stone.providers.commands.fnc;

import stone.providers.commands.CommandRequestAbstract;

public class FncRequestCommand extends CommandRequestAbstract {

    String tags;
    String communicationStatus;
    String authorizationResponseCode;
    String issuerDataEmv;
    Integer issuerMode = 0;
    Integer acquiringParameterLength = 0;

    public FncRequestCommand() {
        super();
        commandId = "FNC";
    }

    /**
     * Each call appends to the inherited command, so call it once per instance.
     */
    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();
        // A null status becomes "0" through paddingLeft.
        addStringAtCommandWithPaddingLeft(getCommunicationStatus(), '0', 1);
        addIntAtCommand(0, 1);
        // Appended as given, without padding, so the caller must supply the exact width.
        addStringAtCommand(getAuthorizationResponseCode());
        // The hex string length is halved to give a byte count, so 10 hex characters give "005". A
        // null value throws NullPointerException.
        addLongAtCommand(getIssuerDataEmv().length() / 2, 3);
        addStringAtCommand(getIssuerDataEmv());
        addIntAtCommand(0, 3);
        stopCommandBlock();
        startCommandBlock();
        // For example, tags "AABBCCDD" add "004" plus 8 characters, making the block 11 long, so
        // it is written as "011004AABBCCDD".
        addLongAtCommand(getTags().length() / 2, 3);
        addStringAtCommand(getTags());
        stopCommandBlock();

        return command;
    }

    public String getCommunicationStatus() {
        return communicationStatus;
    }

    public void setCommunicationStatus(String communicationStatus) {
        this.communicationStatus = communicationStatus;
    }

    public Integer getIssuerMode() {
        return issuerMode;
    }

    public void setIssuerMode(Integer issuerMode) {
        this.issuerMode = issuerMode;
    }

    public String getAuthorizationResponseCode() {
        return authorizationResponseCode;
    }

    public void setAuthorizationResponseCode(String authorizationResponseCode) {
        this.authorizationResponseCode = authorizationResponseCode;
    }

    public String getIssuerDataEmv() {
        return issuerDataEmv;
    }

    public void setIssuerDataEmv(String issuerDataEmv) {
        this.issuerDataEmv = issuerDataEmv;
    }

    public Integer getAcquiringParameterLength() {
        return acquiringParameterLength;
    }

    public void setAcquiringParameterLength(Integer acquiringParameterLength) {
        this.acquiringParameterLength = acquiringParameterLength;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
