// Stands in for TDDiag's DeviceInfoAdapter (Tencent, not served): the device a log upload comes from.
package com.tencent.tddiag.protocol;

public interface DeviceInfoAdapter {
    String getBrand();

    String getModel();
}
