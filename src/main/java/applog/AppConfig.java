/*
 * Holds one instance's settings as public, mutable fields, most preset by their initializers, with
 * getters and a few setters over them; because the fields are public, callers can also write them
 * directly. The constructor stores only the raw app id and key, and parseAppId turns the raw id
 * into a working one on demand: it either trims a plain id or decodes the Base64 path of a
 * URI-form id, accepts that only when its host matches, and caches it in resolvedAppId. getDbName
 * derives a default database name from the parsed id, and AppLog.init fills in dbPath before the
 * config reaches the service.
 */
package applog;

import android.accounts.Account;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.bytedance.applog.DynamicValueCallback;
import com.bytedance.applog.network.INetworkClientV2;
import com.bytedance.applog.store.IEventDropStrategy;
import com.bytedance.applog.store.kv.KVStoreConfig;

import java.net.URI;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLSocketFactory;

import com.bytedance.applog.UriConfig;
import com.bytedance.applog.network.HostConfig;
import com.bytedance.applog.network.HttpConfig;
import com.bytedance.applog.network.NetworkConfig;
import com.bytedance.applog.util.AppLogUtils;

/**
 * applog config
 */

@SuppressWarnings("unused")
public class AppConfig {
    /**
     * Kept exactly as given to the constructor; parseAppId derives the working id from it, while
     * appId below is a separate field that the constructor leaves null.
     */
    public final String rawAppId;
    public String appId;
    public String appKey;
    public String region;
    public String deviceId;
    public String sessionId;
    public String userUniqueId = null;
    public String userNickname = null;
    public String channel;
    public String userAgent;
    public String abVersion;
    public int userType;
    public String appName;
    public String packageName;
    public String dbName;
    public String dbPath;
    /**
     * Cache filled by parseAppId for URI-form ids; a non-empty value here is returned before any
     * parsing or host check, so writing this public field directly bypasses validation.
     */
    public String resolvedAppId;
    public String hostName;
    public String baseUrl;
    public SSLSocketFactory sslFactory;
    public boolean enableRetry = true;
    public boolean enableAbTest = true;
    public boolean enableGzip = false;
    public boolean enableLegacy = false;
    public boolean enableHttps;
    public boolean enableLogNetwork;
    public boolean enableReport = true;
    public boolean enablePageTrack = false;
    public boolean enableLaunch = true;
    public boolean enableEventCache = true;
    public boolean enableProxy = false;
    public boolean enableSession = true;
    public boolean enableEncrypt;
    public boolean enableSync = true;
    public boolean enableMultiProcess = false;
    public boolean enableLogcat = false;
    public boolean enableDefer = true;
    public boolean enableUpload = true;
    public boolean enableDevMode = false;
    public boolean enableLocal = false;
    public boolean enableCustomLog;
    public boolean enableHeaderCollect = true;
    public boolean enablePageCollect = true;
    public boolean enableActivityCollect = true;
    public boolean enableAutoSession = false;
    public boolean enableLogcatFlag = false;
    public boolean enableCompress = false;
    public boolean enableCrashReport = false;
    public boolean enableBackground = false;
    public boolean enableSettings = true;
    public boolean enableBatch = true;
    public boolean enableDeviceCheck = true;
    public boolean enableDataCollect = false;
    public boolean enableTrace = false;
    public boolean enableAutoTrack;
    public boolean enableLaunchTrack = true;
    public boolean enableHeaderCache = true;
    public boolean enableMergeHeader = true;
    public boolean enableConfigSync = true;
    public boolean enableMonitor = true;
    public boolean enableFirstLaunch = false;
    public boolean enableDebug;
    public String sdkVersion;

