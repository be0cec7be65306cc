/*
 * Outcome inside an authorisation result: a ResponseCodeEnum code such as Approved or Declined,
 * plus a free-text reason.
 */
package stone.application.xml.classes;

import stone.application.xml.enums.ResponseCodeEnum;

public class ResponseToAuthorisationData {
    private ResponseCodeEnum response;
    private String responseReason;

    public ResponseCodeEnum getResponse() {
        return response;
    }

    public void setResponse(ResponseCodeEnum response) {
        this.response = response;
    }

    public String getResponseReason() {
        return responseReason;
    }

    public void setResponseReason(String responseReason) {
        this.responseReason = responseReason;
    }
}
