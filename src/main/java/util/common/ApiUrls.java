/*
 * Supplies the app id and the gateway endpoint, letting two EnvUtils checks override the
 * configured gateway.
 */
package util.common;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.EnvUtils;

import config.Constants;

public abstract class ApiUrls {
    public static String getAppId() {
        return Constants.appId;
    }

    public static String getGatewayUrl(Context context) {
        // The EnvUtils checks are tried in order and the first true one picks its fixed address;
        // otherwise Constants.gatewayUrl is returned whether or not a context is given.
        if (EnvUtils.〇Ooo()) {
            return "https://mobilegw.alipaydev.com/mgw.htm";
        }
        if (EnvUtils.O8〇oO8〇88()) {
            return "https://mobilegw.dl.alipaydev.com/mgw.htm";
        }
        if (context == null) {
            return Constants.gatewayUrl;
        }
        String url = Constants.gatewayUrl;
        return TextUtils.isEmpty(url) ? Constants.gatewayUrl : url;
    }
}
