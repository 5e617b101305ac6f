/*
 * Fills a guest profile screen with a user's name, avatar, bio, counts, background media and
 * follow button, and handles follow and unfollow taps. `initialize` must run first because it sets
 * every `lateinit` reference and wires the follow button. `onCardClick` then registers the
 * observers and the event-bus subscription. `onCardDismiss` asks the view model for the persona,
 * which comes back through the observer into `bindUserPersona`. The shared `isFollowing` and
 * `isMutual` flags decide how `updateFollowButton` draws the button. Each successful follow change
 * ends with another persona fetch so the screen matches the server.
 */
package com.brivetia.mine.card

import android.view.View
import android.widget.TextView
import analytics.Analytics
import com.brivetia.base.ui.ActionNotice
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.log.VLog
import com.brivetia.mine.UserProfileGuestFragment
import com.brivetia.mine.databinding.FragmentOtherRootBinding
import com.brivetia.model.BackgroundTypeEnum
import com.brivetia.model.userprofile.UserInfo
import com.brivetia.model.userprofile.UserPersonaResponse
import com.brivetia.network.viewmodel.ExploreViewModel
import com.brivetia.mine.vm.ProfileViewModel
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.formatCount
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.mvvm.livedata.StateLiveData
import com.brivetia.R
import app.resources.ColorResources
import app.resources.StringResources

/**
 * `userId` is the profile shown here; it is used to fetch the persona, to match follow events and
 * to send follow requests.
 */
class UserProfileCard(private val userId: String) : CardCallback {
    companion object {
        private const val TAG = "UserProfileCard_TAG"
    }

    /**
     * These five references are set only in `initialize`. Any method that reads one before that
     * call throws `UninitializedPropertyAccessException`.
     */
    private lateinit var fragment: UserProfileGuestFragment
    private lateinit var binding: FragmentOtherRootBinding
    private lateinit var profileViewModel: ProfileViewModel
    private lateinit var appViewModel: AppViewmodel
    private lateinit var exploreViewModel: ExploreViewModel
    /**
     * Cached follow relationship that drives `updateFollowButton`. `isFollowing` changes on
     * persona binds, follow events and follow results, while `isMutual` changes only when a
     * persona is bound.
     */
    private var isFollowing = false
    private var isMutual = false

    fun initialize(
        fragment: UserProfileGuestFragment,
        binding: FragmentOtherRootBinding,
        userViewModel: ProfileViewModel,
        appViewModel: AppViewmodel,
        exploreViewModel: ExploreViewModel,
    ) {
        this.profileViewModel = userViewModel
        this.binding = binding
        this.fragment = fragment
        this.appViewModel = appViewModel
        this.exploreViewModel = exploreViewModel

        // The stats block is visible only when `AppInitializer.isDomestic()` is false.
        binding.mineRootInfoLayout.root.visibility = if (!AppInitializer.isDomestic()) View.VISIBLE else View.GONE

        bindClickListeners()
    }

    /**
     * Registers listeners scoped to the fragment's view lifecycle but requests no data itself.
     * Content appears only after `onCardDismiss` triggers `getUserPersona`.
     */
    override fun onCardClick() {
        // The three lambdas handle the empty, success and error outcomes, in that order.
        profileViewModel.userProfileInfoLiveData.observe(
            fragment.viewLifecycleOwner,
            { emptyResult() },
            { bindUserPersona(it) },
            { onUserInfoError(it) },
        )

        appViewModel.actionSuccessLiveData.observe(fragment.viewLifecycleOwner) { onFollowActionSuccess(it) }

        // Follow changes broadcast under this key arrive as (userId, followed) pairs, so follows
        // made elsewhere also update this screen.
        FlowEventBus.subscribe<Pair<String, Boolean>>(
            "flow_event_user_follow",
            fragment.viewLifecycleOwner,
        ) { pair -> onFollowEvent(pair) }
    }

