/*
 * Wraps a fixed Fragment, returning the same instance on every invoke.
 */
package com.brivetia.creatortool

import androidx.fragment.app.Fragment
import app.callback.VoidCallback

class FragmentProvider(private val fragment: Fragment) : VoidCallback<Fragment> {

    override fun invoke(): Fragment {
        return fragment
    }
}
