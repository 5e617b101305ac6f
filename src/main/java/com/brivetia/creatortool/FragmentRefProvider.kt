/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package com.brivetia.creatortool

import androidx.fragment.app.Fragment

class FragmentRefProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
