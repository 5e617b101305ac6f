/*
 * Re-enables the subscribe button on the given paid-plan fragment.
 */
package com.brivetia.products

internal fun enableSubscribe(fragment: PayedFragment) {
    fragment.binding.btnSubscribe.isEnabled = true
}
