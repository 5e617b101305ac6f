/*
 * Wraps one RDelivery instance as a process-wide remote config store. init must run first: it
 * initializes MMKV, creates the delivery, starts a full remote fetch, then calls initUpgrade. The
 * getters and setUserId use the shared lateinit delivery and catch every Exception. A call made
 * before init, or a library failure, therefore logs the error and falls back to the caller's
 * default instead of throwing.
 */
package app.update

import android.content.Context
import android.os.Build
import com.tencent.mmkv.MMKV
import com.tencent.rdelivery.DependencyInjector
import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.RDeliverySetting
import com.tencent.rdelivery.dependencyimpl.HandlerTask
import com.tencent.rdelivery.dependencyimpl.HttpsURLConnectionNetwork
import com.tencent.rdelivery.dependencyimpl.MmkvStorage
import com.tencent.rdelivery.dependencyimpl.SystemLog
import com.tencent.rdelivery.listener.FullReqResultListener
import com.tencent.rdelivery.listener.LocalDataInitListener
import com.brivetia.log.VLog
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.UserSessionStore
import org.json.JSONArray

object RemoteConfigManager {

    /**
     * Set only by initDelivery. Reading it before init throws
     * UninitializedPropertyAccessException, which each getter's catch turns into its default
     * value.
     */
    private lateinit var delivery: RDelivery

    fun init(context: Context) {
        VLog.d("ShiplySdk", "initShiply, false")
        // MMKV is initialized before the delivery is created because its storage comes from
        // MmkvStorageFactory. initUpgrade also passes internalInitMMKVForRDelivery(false), leaving
        // that setup to this call.
        MMKV.initialize(context)
        initDelivery(context)
        initUpgrade(context)
    }

    private fun initDelivery(context: Context) {
        // The bit flags are ORed so that both the startup and the periodic update strategies
        // apply.
        val updateStrategy = RDeliverySetting.UpdateStrategy.START_UP.value or
                RDeliverySetting.UpdateStrategy.PERIODIC.value

        val setting = RDeliverySetting.Builder()
            .setAppId("YOUR_APP_ID")
            .setAppKey("YOUR_APP_KEY")
            .setUserId(UserSessionStore.getUserInfo()?.id ?: "")
            .setIsDebugPackage(false)
            .setUpdateStrategy(updateStrategy) //定期3h更新一次
            .setUpdateInterval(3 * 60 * 60)
            .setBundleId(AppInfoHelper.packageName)
            .setHostAppVersion(AppInfoHelper.getVersionName())
            .setDevModel(Build.MODEL)
            .setDevManufacturer(Build.MANUFACTURER)
            .setAndroidSystemVersion(Build.VERSION.SDK_INT.toString())
            .setEnableDetailLog(false)
            .build()

        val injector = DependencyInjector(
            HttpsURLConnectionNetwork(context),
            MmkvStorage.MmkvStorageFactory(),
            HandlerTask(),
            SystemLog()
        )

        delivery = RDelivery.create(context, setting, injector, object : LocalDataInitListener {
            override fun onInitFinish() {
                VLog.d("ShiplySdk", "onInitFinish")
            }
        })

        // Issued right after creation and only logged. Callers never wait for it, so getters
        // called before it succeeds return whatever the delivery already holds or the default.
        delivery.requestFullRemoteData(object : FullReqResultListener {
            override fun onFail(reason: String) {
                VLog.w("ShiplySdk", "requestFullRemoteData onFail: $reason")
            }

            override fun onSuccess() {
                VLog.d("ShiplySdk", "requestFullRemoteData success")
            }
        })
    }

    fun setUserId(userId: String?) {
        try {
            // Without init the method logs and throws, and its own catch logs again, so the user
            // id stays unchanged and nothing propagates.
            if (!::delivery.isInitialized) {
                VLog.e("ShiplySdk", "ShiplySdk must be initialized first")
                throw IllegalArgumentException("ShiplySdk must be initialized first")
            }

            // A null id is sent as an empty string.
            delivery.switchUserId(userId ?: "", null)
        } catch (e: Exception) {
            VLog.e("ShiplySdk", "Failed in setUserId: $userId", e)
        }
    }

    fun getJsonArray(key: String, defValue: JSONArray?, defaultIfNotFound: Boolean): JSONArray? {
        try {
            VLog.d(
                "ShiplySdk",
                "getJsonArrayByKey: $key, $defValue, $defaultIfNotFound"
            )
            // defaultIfNotFound is passed straight to the library. On any exception the caller's
            // defValue is returned, which may be null.
            return delivery.getJSONArrayByKey(key, defValue, defaultIfNotFound)
        } catch (e: Exception) {
            VLog.e(
                "ShiplySdk",
                "Failed in getJsonArrayByKey: $key, $defValue, $defaultIfNotFound",
                e
            )
            return defValue
        }
    }

    fun isOn(key: String, defValue: Boolean, defaultIfNotFound: Boolean): Boolean {
        try {
            VLog.d("ShiplySdk", "isOnByKey: $key, $defValue, $defaultIfNotFound")
            return delivery.isOnByKey(key, defValue, defaultIfNotFound)
        } catch (e: Exception) {
            VLog.e("ShiplySdk", "Failed in isOnByKey: $key, $defValue, $defaultIfNotFound", e)
            return defValue
        }
    }

    fun getString(key: String, defValue: String?, defaultIfNotFound: Boolean): String? {
        try {
            VLog.d(
                "ShiplySdk",
                "getStringByKey: $key, $defValue, $defaultIfNotFound"
            )
            return delivery.getStringByKey(key, defValue, defaultIfNotFound)
        } catch (e: Exception) {
            VLog.e(
                "ShiplySdk",
                "Failed in getStringByKey: $key, $defValue, $defaultIfNotFound",
                e
            )
            return defValue
        }
    }
}
