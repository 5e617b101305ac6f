/*
 * Adapts a Kotlin function into a LiveData Observer that passes each changed value straight to it.
 * Equality and hash code come from the wrapped function, so two wrappers around the same function
 * are equal.
 */
package com.brivetia.creatortool

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class RefCropFragmentSamObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        // Only an Observer that is also a FunctionAdapter can compare equal.
        if (null == other || other !is Observer<*> || other !is FunctionAdapter) return false
        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun getFunctionDelegate(): Function<*>
        = function
}
