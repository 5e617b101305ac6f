/*
 * Groups an optional prompt with style, duration, resolution, amplitude, ratio, amount and an
 * off-peak flag into one immutable value.
 */
package app.creator

import com.brivetia.creatortool.bean.Amplitude
import com.brivetia.creatortool.bean.Ratio
import com.brivetia.creatortool.bean.Resolution
import com.brivetia.creatortool.bean.Style

data class TextVideoValues(
    val prompt: String?,
    val style: Style,
    val duration: Int,
    val resolution: Resolution,
    val amplitude: Amplitude,
    val ratio: Ratio,
    val amount: Int,
    val offPeak: Boolean
)
