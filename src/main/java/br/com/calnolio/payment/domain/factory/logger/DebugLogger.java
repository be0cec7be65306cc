package br.com.calnolio.payment.domain.factory.logger;

import android.util.Log;

/**
 * Implementação do {@link Logger} usada para exportar os logs em development.
 */
public class DebugLogger implements Logger {

    /**
     * Verifica se a string de log é null
     *
     * @param msg string de log corrente.
     * @return string vazia caso ela seja null, do contrário retorna a própria mensagem.
     */
    private String resolveNullMessage(String msg) {
        // A null message is logged as an empty string, so every call still reaches Log with a
        // non-null message.
        return msg == null ? "" : msg;
    }

    /**
     * Each method returns the value from the matching Log call and passes the tag through
     * unchanged.
     */
    @Override
    public int d(String tag, String msg) {
        return Log.d(tag, resolveNullMessage(msg));
    }

    @Override
    public int v(String tag, String msg) {
        return Log.v(tag, resolveNullMessage(msg));
    }

    @Override
    public int e(String tag, String msg) {
        return Log.e(tag, resolveNullMessage(msg));
    }

    @Override
    public int d(String tag, String msg, Throwable throwable) {
        // The throwable is passed to Log as given; only the message is null-checked.
        return Log.d(tag, resolveNullMessage(msg), throwable);
    }

    @Override
    public int v(String tag, String msg, Throwable throwable) {
        return Log.v(tag, resolveNullMessage(msg), throwable);
    }

    @Override
    public int e(String tag, String msg, Throwable throwable) {
        return Log.e(tag, resolveNullMessage(msg), throwable);
    }
}
