/*
 * Wraps an untyped producer as a ViewModelStoreOwner supplier, casting each result; non-owners
 * throw ClassCastException.
 */
package com.brivetia.products

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerSupplier(val owner: Function0<*>): () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
         return owner.invoke() as ViewModelStoreOwner
    }

}
