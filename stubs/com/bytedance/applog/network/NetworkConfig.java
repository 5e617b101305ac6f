// Stands in for AppLog's NetworkConfig (ByteDance, not served): network settings for reporting.
package com.bytedance.applog.network;

public class NetworkConfig {
}
