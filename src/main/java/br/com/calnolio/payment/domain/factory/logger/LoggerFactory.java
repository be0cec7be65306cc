package br.com.calnolio.payment.domain.factory.logger;

/**
 * Classe factory para pegar a instância correta do {@link Logger} no ambiente correto.
 */
public class LoggerFactory {

    /**
     * A variável singleton do {@link Logger}
     */
    private static Logger instance;

    /**
     * Recupera a variável singleton do {@link Logger}
     *
     * @return a instância setada em {@link #setInstance(boolean)}
     */
    public static Logger getLogger() {
        // Returns null until setInstance has been called at least once.
        return instance;
    }

    /**
     * Realiza o set conforme o valor de debug informado
     *
     * @param isDebuggable caso esteja em debug é true, do contrário, false.
     */
    public static void setInstance(boolean isDebuggable) {
        // Every call replaces the shared instance, so the last flag passed wins.
        instance = isDebuggable ? new DebugLogger() : new ReleaseLogger();
    }

}
