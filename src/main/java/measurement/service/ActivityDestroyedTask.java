/*
 * Forwards an activity-destroyed lifecycle event to the measurement service as a queued task. The
 * constructor keeps the activity and the dispatcher. execute resolves the service interface from
 * the runtime's binder and sends the activity, wrapped by zzdf, together with the elapsed-realtime
 * stamp that ServiceTask recorded at construction.
 */
package measurement.service;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdf;

import java.util.Objects;

public final class ActivityDestroyedTask extends ServiceTask {
    public final Activity activity;
    public final ActivityLifecycleDispatcher dispatcher;

    public ActivityDestroyedTask(ActivityLifecycleDispatcher activityLifecycleDispatcher, Activity activity) {
        super(activityLifecycleDispatcher.runtime, true);
        this.activity = activity;
        Objects.requireNonNull(activityLifecycleDispatcher);
        this.dispatcher = activityLifecycleDispatcher;
    }

    @Override
    public final void execute() throws RemoteException {
        ((IMeasurementService) ServiceLocator.Preconditions.resolve(this.dispatcher.runtime.getBinder())).onActivityDestroyed(zzdf.O8〇oO8〇88(this.activity), this.elapsedTimestamp);
    }
}
