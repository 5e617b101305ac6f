/*
 * Invoking it returns the fragment captured at construction, so a fixed fragment can be passed
 * where a producer is expected.
 */
package com.brivetia.templatetool

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentSupplier(private val fragment: Fragment) : Lambda<Fragment>(0), () -> Fragment {
    override operator fun invoke(): Fragment = fragment
}
