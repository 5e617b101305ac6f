/*
 * Calls the wrapped producer and casts its result to ViewModelStoreOwner; the cast throws
 * ClassCastException for any other type.
 */
package com.brivetia.inspiration.submit

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val producer: Function0<*>
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return producer.invoke() as ViewModelStoreOwner
    }
}
