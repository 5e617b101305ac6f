/*
 * Wraps the AppLog analytics SDK in static companion functions: init configures and starts it,
 * setUserId and clearUserId tag the user, and the trackEvent overloads send named events.
 * AppLog.init and AppLog.start are called only inside init, after the config, common properties
 * and id listener are set up. Each trackEvent call first refreshes the user-derived extra params
 * from UserSession and then forwards the event. A JSONException from the SDK is caught and
 * printed, not rethrown.
 */
package analytics

import android.content.Context
import com.brivetia.log.VLog
import com.brivetia.model.PlanType
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.UserSession
import device.DeviceIdStore
import com.bytedance.applog.UriConfig
import applog.AppConfig
import applog.AppLog
import applog.AppLogListener
import org.json.JSONException
import org.json.JSONObject

abstract class Analytics {
    companion object {
        fun init(app: Context, isDebug: Boolean, properties: StaticProperties) {
            // Events go through the encrypt config URI set next, while session tracking, launch
            // events, local storage and page tracking are all switched off below.
            val config = AppConfig("YOUR_APP_ID", "android")
            config.setEncryptConfig(
                UriConfig.create(
                    "https://gator.volces.com", null
                )
            )
            config.enableSession = false
            // Retry follows AppInitializer.isDebugMode(), not the isDebug argument.
            config.enableRetry = !AppInitializer.isDebugMode()
            config.setEnableLaunch(false)
            // Tracing follows the isDebug argument; sending is always enabled.
            config.enableTrace = isDebug
            config.setPageIndex(Integer.MAX_VALUE)
            config.setEnableLocal(false)
            config.setEnablePageTrack(false)
            // SDK errors are routed to logError, which discards them, so they never reach VLog.
            config.setErrorCallback(::logError)
            AppLog.init(app, config)
            AppLog.setSendEnabled(true)
            // Common properties and the listener are registered after AppLog.init and before
            // AppLog.start.
            setCommonProperties(properties)
            AppLog.registerListener(object : AppLogListener {
                override fun onRemoteIdGet(changed: Boolean, oldDid: String?, newDid: String, oldIid: String, newIid: String, oldSsid: String, newSsid: String) {
                    VLog.d("DataFinder", "onRemoteIdGet==>changed: $changed, oldDid: $oldDid, newDid: $newDid, oldIid: $oldIid, newIid: $newIid, oldSsid: $oldSsid, newSsid: $newSsid")
                    // Both id callbacks persist the device id through DeviceIdStore, but an empty
                    // id is never passed to it.
                    if (newDid.isNotEmpty()) {
                        DeviceIdStore.saveDid(app, newDid)
                    }
                }

                override fun onRemoteConfigGet(changed: Boolean, config: JSONObject?) {
                    VLog.d("DataFinder", "onRemoteConfigGet==>changed: $changed, config: $config")
                }

                override fun onAbVidsChange(vids: String, extVids: String) {
                    VLog.d("DataFinder", "onAbVidsChange==>vids: $vids, extVids: $extVids")
                }

                override fun onIdLoaded(did: String, iid: String, ssid: String) {
                    VLog.d("DataFinder", "onIdLoaded==>did: $did, iid: $iid, ssid: $ssid")
                    if (did.isNotEmpty()) {
                        DeviceIdStore.saveDid(app, did)
                    }
                }

                override fun onRemoteAbConfigGet(changed: Boolean, abConfig: JSONObject) {
                    VLog.d("DataFinder", "onRemoteAbConfigGet==>changed: $changed, abConfig: $abConfig")
                }
            })
            AppLog.start()
        }

        fun setUserId(uid: String) {
            AppLog.setUserUniqueId(uid)
        }

        fun clearUserId() {
            // Passes null as the unique id, which untags later events from the signed-in user.
            AppLog.setUserUniqueId(null)
        }

        fun trackEvent(eventName: String) {
            setUserInfoProperties()
            try {
                // Sends the event with null properties, so only the extra params accompany it.
                AppLog.trackEvent(eventName, null)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * Builds the event's properties with [block] on a new JSONObject, then sends them.
         */
        fun trackEvent(eventName: String, block: JSONObject.() -> Unit) {
            // For example, trackEvent("click") { put("button", "save") } sends the properties
            // {"button":"save"}.
            trackEvent(eventName, JSONObject().apply(block))
        }

        fun trackEvent(eventName: String, properties: JSONObject?) {
            setUserInfoProperties()
            try {
                AppLog.trackEvent(eventName, properties)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * Does nothing when UserSession has no user info. is_member is true for every plan except
         * PlanType.FREE, so a FREE user gets is_member false and member_type set to FREE's
         * typeName.
         */
        private fun setUserInfoProperties() {
            val userInfo = UserSession.getUserInfo()
            userInfo?.let {
                val extraParams = HashMap<String, Any>()
                extraParams["uid"] = userInfo.id
                extraParams["is_member"] = PlanType.FREE != userInfo.subsPlan
                extraParams["member_type"] = userInfo.subsPlan.typeName
                AppLog.setExtraParams(extraParams)
            }
        }

        /**
         * platform_type is fixed to "android", and the other four values are copied from the
         * StaticProperties given to init.
         */
        private fun setCommonProperties(properties: StaticProperties) {
            val params = HashMap<String, Any>()
            params["platform_type"] = "android"
            params["app_version"] = properties.appVersion
            params["language"] = properties.language
            params["website"] = properties.website
            params["session_id"] = properties.sessionId
            AppLog.setExtraParams(params)
        }

        private fun logError(msg: String, e: Throwable?) {
            // Errors reported by the SDK are ignored.
        }
    }
}
