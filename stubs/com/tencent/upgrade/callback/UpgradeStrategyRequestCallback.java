// Stands in for Shiply upgrade's UpgradeStrategyRequestCallback (Tencent, not served): the answer to an upgrade check.
package com.tencent.upgrade.callback;

import com.tencent.upgrade.bean.UpgradeStrategy;

public interface UpgradeStrategyRequestCallback {
    void onReceiveStrategy(UpgradeStrategy strategy);

    void onReceivedNoStrategy();

    void onFail(int code, String message);
}
