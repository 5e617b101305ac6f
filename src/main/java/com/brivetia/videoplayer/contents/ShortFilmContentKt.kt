package com.brivetia.videoplayer.contents

import android.view.View
import com.brivetia.videoplayer.VideoPlayerFragment

/**
 *  Adds the short film content fragment to the player's content container
 */
fun addShortFilmContent(functionView : View , fragment: VideoPlayerFragment) {
    // Without an "id" argument, nothing is added.
    val id = fragment.arguments?.getString("id") ?: return
    val contentFragment =  ShortFilmContentFragment.Companion.newInstance(id, functionView)
    contentFragment.setVideoPlayer(fragment)
    // Replace swaps out any fragment already in the content container.
    fragment.childFragmentManager.beginTransaction().replace(fragment.mBinding.content.id, contentFragment)
        .commit()
}
