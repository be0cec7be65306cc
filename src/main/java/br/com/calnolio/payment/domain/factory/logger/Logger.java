package br.com.calnolio.payment.domain.factory.logger;

/**
 * Interface criada para realizar a chamada de forma customizada dos logs no projeto.
 */
public interface Logger {

    /**
     * Equivalente ao {@link Log#d(String tag, String msg)}
     *
     * @param tag a tag customizada para achar o log
     * @param msg a mensagem adicionada ao log
     * @return valor indicado no método do {@link Log}
     */
    int d(String tag, String msg);

    /**
     * Equivalente ao {@link Log#v(String tag, String msg)}
     *
     * @param tag a tag customizada para achar o log
     * @param msg a mensagem adicionada ao log
     * @return valor indicado no método do {@link Log}
     */
    int v(String tag, String msg);

    /**
     * Equivalente ao {@link Log#e(String tag, String msg)}
     *
     * @param tag a tag customizada para achar o log
     * @param msg a mensagem adicionada ao log
     * @return valor indicado no método do {@link Log}
     */
    int e(String tag, String msg);

    /**
     * Equivalente ao {@link Log#d(String tag, String msg, Throwable tr)}
     *
     * @param tag a tag customizada para achar o log
     * @param msg a mensagem adicionada ao log
     * @param tr  a exceção adicionada ao log
     * @return valor indicado no método do {@link Log}
     */
    int d(String tag, String msg, Throwable tr);

    /**
     * Equivalente ao {@link Log#v(String tag, String msg, Throwable tr)}
     *
     * @param tag a tag customizada para achar o log
     * @param msg a mensagem adicionada ao log
     * @param tr  a exceção adicionada ao log
     * @return valor indicado no método do {@link Log}
     */
    int v(String tag, String msg, Throwable tr);

    /**
     * Equivalente ao {@link Log#e(String tag, String msg, Throwable tr)}
     *
     * @param tag a tag customizada para achar o log
     * @param msg a mensagem adicionada ao log
     * @param tr  a exceção adicionada ao log
     * @return valor indicado no método do {@link Log}
     */
    int e(String tag, String msg, Throwable tr);
}
