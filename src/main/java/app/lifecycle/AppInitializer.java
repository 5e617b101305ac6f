/*
 * Application create and terminate hook, with order defaulting to 1000.
 */
package app.lifecycle;

import android.app.Application;

public interface AppInitializer {
    default int order() {
        return 1000;
    }

    void onCreate(Application app);

    void onTerminate(Application app);
}
