package com.brivetia.creatortool

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * 从延迟获取的 ViewModelStoreOwner 中取得 ViewModelStore。
 */
class ViewModelStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Reading the lazy value resolves the owner on the first call, and later calls reuse that
        // owner.
        return (ownerLazy.value as ViewModelStoreOwner).viewModelStore
    }
}
