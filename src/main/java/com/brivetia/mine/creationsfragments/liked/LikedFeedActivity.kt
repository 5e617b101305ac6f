/*
 * Opens a playback screen for liked feed items. start packs the list position, page, content
 * types, more-flag and source into intent extras, and initView passes those extras as arguments to
 * the fragment already in fragment_container.
 */
package com.brivetia.mine.creationsfragments.liked

import com.brivetia.R
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.mine.databinding.ActivityLikedFeedBinding

/**
 * 点赞视频播放界面
 */
class LikedFeedActivity: BaseFrameActivity<ActivityLikedFeedBinding>() {
    override fun initView() {
        super.initView()
        // The lookup runs after super.initView. If no fragment sits in fragment_container, the
        // extras are dropped without error, and the fragment receives no position or page.
        supportFragmentManager.findFragmentById(R.id.fragment_container)?.apply {
            arguments = intent.extras
        }
    }
    
    companion object {
        fun start(
            context: Context,
            position: Int,
            currentPage: Int,
            types: List<String>,
            hasMore: Boolean,
            interactionPosition: String
        ) {
            val bundle = bundleOf(
                "feed_list_bean_position_key" to position,
                "currentPage" to currentPage,
                "feed_list_has_more" to hasMore,
                "feed_list_source" to interactionPosition,
                "types" to types
            )
            val intent = Intent(context, LikedFeedActivity::class.java)
            bundle.let { intent.putExtras(it) }
            context.startActivity(intent)
        }
    }

}
