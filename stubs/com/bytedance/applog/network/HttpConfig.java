// Stands in for AppLog's HttpConfig (ByteDance, not served): HTTP settings for reporting.
package com.bytedance.applog.network;

public class HttpConfig {
}
