package com.brivetia.products

import androidx.fragment.app.Fragment

/**
 * This always returns the fragment instance given to the constructor.
 */
class FragmentProvider(val f:Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return f
    }
}
