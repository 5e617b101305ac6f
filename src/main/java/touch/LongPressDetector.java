/*
 * Tracks one touch from down to up and calls the listener's onLongPress on release. It fires only
 * when the touch stayed within the touch slop on each axis and the up came no later than the
 * platform long-press timeout after the down. Cancel clears the state, and release also detaches
 * the listener.
 */
package touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class LongPressDetector {
    public long downTime;
    public float downX, downY;
    public boolean pressed;
    public LongPressListener listener;
    public final float touchSlop;
    public boolean withinSlop;

    public LongPressDetector(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        // Calls release so a new detector starts with no listener and both flags cleared.
        release();
    }

    public void setListener(LongPressListener listener) {

        this.listener = listener;

    }

    public void release() {
        listener = null;
        reset();
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {


        // The action is compared unmasked, so only the plain down, up, move and cancel values 0 to
        // 3 match; every other action falls through.
        switch (motionEvent.getAction()) {

            case 0:
                pressed = true;
                withinSlop = true;
                downTime = motionEvent.getEventTime();
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                break;
            case 1:
                pressed = false;

                // Slop is checked per axis, not as a distance: with touchSlop 8, an up 9 px right
                // of the down point clears withinSlop even if no move event did.
                if (Math.abs(motionEvent.getX() - downX) > touchSlop ||
                        Math.abs(motionEvent.getY() - downY) > touchSlop) {
                    withinSlop = false;
                }

                // Example: a down at 100 ms and an up at 400 ms, with a 500 ms timeout and no slop
                // breach, fires onLongPress; its boolean result is ignored.
                if (withinSlop &&
                        motionEvent.getEventTime() - downTime <=
                                ViewConfiguration.getLongPressTimeout() &&
                                listener != null) {

                    listener.onLongPress();

                }

                // Cleared after the check so another up without a new down cannot fire again.
                withinSlop = false;

                break;
            case 2:

                if (Math.abs(motionEvent.getX() - downX) > touchSlop ||
                        Math.abs(motionEvent.getY() - downY) > touchSlop) {
                    withinSlop = false;

                }

                break;

            case 3:

                pressed = false;
                withinSlop = false;

                break;
        }
        return true;
    }

    /**
     * Unlike release, this keeps the listener and clears only the two flags.
     */
    public void reset() {
        pressed = false;
        withinSlop = false;
    }

    public static LongPressDetector create(Context context) {

        return new LongPressDetector(context);

    }

    public boolean isPressed() {

        return pressed;
    }

    public interface LongPressListener {
        boolean onLongPress();
    }
}
