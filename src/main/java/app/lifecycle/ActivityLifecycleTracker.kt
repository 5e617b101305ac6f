package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.brivetia.utils.AppActivityStack

/**
 * Keeps AppActivityStack in step with the activities (pushed when created, removed when
 * destroyed) and tells its listeners when the app comes to the front or goes to the back.
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    private var startedCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        AppActivityStack.pushActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedCount++ == 0) AppActivityStack.dispatchAppState(true)
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (--startedCount == 0) AppActivityStack.dispatchAppState(false)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        AppActivityStack.removeActivity(activity)
    }
}
