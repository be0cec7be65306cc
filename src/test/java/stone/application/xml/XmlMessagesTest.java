/*
 * Sends each authorizer and terminal-management message root through XmlUtils, out to XML and
 * back. The tests check that the enum fields are written as four-letter codes (AUTQ, DGNQ, PART,
 * CCAQ, TECH, CMPV, DECL, STRP, MRPR, OPOI, TMGT, DATA) and read back as the same constants. The
 * authorisation messages are built by hand. The cancellation and completion advices come from
 * XmlBuilder and the status report from TablesDownloader, so those builders are exercised too.
 * Both the class-array and the single-class overloads of serializeObject and deserializeXml are
 * used.
 */
package stone.application.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stone.application.tms.Document;
import stone.application.tms.TablesDownloader;
import stone.application.tms.enums.PoiComponentTypeCode;
import stone.application.tms.subclass.AcceptorConfiguration;
import stone.application.tms.subclass.AcceptorConfigurationUpdateData;
import stone.application.tms.subclass.Content;
import stone.application.tms.subclass.DataSet;
import stone.application.tms.subclass.MerchantParameters;
import stone.application.xml.classes.AcceptorAuthorisationRequest;
import stone.application.xml.classes.AcceptorAuthorisationRequestData;
import stone.application.xml.classes.AcceptorAuthorisationResponse;
import stone.application.xml.classes.AcceptorAuthorisationResponseData;
import stone.application.xml.classes.AcceptorCancellationAdvice;
import stone.application.xml.classes.AcceptorCancellationAdviceResponse;
import stone.application.xml.classes.AcceptorCancellationAdviceResponseData;
import stone.application.xml.classes.AcceptorCompletionAdvice;
import stone.application.xml.classes.AcceptorCompletionAdviceResponse;
import stone.application.xml.classes.AcceptorCompletionAdviceResponseData;
import stone.application.xml.classes.AuthorisationRequestData;
import stone.application.xml.classes.AuthorisationResponseData;
import stone.application.xml.classes.AuthorisationResultData;
import stone.application.xml.classes.CancellationAdviceResponseData;
import stone.application.xml.classes.CompletionAdviceResponseData;
import stone.application.xml.classes.CompletionTransactionResponseData;
import stone.application.xml.classes.DataSetIdentification;
import stone.application.xml.classes.Header;
import stone.application.xml.classes.ResponseToAuthorisationData;
import stone.application.xml.classes.TransactionData;
import stone.application.xml.classes.TransactionResponseData;
import stone.application.xml.enums.DataSetCategoryCodeEnum;
import stone.application.xml.enums.MessageFunctionCodeEnum;
import stone.application.xml.enums.ResponseCodeEnum;
import stone.database.transaction.TransactionObject;
import stone.providers.XmlBuilder;
import stone.utils.XmlUtils;

/**
 * Each message root goes out and comes back through XmlUtils with its four-letter codes.
 */
@RunWith(RobolectricTestRunner.class)
public class XmlMessagesTest {

