package stone.application.xml.classes;

import stone.application.xml.enums.MessageFunctionCodeEnum;

/**
 * Message header. Authorizer messages set the protocol version and function; the
 * terminal-management request sets the public fields.
 */
public class Header {
    private String protocolVersion;
    private MessageFunctionCodeEnum messageFunction;
    public Boolean DownloadTransfer;
    public String FormatVersion;
    public String CreationDateTime;

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setMessageFunction(MessageFunctionCodeEnum messageFunction) {
        this.messageFunction = messageFunction;
    }
}
