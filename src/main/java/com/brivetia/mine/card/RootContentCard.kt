package com.brivetia.mine.card

import android.view.View
import androidx.fragment.app.Fragment
import com.brivetia.mine.databinding.FragmentMineRootBinding
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.utils.UserSessionStore

/**
 * The Mine screen's content under the header: the member card and the "get points" entry are
 * shown only to a signed-in user, and follow the user info as it is reloaded.
 */
class RootContentCard : CardCallback {
    private lateinit var fragment: Fragment
    private lateinit var binding: FragmentMineRootBinding
    private lateinit var userViewModel: UserViewmodel

    fun bind(fragment: Fragment, binding: FragmentMineRootBinding, userViewModel: UserViewmodel) {
        this.fragment = fragment
        this.binding = binding
        this.userViewModel = userViewModel
        showContent()
    }

    override fun onCardClick() {
        userViewModel.userinfoLiveData.observe(
            fragment.viewLifecycleOwner,
            onSuccess = { showContent() },
            onError = { showContent() },
        )
    }

    override fun onCardDismiss() {
        showContent()
    }

    private fun showContent() {
        val visibility = if (UserSessionStore.hasUserLogin()) View.VISIBLE else View.GONE
        binding.clMineVipPremium.root.visibility = visibility
        binding.clMineVipGetPoints.visibility = visibility
    }
}
