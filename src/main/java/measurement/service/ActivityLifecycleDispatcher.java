/*
 * Turns each Android activity lifecycle callback into a task object and enqueues it on the shared
 * MeasurementRuntime, so the callback itself makes no service call. Each task gets this dispatcher
 * and reads the runtime through it. Save-instance-state is the one callback that blocks: it gives
 * its task a BundleFuture and merges the returned Bundle into the outgoing state.
 */
package measurement.service;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Objects;

public final class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        ActivityCreatedTask activityCreatedTask = new ActivityCreatedTask(this, bundle, activity);
        this.runtime.enqueue(activityCreatedTask);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        // ActivityDestroyedTask stamps the time in its ServiceTask constructor, so the event
        // carries the moment this callback fired, not the moment the queue runs it.
        ActivityDestroyedTask activityDestroyedTask = new ActivityDestroyedTask(this, activity);
        this.runtime.enqueue(activityDestroyedTask);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        ActivityPausedTask activityPausedTask = new ActivityPausedTask(this, activity);
        this.runtime.enqueue(activityPausedTask);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        ActivityResumedTask activityResumedTask = new ActivityResumedTask(this, activity);
        this.runtime.enqueue(activityResumedTask);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        BundleFuture bundleFuture = new BundleFuture();
        this.runtime.enqueue(new ActivitySaveStateTask(this, activity, bundleFuture));
        // Waits up to 50 ms for the service to hand back the state to save.
        Bundle savedState = bundleFuture.await(50L);
        // await yields null after a timeout with no reply or after an interrupt, which leaves the
        // outgoing bundle untouched; a reply's keys overwrite keys already present.
        if (savedState != null) {
            bundle.putAll(savedState);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        ActivityStartedTask activityStartedTask = new ActivityStartedTask(this, activity);
        this.runtime.enqueue(activityStartedTask);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        ActivityStoppedTask activityStoppedTask = new ActivityStoppedTask(this, activity);
        this.runtime.enqueue(activityStoppedTask);
    }

    /**
     * The runtime must not be null, since every callback above enqueues on it.
     */
    public ActivityLifecycleDispatcher(MeasurementRuntime measurementRuntime) {
        Objects.requireNonNull(measurementRuntime);
        this.runtime = measurementRuntime;
    }

    public final MeasurementRuntime runtime;
}