    @Test
    public void authorisationRequestAndResponse() {
        // Each nested object is set before the next getter reaches into it.
        AcceptorAuthorisationRequest request = new AcceptorAuthorisationRequest();
        request.setData(new AcceptorAuthorisationRequestData());
        request.getData().setHeader(new Header());
        request.getData().getHeader().setMessageFunction(MessageFunctionCodeEnum.AuthorisationRequest);
        request.getData().setAuthorisationRequest(new AuthorisationRequestData());
        request.getData().getAuthorisationRequest().setTransaction(new TransactionData());
        // Set through public fields. The read-back is compared with Boolean.FALSE, so a value that
        // comes back null fails the assertion.
        request.data.AuthorisationRequest.transaction.transactionCapture = false;

        // The class-array overload of serializeObject; later calls use the single-class form, so
        // both are covered.
        String xml = XmlUtils.serializeObject(new Class[]{AcceptorAuthorisationRequest.class}, request);
        // The XML is passed as the message so the whole document shows when the assertion fails.
        // Matching >AUTQ< with its angle brackets checks that the code is an element's entire
        // text.
        assertTrue(xml, xml.contains(">AUTQ<"));
        assertEquals(Boolean.FALSE, XmlUtils.deserializeXml(AcceptorAuthorisationRequest.class, xml).getData().getAuthorisationRequest().getTransaction().transactionCapture);
        // Same object with a new function, serialized again: the header code follows the enum
        // value at the moment of serializing, AuthorisationRequest giving AUTQ and
        // DiagnosticRequest giving DGNQ.
        request.getData().getHeader().setMessageFunction(MessageFunctionCodeEnum.DiagnosticRequest);
        assertTrue(XmlUtils.serializeObject(AcceptorAuthorisationRequest.class, request).contains(">DGNQ<"));

        AcceptorAuthorisationResponse response = new AcceptorAuthorisationResponse();
        response.setData(new AcceptorAuthorisationResponseData());
        response.getData().setAuthorisationResponse(new AuthorisationResponseData());
        // The helper at the end of the class builds the nested result that carries the response
        // code.
        response.getData().getAuthorisationResponse().setTransactionResponse(transactionResponse(ResponseCodeEnum.PartialApproved));
        xml = XmlUtils.serializeObject(AcceptorAuthorisationResponse.class, response);
        assertTrue(xml, xml.contains(">PART<"));
        // The class-array overload of deserializeXml returns Object, hence the cast. The
        // single-class form used elsewhere returns the type itself, so no cast is needed there.
        AcceptorAuthorisationResponse read = (AcceptorAuthorisationResponse) XmlUtils.deserializeXml(new Class[]{AcceptorAuthorisationResponse.class}, xml);
        // Checks the reverse mapping, PART back to PartialApproved.
        assertEquals(ResponseCodeEnum.PartialApproved, read.getData().getAuthorisationResponse().getTransactionResponse()
                .getAuthorisationResult().getResponseToAuthorisation().getResponse());
    }

    @Test
    public void cancellationAdviceAndResponse() {
        // The transaction is filled only with the values this test sets before
        // createCancellationRequest builds the advice from it.
        TransactionObject transaction = new TransactionObject();
        transaction.setUserModelSale("SAK1");
        transaction.setRecipientTransactionIdentification("RTI1");
        transaction.setDate("2026-12-17");
        transaction.setTime("10:00:00");
        String xml = XmlUtils.serializeObject(new Class[]{AcceptorCancellationAdvice.class}, new XmlBuilder().createCancellationRequest(transaction));
        assertTrue(xml, xml.contains(">CCAQ<"));
        // The identification given to the transaction must come back under the advice's
        // original-transaction part, which checks where the builder puts it.
        assertEquals("RTI1", XmlUtils.deserializeXml(AcceptorCancellationAdvice.class, xml).getData().getAcceptorCancellationAdvice()
                .getTransaction().getOriginalTransaction().recipientTransactionIdentification);

        AcceptorCancellationAdviceResponse response = new AcceptorCancellationAdviceResponse();
        response.setData(new AcceptorCancellationAdviceResponseData());
        response.getData().setCancellationAdviceResponse(new CancellationAdviceResponseData());
        // TechnicalError, the last ResponseCodeEnum constant, is checked going out as TECH and
        // coming back.
        response.getData().getCancellationAdviceResponse().setTransactionResponseData(transactionResponse(ResponseCodeEnum.TechnicalError));
        xml = XmlUtils.serializeObject(AcceptorCancellationAdviceResponse.class, response);
        assertTrue(xml, xml.contains(">TECH<"));
        assertEquals(ResponseCodeEnum.TechnicalError, XmlUtils.deserializeXml(AcceptorCancellationAdviceResponse.class, xml).getData()
                .getCancellationAdviceResponse().getTransactionResponseData().getAuthorisationResult().getResponseToAuthorisation().getResponse());
    }

