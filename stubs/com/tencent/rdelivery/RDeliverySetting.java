// Stands in for RDelivery's RDeliverySetting (Tencent Shiply, not served): which app and user a config is for.
package com.tencent.rdelivery;

public class RDeliverySetting {
    public enum UpdateStrategy {
        START_UP(1), PERIODIC(2);

        private final int value;

        UpdateStrategy(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    String appId = "";
    String userId = "";

    public static class Builder {
        private final RDeliverySetting setting = new RDeliverySetting();

        public Builder setAppId(String appId) {
            setting.appId = appId;
            return this;
        }

        public Builder setUserId(String userId) {
            setting.userId = userId;
            return this;
        }

        // The settings below shape requests to the config server, which the stand-in does not make.
        public Builder setAppKey(String appKey) {
            return this;
        }

        public Builder setIsDebugPackage(boolean debug) {
            return this;
        }

        public Builder setUpdateStrategy(int strategy) {
            return this;
        }

        public Builder setUpdateInterval(int seconds) {
            return this;
        }

        public Builder setBundleId(String bundleId) {
            return this;
        }

        public Builder setHostAppVersion(String version) {
            return this;
        }

        public Builder setDevModel(String model) {
            return this;
        }

        public Builder setDevManufacturer(String manufacturer) {
            return this;
        }

        public Builder setAndroidSystemVersion(String version) {
            return this;
        }

        /**
         * The flag is dropped here, so no detailed log is written, unlike the SDK, where true
         * turns on its verbose logging.
         */
        public Builder setEnableDetailLog(boolean enable) {
            return this;
        }

        public RDeliverySetting build() {
            return setting;
        }
    }
}
