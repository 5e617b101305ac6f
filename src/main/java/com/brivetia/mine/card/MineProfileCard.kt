/*
 * Shows a one-time hint bubble anchored on the toolbar's title hinter when this card becomes
 * selected, but only for a logged-in user who has not yet seen it. bind must run before any
 * onSelectionChanged(true), because the hint path reads the lateinit fragment and binding. Both
 * the stored flag in UserSessionStore and the per-instance isHintShown field must allow the hint
 * before the bubble appears.
 */
package com.brivetia.mine.card

import androidx.fragment.app.Fragment
import com.brivetia.log.VLog
import com.brivetia.mine.databinding.FragmentMineRootBinding
import com.brivetia.mine.ui.CustomBubbleUtils
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.utils.UserSessionStore

class MineProfileCard : CardCallback {
    private lateinit var userViewModel: UserViewmodel;
    override fun onCardDismiss() {
    }

    override fun onCardClick() {
    }

    override fun onSelectionChanged(selected: Boolean) {
        if (selected) {
            showBackgroundUpdateHint()
        }
    }

    fun bind(fragment: Fragment, binding: FragmentMineRootBinding, userViewModel: UserViewmodel) {
        this.userViewModel = userViewModel
        this.binding = binding
        this.fragment = fragment
    }

    companion object {
        const val TAG = "MineUserProfileCard_TAG"
    }

    /**
     * Per-instance guard, so one card shows the bubble at most once even before the stored flag is
     * read again.
     */
    private var isHintShown: Boolean = false
    private lateinit var fragment: Fragment
    private lateinit var binding: FragmentMineRootBinding

    /**
     * Shows background update hint.
     */
    private fun showBackgroundUpdateHint() {
        VLog.w(
            TAG,
            "showBackgroudUpdateHint, $isHintShown, ${fragment.isVisible}, ${UserSessionStore.isMineProfileHintShown()}, ${UserSessionStore.hasUserLogin()}"
        )
        if (!UserSessionStore.isMineProfileHintShown() && UserSessionStore.hasUserLogin() && !isHintShown) {
            isHintShown = true
            CustomBubbleUtils.showBubbleOnTopActivity(
                "",
                binding.mineRootToolbar.mineRootTitleHinter,
            )
            // Marks mine profile hint shown.
            UserSessionStore.markMineProfileHintShown()
        }
    }
}
