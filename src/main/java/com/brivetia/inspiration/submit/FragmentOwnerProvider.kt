/*
 * Wraps a fragment as a zero-argument function that always returns that same fragment.
 */
package com.brivetia.inspiration.submit

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
