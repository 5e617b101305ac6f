// Stands in for ResHub's IRes (Tencent Shiply, not served): a resource available on the device.
package com.tencent.rdelivery.reshub.api;

public interface IRes {
    String getResId();

    String getResType();

    String getLocalPath();
}
