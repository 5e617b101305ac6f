/*
 * A function object that always returns the fragment it was built with.
 */
package com.brivetia.creatortool

import androidx.fragment.app.Fragment

class RefCropFragmentViewModelFragmentLambda(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
