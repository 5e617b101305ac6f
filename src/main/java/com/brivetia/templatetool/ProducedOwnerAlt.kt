/*
 * Works the same as ProducedOwner: each invocation calls the producer again, and nothing is cached
 * here.
 */
package com.brivetia.templatetool

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ProducedOwnerAlt(private val producer: () -> ViewModelStoreOwner) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    override operator fun invoke(): ViewModelStoreOwner = producer()
}
