/*
 * Calls ownerProvider and casts its result to ViewModelStoreOwner; a null or other-typed result
 * makes the cast throw.
 */
package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class RefImageFragmentOwner5(
    private val ownerProvider: () -> Any?
) : Lambda<ViewModelStoreOwner>(0),
    () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProvider.invoke() as ViewModelStoreOwner
    }

}
