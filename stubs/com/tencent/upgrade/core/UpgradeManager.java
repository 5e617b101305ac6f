// Stands in for Shiply's UpgradeManager (Tencent, not served): there is no upgrade server here, so every check answers that no new version is published.
package com.tencent.upgrade.core;

import android.content.Context;

import com.tencent.upgrade.bean.UpgradeConfig;
import com.tencent.upgrade.callback.UpgradeStrategyRequestCallback;

public class UpgradeManager {
    private static final UpgradeManager INSTANCE = new UpgradeManager();

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, UpgradeConfig config) {
    }

    public void checkUpgrade(boolean manual, java.util.Map<String, String> extra, UpgradeStrategyRequestCallback callback) {
        callback.onReceivedNoStrategy();
    }

    /** Nothing to download while no version is published. */
    public void startDownload() {
    }
}
