/*
 * Generates a thumbnail from the tutorial video and stores it in videoCoverUri before the UI
 * update reads that field.
 */
package com.brivetia.inspiration.submit

import com.brivetia.utils.VideoUtils
import com.brivetia.utils.extension.runInUi

internal suspend fun SubmitInspirationFragment.loadTutorialCover(){
    videoCoverUri = VideoUtils.generateVideoThumbnail(tutorialPath)
    runInUi {
        setTutorialCoverAddImage()
    }
}
