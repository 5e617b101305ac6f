/*
 * Adapts a Kotlin one-argument lambda to a LiveData Observer. Equality and hashing follow the
 * wrapped lambda, so two adapters around the same function compare equal.
 */
package com.brivetia.inspiration.submit

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionAdapter(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value) // 调用 Kotlin 函数
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is Observer<*> -> {
                // Only another Observer that is also a FunctionAdapter can match; plain Observer
                // implementations never compare equal.
                other is FunctionAdapter && functionDelegate == other.functionDelegate
            }

            else -> false
        }
    }

    override val functionDelegate: Function<*>
        get() = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
