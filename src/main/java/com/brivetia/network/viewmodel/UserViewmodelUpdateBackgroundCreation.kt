/*
 * Builds a CREATION-type Background from the video's measured size and the selected rectangle,
 * then sends it as a background-only profile update, reporting loading, error and success through
 * updateLiveData.
 */
package com.brivetia.network.viewmodel

import android.graphics.Rect
import com.brivetia.model.Background
import com.brivetia.model.BackgroundTypeEnum
import com.brivetia.model.BackgroundVideo
import com.brivetia.model.Point
import com.brivetia.model.SelectedRegion
import com.brivetia.model.UpdateProfileVO
import com.brivetia.model.template.Size
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.UserRepository
import com.brivetia.network.ErrorMessageMapper
import com.brivetia.utils.VideoUtils

/**
 * Updates the profile background with a created video and the selected region.
 */
suspend fun UserViewmodel.updateBackgroundCreation(
    videoUrl: String?,
    name: String,
    selectedRegion: Rect,
) {
    // A null URL returns at once, so no loading state is posted.
    if (videoUrl == null) return
    updateLiveData.postLoading()
    // The toInt() calls below drop any fraction, so 1920.0 becomes 1920.
    val (videoWidth, videoHeight) = VideoUtils.getVideoDimensionsAsync(videoUrl)
    // The rectangle's left/top and right/bottom corners become the region's two Points.
    val data = Background(
        name,
        null,
        BackgroundTypeEnum.CREATION,
        BackgroundVideo(
            null, null, Size(videoWidth.toInt(), videoHeight.toInt())
        ), SelectedRegion(
            Point(selectedRegion.left, selectedRegion.top),
            Point(selectedRegion.right, selectedRegion.bottom),
        )
    )
    // Only the BACKGROUND mask is sent, and the other profile fields are passed as null.
    UserRepository.updateProfile(
        null,
        null, null, data, UpdateProfileVO.MaskEnum.BACKGROUND.mask
    ).onResponseFailure { e ->
        val msg = if (e.isBusinessError()) e.errorMessage else ErrorMessageMapper.mapUpdateError(e.errorType)
        // Business errors keep the server's message, while other errors get a message mapped from
        // their error type.
        updateLiveData.postError(e.code, msg)
    }.collectWithBlock { data ->
        updateLiveData.postSuccess(data)
    }
}
