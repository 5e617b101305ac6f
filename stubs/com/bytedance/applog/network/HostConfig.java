// Stands in for AppLog's HostConfig (ByteDance, not served): the report hosts of one region.
package com.bytedance.applog.network;

public class HostConfig {
}