    /**
     * Used as a refresh: it re-requests the persona, and the result reaches `bindUserPersona`
     * through the observer set in `onCardClick`.
     */
    override fun onCardDismiss() {
        profileViewModel.getUserPersona(userId)
    }

    private fun onFollowActionSuccess(it: ActionNotice) {
        onCardDismiss()
    }

    private fun onFollowEvent(pair: Pair<String, Boolean>) {
        val (changedUserId, followed) = pair
        // Events for other users are ignored. `isMutual` keeps its old value until the refetch
        // rebinds it.
        if (changedUserId == userId) {
            isFollowing = followed
            updateFollowButton()
            onCardDismiss()
        }
    }

    /**
     * Hides any earlier error state and shows the content. If `userInfo` is null, both flags
     * become false and the button shows the plain follow style.
     */
    private fun bindUserPersona(persona: UserPersonaResponse) {
        binding.errorView.visibility = View.GONE
        binding.pictureVideoPlayer.visibility = View.VISIBLE
        binding.swipeRefresh.visibility = View.VISIBLE

        bindUserInfo(persona.userInfo)

        isFollowing = persona.userInfo?.isFollowing ?: false
        isMutual = persona.userInfo?.isMutual ?: false
        updateFollowButton()

        bindStatistics(persona)

        bindBackground(persona)
    }

    /**
     * When `info` is null nothing is bound, and no expand click listener is attached either.
     */
    fun bindUserInfo(info: UserInfo?) {
        info?.let {
            binding.mineRootUserInfoLayout.tvMineUserName.text = it.nickName
            binding.mineRootUserInfoLayout.tvMineUserName.text = it.nickName
            binding.mineRootUserInfoLayout.avatar.setAvatarUrl(it.avatar)
            binding.mineRootToolbar.tvSubMineUserName.text = it.nickName
            binding.mineRootToolbar.subAvatar.setAvatarUrl(it.avatar)
            binding.mineRootUserInfoLayout.ivIcon.visibility = View.GONE

            val signature = it.biography
            val tvSignature = binding.mineRootUserInfoLayout.tvMineUserPersonalSignature
            val tvSignatureExpand = binding.mineRootUserInfoLayout.tvMineUserPersonalSignatureExpand

            if (signature.isNullOrEmpty()) {
                tvSignature.text = ""
                tvSignatureExpand.visibility = View.GONE
            } else {
                // Resetting to one line on each bind collapses a signature the user had expanded
                // before a refresh.
                tvSignature.maxLines = 1
                tvSignature.text = signature
                // Deferred with `post` because the `TextView` has no layout until it is measured.
                // Checking earlier would always hide the expand toggle.
                tvSignature.post { updateSignatureExpand(tvSignature, tvSignatureExpand) }
            }

            tvSignatureExpand.setOnClickListener {
                toggleSignatureLines(tvSignature, tvSignatureExpand, it)
            }
        }
    }

    /**
     * A missing `userStat` shows zero for every count.
     */
    fun bindStatistics(response: UserPersonaResponse) {
        binding.mineRootInfoLayout.followerCount.text =
            formatCount(response.userStat?.followerCount ?: 0, "0")
        binding.mineRootInfoLayout.followingCount.text =
            formatCount(response.userStat?.followingCount ?: 0, "0")
        binding.mineRootInfoLayout.likesCount.text =
            formatCount(response.userStat?.inspLikeCount ?: 0, "0")
        binding.mineRootInfoLayout.inspirsCount.text =
            formatCount(response.userStat?.inspRecreateCount ?: 0, "0")
    }

