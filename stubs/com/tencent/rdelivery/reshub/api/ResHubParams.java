// Stands in for ResHub's ResHubParams (Tencent Shiply, not served): the app version and user resources are fetched for.
package com.tencent.rdelivery.reshub.api;

public class ResHubParams {
    public final String appVersion;
    public final String userId;
    public final boolean isDebug;

    public ResHubParams(String appVersion, String userId, boolean isDebug) {
        this.appVersion = appVersion;
        this.userId = userId;
        this.isDebug = isDebug;
    }
}
