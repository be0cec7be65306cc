package br.com.calnolio.payment.domain.interfaces;

/**
 * Told how a print ended.
 */
public interface PrintCallback {
}
