/*
 * Three no-argument callbacks for attach, detach and release; any implementer must supply all
 * three.
 */
package app.image;

public interface LifecycleListener {
    void onAttach();

    void onDetach();

    void onRelease();
}
