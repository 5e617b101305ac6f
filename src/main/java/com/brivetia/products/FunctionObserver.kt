/*
 * Adapts a function to a LiveData Observer whose equality follows the wrapped function, so
 * observers built from one lambda match.
 */
package com.brivetia.products

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Any FunctionAdapter observer with an equal delegate counts as equal, and hashCode hashes
     * that same delegate.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
                && other is FunctionAdapter
                && this.functionDelegate == other.functionDelegate
    }
    override fun hashCode(): Int = functionDelegate.hashCode()
    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
