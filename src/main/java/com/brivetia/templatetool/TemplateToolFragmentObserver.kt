/*
 * Wraps a function as a LiveData Observer; each value that onChanged receives goes straight to
 * that function.
 */
package com.brivetia.templatetool

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/*
* 这是一个包装类，将函数包装成一个LiveData的Observer
* */
class TemplateToolFragmentObserver(private val function: (Any?) -> Unit): Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter wrapping the same function, even when
     * the wrapper class differs.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * Hashing the delegate keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
