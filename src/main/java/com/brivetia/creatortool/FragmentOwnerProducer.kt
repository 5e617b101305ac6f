/*
 * Returns the fragment it was built with, unchanged, each time it is invoked.
 */
package com.brivetia.creatortool

import androidx.fragment.app.Fragment
import app.callback.VoidCallback

class FragmentOwnerProducer(
    val fragment: Fragment
) : VoidCallback<Fragment> {

    override fun invoke(): Fragment {
        return fragment
    }
}
