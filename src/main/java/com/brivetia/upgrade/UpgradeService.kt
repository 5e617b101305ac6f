/*
 * Starts an upgrade check for a FragmentActivity and, when the listener reports an upgrade, adds
 * an UpgradeDialogFragment on the UI thread. The showUpgradeCheckDialog flag picks between
 * checkUpgradeAndShow and tryPopUpgradeDialog, and both get the same listener.
 */
package com.brivetia.upgrade

import androidx.fragment.app.FragmentActivity
import app.update.checkUpgradeAndShow
import app.update.tryPopUpgradeDialog
import app.update.UpgradeListener
import com.brivetia.log.VLog
import com.brivetia.model.UpgradeInfo

class UpgradeService(private val activity: FragmentActivity) : UpgradeChecker {
    override fun checkUpgrade(showUpgradeCheckDialog: Boolean) {
        VLog.d("ViduUpgradeService", "checkUpgrade===>")
        val upgradeListener = object : UpgradeListener {
            override fun onUpgrade(upgradeInfo: UpgradeInfo) {
                // Fragment transactions are run on the UI thread; runOnUiThread runs at once when
                // already there.
                activity.runOnUiThread {
                    val dialog = UpgradeDialogFragment.createInstance(upgradeInfo)
                    // commitAllowingStateLoss lets the add go through after the activity has saved
                    // its state, where commit would throw.
                    activity.supportFragmentManager.beginTransaction()
                        .add(dialog, UpgradeDialogFragment::class.java.simpleName)
                        .commitAllowingStateLoss()
                }
            }
        }
        if (showUpgradeCheckDialog) {
            checkUpgradeAndShow(upgradeListener)
        } else {
            tryPopUpgradeDialog(upgradeListener)
        }
    }

    companion object
}
