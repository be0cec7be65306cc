/*
 * Plain holder for a cancellation answer: the authorizer's message, and its status kept both as
 * text and as a ResponseCodeEnum.
 */
package stone.helper.utils;

import stone.application.xml.enums.ResponseCodeEnum;

/**
 * Outcome of a cancellation as the authorizer answered it.
 */
public class CancellationData {
    private String authorizerMessage;
    /**
     * Set apart from status, and nothing here keeps the text and the enum in agreement, so a
     * caller has to set both.
     */
    private String statusAsString;
    private ResponseCodeEnum status;

    public String getAuthorizerMessage() {
        return authorizerMessage;
    }

    public void setAuthorizerMessage(String authorizerMessage) {
        this.authorizerMessage = authorizerMessage;
    }

    public String getStatusAsString() {
        return statusAsString;
    }

    public void setStatusAsString(String statusAsString) {
        this.statusAsString = statusAsString;
    }

    public ResponseCodeEnum getStatus() {
        return status;
    }

    public void setStatus(ResponseCodeEnum status) {
        this.status = status;
    }
}
