/*
 * Wraps a function as a LiveData Observer that compares equal to any Observer FunctionAdapter
 * holding an equal function, so wrappers around the same function match.
 */
package com.brivetia.creatortool.subjects

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return if ((other is Observer<*> && other is FunctionAdapter)) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode() = functionDelegate.hashCode()
    override val functionDelegate: Function<*> = function

}
