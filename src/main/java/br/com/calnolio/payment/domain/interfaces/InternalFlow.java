/*
 * Groups the listener contracts used inside the payment flow. The public PaymentFlowListener also
 * extends RemoveCardListener and InternalCommonPaymentFlow. InternalPaymentFlowListener adds five
 * queries that return their answer directly: an int, an Installment, a CVV string, a
 * PinLayoutConfig and a PaymentOnlineResult.
 */
package br.com.calnolio.payment.domain.interfaces;

import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo;
import br.com.calnolio.payment.domain.datamodel.Installment;
import br.com.calnolio.payment.domain.datamodel.PaymentInfo;
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult;
import br.com.calnolio.payment.domain.datamodel.PinLayoutConfig;
import br.com.calnolio.payment.domain.datamodel.Result;
import br.com.calnolio.payment.domain.datamodel.TransAppSelectedInfo;

import java.util.List;

public interface InternalFlow {
    interface RemoveCardListener {
        void onRemoveCard();

        void onCardRemoved();
    }

    interface InternalCommonPaymentFlow {
        void onCardDetection();

        void onCardDetected(boolean icc);

        void onTransAppSelected(TransAppSelectedInfo transactionSelectionInfo);

        void onResult(Result result);
    }

    interface InternalPaymentFlowListener extends RemoveCardListener, InternalCommonPaymentFlow {
        int onTransAppSelection(List<CandidateAppInfo> candidateAppInfo);

        Installment onInstallmentSelection();

        String onCvvInsertion();

        /**
         * The three inputs describe the PIN request. The returned PinLayoutConfig is the same type
         * that EmvCallback.showDefaultPinLayout receives.
         */
        PinLayoutConfig onInsertPassword(boolean fromMotherBoard, int remainingPinRetryCount, boolean fromOnlineRequest);

        PaymentOnlineResult onOnlineProcessing(PaymentInfo paymentInfo);
    }
}
