/*
 * Swaps an ActivityContentFragment into the player's content container, built from the player's
 * "id" argument and linked back to the player. It does nothing when the arguments or the id are
 * null.
 */
package com.brivetia.videoplayer.contents

import android.view.View
import com.brivetia.videoplayer.VideoPlayerFragment

fun attachActivityContent(functionView: View, fragment: VideoPlayerFragment) {
    fragment.arguments?.run {
        val id = getString("id")
        id?.let {
            val inspirationFragment = ActivityContentFragment.newInstance(id, functionView)
            inspirationFragment.setVideoPlayer(fragment)
            // replace removes whatever fragment already occupies the content container.
            fragment.childFragmentManager.beginTransaction()
                .replace(fragment.mBinding.content.id, inspirationFragment).commit()
        }
    }
}
