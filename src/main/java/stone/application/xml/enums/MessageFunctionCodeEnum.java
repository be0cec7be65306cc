/*
 * Message functions set in the header of authorizer messages. All but AcceptorRejection come in
 * pairs of a request or advice and its response, covering authorisation, completion, reversal,
 * cancellation, diagnostic and reconciliation. Authorisation, completion and reversal also have
 * financial forms. XStream converts them through MessageFunctionCodeConverter.
 */
package stone.application.xml.enums;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import stone.application.xml.converter.MessageFunctionCodeConverter;

@XStreamConverter(MessageFunctionCodeConverter.class)
public enum MessageFunctionCodeEnum {
    AuthorisationRequest,
    AuthorisationResponse,
    FinancialAuthorisationRequest,
    FinancialAuthorisationResponse,
    CompletionAdvice,
    CompletionAdviceResponse,
    FinancialCompletionAdvice,
    FinancialCompletionAdviceResponse,
    ReversalAdvice,
    ReversalAdviceResponse,
    FinancialReversalAdvice,
    FinancialReversalAdviceResponse,
    CancellationRequest,
    CancellationResponse,
    CancellationAdvice,
    CancellationAdviceResponse,
    DiagnosticRequest,
    DiagnosticResponse,
    ReconciliationRequest,
    ReconciliationResponse,
    AcceptorRejection
}
