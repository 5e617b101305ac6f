/*
 * Adapts a ValueCallback into an androidx Observer by forwarding each onChanged value to it.
 * Equality and hashing delegate to the wrapped callback, so two wrappers around the same callback
 * count as one observer wherever observers are matched by equals.
 */
package com.brivetia.assets

import app.callback.ValueCallback
import app.click.Tagged

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T : Any>(private val function: ValueCallback<T>) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override val functionDelegate: Tagged
        get() = function

    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
