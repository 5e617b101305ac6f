/*
 * Extension helpers start coroutines for a Fragment, each pairing a dispatcher with a
 * GlobalExceptionHandler built from logTag, errMsg and enabled. Most launch in the view lifecycle
 * scope, so their work is cancelled when the fragment's view is destroyed, while requestIO uses
 * the fragment's own scope and outlives the view. Reading viewLifecycleOwner throws when no view
 * exists, and the try blocks turn that into a silent no-op. withContextMain instead suspends the
 * caller until its block finishes on the main thread.
 */
package com.brivetia.utils.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun Fragment.flowCollect(
    repeatState: Lifecycle.State = Lifecycle.State.STARTED,
    logTag: Int = -1,
    errMsg: String = "",
    enabled: Boolean = false,
    block: suspend CoroutineScope.() -> Unit
) {
    try {
        // If the view does not exist yet or is already gone, this launch never happens and the
        // caller gets no signal.
        viewLifecycleOwner.lifecycleScope.launch(GlobalExceptionHandler(logTag, errMsg, enabled)) {
            // Restarts the block each time the fragment's own lifecycle reaches repeatState
            repeatOnLifecycle(repeatState) {
                block()
            }
        }
    } catch (e: Exception) {
    }
}

suspend fun withContextMain(
    fragment: Fragment,
    logTag: Int = -1,
    errMsg: String = "",
    enabled: Boolean = false,
    block: suspend CoroutineScope.() -> Unit
) {
    // The caller resumes on its original dispatcher only after the block returns.
    withContext(Dispatchers.Main + GlobalExceptionHandler(logTag, errMsg, enabled)) {
        block()
    }
}

fun Fragment.viewLifecycleOwnerIO(
    logTag: Int = -1,
    errMsg: String = "",
    enabled: Boolean = false,
    block: suspend CoroutineScope.() -> Unit
) {
    try {
        viewLifecycleOwner.lifecycleScope.launch(
            Dispatchers.IO + GlobalExceptionHandler(
                logTag,
                errMsg,
                enabled
            )
        ) {
            block()
        }
    } catch (e: Exception) {
    }
}

fun Fragment.viewLifecycleOwnerLaunch(
    logTag: Int = -1,
    errMsg: String = "",
    enabled: Boolean = false,
    block: suspend CoroutineScope.() -> Unit
): Job? {
    // Callers can cancel or join the returned Job, and null means no view was available, so
    // nothing ran.
    return try {
        viewLifecycleOwner.lifecycleScope.launch(
            Dispatchers.Default + GlobalExceptionHandler(
                logTag,
                errMsg,
                enabled
            )
        ) {
            block()
        }
    } catch (e: Exception) {
        null
    }
}

fun Fragment.viewLifecycleOwnerMain(
    logTag: Int = -1,
    errMsg: String = "",
    enabled: Boolean = false,
    block: suspend CoroutineScope.() -> Unit
) {
    try {
        viewLifecycleOwner.lifecycleScope.launch(
            Dispatchers.Main + GlobalExceptionHandler(
                logTag,
                errMsg,
                enabled
            )
        ) {
            block()
        }
    } catch (e: Exception) {
    }
}

fun Fragment.requestIO(
    logTag: Int = -1,
    errMsg: String = "",
    enabled: Boolean = false,
    block: suspend CoroutineScope.() -> Unit
) {
    // There is no try here because lifecycleScope exists for the fragment's whole life, so this
    // works even before onCreateView or after onDestroyView.
    lifecycleScope.launch(Dispatchers.IO + GlobalExceptionHandler(logTag, errMsg, enabled)) {
        block()
    }
}
