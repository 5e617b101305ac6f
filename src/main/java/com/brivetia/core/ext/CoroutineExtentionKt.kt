/*
 * Launches a coroutine in the fragment's lifecycleScope, so it is cancelled when the fragment is
 * destroyed, with a GlobalExceptionHandler built from code, errMsg and showError; requestIO runs
 * the block on Dispatchers.IO, requestMain on the scope's main-thread dispatcher.
 */
@file:JvmName("CoroutineExtentionKt")

package com.brivetia.core.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.brivetia.utils.extension.GlobalExceptionHandler

fun Fragment.requestIO(
    code: Int = -1,
    errMsg: String = "",
    showError: Boolean = false,
    block: suspend CoroutineScope.() -> Unit,
) {
    lifecycleScope.launch(Dispatchers.IO + GlobalExceptionHandler(code, errMsg, showError)) {
        block()
    }
}

fun Fragment.requestMain(
    code: Int = -1,
    errMsg: String = "",
    showError: Boolean = false,
    block: suspend CoroutineScope.() -> Unit,
) {
    lifecycleScope.launch(GlobalExceptionHandler(code, errMsg, showError)) {
        block()
    }
}
