/*
 * Immutable holder for two optional picked images, an optional prompt and several settings, with
 * generated value equality, copy() and component functions.
 */
package app.creator

import com.brivetia.creatortool.bean.Amplitude
import com.brivetia.creatortool.bean.ModelPrefer
import com.brivetia.creatortool.bean.Resolution
import com.brivetia.creatortool.bean.StylePrefer
import com.brivetia.navigation.PickImage

/**
 * modelPrefer defaults to null, so callers may leave it out.
 */
data class ImgVideoValues(
    val pickImage0: PickImage?,
    val pickImage1: PickImage?,
    val prompt: String?,
    val duration: Int,
    val resolution: Resolution,
    val amplitude: Amplitude,
    val amount: Int,
    val offPeak: Boolean,
    val stylePrefer: StylePrefer,
    val modelPrefer: ModelPrefer? = null
)
