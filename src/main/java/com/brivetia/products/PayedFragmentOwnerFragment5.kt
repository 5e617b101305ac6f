/*
 * Wraps one Fragment as a function that returns it on every call.
 */
package com.brivetia.products

import androidx.fragment.app.Fragment

public class PayedFragmentOwnerFragment5(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment

}
