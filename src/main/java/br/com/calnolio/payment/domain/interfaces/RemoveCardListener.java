package br.com.calnolio.payment.domain.interfaces;

/**
 * Told when the card must be removed and when it was.
 */
public interface RemoveCardListener {
    void onRemoveCard();

    void onCardRemoved();
}
