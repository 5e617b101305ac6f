/*
 * Passes a value from a popped destination back to the screen that opened it, through the opener's
 * back-stack saved state. navigateForResult observes a key on the current entry and then
 * navigates. popWithResult stores the value under that key on the previous entry and navigates up.
 */
package com.brivetia.navigation

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.brivetia.R
import com.brivetia.utils.AppActivityStack
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

val horizontalNavOptions: NavOptions =
    NavOptions.Builder()
        .setEnterAnim(R.anim.slide_in_right)
        .setExitAnim(R.anim.slide_out_left)
        .setPopEnterAnim(R.anim.slide_in_left)
        .setPopExitAnim(R.anim.slide_out_right)
        .build()

val verticalNavOptions: NavOptions =
    NavOptions.Builder()
        .setEnterAnim(R.anim.slide_in_up)
        .setExitAnim(R.anim.slide_out_down)
        .setPopEnterAnim(R.anim.slide_in_down)
        .setPopExitAnim(R.anim.slide_out_up)
        .build()

fun NavController.popWithResult(data: Any?) {
    try {
        // The key is built from the destination being left, so it matches only when the opener
        // passed that same id as resId.
        val resultKey = "result_key_${currentDestination?.id}"
        previousBackStackEntry?.savedStateHandle?.set(resultKey, data)
        // When there is nothing to navigate up to, the top activity is closed instead.
        if (!navigateUp()) {
            AppActivityStack.getTopActivity()?.finish()
        }
    } catch (e: Exception) {
        Log.e("NavController", "pop: ", e)
    }
}

fun NavController.navigateForResult(
    resId: Int,
    args: Bundle? = null,
    navOptions: NavOptions = horizontalNavOptions,
    callBack: (result: Any?) -> Unit
) {
    val currentBackStackEntry = currentBackStackEntry ?: return
    val resultKey = "result_key_$resId"
    // Observing a LiveData hands over its current value at once, so clearing an old result stops
    // it from firing immediately.
    currentBackStackEntry.savedStateHandle.remove<Any>(resultKey)
    currentBackStackEntry.savedStateHandle.getLiveData<Any>(resultKey)
        .observe(currentBackStackEntry, object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                // Removing itself on the first value means each call handles only one result.
                currentBackStackEntry.savedStateHandle.getLiveData<Any?>(resultKey).removeObserver(this)
                currentBackStackEntry.lifecycleScope.launch {
                    // Waits until the opener is resumed again before calling back.
                    currentBackStackEntry.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        // Cancel the launching scope so the result is delivered only once
                        this@launch.cancel()
                        callBack(value)
                    }
                }
            }
        })
    navigate(resId, args, navOptions, null)
}
