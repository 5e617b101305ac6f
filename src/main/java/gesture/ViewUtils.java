/*
 * Schedules a runnable on a view's next animation frame; post simply delegates to postOnAnimation.
 */
package gesture;

import android.view.View;

public abstract class ViewUtils {
    public static void post(View view, Runnable runnable) {
        postOnAnimation(view, runnable);
    }

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
