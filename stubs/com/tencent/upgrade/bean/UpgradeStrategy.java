// Stands in for Shiply upgrade's UpgradeStrategy (Tencent, not served): a published new version and how to remind of it.
package com.tencent.upgrade.bean;

import java.util.Map;

public class UpgradeStrategy {
    public int remindType;
    public int popTimes;
    public ApkBasicInfo apkBasicInfo = new ApkBasicInfo();
    public ClientInfo clientInfo = new ClientInfo();
    public Map<String, String> extra;

    public static class ApkBasicInfo {
        public String versionName;
        public int versionCode;
        public String downloadUrl;
        public long apkSize;
    }

    public static class ClientInfo {
        public String title;
        public String description;
    }
}
