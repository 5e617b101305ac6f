/*
 * Base for work queued on MeasurementRuntime. The constructor records wall-clock and elapsed time
 * when the task is created, and run calls the subclass's execute unless the runtime is stopped. An
 * exception from execute goes to reportError with the subclass's flag, and then cleanup runs.
 * cleanup also runs when the task is skipped, but not after a successful execute.
 */
package measurement.service;

import android.os.RemoteException;

import java.util.Objects;

public abstract class ServiceTask implements Runnable {
    public final MeasurementRuntime runtime;
    public final long timestamp;
    public final boolean reportFlag;
    public final long elapsedTimestamp;

    public ServiceTask(MeasurementRuntime measurementRuntime, boolean z) {
        Objects.requireNonNull(measurementRuntime);
        this.runtime = measurementRuntime;
        this.timestamp = measurementRuntime.clock.currentTimeMillis();
        this.elapsedTimestamp = measurementRuntime.clock.elapsedRealtime();
        this.reportFlag = z;
    }

    public abstract void execute() throws RemoteException;

    @Override // java.lang.Runnable
    public final void run() {
        if (!this.runtime.isStopped()) {
            try {
                execute();
                return;
            } catch (Exception e) {
                this.runtime.reportError(e, false, this.reportFlag);
                cleanup();
                return;
            }
        }
        cleanup();
    }

    public void cleanup() {
    }
}
