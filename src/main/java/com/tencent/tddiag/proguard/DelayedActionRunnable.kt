/*
 * Runs a lambda as a Runnable; DiagCore posts one with a delay.
 */
package com.tencent.tddiag.proguard

class DelayedActionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action.invoke()
    }
}
