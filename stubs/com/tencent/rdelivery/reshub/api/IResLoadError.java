// Stands in for ResHub's IResLoadError (Tencent Shiply, not served): why a resource did not load.
package com.tencent.rdelivery.reshub.api;

public interface IResLoadError {
    int code();

    String message();

    Throwable exception();
}
