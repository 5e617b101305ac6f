/*
 * Lets any Number be converted from dp to pixels via float and DimenUtils.
 */
package com.brivetia.utils

fun Number.toDpPx(): Int {
    return DimenUtils.dpToPx(this.toFloat())
}
