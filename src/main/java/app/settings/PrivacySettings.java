/*
 * Declares boolean switches for logging, debug, encryption, auto-tracking, A/B testing and the SDK
 * itself, plus a store factory getter; only four of these switches have setters.
 */
package app.settings;

import app.factory.SdkStoreFactory;

/**
 * 开关配置接口
 */
public interface PrivacySettings {
    boolean isLogEnabled();

    void setLogEnabled(boolean enabled);

    boolean isDebugMode();

    void setDebugMode(boolean debug);

    boolean isEncryptEnabled();

    boolean isAutoTrackEnabled();

    boolean isAbTestEnabled();

    boolean isSdkEnabled();

    SdkStoreFactory getStoreFactory();

    void setEncryptEnabled(boolean enabled);

    void setAutoTrackEnabled(boolean enabled);
}
