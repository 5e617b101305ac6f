/*
 * Turns a stream of touch events into drag, fling and pinch-scale callbacks on a GestureListener.
 * Callers pass each event to onTouchEvent, which feeds multi-pointer events to a platform
 * ScaleGestureDetector and then runs every event through a single-pointer state machine. A drag
 * starts only after the tracked pointer moves past the touch slop. Lifting the finger while
 * dragging can report a fling, and tracking moves to the remaining pointer when the tracked one
 * lifts. Position, velocity tracker and dragging flag persist between events.
 */
package gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class DragFlingScaleDetector {
    /**
     * Id of the pointer whose coordinates drive drag deltas; INVALID_POINTER_ID after an up or
     * cancel.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Recomputed at the end of each handled event and used for coordinate reads during the next
     * event.
     */
    public int activePointerIndex = 0;
    public boolean dragging;
    public GestureListener listener;
    public final float minFlingVelocity;
    /**
     * Before a drag starts these stay at the down point, so the slop is measured from there.
     */
    public float lastX, lastY;
    public final float touchSlop;
    public VelocityTracker velocityTracker;
    public final ScaleGestureDetector scaleDetector;

    public DragFlingScaleDetector(Context context, GestureListener gestureCallback) {
        final ViewConfiguration config = ViewConfiguration.get(context);
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        touchSlop = config.getScaledTouchSlop();
        listener = gestureCallback;
        ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                // A NaN or infinite factor is not reported, and the event is returned to the
                // detector as unhandled.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) return false;

                if (scaleFactor >= 0) {
                    listener.onScale(scaleFactor,
                            detector.getFocusX(),
                            detector.getFocusY());
                }
                return true;
            }


            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }


            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        };

        scaleDetector = new ScaleGestureDetector(context, scaleListener);

    }


    public boolean onTouchEvent(MotionEvent event) {
        try {

            // Only multi-pointer events reach the scale detector, so a single finger never starts
            // a scale.
            if (event.getPointerCount() > 1) {
                scaleDetector.onTouchEvent(event);
            }

            return handleMotionEvent(event);

        } catch (IllegalArgumentException ignored) {
        }
        // An IllegalArgumentException from either step is swallowed and the event is still
        // reported as consumed.
        return true;
    }


    public final boolean handleMotionEvent(MotionEvent event) {
       // Masking with 0xFF strips the pointer index bits; the cases are ACTION_DOWN 0, UP 1, MOVE
       // 2, CANCEL 3 and POINTER_UP 6.
       switch ( event.getAction() & 0xFF) {
          case 0:

                activePointerId = event.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                // Uses the pointer index left by the previous event, falling back to the first
                // pointer if that index is invalid.
                lastX = getActiveX(event);
                lastY = getActiveY(event);
                dragging = false;
                break;
          case 2:
                float x = getActiveX(event);
                float y = getActiveY(event);
                float dx = x - lastX;
                float dy = y - lastY;

                if (!dragging) {
                    // Example: with touchSlop 8, a move of dx 6 and dy 8 gives distance 10, so
                    // dragging starts and onDrag receives the whole 6, 8 since the down point.
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    listener.onDrag(dx, dy);
                    // Advancing the last position only while dragging makes later deltas run from
                    // one move event to the next.
                    lastX = x;
                    lastY = y;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
          case 1:
                activePointerId = MotionEvent.INVALID_POINTER_ID;

                if (dragging && velocityTracker != null) {

                    lastX = getActiveX(event);
                    lastY = getActiveY(event);
                    velocityTracker.addMovement(event);
                    // 1000 gives velocities in pixels per second, the same unit as the scaled
                    // minimum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000);

                    final float vX = velocityTracker.getXVelocity();
                    final float vY = velocityTracker.getYVelocity();

                    // Example: vX -1200, vY 300 and a minimum of 50 give a maximum of 1200, so
                    // onFling gets lastX, lastY, 1200 and -300.
                    if ((Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity)) {
                        listener.onFling(lastX, lastY, -vX, -vY);
                    }
                }
                // Recycled on every up, dragging or not, so the next down obtains a fresh tracker.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
          case 6:
                // A secondary pointer went up: if it was the tracked one, follow the other pointer.
                int actionIndex = event.getActionIndex();
                int pointerId = event.getPointerId(actionIndex);

                if (pointerId == activePointerId) {
                    // The other pointer is at index 1 if index 0 lifted, else at 0; moving lastX
                    // and lastY to it avoids a jump in the next delta.
                    final int newPointerIndex = actionIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
          case 3:
                activePointerId = MotionEvent.INVALID_POINTER_ID;

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
      }

       // With no tracked pointer, id 0 is looked up instead; an id absent from the event yields
       // -1, which the coordinate getters absorb through their fallback.
       activePointerIndex = event.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);

       return true;
    }

    public final float getActiveY(MotionEvent ev) {
        try {
            // Any exception, such as one from an out-of-range index, falls back to the first
            // pointer's Y.
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    public final float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    public boolean isDragging()  {
        return dragging;
    }

    public boolean isScaling() {
        // True while the platform scale detector reports a scale gesture in progress.
        return scaleDetector.isInProgress();
    }
}
