/*
 * Declares the drag, fling and scale callbacks that DragFlingScaleDetector invokes.
 */
package gesture;

public interface GestureListener {
    void onDrag(float f, float f2);

    void onFling(float f, float f2, float f3, float f4);

    void onScale(float f, float f2, float f3);
}
