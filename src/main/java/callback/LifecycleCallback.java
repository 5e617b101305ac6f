/*
 * Declares a two-method callback interface for start and stop notifications.
 */
package callback;

public interface LifecycleCallback {
    void onStart();

    void onStop();
}
