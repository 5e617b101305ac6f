/*
 * Queues a request for an activity's saved-state bundle. When the task runs, it passes the zzdf
 * built from the activity, the BundleFuture and the elapsedTimestamp to the service. The answer
 * comes back asynchronously through the BundleFuture, not as a return value.
 */
package measurement.service;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdf;

import java.util.Objects;

public final class ActivitySaveStateTask extends ServiceTask {
    public final Activity activity;
    public final BundleFuture bundleFuture;
    public final ActivityLifecycleDispatcher dispatcher;

    public ActivitySaveStateTask(ActivityLifecycleDispatcher activityLifecycleDispatcher, Activity activity, BundleFuture bundleFuture) {
        super(activityLifecycleDispatcher.runtime, true);
        this.activity = activity;
        this.bundleFuture = bundleFuture;
        Objects.requireNonNull(activityLifecycleDispatcher);
        this.dispatcher = activityLifecycleDispatcher;
    }

    /**
     * The service comes from the runtime's getBinder through ServiceLocator, not from getService
     * as in the other activity tasks.
     */
    @Override
    public final void execute() throws RemoteException {
        ((IMeasurementService) ServiceLocator.Preconditions.resolve(this.dispatcher.runtime.getBinder())).retrieveBundle(zzdf.O8〇oO8〇88(this.activity), this.bundleFuture, this.elapsedTimestamp);
    }
}
