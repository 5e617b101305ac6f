/*
 * Looks up an AppLogService by key in AppLogRegistry, returning null when AppLogUtils.isInvalid
 * rejects the key.
 */
package applog;

import device.info.AppLogRegistry;
import device.info.AppLogUtils;

/**
 * applog service factory.
 */

@SuppressWarnings("unused")
public abstract class PayloadMarker {

    public static AppLogService create(String key) {
        if (AppLogUtils.isInvalid(key)) {
            return null;
        }

        return AppLogRegistry.get(key);
    }

}
