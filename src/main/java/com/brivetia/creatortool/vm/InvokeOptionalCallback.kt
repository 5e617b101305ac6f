/*
 * Invokes the callback only if non-null; null is silently skipped.
 */
package com.brivetia.creatortool.vm

import app.callback.VoidCallback

fun invokeOptionalCallback(callback: VoidCallback<*>?) {
    callback?.invoke()
}
