/*
 * Queues a health report for the runtime's service. Unlike the other tasks it passes false to the
 * superclass. When it runs, it sends the stored event name and the wrapped stored value to
 * logHealth.
 */
package measurement.service;

import android.os.RemoteException;

import java.util.Objects;

import callbacks.EventCallbacks;
import checks.Preconditions;

public final class LogHealthTask extends ServiceTask {
    public final String eventName;
    public final Object value;
    public final MeasurementRuntime listener;

    /**
     * Of the constructor arguments, only str and obj are kept on the task.
     */
    public LogHealthTask(MeasurementRuntime measurementRuntime, boolean z, int i, String str, Object obj, Object obj2, Object obj3) {
        super(measurementRuntime, false);
        this.eventName = str;
        this.value = obj;
        Objects.requireNonNull(measurementRuntime);
        this.listener = measurementRuntime;
    }

    /**
     * The call sends a fixed 5 as the first argument and wraps the stored value as the first
     * callback. The other two callback slots get wrapped nulls.
     */
    @Override // measurement.ServiceTask
    public final void execute() throws RemoteException {
        ((IMeasurementService) Preconditions.checkNotNull(this.listener.getService())).logHealth(5, this.eventName, EventCallbacks.wrap(this.value), EventCallbacks.wrap(null), EventCallbacks.wrap(null));
    }
}
