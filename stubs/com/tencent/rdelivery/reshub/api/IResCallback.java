// Stands in for ResHub's IResCallback (Tencent Shiply, not served): the outcome of one resource load.
package com.tencent.rdelivery.reshub.api;

public interface IResCallback {
    void onComplete(boolean isSuccess, IRes res, IResLoadError error);
}
