/*
 * Queues a report that an activity was stopped. The task is bound to the dispatcher's runtime.
 * When it runs, it sends the zzdf built from the activity, along with the task's elapsedTimestamp,
 * to the runtime's current service.
 */
package measurement.service;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdf;

import java.util.Objects;

import checks.Preconditions;

public final class ActivityStoppedTask extends ServiceTask {
    public final Activity activity;
    public final ActivityLifecycleDispatcher owner;

    public ActivityStoppedTask(ActivityLifecycleDispatcher activityLifecycleDispatcher, Activity activity) {
        super(activityLifecycleDispatcher.runtime, true);
        this.activity = activity;
        Objects.requireNonNull(activityLifecycleDispatcher);
        this.owner = activityLifecycleDispatcher;
    }

    /**
     * The service is read from the runtime only when the task executes, so it picks up whatever
     * service is set at that moment.
     */
    @Override // measurement.ServiceTask
    public final void execute() throws RemoteException {
        ((IMeasurementService) Preconditions.checkNotNull(this.owner.runtime.getService())).onActivityStopped(zzdf.O8〇oO8〇88(this.activity), elapsedTimestamp);
    }
}
