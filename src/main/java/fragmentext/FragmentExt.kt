package fragmentext

import androidx.fragment.app.Fragment

/** Shows [fragment] in this fragment's container [containerId], in place of what it held. */
fun Fragment.replaceFragment(fragment: Fragment, containerId: Int) {
    childFragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
}
