/*
 * Link span that passes its URL to a callback on tap, skipping taps within 500 ms of the last
 * accepted one, and drawing with no underline or shadow.
 */
package com.brivetia.core.view

import android.os.SystemClock
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ClickURLSpan(
    url: String,
    private val textColor: Int?,
    private val click: (String) -> Unit
) : URLSpan(url) {
    private var lastClickTime: Long = 0
    private val clickIntervalMillis = 500L

    override fun onClick(widget: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        //判断上一次是否在500ms内，防止多次快速点击
        val now = SystemClock.elapsedRealtime()
        // With an accepted tap at 1000 ms, a tap at 1300 ms returns here without moving
        // lastClickTime.
        if (now - lastClickTime < clickIntervalMillis) return
        lastClickTime = now
        click(url)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.setUnderlineText(false) //不显示下划线
        ds.clearShadowLayer()
        textColor?.let {
            ds.setColor(textColor)
        }
    }
}
