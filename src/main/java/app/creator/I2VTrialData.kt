/*
 * Trial state; canSample needs uses left and a requested count within defaultSampleCount.
 */
package app.creator

import com.brivetia.creatortool.bean.ModelPrefer

data class I2VTrialData(
    val modelPrefer: ModelPrefer,
    val remainingTimes: Int,
    val defaultSampleCount: Int
) {
    fun canSample(sampleCount: Int): Boolean {
        return remainingTimes > 0 && defaultSampleCount >= sampleCount
    }
}
