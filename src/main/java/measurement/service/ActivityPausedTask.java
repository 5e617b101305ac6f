/*
 * Queues a report that an activity was paused. The task is bound to the dispatcher's runtime. When
 * it runs, it sends the zzdf built from the activity and the task's elapsedTimestamp to the
 * runtime's current service.
 */
package measurement.service;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdf;

import java.util.Objects;

import checks.Preconditions;

public final class ActivityPausedTask extends ServiceTask {
    public final Activity activity;
    public final ActivityLifecycleDispatcher owner;

    public ActivityPausedTask(ActivityLifecycleDispatcher activityLifecycleDispatcher, Activity activity) {
        super(activityLifecycleDispatcher.runtime, true);
        this.activity = activity;
        Objects.requireNonNull(activityLifecycleDispatcher);
        this.owner = activityLifecycleDispatcher;
    }

    /**
     * The service is looked up only when the task runs, so whichever service the runtime holds at
     * that moment receives the call.
     */
    @Override // measurement.ServiceTask
    public final void execute() throws RemoteException {
        ((IMeasurementService) Preconditions.checkNotNull(this.owner.runtime.getService())).onActivityPaused(zzdf.O8〇oO8〇88(this.activity), elapsedTimestamp);
    }
}
