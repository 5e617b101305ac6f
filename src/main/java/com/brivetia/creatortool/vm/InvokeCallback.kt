/*
 * Runs the callback when non-null; a null argument does nothing.
 */
package com.brivetia.creatortool.vm

import app.callback.VoidCallback

fun invokeCallback(callback: VoidCallback<*>?) {
    callback?.invoke()
}
