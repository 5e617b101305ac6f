// Stands in for Shiply's PopFrequencyLimiter (Tencent, not served): an upgrade dialog pops at most popTimes times.
package com.tencent.upgrade.core;

import com.tencent.upgrade.bean.UpgradeStrategy;

public class PopFrequencyLimiter {
    private static final PopFrequencyLimiter INSTANCE = new PopFrequencyLimiter();
    private int popCount;

    public static PopFrequencyLimiter getInstance() {
        return INSTANCE;
    }

    public boolean checkNeedPopDialog(UpgradeStrategy strategy) {
        return popCount < strategy.popTimes;
    }

    public void onNotifyPopDialog() {
        popCount++;
    }
}
