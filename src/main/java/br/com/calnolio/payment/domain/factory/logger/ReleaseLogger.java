/*
 * Logger that LoggerFactory installs when the build is not debuggable. Every method ignores its
 * tag, message and throwable and returns 0 without writing anything.
 */
package br.com.calnolio.payment.domain.factory.logger;

/**
 * Implementação do {@link Logger} usada para não exportar os logs em release.
 */
public class ReleaseLogger implements Logger {
    /**
     * Returning 0 keeps Logger's int contract without calling android.util.Log.
     */
    @Override
    public int d(String tag, String msg) {
        return 0;
    }

    @Override
    public int v(String tag, String msg) {
        return 0;
    }

    @Override
    public int e(String tag, String msg) {
        return 0;
    }

    @Override
    public int d(String tag, String msg, Throwable tr) {
        return 0;
    }

    @Override
    public int v(String tag, String msg, Throwable tr) {
        return 0;
    }

    @Override
    public int e(String tag, String msg, Throwable tr) {
        return 0;
    }
}
