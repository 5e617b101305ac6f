/*
 * Holds one resource hub obtained from ResHubCenter and loads resources by key. init builds
 * parameters from the app version and a user id. It then configures the center with default
 * download, network and report pieces plus a patch processor, and stores the hub. Until init has
 * run, hub is null, so load never calls back and the lookups report not ready or null.
 */
package app.update

import android.app.Application
import app.callback.ComposeSetter
import com.tencent.rdelivery.dependencyimpl.HttpsURLConnectionNetwork
import com.tencent.rdelivery.dependencyimpl.SystemLog
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResHub
import com.tencent.rdelivery.reshub.api.IResLoadError
import com.tencent.rdelivery.reshub.api.ResHubParams
import com.tencent.rdelivery.reshub.api.TargetType
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.net.ResHubDefaultDownloadImpl
import com.tencent.rdelivery.reshub.processor.TryPatchProcessor
import com.tencent.rdelivery.reshub.report.ResHubDefaultReportImpl
import com.brivetia.log.VLog
import com.brivetia.utils.DeviceIdHelper
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.getVersionName

object ResHubManager {
    private var hub: IResHub? = null
    fun init(context: Application) {
        val deviceId = DeviceIdHelper.getDeviceId(context)
        // A logged-in user's id is used; the device id is the fallback when no user info exists or
        // nobody is logged in.
        val userId = if (UserSessionStore.hasUserLogin()) {
            UserSessionStore.getUserInfo()?.id ?: deviceId
        } else {
            deviceId
        }
        val resHubParams = ResHubParams(
            context.getVersionName(),
            userId,
            false
        )

        ResHubCenter.apply {
            init(
                context = context,
                params = resHubParams,
                downloadImpl = ResHubDefaultDownloadImpl(),
                network = HttpsURLConnectionNetwork(context),
                reportImpl = ResHubDefaultReportImpl()
            )
            // The processor and the log delegate are configured on the same center right after
            // init, before the hub is fetched.
            injectProcessor(mutableListOf(TryPatchProcessor()))
            setLogDelegate(SystemLog())
            hub = getResHub(
                "YOUR_APP_ID", "YOUR_APP_KEY",
                TargetType.AndroidApp, "online"
            )
        }
    }

    fun load(key: String, callback: ComposeSetter) {
        hub?.load(key, object : IResCallback {
            override fun onComplete(isSuccess: Boolean, res: IRes?, error: IResLoadError) {
                if (isSuccess && res != null) {
                    VLog.i(
                        "ShiplyResHubSdk_TAG",
                        "getRnRes success, ${res.resType}"
                    )
                    // A success with no local path is still reported as a failure with "Path not
                    // found". The early return prevents a second callback.
                    res.localPath?.let {
                        callback.invoke(true, it)
                        return
                    }
                    callback.invoke(false, "Path not found")
                } else {
                    // Failures pass the error code and message to the callback as its string.
                    val msg = "getRnRes failed, ${error.code()}: ${error.message()}"
                    VLog.w("ShiplyResHubSdk_TAG", msg, error.exception())
                    callback.invoke(false, msg)
                }
            }
        })
    }

    fun isReady() = hub != null
    fun getLocalResPath(key: String): String? {
        // Returns the local path of the latest copy of key, or null when the hub is missing or has
        // no copy.
        hub?.getLatest(key)?.let {
            return it.localPath
        }
        return null
    }

}
