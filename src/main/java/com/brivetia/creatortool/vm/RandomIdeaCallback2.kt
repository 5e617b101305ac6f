/*
 * Wraps an optional callback; run invokes it and does nothing when null.
 */
package com.brivetia.creatortool.vm

class RandomIdeaCallback2(
    private val callback: (() -> Unit)?,
){
    fun run() {
        callback?.invoke()
    }
}
