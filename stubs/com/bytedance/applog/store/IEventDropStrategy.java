// Stands in for AppLog's IEventDropStrategy (ByteDance, not served): decides which stored events to drop when the store is full.
package com.bytedance.applog.store;

public interface IEventDropStrategy {
}
