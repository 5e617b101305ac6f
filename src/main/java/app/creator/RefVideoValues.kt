/*
 * Immutable holder for an optional picked-item list, an optional prompt and settings including a
 * Ratio, with generated value equality and copy().
 */
package app.creator

import com.brivetia.creatortool.bean.Amplitude
import com.brivetia.creatortool.bean.Ratio
import com.brivetia.creatortool.bean.Resolution

/**
 * List<*> leaves element type unchecked, so readers must cast.
 */
data class RefVideoValues(
    val pickImageList: List<*>?,
    val prompt: String?,
    val duration: Int,
    val resolution: Resolution,
    val amplitude: Amplitude,
    val ratio: Ratio,
    val amount: Int,
    val offPeak: Boolean
)
