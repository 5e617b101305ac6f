/*
 * Flushes logs through DiagCore's logger adapter. Errors are rethrown unless the debuggable flag
 * is exactly false, so a null flag also rethrows.
 */
package com.tencent.tddiag.proguard

internal class LogFlushRunnable : Runnable {
    override fun run() {
        try {
            DiagCore.loggerAdapter.flushLog()
        } catch (t: Throwable) {
            if (DiagFlags.debuggable != false) {
                throw t
            } else {
                t.printStackTrace()
            }
        }
    }
}