    /**
     * Defaults: batches of 6 and a timeout of 2000, with retryCount starting at 0; cacheSize and
     * maxRetry have no initializer and so start at 0 too.
     */
    public int batchSize = 6;
    public int cacheSize;
    public int maxRetry;
    public int retryCount = 0;
    public int timeout = 2000;
    public int pageIndex = 0;
    /**
     * Raw, untyped Map; null until a caller assigns one, and getHeaders returns it as is.
     */
    public Map headers = null;
    public Map extraParams;
    public List customHeaders;
    public Account account;
    public ErrorCallback errorCallback;
    /**
     * dynamicCallback and dynamicValueCallback are independent fields, each null by default and
     * read only by its own getter, so setting one does not affect the other.
     */
    public DynamicValueCallback dynamicCallback = null;
    public UriConfig encryptConfig;
    public DynamicValueCallback dynamicValueCallback = null;
    /**
     * Final, so the reference never changes, but getDisabledTags hands out this same set, letting
     * callers add or remove tags in place; 4 is only the initial capacity.
     */
    public final Set disabledTags = new HashSet<>(4);
    public IEventDropStrategy eventDropStrategy;
    /**
     * Starts as the shared KVStoreConfig.DEFAULT_CONFIG instance rather than null.
     */
    public KVStoreConfig kvStoreConfig = KVStoreConfig.DEFAULT_CONFIG;
    public INetworkClientV2 networkClient;

    public HttpConfig httpConfig;
    /**
     * Returns the stored httpConfig rather than building one, so it is null until the field is
     * assigned and each call yields the same object.
     */
    public HttpConfig createHttpConfig() {
        return httpConfig;
    }

    /**
     * Returns null on every call; no network, request or host config is kept in this class, so
     * callers of these three methods must accept null.
     */
    public NetworkConfig createNetworkConfig() {
        return null;
    }

    public RequestOptions getRequestOptions() {
        return null;
    }

    public HostConfig getHostConfig() {
        return null;
    }

    /**
     * Both default to true and are read back through isEnableSdkStart and isEnableNetworkDelay.
     */
    public boolean enableSdkStart = true;
    public boolean enableNetworkDelay = true;

    public INetworkClientV2 getNetworkClient() {
        return networkClient;
    }

    public interface RequestOptions {
    }


