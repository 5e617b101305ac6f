package com.brivetia.utils

import android.os.Handler
import android.os.Looper

object MainThreadHelper {
    /** The object itself, for callers that reach it as an instance. */
    val instance: MainThreadHelper get() = this

    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    fun runOnMain(runnable: Runnable) {
        // On the main thread the runnable runs at once, before this returns. Otherwise it is
        // queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

}
