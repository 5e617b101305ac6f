/*
 * Supplies a ViewModelProvider with UpgradeVM instances that carry the given upgrade info, and
 * rejects any requested class that UpgradeVM cannot be assigned to.
 */
package com.brivetia.upgrade

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brivetia.model.UpgradeInfo

class UpgradeVMFactory(private val upgradeInfo: UpgradeInfo) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(UpgradeVM::class.java)) {
            throw IllegalArgumentException("Unknown View Model Class")
        }

        // The cast holds because the check above accepts only UpgradeVM or its supertypes.
        @Suppress("UNCHECKED_CAST")
        return UpgradeVM(upgradeInfo) as T
    }
}
