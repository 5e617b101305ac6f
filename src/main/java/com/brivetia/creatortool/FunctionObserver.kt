/*
 * Wraps a lambda as a LiveData Observer whose equals and hashCode follow the wrapped function. Two
 * wrappers around the same lambda therefore count as the same observer.
 */
package com.brivetia.creatortool

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T : Any?>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*>
        = function

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(t: T) = function.invoke(t)
}
