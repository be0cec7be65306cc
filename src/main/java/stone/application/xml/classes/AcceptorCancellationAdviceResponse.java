/*
 * XStream maps the AcceptorCancellationAdviceResponse element to this class. Its single data field
 * holds the nested cancellation advice response, and readers reach it through getData.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The authorizer's answer to a cancellation.
 */
@XStreamAlias("AcceptorCancellationAdviceResponse")
public class AcceptorCancellationAdviceResponse {
    private AcceptorCancellationAdviceResponseData data;

    public AcceptorCancellationAdviceResponseData getData() {
        return data;
    }

    public void setData(AcceptorCancellationAdviceResponseData data) {
        this.data = data;
    }
}
