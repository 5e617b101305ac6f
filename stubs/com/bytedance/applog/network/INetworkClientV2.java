// Stands in for AppLog's INetworkClientV2 (ByteDance, not served): a client the host app may give AppLog for its requests.
package com.bytedance.applog.network;

public interface INetworkClientV2 {
}
