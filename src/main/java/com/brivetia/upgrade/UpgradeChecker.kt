package com.brivetia.upgrade

/**
 * Checks for a new app version and offers it. UpgradeLauncher creates the checker for an activity.
 */
interface UpgradeChecker {
    /** true shows the result of an explicit check; false pops the dialog only when one is due. */
    fun checkUpgrade(showUpgradeCheckDialog: Boolean = false)

    companion object {
        /** The check on entering the app: the dialog shows only when the strategy pops one. */
        fun check(checker: UpgradeChecker) {
            checker.checkUpgrade(false)
        }
    }
}
