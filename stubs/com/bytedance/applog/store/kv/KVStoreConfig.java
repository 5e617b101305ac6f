// Stands in for AppLog's KVStoreConfig (ByteDance, not served): how AppLog keeps its key-value data.
package com.bytedance.applog.store.kv;

public class KVStoreConfig {
    public static final KVStoreConfig DEFAULT_CONFIG = new KVStoreConfig();
}
