/*
 * Shows the four statistics counts of the Mine header. bind stores the fragment, binding and view
 * models and must run first, because every other member reads them. onCardClick then connects
 * observers to the fragment's view lifecycle. onCardDismiss requests fresh statistics, and the
 * result comes back through the observed statistics LiveData.
 */
package com.brivetia.mine.card

import androidx.fragment.app.Fragment
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.mine.databinding.MineRootInfoLayoutBinding
import com.brivetia.mine.vm.ProfileViewModel
import com.brivetia.model.userprofile.UserStatisticsResponse
import com.brivetia.utils.formatCount

/**
 * The statistics row of the Mine header (followers, following, likes, recreations), from GET
 * user/my/stat; refetched whenever the cards are refreshed or a creation changes.
 */
class DataInfoCard : CardCallback {
    private lateinit var fragment: Fragment
    private lateinit var binding: MineRootInfoLayoutBinding
    private lateinit var profileViewModel: ProfileViewModel
    private lateinit var appViewModel: AppViewmodel

    fun bind(
        fragment: Fragment,
        binding: MineRootInfoLayoutBinding,
        profileViewModel: ProfileViewModel,
        appViewModel: AppViewmodel,
    ) {
        this.fragment = fragment
        this.binding = binding
        this.profileViewModel = profileViewModel
        this.appViewModel = appViewModel
    }

    override fun onCardClick() {
        profileViewModel.myStatisticLiveData.observe(
            fragment.viewLifecycleOwner,
            onSuccess = { showStatistics(it.stat) },
            onError = { showStatistics(null) },
        )
        // Any change to the creations LiveData starts a new fetch, and its result reaches the
        // statistics observer above.
        appViewModel.creationsLiveData.observe(fragment.viewLifecycleOwner) {
            onCardDismiss()
        }
    }

    override fun onCardDismiss() {
        profileViewModel.getMyStatistics()
    }

    private fun showStatistics(stat: UserStatisticsResponse?) {
        // A failed fetch passes null, so each count falls back to 0 instead of keeping the
        // previous numbers.
        binding.followerCount.text = formatCount(stat?.followerCount ?: 0, "0")
        binding.followingCount.text = formatCount(stat?.followingCount ?: 0, "0")
        binding.likesCount.text = formatCount(stat?.inspLikeCount ?: 0, "0")
        binding.inspirsCount.text = formatCount(stat?.inspRecreateCount ?: 0, "0")
    }
}
