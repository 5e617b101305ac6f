/*
 * Opens an activity whose layout holds a fragment container. startFeed packs the feed position,
 * source, type, page token and has-more flag into the intent extras. initView then sets those
 * extras as the arguments of the ShortFilmFeedFragment found in the container.
 */
package com.brivetia.inspiration

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.inspiration.databinding.ActivityShortFilmBinding

class ShortFilmActivity : BaseFrameActivity<ActivityShortFilmBinding>() {



    //初始化view
    override fun initView() {
        super.initView()
        val fragment =
            supportFragmentManager.findFragmentById(InspirationIds.fragment_container)
        // The extras are passed on only when the container holds a ShortFilmFeedFragment; any
        // other fragment gets nothing.
        if (fragment is ShortFilmFeedFragment) {
            fragment.arguments = intent.extras
        }
    }

    companion object {

        /**
         *  短片装配Activity
         */
        fun startFeed(
            context: Context,
            position: Int,
            feedVideoList: List<*>,
            interactionPosition: String,
            feedType: String,
            pageToken: String?,
            hasMore: Boolean
        ) {
            // These key strings are the only link between this launcher and the fragment's
            // arguments, so any rename has to be made on both sides.
            val bundle = bundleOf(
                "feed_list_bean_position_key" to position,
                "feed_list_source" to interactionPosition,
                "TYPE" to feedType,
                "param_page_token" to pageToken,
                "feed_list_has_more" to hasMore
            )
            val intent = Intent(context, ShortFilmActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            context.startActivity(intent)
        }

    }

}
