/*
 * Singleton holding the retry count and base URL. getBaseUrl returns the session store's host when
 * the "qa" property contains "prod", and otherwise fallbackUrl, which starts empty.
 */
package obrelor;

import com.brivetia.utils.UserSessionStore;

import env.EnvProperties;

public final class ApiConfig {
    public static final ApiConfig INSTANCE = new ApiConfig();

    public static final int RETRY_COUNT = 8;
    public static String fallbackUrl = "";

    public final String getBaseUrl() {
        if (EnvProperties.getProperty("qa").contains("prod")) {
            return UserSessionStore.INSTANCE.getDebugHttpHost();
        }
        return fallbackUrl;
    }
}
