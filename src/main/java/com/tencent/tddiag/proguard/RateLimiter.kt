/*
 * Token-bucket limiter whose state is saved in shared preferences under its name, so limits hold
 * across restarts. Up to limit permits refill evenly, one every period/limit millis. Saved state
 * is reused only when the stored signature matches the current limit and period.
 */
package com.tencent.tddiag.proguard

import android.content.Context
import android.content.SharedPreferences

import com.tencent.tddiag.util.LogUtil

import java.util.concurrent.TimeUnit

class RateLimiter(
    context: Context,
    private val name: String,
    private val limit: Long,
    period: Long,
    timeUnit: TimeUnit) {

  init {
    check(limit > 0) { "expect limit > 0, but $limit" }
    check(period > 0) { "expect period > 0, but $period" }
  }

  private val periodMillis = timeUnit.toMillis(period)
  /**
   * For example, a limit of 10 over 1 hour gives 360000 ms per permit.
   */
  private val intervalMillis = periodMillis.toDouble() / limit
  private val prefs = context.getSharedPreferences("tddiag_rate_limiter", Context.MODE_PRIVATE)
  private var permits = 0L
  private var lastRefillTime = 0L

  init {
    loadState()
    LogUtil.d("tddiag.limit", "RateLimiter $name permits=$permits time=$lastRefillTime")
  }

  private fun loadState() {
    try {
      if (("" + limit + "/" + periodMillis) == prefs.getString("${name}_sign", null)) {
        // Clamped to limit; a mismatched signature or a wrongly typed stored value restarts from
        // zero permits.
        permits = Math.min(prefs.getLong("${name}_permits", 0), limit)
        lastRefillTime = prefs.getLong("${name}_time", 0)
        return
      }
    } catch (e: ClassCastException) {
    }
    permits = 0
    lastRefillTime = 0
  }

  // Refills whole permits for the elapsed intervals, then takes `count` of them.
  fun tryAcquire(count: Long = 1L, allowBorrow: Boolean = false): Boolean {
    val currentTime = System.currentTimeMillis()
    // A clock that moved backwards, or a full period since the last refill, resets to a full
    // bucket.
    if (lastRefillTime > currentTime || lastRefillTime + periodMillis <= currentTime) {
      permits = limit
      lastRefillTime = currentTime
    } else {
      val d = ((currentTime - lastRefillTime) / intervalMillis).toLong()
      val p = permits + d
      if (p >= limit) {
        permits = limit
        lastRefillTime = currentTime
      } else if (d >= 1L) {
        permits = p
        // Advancing by whole intervals only keeps the fractional remainder for the next call.
        lastRefillTime += (d * intervalMillis).toLong()
      }
    }
    // With allowBorrow, permits can go below zero and must refill before later calls succeed.
    if (!allowBorrow && permits < count) {
      return false
    }
    permits -= count
    prefs.edit()
        .putString("${name}_sign", "$limit/$periodMillis")
        .putLong("${name}_permits", permits)
        .putLong("${name}_time", lastRefillTime)
        .apply()
    return true
  }
}
