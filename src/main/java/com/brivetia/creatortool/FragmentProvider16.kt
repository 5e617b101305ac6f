package com.brivetia.creatortool

import androidx.fragment.app.Fragment

/**
 * Always returns the fragment given at construction and never creates one.
 */
class FragmentProvider16(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }

}
