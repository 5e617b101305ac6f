/*
 * Opens RN pages by starting ViduReactActivity with an initial route and an optional nested
 * Bundle. Two paths do this: a fire-and-forget start from any Context, and a result-aware start
 * from an AppCompatActivity. The result-aware start registers a one-shot result callback, which
 * unregisters itself and then notifies the caller. Warm-up only emits a credit balance change
 * event.
 */
package app.rn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.callback.VoidCallback
import app.router.RnRouter
import com.brivetia.rn.ViduReactActivity
import com.brivetia.rn.bridge.event.SSBusinessEventEmitter

/**
 * RN 路由实现，通过 [ViduReactActivity] 打开 RN 页面。
 */
internal class ViduRnLauncher(

) : RnRouter {

    /**
     * 启动指定 [initRouter] 的 RN 页面，页面返回时回调 [onReturn]。
     * 通过 StartActivityForResult 机制实现跨 Activity 通信。
     */
    override fun launchWithResult(activity: AppCompatActivity,initRouter: String, bundle: Bundle?, onReturn: VoidCallback<Unit>) {
        doLaunchWithResult(activity, initRouter, bundle,onReturn)
    }

    override fun startFromContext(context: Context, initRouter: String, bundle: Bundle?) {
        // A null bundle is stored as a null value under "bundle"; the same extra keys are used by
        // doLaunchWithResult.
        val args = bundleOf("initialRoute" to initRouter, "bundle" to bundle)
        val intent = Intent(context, ViduReactActivity::class.java).apply {
            putExtras(args)
        }
        context.startActivity(intent)
    }

    override fun warmUp(){

        // Warm-up consists only of this event; no activity or bundle is touched.
        SSBusinessEventEmitter.notifyCreditBalanceChanged()
    }

    private fun doLaunchWithResult(activity: AppCompatActivity,initRouter: String, bundle: Bundle?, onReturn: VoidCallback<Unit>) {
        // lateinit lets the result callback refer to its own launcher so that it can unregister
        // it.
        lateinit var resultLauncher: ActivityResultLauncher<Intent>
        // Registering directly on the registry is not tied to a lifecycle, so the callback must
        // unregister the launcher. The timestamp makes each key distinct across launches.
        resultLauncher = activity.activityResultRegistry.register(
            "rn_result_${System.currentTimeMillis()}",
            ActivityResultContracts.StartActivityForResult()
        ) {
            resultLauncher.unregister()
            // Called whatever the result code is; the result data is ignored.
            onReturn.invoke()
        }

        val intent = Intent(activity, ViduReactActivity::class.java).apply{
            putExtra("initialRoute", initRouter)
            putExtra("bundle", bundle)
        }
        resultLauncher.launch(intent)
    }
}
