/*
 * Coroutine exception handler that logs each uncaught exception's full stack trace at error level
 * between banner lines, tagged with logTag turned into a string.
 */
package com.brivetia.utils.extension

import android.util.Log
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class GlobalExceptionHandler (val logTag: Int,val label: String, val enabled: Boolean) : CoroutineExceptionHandler {
    /**
     * Returning the standard handler key lets coroutines find this handler in their context.
     */
    override val key: CoroutineContext.Key<*>
        get() = CoroutineExceptionHandler
    
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val tag = logTag
        Log.e(tag.toString(), "---------------------------------------")
        Log.e(tag.toString(), "----------------异常警告----------------")
        val msg = Log.getStackTraceString(exception)
        Log.e(tag.toString(), "GlobalCoroutineExceptionHandler:$msg")
        Log.e(tag.toString(), "^^^^^^^^^^^^^^^^异常警告^^^^^^^^^^^^^^^^")
    }
}
