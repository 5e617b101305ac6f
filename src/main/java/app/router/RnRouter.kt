package app.router

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.callback.VoidCallback

/**
 * Opens React Native pages; [RnRouterHelper] loads the implementation through ServiceLoader.
 */
interface RnRouter {
    fun launchWithResult(activity: AppCompatActivity, initRouter: String, bundle: Bundle?, onReturn: VoidCallback<Unit>)

    fun startFromContext(context: Context, initRouter: String, bundle: Bundle?)

    fun warmUp()
}
