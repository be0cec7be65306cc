/*
 * Middle layer of the cancellation advice response. It only wraps the
 * CancellationAdviceResponseData, which in turn carries the transaction response with the
 * authorisation result.
 */
package stone.application.xml.classes;

public class AcceptorCancellationAdviceResponseData {
    private CancellationAdviceResponseData cancellationAdviceResponse;

    public CancellationAdviceResponseData getCancellationAdviceResponse() {
        return cancellationAdviceResponse;
    }

    public void setCancellationAdviceResponse(CancellationAdviceResponseData cancellationAdviceResponse) {
        this.cancellationAdviceResponse = cancellationAdviceResponse;
    }
}