    /**
     * Videos and creations use the video URI, and both image types use `imageUri`. Any other type,
     * or a null URI, leaves the player's current source unchanged.
     */
    fun bindBackground(response: UserPersonaResponse) {
        binding.pictureVideoPlayer.setDisplaySize(375f, 260f)
        val uri = when (response.userInfo?.background?.type) {
            BackgroundTypeEnum.IMAGE -> response.userInfo?.background?.imageUri
            BackgroundTypeEnum.VIDEO -> response.userInfo?.background?.video?.uri
            BackgroundTypeEnum.CREATION -> response.userInfo?.background?.video?.uri
            BackgroundTypeEnum.DEFAULT_IMAGE -> response.userInfo?.background?.imageUri
            else -> null
        }
        val region = response.userInfo?.background?.selectedRegion
        uri?.let {
            val bgType = response.userInfo?.background?.type ?: BackgroundTypeEnum.UNSPECIFIED
            binding.pictureVideoPlayer.setSource(it, bgType)
            // A missing region passes null for both corners.
            binding.pictureVideoPlayer.setSelectedRegion(region?.topLeft, region?.bottomRight)
        }
    }

    fun updateFollowButton() {
        val layout = binding.mineRootUserInfoLayout
        // The mutual case is tested first. `isMutual` without `isFollowing` falls through to the
        // plain follow style.
        when {
            isFollowing && isMutual -> {
                layout.btnFollow.setBackgroundResource(R.drawable.bg_follow_button_following)
                layout.ivFollowIcon.visibility = View.VISIBLE
                layout.ivFollowIcon.setImageResource(R.drawable.ic_follow_mutual)
                layout.tvFollowText.text = fragment.getString(StringResources.mutual_follow)
                layout.tvFollowText.setTextColor(
                    fragment.resources.getColor(ColorResources.c_white, null),
                )
            }
            isFollowing -> {
                layout.btnFollow.setBackgroundResource(R.drawable.bg_follow_button_following)
                layout.ivFollowIcon.visibility = View.VISIBLE
                layout.ivFollowIcon.setImageResource(R.drawable.ic_follow_check)
                layout.tvFollowText.text = fragment.getString(StringResources.following)
                layout.tvFollowText.setTextColor(
                    fragment.resources.getColor(ColorResources.c_white, null),
                )
            }
            else -> {
                layout.btnFollow.setBackgroundResource(R.drawable.bg_follow_button)
                layout.ivFollowIcon.visibility = View.VISIBLE
                layout.ivFollowIcon.setImageResource(R.drawable.ic_follow_add)
                layout.tvFollowText.text = fragment.getString(StringResources.follow)
                layout.tvFollowText.setTextColor(
                    fragment.resources.getColor(android.R.color.black, null),
                )
            }
        }

        // The button is only ever made visible here, never hidden, so its domestic visibility
        // comes from elsewhere.
        if (!AppInitializer.isDomestic()) {
            layout.btnFollow.visibility = View.VISIBLE
        }
    }

    fun bindClickListeners() {
        binding.mineRootUserInfoLayout.btnFollow.setOnClickListener {
            onFollowButtonClick(it)
        }
    }

    /**
     * A user who is not logged in is handed to `ActivityRouter` and no request is sent. The
     * clicked view is not used.
     */
    private fun onFollowButtonClick(view: View) {
        if (!UserSessionStore.hasUserLogin()) {
            ActivityRouter.dispatchToCurrentActivity()
            return
        }
        confirmUnfollow()
    }

    /**
     * Unfollowing needs confirmation: only the dialog's left button sends the unfollow, and no
     * action is set for the right one. Following is sent at once with `needUnfollow = false`.
     */
    fun confirmUnfollow() {
        if (isFollowing) {
            CommonDialog.CommonDialogBuilder().apply {
                title = (fragment.getString(StringResources.unfollow_dialog_title))
                message = (fragment.getString(StringResources.unfollow_dialog_message))
                leftText = (fragment.getString(StringResources.unfollow_dialog_confirm_unfollow))
                rightText = (fragment.getString(StringResources.unfollow_dialog_keep_following))
                withLeftAction { onUnfollowConfirmed(it) }
                show()
            }
        } else {
            requestFollowChange(false)
        }
    }

    private fun onBackClicked(view: View) {
        fragment.requireActivity().finish()
    }

