package br.com.calnolio.payment.domain.interfaces;

import br.com.calnolio.payment.domain.datamodel.CardInfo;
import br.com.calnolio.payment.domain.datamodel.Result;

/**
 * Receives the card read, or the error that stopped the read.
 */
public interface ReadCardInfoListener {
    void onCardInfo(CardInfo cardInfo);

    void onError(Result result);
}
