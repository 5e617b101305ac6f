/*
 * Lazily created singleton offering device identifiers, plus static helpers that read the current
 * locale and classify the active network.
 */
package util.common;

import android.content.Context;
import android.net.NetworkInfo;

import com.alipay.sdk.m.x.h;

import network.NetworkInfoProvider;

public class DeviceInfo {

    public static DeviceInfo instance;

    public DeviceInfo(Context context) {
    }

    public static DeviceInfo getInstance(Context context) {
        // The first call creates the instance; later calls return it and ignore their context.
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public String getDeviceId() {
        return "000000000000000";
    }

    public String getImei() {
        return "000000000000000";
    }

    public String getMacAddress() {
        return "00:00:00:00:00:00";
    }


    public static String getLocale(Context context) {
        // A null context or any failure reading the configuration yields an empty string.
        if (context == null) {
            return "";
        } else {
            try {
                return context.getResources().getConfiguration().locale.toString();
            } catch (Throwable e) {
                return "";
            }
        }
    }

    public static h getNetworkType(Context context) {
        try {
            NetworkInfo info = NetworkInfoProvider.getActiveNetworkInfo(null, context);
            // Type 0 (mobile) maps its subtype through h.〇Ooo, type 1 (Wi-Fi) gives h.WIFI, and no
            // network, any other type or an exception gives h.NONE.
            if (info != null && info.getType() == 0) {
                return h.〇Ooo(info.getSubtype());
            } else {
                return info != null && info.getType() == 1 ? h.WIFI : h.NONE;
            }
        } catch (Exception e) {
            return h.NONE;
        }
    }
}
