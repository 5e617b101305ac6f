/*
 * Shows the author, vote, collect and recreation details of one FeedVideoBean on top of a feed
 * item. setData stores the item and runs the bind steps for avatar, vote, collect and topic. It
 * then toggles the AI label, the operation row and the secondary-creation entry.
 * updateFollowAnimation is called on its own after the follow state changes. It plays the follow
 * button's animation, then hides the button. The getters hand inner views to outside code.
 */
package com.brivetia.feed.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.resources.StringResources
import com.lihang.ShadowLayout
import com.brivetia.feed.databinding.LayoutFeedInfoViewBinding
import com.brivetia.model.FeedVideoBean
import com.brivetia.model.explore.EnumExploreType
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.loadAvatar
import java.util.Locale

/**
 * 仓库: FeedInfoView
 */
class FeedInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated during construction, so every bind method and getter can use the binding at once.
     */
    val binding = LayoutFeedInfoViewBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * Holds the last item given to setData and stays null until the first call.
     */
    var feedItem: FeedVideoBean? = null

    fun setData(item: FeedVideoBean) {

        feedItem = item

        bindAvatar(item)

        bindVote(item)

        bindCollect(item)

        bindTopicInfo(item)

        setOnViewClick(item)

        // The AI-generated label shows only when isDomestic() is true; in that same case
        // bindAvatar hides the follow button.
        binding.tvAiGenerated.isVisible = AppInitializer.isDomestic()

        binding.llVerticalScreenOperate.isVisible = item.isOperation

        // The secondary-creation entry needs both isRecreate and the MINI_VIDEO type.
        binding.slSecondaryCreation.isVisible =  item.isRecreate && item.type == EnumExploreType.MINI_VIDEO
    }

    fun setOnViewClick(item: FeedVideoBean) {

    }

    /**
     * Counts below 10000 come back as plain digits, so 9999 gives "9999". Larger counts are
     * divided by 1000 and shown with one decimal and a K, and a trailing ".0" is dropped: 12345
     * gives "12.3K" and 20000 gives "20K". Locale.US keeps the decimal mark a dot.
     */
    fun formatCount(count: Int): String {

        if(count < 10000) return count.toString()

        val number = (count / 1000.0f)

        val numberStr = String.format(Locale.US, "%.1f", number)

        return if (numberStr.endsWith(".0")) {
            "${numberStr.dropLast(2)}K"
        } else {
            "${numberStr}K"
        }
    }


    fun bindTopicInfo(item: FeedVideoBean) {

        val recreateCount = item.recreateCount
        // A null or zero recreateCount hides the label. A count of 1 or more is shown through
        // formatCount, so 15000 appears as "15K" inside the string resource.
        if (recreateCount != null && recreateCount >= 1) {
            binding.feedCreatedCount.isVisible = true
            binding.feedCreatedCount.text = context.getString(
                StringResources.feed_created_count,
                formatCount(recreateCount)
            )
        } else {
            binding.feedCreatedCount.isVisible = false
        }

        binding.topicTagView.updateTag(item.taskType, item.remixMode)

        // A missing themed event still sets an empty text, so a reused view never keeps the
        // previous item's topic.
        val topic = item.themedEvent?.name ?: ""
        binding.topicTagView.setText(topic)
    }

    /**
     * 根据用户收藏状态更新收藏图标和文本
     */
    fun bindCollect(item: FeedVideoBean) {

        // 根据用户收藏状态更新收藏图标
        binding.llVerticalScreenCollect.isSelected = item.isCollect
        // 更新收藏按钮显示
        binding.tvVerticalScreenCollectCount.text =
            com.brivetia.utils.formatCount(item.collectCount, binding.root.context.getString( StringResources.collect))
    }

    /**
     * 根据用户点赞状态更新点赞图标和文本
     */
    fun bindVote(item: FeedVideoBean) {
        // 根据用户点赞状态更新点赞图标
        binding.llVerticalScreenVoted.isSelected = item.isVoted
        // 更新点赞按钮显示
        binding.tvVerticalScreenVotedCount.text =
            com.brivetia.utils.formatCount(item.voteCount, binding.root.context.getString( StringResources.vote_for))
    }


    /**
     *
     * 用户信息相关
     */
    fun bindAvatar(item: FeedVideoBean) {
        // 加载用户头像
        binding.ivVerticalScreenUserAvatar.loadAvatar(item.userAvatar)

        // 国际：未关注且非当前用户时显示关注按钮
        if (AppInitializer.isDomestic()) {
            binding.ivVerticalScreenUserAdd.isVisible = false
        } else {
            // Shows the button only when isFollowing is exactly false, so null keeps it hidden. It
            // also stays hidden when the author id equals the logged-in user's id. With no
            // logged-in user, only a null userId hides it.
            binding.ivVerticalScreenUserAdd.isVisible =
                item.isFollowing == false && (item.userId != UserSession.getUserInfo()?.id)
        }
    }

    /**
     * 跟随动画
     */
    fun updateFollowAnimation(item: FeedVideoBean) {

        val ivVerticalScreenUserAdd = binding.ivVerticalScreenUserAdd
        // For true, the animation plays and its end listener hides the button. The listener also
        // resets progress to 0 so the next showing starts from the first frame, and removes all
        // animator listeners so repeated calls do not pile them up. For false or null, the button
        // is shown at once, without the domestic or own-user checks that bindAvatar applies.
        if (item.isFollowing == true) {
            ivVerticalScreenUserAdd.playAnimation()
            val listener = object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    ivVerticalScreenUserAdd.isVisible = false
                    ivVerticalScreenUserAdd.setProgress(0f)
                    ivVerticalScreenUserAdd.removeAllAnimatorListeners()
                }
            }
            ivVerticalScreenUserAdd.addAnimatorListener(listener)
        } else {
            ivVerticalScreenUserAdd.isVisible = true
        }

    }

    /**
     * Returns the operation row from the binding. The getters that follow do the same for other
     * views, either from the binding or from inside topicTagView.
     */
    fun getLlVerticalScreenOperate(): LinearLayout{
        return binding.llVerticalScreenOperate
    }

    fun getTvAiGenerated(): TextView{
        return binding.tvAiGenerated
    }

    fun getTagLayout(): LinearLayout{
        return binding.topicTagView.tagLayout
    }

    fun getSlSecondaryCreation(): ShadowLayout {
        return binding.slSecondaryCreation
    }

    fun getCreateInfo(): ShadowLayout {
        return binding.topicTagView.createInfo
    }

    fun getTopicTagView(): TopicTagView {
        return binding.topicTagView
    }

    fun getSameSl(): ShadowLayout{
        return binding.sameSl
    }

    fun getCvPublish(): ShadowLayout{
        return binding.cvPublish
    }
}
