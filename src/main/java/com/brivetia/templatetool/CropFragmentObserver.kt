/*
 * Wraps a plain function as a LiveData Observer and forwards each emitted value to it unchanged.
 */
package com.brivetia.templatetool

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class CropFragmentObserver(private val function: (Any?) -> Unit): Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Two adapters that wrap the same function instance compare equal, so equality checks on
     * observers look through the wrapper to the function.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * The hash comes from the delegate so that it agrees with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
