/*
 * Stand-in for the rewarded-ad SDK wrapper (the ad SDK is not in the checkout). It never has an
 * ad to show: every request reports a failed load, so no reward is ever granted.
 */
package ads

import android.app.Activity
import android.content.Context

class RewardedAdManager private constructor() {
    /** Binds the ad SDK to the screen that will show ads; the stand-in has nothing to bind. */
    fun attach(context: Context) {}

    /** Asks for a rewarded ad; the stand-in answers at once that none could be loaded. */
    fun showAd(
        activity: Activity,
        adToken: String,
        onRewardEarned: (Int, String) -> Unit,
        onAdClosed: () -> Unit,
        onAdLoaded: () -> Unit,
        onAdFailedToLoad: (String) -> Unit
    ) {
        onAdFailedToLoad("no ad available")
    }

    companion object {
        private val INSTANCE = RewardedAdManager()

        @JvmStatic
        fun getInstance(): RewardedAdManager = INSTANCE
    }
}
