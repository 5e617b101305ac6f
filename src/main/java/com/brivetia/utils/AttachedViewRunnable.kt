/*
 * Runs the wrapped action only while the weakly held view still exists and is attached to a
 * window, so a posted task does nothing once the view is gone.
 */
package com.brivetia.utils

import android.view.View
import java.lang.ref.WeakReference

class AttachedViewRunnable(
    private val viewRef: WeakReference<View?>,
    private val action: () -> Unit
) : Runnable {
    override fun run() {
        val v = viewRef.get()
        // UI可用检测
        if (v == null || !v.isAttachedToWindow) return
        action.invoke()
    }
}
