/*
 * Reports SDK start-up metrics through RAFTMeasure, under one component config built from the name
 * and version constants. reportInit turns on crash monitoring, then records whether init succeeded
 * and its cost as an averaged value.
 */
package com.tencent.rdelivery.reshub.core

import android.content.Context
import com.tencent.raft.measure.RAFTMeasure
import com.tencent.raft.measure.config.RAFTComConfig

object RaftxHelper {
    private const val SDK_NAME = "Reshub-Android"
    private const val SDK_VERSION = "1.8.19-RC02"

    private const val INIT_COST_KEY = "init_cost"
    private const val INIT_SUCCESS_KEY = "init_success"

    private val config = RAFTComConfig(SDK_NAME, SDK_VERSION)

    fun reportInit(context: Context, success: Boolean, cost: Long) {
        RAFTMeasure.enableCrashMonitor(context, config)
        RAFTMeasure.reportSuccess(context, config, INIT_SUCCESS_KEY, success)
        RAFTMeasure.reportAvg(context, config, INIT_COST_KEY, cost)
    }
}
