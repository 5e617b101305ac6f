/*
 * Queues a report that an activity was started. The task is bound to the dispatcher's runtime.
 * When it runs, it sends the zzdf built from the activity, along with the task's elapsedTimestamp,
 * to the runtime's current service.
 */
package measurement.service;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdf;

import java.util.Objects;

import checks.Preconditions;

public final class ActivityStartedTask extends ServiceTask {
    public final Activity activity;
    public final ActivityLifecycleDispatcher owner;

    public ActivityStartedTask(ActivityLifecycleDispatcher activityLifecycleDispatcher, Activity activity) {
        super(activityLifecycleDispatcher.runtime, true);
        this.activity = activity;
        Objects.requireNonNull(activityLifecycleDispatcher);
        this.owner = activityLifecycleDispatcher;
    }

    /**
     * The service is looked up at execution time, so the task reaches the service the runtime
     * holds then, not the one present when it was queued.
     */
    @Override // measurement.ServiceTask
    public final void execute() throws RemoteException {
        ((IMeasurementService) Preconditions.checkNotNull(this.owner.runtime.getService())).onActivityStarted(zzdf.O8〇oO8〇88(this.activity), elapsedTimestamp);
    }
}
