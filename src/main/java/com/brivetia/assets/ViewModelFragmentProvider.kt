/*
 * Returns the fragment it was constructed with on every call, exposed as a VoidCallback.
 */
package com.brivetia.assets

import app.callback.VoidCallback

import androidx.fragment.app.Fragment

class ViewModelFragmentProvider(private val fragment: Fragment) : VoidCallback<Fragment> {

    override fun invoke(): Fragment = fragment
}
