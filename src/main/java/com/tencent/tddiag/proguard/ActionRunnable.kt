/*
 * Adapts a Kotlin lambda to Runnable for posting to a Handler.
 */
package com.tencent.tddiag.proguard

class ActionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action.invoke()
    }
}
