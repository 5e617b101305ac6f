// Stands in for RDelivery's LocalDataInitListener (Tencent Shiply, not served): the stored config has been loaded.
package com.tencent.rdelivery.listener;

public interface LocalDataInitListener {
    void onInitFinish();
}
