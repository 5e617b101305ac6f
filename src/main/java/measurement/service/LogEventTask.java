/*
 * Queues one event for the runtime's service. The task stores the zzdf, a name and an origin
 * string. When it runs, it forwards them to logEvent on the service current at that time, together
 * with the task's timestamp.
 */
package measurement.service;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdf;

import java.util.Objects;

import checks.Preconditions;

public final class LogEventTask extends ServiceTask {
    public final zzdf event;
    public final String name;
    public final MeasurementRuntime listener;
    public final String origin;

    public LogEventTask(MeasurementRuntime measurementRuntime, zzdf activityInfo, String str, String str2) {
        super(measurementRuntime, true);
        this.event = activityInfo;
        this.name = str;
        this.origin = str2;
        Objects.requireNonNull(measurementRuntime);
        this.listener = measurementRuntime;
    }

    /**
     * The service is fetched at execution time, so events queued before the service exists reach
     * whichever service is set when they run.
     */
    @Override // measurement.ServiceTask
    public final void execute() throws RemoteException {
        ((IMeasurementService) Preconditions.checkNotNull(this.listener.getService())).logEvent(this.event, this.name, this.origin, timestamp);
    }
}
