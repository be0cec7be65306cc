/*
 * Turns a stored transaction into a cancellation request XML, posts it to the cancellation URL of
 * the chosen environment, parses the reply, and maps that reply to a CancellationData with a
 * status and a user-facing message. cancelTransaction builds the request through
 * buildCancellationRequestXml and buildCancellationRequest, which delegate to the XmlBuilder held
 * by the instance. getCancellationData is called separately on the parsed response, as
 * BaseTransactionProvider does when it reverses a transaction.
 */
package stone.helper;

import java.util.List;

import stone.application.xml.classes.AcceptorCancellationAdvice;
import stone.application.xml.classes.AcceptorCancellationAdviceResponse;
import stone.application.xml.enums.ResponseCodeEnum;
import stone.database.transaction.TransactionObject;
import stone.environment.Environment;
import stone.environment.factory.AuthorizeFactory;
import stone.helper.utils.CancellationData;
import stone.network.RemoteRepository;
import stone.providers.XmlBuilder;
import stone.utils.ActionCodes;
import stone.utils.ActionCodesService;
import stone.utils.XmlUtils;

public class CancellationHelper {

    /**
     * Created once in the constructor and reused for every request this helper builds.
     */
    private XmlBuilder builder;

    public CancellationHelper() {
        this.builder = new XmlBuilder();
    }

    /**
     *
     * Get data from xml cancellation response
     *
     * @param cancellationResponse cancellation response
     * @return data from xml cancellation response
     */
    public CancellationData getCancellationData(AcceptorCancellationAdviceResponse cancellationResponse) {
        // get data
        CancellationData data = new CancellationData();
        // Both the response code and the reason are read through the same nested chain, so a
        // missing link there throws before any branch is chosen.
        ResponseCodeEnum responseCodeEnum = cancellationResponse.getData().getCancellationAdviceResponse().getTransactionResponseData().getAuthorisationResult().getResponseToAuthorisation().getResponse();
        // The reason is parsed before the branches, so a non-numeric reason throws
        // NumberFormatException even for an approved response.
        int responseReason = Integer.valueOf(cancellationResponse.getData().getCancellationAdviceResponse().getTransactionResponseData().getAuthorisationResult().getResponseToAuthorisation().getResponseReason());

        // if approved
        if (responseCodeEnum == ResponseCodeEnum.Approved) {
            // set data
            data.setAuthorizerMessage("Cancelamento realizado com sucesso.");
            data.setStatusAsString("Cancelamento aprovado");
            data.setStatus(ResponseCodeEnum.Approved);

        // if declined
        } else if (responseCodeEnum == ResponseCodeEnum.Declined) {
            // get data
            data.setStatus(ResponseCodeEnum.Declined);
            // Only the first matching action code supplies the message; a reason with two matches
            // uses the message of the first one in the list.
            List<ActionCodes> actionCodesList = ActionCodesService.filterActionCodeFromResponseReason(responseReason);

            // set error message
            if (!actionCodesList.isEmpty()) {
                data.setAuthorizerMessage(String.format("Cancelamento negado - %s", actionCodesList.get(0).getMessage()));
            } else {
                data.setAuthorizerMessage("O cancelamento não pode ser realizado.");
            }

            data.setStatusAsString("Cancelamento negado");
            // These two reasons keep the declined message and label but report TechnicalError as
            // status, so callers that check getStatus see a technical failure instead of a
            // decline.
            if (responseReason == 9102 || responseReason == 9114) {
                data.setStatus(ResponseCodeEnum.TechnicalError);
            }
        } else if (responseCodeEnum == ResponseCodeEnum.PartialApproved) {
            // set data
            data.setAuthorizerMessage("O cancelamento foi parcialmente aprovado");
            // Unlike the approved and declined branches, this branch and the fallback below leave
            // the status unset.
            data.setStatusAsString("Cancelamento aprovado parcialmente");
        } else {
            // set data
            data.setAuthorizerMessage("Desculpe, um erro ocorreu, tente novamente.");
            data.setStatusAsString("Erro");
        }

        return data;
    }

    /**
     *
     * Cancel transaction from transactionObject data
     *
     * @param environment the environment for cancellation
     * @param transaction transaction to cancel
     * @return Cancellation response from Authorizer
     * @throws Exception when the request or the response parsing fails
     */
    public AcceptorCancellationAdviceResponse cancelTransaction(Environment environment, TransactionObject transaction) throws Exception {
        // The request XML is built before the post, and the environment chooses which cancellation
        // URL receives it.
        String response = RemoteRepository.post(new AuthorizeFactory().getEnvironment(environment).getCancellationUrl(), buildCancellationRequestXml(transaction));
        Class[] responseClassArray = {AcceptorCancellationAdviceResponse.class};
        // The response is deserialized against the response class only, and the result is cast to
        // that type.
        return (AcceptorCancellationAdviceResponse) XmlUtils.deserializeXml(responseClassArray, response);
    }

    public String buildCancellationRequestXml(TransactionObject transactionObject) {
        Class[] classArray = {AcceptorCancellationAdvice.class};
        return XmlUtils.serializeObject(classArray, buildCancellationRequest(transactionObject));
    }

    public AcceptorCancellationAdvice buildCancellationRequest(TransactionObject transaction) {
        return builder.createCancellationRequest(transaction);
    }

    private boolean cancelWithInitiatorTransactionKey(TransactionObject transaction) {
        return transaction.getRecipientTransactionIdentification() == null;
    }

}
