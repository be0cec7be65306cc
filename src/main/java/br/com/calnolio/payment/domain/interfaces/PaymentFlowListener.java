/*
 * Public counterpart of InternalPaymentFlowListener: it shares the common and card-removal events,
 * but its five query methods return void. onCallbackInstance hands over the PaymentFlowCallback
 * whose setters take the values those queries would otherwise return.
 */
package br.com.calnolio.payment.domain.interfaces;

import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo;
import br.com.calnolio.payment.domain.datamodel.PaymentInfo;

import java.util.List;

public interface PaymentFlowListener extends InternalFlow.InternalCommonPaymentFlow, InternalFlow.RemoveCardListener {

    void onCallbackInstance(PaymentFlowCallback paymentFlowCallback);

    void onTransAppSelection(List<CandidateAppInfo> candidateAppInfo);

    void onInstallmentSelection();

    void onCvvInsertion();

    void onInsertPassword(boolean fromMotherBoard, int remainingPinRetryCount, boolean fromOnlineRequest);

    void onOnlineProcessing(PaymentInfo paymentInfo);

}
