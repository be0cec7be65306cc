package stone.utils;

/**
 * Measures the time since startCount. Each stop returns the time since the same start.
 */
public class StopWatch {
    private long start;

    public void startCount() {
        start = System.currentTimeMillis();
    }

    /**
     * @return milliseconds since startCount
     */
    public String stopCountAndGetTime() {
        return String.valueOf(System.currentTimeMillis() - start);
    }
}
