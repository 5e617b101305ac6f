package com.brivetia.templatetool

import androidx.fragment.app.Fragment

internal class FragmentProvider3(
    private val fragment: Fragment
) : () -> Fragment {

    /**
     * Returns the same captured fragment on every call; nothing is created.
     */
    override fun invoke(): Fragment = fragment


}
