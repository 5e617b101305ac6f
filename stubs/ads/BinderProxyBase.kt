/*
 * Stand-in for the ad SDK's set-up step that runs before a free (watermarked) download: the ad
 * SDK is not in the checkout, so there is nothing to set up.
 */
package ads

import androidx.appcompat.app.AppCompatActivity

class BinderProxyBase private constructor() {
    fun ensure(activity: AppCompatActivity) {}

    companion object {
        @JvmStatic
        val instance = BinderProxyBase()
    }
}
