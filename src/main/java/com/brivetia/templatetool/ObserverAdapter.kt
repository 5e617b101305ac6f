/*
 * Adapts a Kotlin function to a lifecycle Observer that passes each changed value straight to it.
 */
package com.brivetia.templatetool

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(

    private val function: (Any?) -> Unit

) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {

        function(value)


    }

    /**
     * Equality and hashing follow the wrapped function, so two adapters around the same function
     * compare equal and share a hash code.
     */
    override fun equals(other: Any?): Boolean {

        return other is Observer<*> && other is FunctionAdapter

                && functionDelegate == other.functionDelegate

    }

    override fun hashCode(): Int = functionDelegate.hashCode()

}
