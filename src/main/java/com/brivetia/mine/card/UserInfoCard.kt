/*
 * Fills the Mine header's user block from the user-info LiveData. attach must run before
 * onCardClick, because onCardClick reads the lateinit fields that attach sets. attach also hides
 * the follow button and sets up the avatar tap once. onCardClick registers the observer on the
 * fragment's view lifecycle, and onCardDismiss does nothing.
 */
package com.brivetia.mine.card

import android.view.View
import androidx.fragment.app.Fragment
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.mine.databinding.MineRootUserInfoLayoutBinding
import com.brivetia.model.UserInfo
import com.brivetia.network.viewmodel.UserViewmodel
import mine.OnSubscribeClickInterface

/**
 * The signed-in user's name, avatar and signature in the Mine header. The follow button belongs to
 * other users' profiles and stays hidden here; a tap on the avatar goes to [OnSubscribeClickInterface.toPersonal].
 */
class UserInfoCard : CardCallback {
    private lateinit var fragment: Fragment
    private lateinit var clickListener: OnSubscribeClickInterface
    private lateinit var binding: MineRootUserInfoLayoutBinding
    private lateinit var userViewModel: UserViewmodel
    private lateinit var appViewModel: AppViewmodel

    fun attach(
        fragment: Fragment,
        clickListener: OnSubscribeClickInterface,
        binding: MineRootUserInfoLayoutBinding,
        userViewModel: UserViewmodel,
        appViewModel: AppViewmodel,
    ) {
        this.fragment = fragment
        this.clickListener = clickListener
        this.binding = binding
        this.userViewModel = userViewModel
        this.appViewModel = appViewModel
        binding.btnFollow.visibility = View.GONE
        binding.avatar.setOnClickListener { clickListener.toPersonal() }
    }

    override fun onCardClick() {
        // A success shows the loaded user. An error shows null, which empties the name, avatar url
        // and signature instead of leaving the last values.
        userViewModel.userinfoLiveData.observe(
            fragment.viewLifecycleOwner,
            onSuccess = { showUserInfo(it) },
            onError = { showUserInfo(null) },
        )
    }

    override fun onCardDismiss() {
    }

    private fun showUserInfo(userInfo: UserInfo?) {
        binding.tvMineUserName.text = userInfo?.nickname.orEmpty()
        binding.avatar.setAvatarUrl(userInfo?.avatar.orEmpty())
        binding.tvMineUserPersonalSignature.text = userInfo?.biography.orEmpty()
        // The expand control is hidden on every update, whatever the signature's length.
        binding.tvMineUserPersonalSignatureExpand.visibility = View.GONE
    }
}
