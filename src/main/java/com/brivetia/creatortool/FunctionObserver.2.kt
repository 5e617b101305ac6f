package com.brivetia.creatortool

import androidx.lifecycle.Observer
import app.callback.ValueCallback2

internal class FunctionObserver(private val function: ValueCallback2<Any?>) : Observer<Any?> {
    fun getFunctionDelegate(): ValueCallback2<Any?> = function

    // Observers wrapping the same function are equal, so removing an observer works with a new wrapper.
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionObserver) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * The hash follows the wrapped function, matching equals, so two wrappers of one function
     * collide in hashed collections.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        // Every change, including null, is forwarded unchanged.
        this.function.invoke(value)
    }
}
