/*
 * Each setter takes the type that one InternalPaymentFlowListener query returns, so an app
 * answering PaymentFlowListener's void queries can pass its results back here.
 */
package br.com.calnolio.payment.domain.interfaces;

import br.com.calnolio.payment.domain.datamodel.Installment;
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult;
import br.com.calnolio.payment.domain.datamodel.PinLayoutConfig;

public interface PaymentFlowCallback {

    void setSelectedAppIndex(int index);

    void setSelectedCvv(String cvv);

    void setSelectedInstallment(Installment installment);

    void setPaymentOnlineResult(PaymentOnlineResult paymentOnlineResult);

    void setSelectedPinLayoutConfig(PinLayoutConfig pinLayoutConfig);

}
