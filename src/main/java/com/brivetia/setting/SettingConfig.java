package com.brivetia.setting;

import com.brivetia.utils.AppInfoHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SettingConfig {

    public static final SettingConfig INSTANCE = new SettingConfig();

    /**
     * Resolved once, on the first getBaseUrl call. Later changes behind AppInfoHelper are not
     * picked up.
     */
    public static final Lazy baseUrlLazy = LazyKt.lazy(SettingConfig::loadBaseUrl);

    public static final String loadBaseUrl() {
        return AppInfoHelper.INSTANCE.getVersionName(AppInfoHelper.INSTANCE.getPackageName());
    }

    public final String getBaseUrl() {
        return (String) baseUrlLazy.getValue();
    }
}
