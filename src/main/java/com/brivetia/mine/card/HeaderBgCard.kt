/*
 * Shows the profile header background by handing the user's background media to a
 * PictureVideoPlayer. bind must run first to fill the lateinit fields. onCardClick then observes
 * the user info live data on the fragment's view lifecycle and passes a loaded user, or null on
 * error, to bindUserInfo. bindUserInfo picks a media URI by background type and only updates the
 * player when one is found.
 */
package com.brivetia.mine.card

import androidx.fragment.app.Fragment
import com.brivetia.base.ui.view.PictureVideoPlayer
import com.brivetia.model.BackgroundTypeEnum
import com.brivetia.model.UserInfo
import com.brivetia.network.viewmodel.UserViewmodel

class HeaderBgCard : CardCallback {

    lateinit var mUserViewModel: UserViewmodel

    lateinit var mBinding: PictureVideoPlayer

    lateinit var fragment: Fragment

    override fun onCardClick() {
        // Reading viewLifecycleOwner throws IllegalStateException if the fragment has no view yet,
        // so this must run between view creation and destruction.
        mUserViewModel.userinfoLiveData.observe(
            fragment.viewLifecycleOwner,
            onLoading = {
            },
            onSuccess = { userInfo ->
                bindUserInfo(userInfo)
            },
            onError = {
                bindUserInfo(null)
            }
        )
    }

    override fun onCardDismiss() {
    }

    override fun onSelectionChanged(inSelectMode: Boolean) {
        super.onSelectionChanged(inSelectMode)
    }

    fun bindUserInfo(userInfo: UserInfo?) {
        val w = 375f
        val h = 260f

        // The size is applied on every call, even when userInfo is null and no source follows.
        mBinding.setDisplaySize(w, h)

        val kind = userInfo?.background?.type

        // IMAGE and DEFAULT_IMAGE both read imageUri, while VIDEO and CREATION read the video's
        // uri. Any other type, or a null user or background, yields null.
        val videoUrl = when (kind) {
            BackgroundTypeEnum.IMAGE -> {
                userInfo?.background?.imageUri
            }

            BackgroundTypeEnum.VIDEO, BackgroundTypeEnum.CREATION -> {
                userInfo?.background?.video?.uri
            }

            BackgroundTypeEnum.DEFAULT_IMAGE -> {
                userInfo?.background?.imageUri
            }

            else -> {
                null
            }
        }

        val selectedRegion = userInfo?.background?.selectedRegion

        // With no URI the player keeps its previous source and region, because nothing here clears
        // them.
        if (null != videoUrl) {
            mBinding.setSource(videoUrl, userInfo?.background?.type ?: BackgroundTypeEnum.UNSPECIFIED)
            // Either corner is null when the background has no selected region.
            mBinding.setSelectedRegion(
                selectedRegion?.topLeft,
                selectedRegion?.bottomRight
            )
        }

    }

    /**
     * Call this before onCardClick or bindUserInfo, since reading an unset lateinit field throws
     * UninitializedPropertyAccessException.
     */
    fun bind(
        fragment: Fragment,
        binding: PictureVideoPlayer,
        userViewModel: UserViewmodel
    ) {
        this.mUserViewModel = userViewModel
        this.mBinding = binding
        this.fragment = fragment
    }
}
