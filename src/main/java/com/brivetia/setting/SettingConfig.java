package com.brivetia.setting;

import com.brivetia.utils.AppInfoHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SettingConfig {

    public static final SettingConfig INSTANCE = new SettingConfig();

    /**
     * Resolved once, on the first getVersionName call. Later changes behind AppInfoHelper are not
     * picked up.
     */
    public static final Lazy versionNameLazy = LazyKt.lazy(SettingConfig::loadVersionName);

    public static final String loadVersionName() {
        return AppInfoHelper.INSTANCE.getVersionName(AppInfoHelper.INSTANCE.getPackageName());
    }

    public final String getVersionName() {
        return (String) versionNameLazy.getValue();
    }
}
