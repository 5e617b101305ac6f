package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStoreOwner
import app.callback.ActionCallbacks

class ViewModelStoreOwnerProducer(
    val ownerProducer: ActionCallbacks.VoidCallback
) : ActionCallbacks.VoidCallback {

    override fun invoke(): ViewModelStoreOwner {
        // A null or non-ViewModelStoreOwner result from ownerProducer throws here.
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
