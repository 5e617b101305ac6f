/*
 * Wraps a function so that each invoke calls it again and returns its ViewModelStoreOwner, with no
 * caching here.
 */
package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * 为 viewModels 委托提供 ViewModelStoreOwner。
 */
class OwnerProducer(private val producer: () -> ViewModelStoreOwner) :
    Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return producer.invoke()
    }
}
