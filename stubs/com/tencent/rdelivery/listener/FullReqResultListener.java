// Stands in for RDelivery's FullReqResultListener (Tencent Shiply, not served): result of a config request.
package com.tencent.rdelivery.listener;

public interface FullReqResultListener {
    void onSuccess();

    void onFail(String reason);
}
