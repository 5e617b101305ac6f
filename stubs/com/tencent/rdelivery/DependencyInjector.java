// Stands in for RDelivery's DependencyInjector (Tencent Shiply, not served): the network, storage, task and log pieces an RDelivery instance uses.
package com.tencent.rdelivery;

import com.tencent.rdelivery.dependencyimpl.HandlerTask;
import com.tencent.rdelivery.dependencyimpl.HttpsURLConnectionNetwork;
import com.tencent.rdelivery.dependencyimpl.MmkvStorage;
import com.tencent.rdelivery.dependencyimpl.SystemLog;

public class DependencyInjector {
    final MmkvStorage.MmkvStorageFactory storageFactory;

    public DependencyInjector(HttpsURLConnectionNetwork network, MmkvStorage.MmkvStorageFactory storageFactory,
                              HandlerTask task, SystemLog log) {
        this.storageFactory = storageFactory;
    }
}
