// Stands in for Shiply upgrade's UpgradeConfig (Tencent, not served): which app and user upgrades are checked for.
package com.tencent.upgrade.bean;

import com.tencent.shiply.processor.DiffPkgHandler;
import com.tencent.shiply.processor.ZipDataBasePkgFile;

public class UpgradeConfig {
    public String appId;
    public String userId;

    public static class Builder {
        private final UpgradeConfig config = new UpgradeConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder userId(String userId) {
            config.userId = userId;
            return this;
        }

        // The options below shape requests to the upgrade server, which is not here.
        public Builder appKey(String appKey) {
            return this;
        }

        public Builder systemVersion(String version) {
            return this;
        }

        public Builder cacheExpireTime(long millis) {
            return this;
        }

        public Builder internalInitMMKVForRDelivery(boolean init) {
            return this;
        }

        public Builder debugMode(boolean debug) {
            return this;
        }

        public Builder diffPkgHandler(DiffPkgHandler handler) {
            return this;
        }

        public Builder basePkgFileForDiffUpgrade(ZipDataBasePkgFile file) {
            return this;
        }

        public UpgradeConfig build() {
            return config;
        }
    }
}
