// Stands in for AppLog's UriConfig (ByteDance, not served): the report domain events would be sent to.
package com.bytedance.applog;

public class UriConfig {
    public final String domain;
    public final String[] extraUris;

    private UriConfig(String domain, String[] extraUris) {
        this.domain = domain;
        this.extraUris = extraUris;
    }

    public static UriConfig create(String domain, String[] extraUris) {
        return new UriConfig(domain, extraUris);
    }
}
