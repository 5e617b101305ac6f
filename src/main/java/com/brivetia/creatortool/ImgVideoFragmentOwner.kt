/*
 * Returns the wrapped producer's owner on every call, adding no caching or fallback.
 */
package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStoreOwner
import app.callback.VoidCallback

class ImgVideoFragmentOwner(val producer: VoidCallback<ViewModelStoreOwner> ) : VoidCallback<ViewModelStoreOwner> {
    override fun invoke() : ViewModelStoreOwner {
        return producer.invoke()
    }
}
