// Stands in for AppLog's EventPolicy (ByteDance, not served): what happens to one event.
package com.bytedance.applog.event;

public enum EventPolicy {
    ACCEPT, DENY
}
