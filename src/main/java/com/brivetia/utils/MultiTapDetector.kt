package com.brivetia.utils

/**
 * Counts taps on one control: when [count] taps land within [windowMillis] of the first one, the
 * action runs and counting starts over; a tap after the window starts a new count.
 */
object MultiTapDetector {
    private var firstTapTime = 0L
    private var taps = 0

    fun onMultiTap(windowMillis: Long, count: Int, action: () -> Unit) {
        val now = System.currentTimeMillis()
        if (taps == 0 || now - firstTapTime > windowMillis) {
            firstTapTime = now
            taps = 0
        }
        taps++
        if (taps >= count) {
            taps = 0
            action()
        }
    }
}
