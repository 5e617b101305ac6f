/*
 * Reports an activity's creation to the measurement service as a queued task. The constructor
 * keeps the activity, its saved state and the dispatcher; execute() copies part of that state into
 * a new bundle and passes it to the service obtained from the dispatcher's runtime, which must not
 * be null.
 */
package measurement.service;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdf;

import java.util.Objects;

import checks.Preconditions;

public final class ActivityCreatedTask extends ServiceTask {
    public final Bundle screenState;
    public final Activity activity;
    public final ActivityLifecycleDispatcher owner;

    public ActivityCreatedTask(ActivityLifecycleDispatcher activityLifecycleDispatcher, Bundle bundle, Activity activity) {
        super(activityLifecycleDispatcher.runtime, true);
        this.screenState = bundle;
        this.activity = activity;
        Objects.requireNonNull(activityLifecycleDispatcher);
        this.owner = activityLifecycleDispatcher;
    }

    @Override // measurement.ServiceTask
    public final void execute() throws RemoteException {
        Object obj;
        Bundle bundle;
        Bundle bundle2 = this.screenState;
        // A null saved state is sent as null. Otherwise only the screen-service entry is copied,
        // and only when it is itself a Bundle, so no other saved keys reach the service.
        if (bundle2 != null) {
            bundle = new Bundle();
            if (bundle2.containsKey("com.google.app_measurement.screen_service") && (obj = bundle2.get("com.google.app_measurement.screen_service")) != null) {
                if (obj instanceof Bundle) {
                    bundle.putBundle("com.google.app_measurement.screen_service", (Bundle) obj);
                }
            }
        } else {
            bundle = null;
        }
        ((IMeasurementService) Preconditions.checkNotNull(this.owner.runtime.getService())).onActivityCreated(zzdf.O8〇oO8〇88(this.activity), bundle, elapsedTimestamp);
    }
}
