/*
 * Holds a data-collection enabled flag whose starting value is resolved once, in the constructor,
 * from private preferences in device-protected storage and then from the app manifest meta-data.
 * The constructor builds the storage context, opens a preferences file named by a fixed prefix
 * plus the given key, and stores the callback. Only after those steps does it read the initial
 * state, because that read needs the context and preferences already set.
 */
package datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import events.ActionCallback;

/**
 * Data collection state is implemented here. It also reads persistent storage to initialize the
 * state.
 */
public class DataCollectionState {
  public final Context appContext;
  public final SharedPreferences prefs;
  public final ActionCallback callback;

  public boolean enabled;

  public DataCollectionState(
      Context applicationContext, String persistenceKey, ActionCallback callback) {
    this.appContext = deviceProtectedContext(applicationContext);
    this.prefs =
        this.appContext.getSharedPreferences(
            "com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
    this.callback = callback;
    this.enabled = readInitialState();
  }

  public static Context deviceProtectedContext(Context context) {
    return ContextCompat.createDeviceProtectedStorageContext(context);
  }

  public final boolean readInitialState() {
    // A stored preference takes priority over the manifest; the true fallback passed to getBoolean
    // is not reached for a missing key because contains was checked first.
    if (prefs.contains("firebase_data_collection_default_enabled")) {
      return prefs.getBoolean("firebase_data_collection_default_enabled", true);
    } else {
      return readManifestDefault();
    }
  }

  /**
   * Synchronized read of the flag, which the constructor set from preferences or the manifest.
   */
  public synchronized boolean isEnabled() {
    return enabled;
  }

  public final boolean readManifestDefault() {
    try {
      PackageManager packageManager = appContext.getPackageManager();
      if (packageManager != null) {
        ApplicationInfo applicationInfo =
            packageManager.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
        if (applicationInfo != null
            && applicationInfo.metaData != null
            && applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
          return applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
        }
      }
    } catch (PackageManager.NameNotFoundException ignore) {
      // Fall through to the default.
    }

    // Reached when the package manager, app info or meta-data is null, the key is absent, or the
    // package lookup fails, so collection defaults to enabled.
    return true;
  }
}
