/*
 * Sends a completion advice for a transaction. makeCompletionRequest builds the request object
 * from the TransactionObject and serializes it to XML. It then posts it to the completion-advice
 * URL of the configured authorizer environment and deserializes the reply into the response type.
 */
package stone.providers.controllers;

import java.io.IOException;

import stone.application.xml.classes.AcceptorCompletionAdvice;
import stone.application.xml.classes.AcceptorCompletionAdviceResponse;
import stone.database.transaction.TransactionObject;
import stone.environment.factory.AuthorizeFactory;
import stone.environment.interfaces.AuthorizerEnvironment;
import stone.network.RemoteRepository;
import stone.providers.XmlBuilder;
import stone.utils.Stone;
import stone.utils.XmlUtils;

public class CaptureController {

    private final XmlBuilder xmlBuilder = new XmlBuilder();

    public CaptureController() {
    }

    public AcceptorCompletionAdviceResponse makeCompletionRequest(TransactionObject transactionObject) throws IOException {

        String xmlBody = XmlUtils.serializeObject(AcceptorCompletionAdvice.class,
                xmlBuilder.createAcceptorCompletionAdviceRequest(transactionObject));
        AuthorizerEnvironment environment = AuthorizeFactory.getInstance().getEnvironment(Stone.getEnvironment());
        // The environment must be resolved first because it supplies the URL. An IOException here
        // propagates to the caller, since nothing in this method catches it.
        String response = RemoteRepository.post(environment.getCompletionAdviceUrl(), xmlBody);
        return XmlUtils.deserializeXml(AcceptorCompletionAdviceResponse.class, response);
    }

}
