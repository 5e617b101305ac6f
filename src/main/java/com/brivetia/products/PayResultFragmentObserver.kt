/*
 * Adapts a Kotlin lambda to a LiveData Observer that passes each value to it, with equality and
 * hashing taken from the wrapped lambda so two wrappers of one lambda count as the same observer.
 */
package com.brivetia.products

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class PayResultFragmentObserver(private val function: (Any?) -> kotlin.Unit) :
    Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        val thisObserver = this
        // Anything other than an Observer that is also a FunctionAdapter gives null, which never
        // equals the non-null delegate, so equals returns false.
        val thatObserver = when (other) {
            is Observer<*> -> if (other is FunctionAdapter) other.getFunctionDelegate() else null
            else -> null
        }
        return thisObserver.getFunctionDelegate() == thatObserver
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
