/*
 * Casts the wrapped supplier's result to ViewModelStoreOwner, throwing ClassCastException when it
 * is not one.
 */
package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStoreOwner

class RefCropFragmentViewModelOwnerLambda(
    private val owner: () -> Any
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = owner() as ViewModelStoreOwner
}
