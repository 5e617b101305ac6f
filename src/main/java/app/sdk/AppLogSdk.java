/*
 * Puts an identifier store behind a one-time init step that records support status in shared
 * static flags; the query methods throw until init has run.
 */
package app.sdk;

import app.identity.ActivityUpgrader;
import app.identity.SdkState;

import android.content.Context;

/**
 * SDK 入口：初始化并读取标识
 */
public abstract class AppLogSdk {
    /**
     * 返回初始化时检测到的支持状态；未初始化时抛出异常
     */
    public static boolean isInitialized() {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkState.supported;
    }

    /**
     * 初始化 SDK，记录支持状态
     */
    public static void init(Context context) {
        // Support is checked before the initialized flag is set, so if the check throws, the SDK
        // stays uninitialized.
        SdkState.supported = ActivityUpgrader.IdStore.INSTANCE.isSupported(context.getApplicationContext());
        SdkState.initialized = true;
    }

    /**
     * 获取唯一用户标识
     */
    public static String getOuid(Context context) {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return ActivityUpgrader.IdStore.INSTANCE.getId(context.getApplicationContext(), "OUID");
    }
}
