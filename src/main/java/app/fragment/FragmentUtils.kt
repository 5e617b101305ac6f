package app.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object FragmentUtils {
    /**
     * Shows [fragment] in the container [containerId], adding it the first time, and hides the
     * other fragments of that container, so each page keeps its state while hidden.
     */
    fun showFragment(activity: FragmentActivity, fragment: Fragment, containerId: Int) {
        val manager = activity.supportFragmentManager
        val transaction = manager.beginTransaction()
        manager.fragments
            .filter { it !== fragment && it.id == containerId }
            .forEach { transaction.hide(it) }
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(containerId, fragment)
        }
        transaction.commitAllowingStateLoss()
    }
}
