// Stands in for AppLog's DynamicValueCallback (ByteDance, not served): supplies header values that change at run time.
package com.bytedance.applog;

public interface DynamicValueCallback {
    Object getValue(String key);
}
