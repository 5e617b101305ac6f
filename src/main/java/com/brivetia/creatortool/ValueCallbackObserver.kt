/*
 * Adapts a one-argument function to a LiveData Observer. Equality and hashing follow the wrapped
 * function, so two wrappers around the same function are equal.
 */
package com.brivetia.creatortool

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 函数到 Observer 的包装类
 * 
 * 将函数包装为 LiveData 使用的 Observer。
 * 
 * **设计说明：**
 * 1. 在 onChanged 中调用被包装的函数
 * 2. 实现 FunctionAdapter 接口，按被包装的函数比较和计算哈希
 */
class ValueCallbackObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Any Observer that also implements FunctionAdapter is compared by its delegate, not
            // only instances of this class.
            return functionDelegate == (other as FunctionAdapter).functionDelegate
        } else {
            return false
        }
    }

    override fun getFunctionDelegate(): Function<*>
        = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