    /**
     * Sets only rawAppId and appKey; appId, region and the rest keep their initializers or Java
     * defaults. A null appId is stored, but parseAppId would then fail on trim, which runs outside
     * its try.
     */
    public AppConfig(String appId, String appKey) {
        this.rawAppId = appId;
        this.appKey = appKey;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRegion() {
        return region;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Like setDbPath, setEnableDevMode, setEnableSession, setErrorCallback and setEncryptConfig,
     * this returns the same config for chaining, while the other setters return void.
     */
    public AppConfig setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDbName() {
        // With no name set, the name is rebuilt on every call from AppLogUtils.sanitize applied to
        // parseAppId plus a fixed suffix, and is not stored back into dbName.
        if (TextUtils.isEmpty(dbName)) {
            return AppLogUtils.sanitize(parseAppId()) + "@bd_tea_agent.db";
        }
        return dbName;
    }

    public String getDbPath() {
        return dbPath;
    }

    public AppConfig setDbPath(String path) {
        // Null or empty paths are ignored and the current value kept, so this setter cannot clear
        // dbPath; AppLog.init checks for emptiness before supplying its own default.
        if (!TextUtils.isEmpty(path)) {
            this.dbPath = path;
        }
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getChannel() {
        return channel;
    }

    public String getAbVersion() {
        return abVersion;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    @SuppressWarnings("WeakerAccess")
    public String getUserNickname() {
        return userNickname;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getHostName() {
        return hostName;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * @return is enable G compress, default is false
     */
    public boolean isEnableCompress() {
        return enableCompress;
    }

    /**
     * set enable G compress
     */
    public void setEnableCompress(boolean enableCompress) {
        // AppLogUtils.checkConfig runs on this config before the flag is stored, so if it throws,
        // enableCompress keeps its old value.
        AppLogUtils.checkConfig(this);
        this.enableCompress = enableCompress;
    }

    public boolean isEnableReport() {
        return enableReport;
    }

    public boolean isEnableSettings() {
        return enableSettings;
    }

    /**
     * @return is enable PageTrack
     */
    public boolean isEnablePageTrack() {
        return enablePageTrack;
    }

    /**
     * set enable PageTrack
     */
    public void setEnablePageTrack(boolean enablePageTrack) {
        this.enablePageTrack = enablePageTrack;
    }

    /**
     * is enable launch report
     */
    public boolean isEnableLaunch() {
        return enableLaunch;
    }

    /**
     * set is enable launch report
     *
     * @param enableLaunch is enable
     */
    public void setEnableLaunch(boolean enableLaunch) {
        this.enableLaunch = enableLaunch;
    }

    /**
     * return account object
     *
     * @return Account
     */
    public Account getAccount() {
        return account;
    }

    /**
     * 获取enableUpload状态，默认true
     *
     * @return true enable false disable
     */
    public boolean isEnableUpload() {
        return enableUpload;

    }

    /**
     * 设置enableUpload状态
     */
    public void setEnableUpload(boolean enableUpload) {
        this.enableUpload = enableUpload;
    }

    /**
     * 获取enableDevMode状态，默认否
     *
     * @return true enable false disable
     */
    public boolean isEnableDevMode() {
        return enableDevMode;

    }

    /**
     * 设置enableDevMode状态
     */
    public AppConfig setEnableDevMode(boolean enableDevMode) {
        this.enableDevMode = enableDevMode;
        return this;
    }

    /**
     * 获取enableLocal状态，默认false
     *
     * @return true enable f false disable
     */
    public boolean isEnableLocal() {
        return enableLocal;
    }

    /**
     * 设置enableLocal状态
     */
    public void setEnableLocal(boolean enableLocal) {
        this.enableLocal = enableLocal;
    }

    /**
     * @return true to enable activity collection
     */
    public boolean isEnableActivityCollect() {
        return enableActivityCollect;
    }

    /**
     * @return true to enable header collection
     */
    public boolean isEnableHeaderCollect() {
        return enableHeaderCollect;
    }

    /**
     * @return true to enable page info collection
     */
    public boolean isEnablePageCollect() {
        return enablePageCollect;
    }

    /**
     * @return true to enable session collection
     */
    public boolean isEnableAutoSession() {
        return enableAutoSession;
    }

    /**
     * @return 是否开启log监听
     */
    public boolean isEnableLogcat() {
        return enableLogcat;
    }

    /**
     * @return 是否开启数据采集
     */
    public boolean isEnableDataCollect() {
        return enableDataCollect;
    }

    public boolean isEnableTrace() {
        return enableTrace;
    }

    public boolean isEnableAutoTrack() {
        return enableAutoTrack;
    }

    public boolean isEnableLaunchTrack() {
        return enableLaunchTrack;
    }

    public boolean isEnableHeaderCache() {
        return enableHeaderCache;
    }

    public boolean isEnableMergeHeader() {
        return enableMergeHeader;
    }

    public boolean isEnableDebug() {
        return enableDebug;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public boolean isEnableEventCache() {
        return enableEventCache;
    }

    public boolean isEnableCrashReport() {
        return enableCrashReport;
    }

    public boolean isEnableSync() {
        return enableSync;
    }

    public boolean isEnableRetry() {
        return enableRetry;
    }

    public int getUserType() {
        return userType;
    }

    public Map getExtraParams() {
        return extraParams;
    }

    public List getCustomHeaders() {
        return customHeaders;
    }

    public Map getHeaders() {
        return headers;
    }

    public boolean isEnableGzip() {
        return enableGzip;
    }

    public boolean isEnableAbTest() {
        return enableAbTest;
    }

    public boolean isEnableProxy() {
        return enableProxy;
    }

    public boolean isEnableSession() {
        return enableSession;
    }

    public AppConfig setEnableSession(boolean enableSession) {
        this.enableSession = enableSession;
        return this;
    }

    public boolean isEnableHttps() {
        return enableHttps;
    }

    public SSLSocketFactory getSslFactory() {
        return sslFactory;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isEnableLogNetwork() {
        return enableLogNetwork;
    }

    public boolean isEnableMultiProcess() {
        return enableMultiProcess;
    }

    public boolean isEnableDefer() {
        return enableDefer;
    }

    public Set getDisabledTags() {
        return disabledTags;
    }

    /**
     * Reads enableBackground; there is no field named enableBackgroundReport.
     */
    public boolean isEnableBackgroundReport() {
        return enableBackground;
    }

    public boolean isEnableDeviceCheck() {
        return enableDeviceCheck;
    }

    public DynamicValueCallback getDynamicCallback() {
        return dynamicCallback;
    }

    public IdProvider getIdProvider() {
        return null;
    }

    public boolean isEnableConfigSync() {

        return enableConfigSync;
    }

    public boolean isEnableMonitor() {

        return enableMonitor;
    }

    public boolean isEnableBatch() {
        return enableBatch;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public DynamicValueCallback getDynamicValueCallback() {
        return dynamicValueCallback;
    }

    public ReportFilter getEventFilter() {
        return null;
    }

    public ErrorCallback getErrorCallback() {
        return errorCallback;
    }

    public AppConfig setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    public IEventDropStrategy getEventDropStrategy() {
        return eventDropStrategy;
    }

    public boolean isEnableCustomLog() {
        return enableCustomLog;
    }

    public UriConfig getEncryptConfig() {
        return encryptConfig;
    }

    public AppConfig setEncryptConfig(UriConfig encryptConfig) {
        this.encryptConfig = encryptConfig;
        return this;
    }

    public boolean isEnableEncrypt() {
        return enableEncrypt;
    }

    public KVStoreConfig getKvStoreConfig() {
        return kvStoreConfig;
    }

    public String parseAppId() {
        // Trimming happens first, so surrounding spaces never reach either branch; a plain id such
        // as " 1234 " comes back as "1234" from the final return.
        String cleaned = rawAppId.trim();
        // Only ids starting with this exact, case-sensitive prefix are decoded; all others skip
        // straight to returning the trimmed text.
        if (cleaned.startsWith("rangers://")) {
            // A previous successful decode short-circuits the URI work, so the cost is paid once
            // per config.
            if (!TextUtils.isEmpty(resolvedAppId)) {
                return resolvedAppId;
            }

            try {
                // A malformed URI throws here and lands in the outer catch, which logs and returns
                // empty.
                URI uri = new URI(cleaned);
                // Every slash in the path is removed, not just the leading one: a path of /QUJD/
                // becomes QUJD. Both path and host must be non-empty or the method returns empty
                // at once.
                String decoded = uri.getPath().replace("/", "");
                String host = uri.getHost();
                if (TextUtils.isEmpty(decoded) || TextUtils.isEmpty(host)) {
                    return "";
                }

                String payload = "";
                try {
                    // The path is read as Base64 without line wrapping; with the path QUJD the
                    // payload is ABC. The decoded bytes become a String in the platform default
                    // charset, and a decoding error is swallowed, leaving payload empty.
                    byte[] bytes = decoded.getBytes("UTF-8");
                    payload = new String(Base64.decode(bytes, Base64.NO_WRAP));
                } catch (Throwable ignored) {
                }

                // The host must equal, ignoring case, the host AppLogUtils.hostFor gives for the
                // payload; if hostFor returns null, equalsIgnoreCase yields false and the id is
                // rejected.
                if (host.equalsIgnoreCase(AppLogUtils.hostFor(payload))) {
                    resolvedAppId = payload;
                    return payload;
                }

                // A mismatch returns empty without caching, so each later call repeats the decode
                // and check.
                return "";
            } catch (Throwable ignored) {
                // Any parse failure is logged with the trimmed raw id and turns into an empty
                // result through cleaned.
                Log.e("AppLog", "Init failed. App id parse error! AppId: " + cleaned);
                cleaned = "";
            }
        }
        return cleaned;
    }

    public boolean isEnableSdkStart() {
        return this.enableSdkStart;
    }

    public boolean isEnableNetworkDelay() {
        return this.enableNetworkDelay;
    }

    public boolean isEnableFirstLaunch() {
        return this.enableFirstLaunch;
    }
}
