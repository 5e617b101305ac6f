/*
 * Runs the collector's upload on a worker thread and writes any exception it throws to
 * CrashLogWriter instead of letting it escape.
 */
package lorvito;

public class LogUploadRunnable implements Runnable {

    public final LogCollector collector;

    public LogUploadRunnable(final LogCollector logCollector) {
        this.collector = logCollector;
    }

    @Override
    public void run() {
        try {
            LogCollector.runUpload(this.collector);
        } catch (Exception ex) {
            CrashLogWriter.logThrowable(ex);
        }
    }
}