    private fun onUnfollowConfirmed(view: View) {
        requestFollowChange(true)
    }

    fun requestFollowChange(needUnfollow: Boolean) {
        // The click is recorded before the request, so it is logged even when the request later
        // fails.
        Analytics.trackEvent("follow_click") {
            put("object_id", userId)
            put(
                "click_type",
                if (needUnfollow) "cancel_follow" else "follow",
            )
            put("page_name", "profile")
        }
        // The first callback receives an error code and message, and the second receives the
        // resulting follow state.
        exploreViewModel.follow(userId, needUnfollow, { code, msg ->
            onFollowFailed(code, msg)
        }, { followed ->
            onFollowStateResult(needUnfollow, followed)
        })
    }

    private fun onFollowFailed(code: Int, msg: String?) {
        VLog.w(TAG, "关注操作失败: code=$code, msg=$msg")
        // Shows the server message, or the fallback text when the message is null.
        ToastUtils.showText(msg ?: "操作失败")
    }

    /**
     * The button takes its state from the returned `followed` value rather than from the request.
     * For example, `needUnfollow = true` with `followed = false` gives no toast and shows the
     * follow style.
     */
    private fun onFollowStateResult(needUnfollow: Boolean, followed: Boolean) {
        if (followed && !needUnfollow) {
            ToastUtils.showText(fragment.getString(StringResources.following))
        }
        isFollowing = followed
        updateFollowButton()
        onCardDismiss()
    }

    private fun onUserInfoError(error: StateLiveData.ErrorResponse) {
        VLog.w(TAG, "获取个人信息失败: ${error.msg}")
        showLoadError(error.statusCode)
    }

    /**
     * Only status 404 changes the screen: it shows the unregistered message, hides retry and makes
     * back finish the activity. Any other status is only logged in `onUserInfoError`.
     */
    fun showLoadError(statusCode: Int) {
        if (statusCode == 404) {
            binding.errorView.visibility = View.VISIBLE
            binding.pictureVideoPlayer.visibility = View.GONE
            binding.swipeRefresh.visibility = View.GONE
            binding.errorView.findViewById<TextView>(R.id.tvFailure)
                .setText(StringResources.user_profile_unregisted)

            val retryButton = binding.errorView.findViewById<View>(R.id.tvRetry)
            retryButton.visibility = View.GONE

            binding.errorView.findViewById<View>(R.id.mine_error_veiw_back).setOnClickListener {
                onBackClicked(it)
            }
            ToastUtils.showResource(StringResources.user_profile_unregisted)
        }
    }

    private fun emptyResult() {
        // 空结果处理
    }

    private fun updateSignatureExpand(tvSignature: TextView, tvSignatureExpand: TextView) {
        val layout = tvSignature.layout
        // True when the text wraps past one line, or fills one line with an ellipsis. A long bio
        // with `maxLines = 1` gives a `lineCount` of 1 and an ellipsis count above zero, so the
        // toggle appears. A null layout counts as false.
        val hasSignature = layout?.let { lineCount -> lineCount.lineCount > 1 || (lineCount.lineCount == 1 && lineCount.getEllipsisCount(0) > 0) } ?: false

        tvSignatureExpand.visibility = if (hasSignature) View.VISIBLE else View.GONE
        if (hasSignature) {
            tvSignatureExpand.setText(StringResources.expand)
        }
    }

    private fun toggleSignatureLines(tvSignature: TextView, tvSignatureExpand: TextView, @Suppress("UNUSED_PARAMETER") clickedView: android.view.View) {
        val currentMaxLines = tvSignature.maxLines
        // Any `maxLines` other than 1 is treated as expanded, so the next tap collapses it back to
        // one line.
        if (currentMaxLines == 1) {
            tvSignature.maxLines = Int.MAX_VALUE
            tvSignatureExpand.setText(StringResources.collapse)
        } else {
            tvSignature.maxLines = 1
            tvSignatureExpand.setText(StringResources.expand)
        }
    }
}
