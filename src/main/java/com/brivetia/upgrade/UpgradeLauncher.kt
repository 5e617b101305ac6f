package com.brivetia.upgrade

import androidx.fragment.app.FragmentActivity

abstract class UpgradeLauncher {
    companion object {
        /**
         * This always returns an ActivityUpgraderImpl bound to the given activity.
         */
        fun create(activity: FragmentActivity): UpgradeChecker {
            return ActivityUpgraderImpl(activity)
        }
    }
}
