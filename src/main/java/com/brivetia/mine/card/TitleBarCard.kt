/*
 * Fills the mine-page toolbar with the user's nickname and avatar and makes its title open the
 * personal page. bind stores the fragment, binding and view model, attaches the title click
 * handler and sets the title's visibility. It must precede onCardClick, which observes the user
 * info live data on the fragment's view lifecycle. onCardClick passes a loaded user, or null on
 * error, to showUserInfo.
 */
package com.brivetia.mine.card

import android.view.View
import androidx.fragment.app.Fragment
import app.router.PersonalPageRouter
import com.brivetia.mine.databinding.MineRootToolbarBinding
import com.brivetia.model.UserInfo
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.utils.extension.setSafeClickListener
import account.LoginFlags

class TitleBarCard : CardCallback {

    lateinit var mUserViewModel: UserViewmodel

    lateinit var mBinding: MineRootToolbarBinding

    lateinit var fragment: Fragment

    override fun onCardClick() {
        // viewLifecycleOwner throws if the fragment's view does not exist, so this is only valid
        // while the view is alive.
        mUserViewModel.userinfoLiveData.observe(
            fragment.viewLifecycleOwner,
            onLoading = {
            },
            onSuccess = { userInfo ->
                showUserInfo(userInfo)
            },
            onError = {
                showUserInfo(null)
            }
        )
    }

    override fun onSelectionChanged(inSelectMode: Boolean) {
        super.onSelectionChanged(inSelectMode)
    }

    fun showUserInfo(userInfo: UserInfo?) {
        if (null != userInfo) {
            mBinding.tvSubMineUserName.text = userInfo.nickname
            mBinding.subAvatar.setAvatarUrl(userInfo.avatar)
        } else {
            mBinding.tvSubMineUserName.text = ""
            mBinding.subAvatar.setAvatarUrl("")
        }

    }

    override fun onCardDismiss() {
    }

    fun bind(fragment: Fragment, binding: MineRootToolbarBinding, userViewModel: UserViewmodel) {
        this.mUserViewModel = userViewModel
        this.mBinding = binding
        this.fragment = fragment

        val mineRootTitle = mBinding.mineRootTitle
        mineRootTitle.setSafeClickListener {
            // The context is resolved at click time, and requireContext throws if the fragment is
            // no longer attached.
            PersonalPageRouter.open(fragment.requireContext())
        }
        // The flag is read only once, here, so a later change shows up only after bind runs again.
        mBinding.mineRootTitle.visibility = if (LoginFlags.isEnabled()) View.VISIBLE else View.GONE
    }
}
