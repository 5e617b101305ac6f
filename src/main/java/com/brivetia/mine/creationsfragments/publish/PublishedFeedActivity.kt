/*
 * Opens a screen for a published feed, passing the list position, current page, more-items flag
 * and content types as intent extras. After the base view setup, those extras are handed to the
 * fragment already in the fragment container as its arguments.
 */
package com.brivetia.mine.creationsfragments.publish

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.mine.databinding.ActivityPublishedFeedBinding
import com.brivetia.R

class PublishedFeedActivity : BaseFrameActivity<ActivityPublishedFeedBinding>() {

    override fun initView() {
        super.initView()
        val fragment =
            this.supportFragmentManager.findFragmentById(R.id.fragment_container)
        // If the container holds no fragment, the extras are not forwarded anywhere.
        fragment?.arguments = intent.extras
    }

    companion object {

        fun launch(context: Context, position: Int, currentPage: Int, types: List<String>, hasMore: Boolean) {
            val data = bundleOf(
                "feed_list_bean_position_key" to position,
                "currentPage" to currentPage,
                "feed_list_has_more" to hasMore,
                "types" to types
            )

            Intent(context, PublishedFeedActivity::class.java).apply {
                if (data != null) {
                    putExtras(data)
                }
                context.startActivity(this)
            }
        }
    }
}
