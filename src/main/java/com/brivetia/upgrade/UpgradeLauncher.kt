package com.brivetia.upgrade

import androidx.fragment.app.FragmentActivity

abstract class UpgradeLauncher {
    companion object {
        /**
         * This always returns an UpgradeService bound to the given activity.
         */
        fun create(activity: FragmentActivity): UpgradeChecker {
            return UpgradeService(activity)
        }
    }
}