    @Test
    public void completionAdviceAndResponse() {
        TransactionObject transaction = new TransactionObject();
        transaction.setUserModelSale("SAK1");
        // The amount is a string and is compared as the same string after the round trip.
        transaction.setAmount("1500");
        AcceptorCompletionAdvice advice = new XmlBuilder().createAcceptorCompletionAdviceRequest(transaction);
        String xml = XmlUtils.serializeObject(AcceptorCompletionAdvice.class, advice);
        assertTrue(xml, xml.contains(">CMPV<"));
        // Reached through public fields: the built advice carries the amount as totalAmount inside
        // the transaction details.
        assertEquals("1500", XmlUtils.deserializeXml(AcceptorCompletionAdvice.class, xml).data.completionAdviceData.transaction.transactionDetails.totalAmount);

        AcceptorCompletionAdviceResponse response = new AcceptorCompletionAdviceResponse();
        // This response type is filled through public fields, not setters, and does not use the
        // transactionResponse helper.
        response.data = new AcceptorCompletionAdviceResponseData();
        response.data.responseData = new CompletionAdviceResponseData();
        response.data.responseData.transaction = new CompletionTransactionResponseData();
        // Declined, the first ResponseCodeEnum constant, is checked going out as DECL and coming
        // back.
        response.data.responseData.transaction.responseCode = ResponseCodeEnum.Declined;
        xml = XmlUtils.serializeObject(AcceptorCompletionAdviceResponse.class, response);
        assertTrue(xml, xml.contains(">DECL<"));
        assertEquals(ResponseCodeEnum.Declined, XmlUtils.deserializeXml(AcceptorCompletionAdviceResponse.class, xml).data.responseData.transaction.responseCode);
    }

    @Test
    public void terminalManagementStatusReportAndConfiguration() {
        // The status report is built by TablesDownloader, which needs an Android context, hence
        // the Robolectric application.
        Document report = new TablesDownloader(RuntimeEnvironment.getApplication()).activeApplication("123456789", "Mobile");
        String xml = XmlUtils.serializeObject(new Class[]{Document.class}, report);
        // One assertion covers five codes; the XML shown in the message reveals which one is
        // missing.
        assertTrue(xml, xml.contains(">STRP<") && xml.contains(">MRPR<") && xml.contains(">OPOI<") && xml.contains(">TMGT<") && xml.contains(">DATA<"));
        Document read = XmlUtils.deserializeXml(Document.class, xml);
        // Component index 1 of the first data set must read back as Terminal, so this test also
        // fixes the order in which activeApplication lists its components.
        assertEquals(PoiComponentTypeCode.Terminal, read.getStatusReportData().statusReport.dataSet.get(0).content.PoiComponent.get(1).Type);

        // The other direction: a merchant-parameters data set, built by hand inside a Document,
        // goes out and back.
        DataSet dataSet = new DataSet();
        dataSet.Identification = new DataSetIdentification();
        dataSet.Identification.Type = DataSetCategoryCodeEnum.MerchantParameters;
        dataSet.content = new Content();
        dataSet.content.setMerchantParameters(new MerchantParameters());
        dataSet.content.getMerchantParameters().companyName = "Loja";
        Document configuration = new Document();
        configuration.setAcceptorConfigurationUpdateData(new AcceptorConfigurationUpdateData());
        configuration.getAcceptorConfigurationUpdateData().setAcceptorConfiguration(new AcceptorConfiguration());
        configuration.getAcceptorConfigurationUpdateData().getAcceptorConfiguration().setDataSet(Collections.singletonList(dataSet));
        // Serialize and read back in one line with the single-class overloads.
        read = XmlUtils.deserializeXml(Document.class, XmlUtils.serializeObject(Document.class, configuration));
        DataSet readSet = read.getAcceptorConfigurationUpdateData().getAcceptorConfiguration().getDataSet().get(0);
        // Both the data set's category and the company name in its content must survive the round
        // trip.
        assertEquals(DataSetCategoryCodeEnum.MerchantParameters, readSet.getIdentification().Type);
        assertEquals("Loja", readSet.getContent().getMerchantParameters().companyName);
    }

    /**
     * Wraps a response code in the result chain that the authorisation and cancellation responses
     * share; the completion response sets its code directly.
     */
    private static TransactionResponseData transactionResponse(ResponseCodeEnum code) {
        TransactionResponseData transactionResponse = new TransactionResponseData();
        transactionResponse.setAuthorisationResult(new AuthorisationResultData());
        transactionResponse.getAuthorisationResult().setResponseToAuthorisation(new ResponseToAuthorisationData());
        transactionResponse.getAuthorisationResult().getResponseToAuthorisation().setResponse(code);
        return transactionResponse;
    }
}
