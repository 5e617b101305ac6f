/*
 * Runs the upgrade check on an IO coroutine in two independent stages, and each stage catches and
 * logs its own errors. First, cached upgrade info whose version is already installed is cleared,
 * along with its downloaded package. Then upgrade info from the API, if it is newer than the
 * installed version code, opens UpgradeDialogFragment on the main thread.
 */
package com.brivetia.upgrade

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import apk.ApkUtils
import com.brivetia.model.UpgradeInfo
import com.brivetia.network.ApiClient
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UpgradeCache
import com.brivetia.utils.appJson
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString

class ViduUpgradeService(private val activity: FragmentActivity) : UpgradeChecker {

    companion object {}

    override fun checkUpgrade() {
        // The coroutine is launched in lifecycleScope, so the whole check is cancelled if the
        // activity is destroyed first.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // 版本升级成功，删除升级包
            try {
                val content: String? = UpgradeCache.getInfo()
                if (content != null) {
                    // Cached content is decoded as JSON with appJson; a malformed entry throws, is
                    // caught below and leaves the cache in place.
                    val ret: UpgradeInfo = appJson.decodeFromString<UpgradeInfo>(content)
                    val code = ApkUtils.getVersionCode(activity)
                    // A cached id at or below the installed version code clears the cache and
                    // deletes the stored package; the toast shows only if that file existed.
                    if (ret.id <= code) {
                        UpgradeCache.clear()
                        val file: File = ApkUtils.getApkFile(activity, ret.version, ret.id)
                        if (file.exists()) {
                            file.delete()
                            ToastUtils.show(R.string.u_upgrade_success)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("UpgradeUtil", "check upgrade file error: $e")
            }

            try {
                val ret = ApiClient.getApiService().getUpgradeInfo()
                // 当接口返回成功且data不为空时，才提示更新
                if (ret.isSuccess()) {
                    val data: UpgradeInfo? = ret.getData() as UpgradeInfo?
                    if (data != null) {
                        val code = ApkUtils.getVersionCode(activity)
                        // 版本没有变化
                        if (data.id <= code) {
                            // This returns from the whole coroutine, so no dialog is shown; for
                            // example, id 12 against an installed code of 12 stops here.
                            return@launch
                        }
                        // The fragment transaction must run on the main thread, and
                        // commitAllowingStateLoss lets it go ahead even after the activity has
                        // saved its state.
                        activity.lifecycleScope.launch(Dispatchers.Main) {
                            activity.supportFragmentManager.beginTransaction()
                                .add(UpgradeDialogFragment.newInstance(data), UpgradeDialogFragment::class.java.simpleName)
                                .commitAllowingStateLoss()
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("UpgradeUtil", "--> $e")
            }
        }
    }

}
