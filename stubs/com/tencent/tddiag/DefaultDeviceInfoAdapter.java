// Stands in for TDDiag's DefaultDeviceInfoAdapter (Tencent, not served): the device as android.os.Build reports it.
package com.tencent.tddiag;

import android.os.Build;

import com.tencent.tddiag.protocol.DeviceInfoAdapter;

public class DefaultDeviceInfoAdapter implements DeviceInfoAdapter {
    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }
}
