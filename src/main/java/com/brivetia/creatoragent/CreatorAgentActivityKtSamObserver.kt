/*
 * Wraps a Kotlin function as a lifecycle Observer that hands each changed value straight to that
 * function.
 */
package com.brivetia.creatoragent

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class CreatorAgentActivityKtSamObserver(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Matches any Observer that is also a FunctionAdapter with an equal delegate, so two wrappers
     * around one function compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
