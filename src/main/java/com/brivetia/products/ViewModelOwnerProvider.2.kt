package com.brivetia.products

import androidx.lifecycle.ViewModelStoreOwner

/**
 * The cast runs on each call and throws ClassCastException for a non-owner.
 */
class ViewModelOwnerProvider(val owner: Function0<*>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {

        return  owner.invoke() as ViewModelStoreOwner
    }
}
