/*
 * A single shared instance shows or hides one home-screen image entry based on a remote config
 * JSON array. install binds it to a fragment, observes that fragment's lifecycle and runs
 * initState. initState parses the first array element's url and cover into fields, then calls
 * updateEntrance to render them. If parsing fails, it hides the image and registers a
 * remote-config listener once, whose callback re-parses and re-renders. onResume retries while
 * either field is empty, and onDestroy drops the fragment.
 */
package com.brivetia.home.feature.childrenday

import tracking.CommonTracker
import config.RemoteConfig
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.brivetia.home.HomeRootFragment
import com.brivetia.log.VLog
import com.brivetia.navigation.getNavigator
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.throttleClick
import kotlinx.coroutines.launch
import org.json.JSONArray

class ChildrenDayHolder private constructor(): DefaultLifecycleObserver {
    companion object {
        const val TAG = "CHILDRENDAY_HOLDER"
        const val SHIPLY_KEY = "vidu_template_xiyouji"
        /**
         * Every install reuses this one object, so its fields and the listener flag outlive any
         * single fragment.
         */
        private val instance: ChildrenDayHolder = ChildrenDayHolder()

        fun install(fragment: HomeRootFragment) {
            instance.setup(fragment)
        }
    }

    private var fragment: HomeRootFragment? = null
    private var targetUrl: String = ""
    private var coverUrl: String = ""
    /**
     * Never reset, so only the first failed initState registers a listener. That listener reads
     * this.fragment at call time, so it serves later fragments too.
     */
    private var configListenerAdded = false

    /**
     * Reads only element 0. It returns false for a null array, an empty array or a missing key. If
     * "url" parses but "cover" fails, targetUrl is already overwritten while coverUrl keeps its
     * previous value.
     */
    private fun parseChildrenEntrance(array: JSONArray?): Boolean {
        if (array != null) {
            try {
                targetUrl = array.getJSONObject(0).getString("url")
                coverUrl = array.getJSONObject(0).getString("cover")
                return true
            } catch (e: Exception) {
                VLog.e(TAG, "parseChildrenEntrance error", e)
                return false
            }
        }
        return false
    }

    private fun setup(fragment: HomeRootFragment) {
        this.fragment = fragment
        fragment.lifecycle.addObserver(this)
        initState()
    }


    /**
     * Both strings must be non-empty; a url with an empty cover keeps the entry hidden.
     */
    private fun shouldShouldEntrance(): Boolean {
        return !targetUrl.isNullOrEmpty() && !coverUrl.isNullOrEmpty()
    }

    private fun updateEntrance() {
        val fragment = this.fragment ?: return

        if (shouldShouldEntrance()) {
            fragment.mBinding.ivChildrenDayActivities.visibility = View.VISIBLE
            fragment.mBinding.ivChildrenDayActivities.loadImage(coverUrl)
            fragment.mBinding.ivChildrenDayActivities.throttleClick {
                CommonTracker.clickChildrenDayEntrance()

                // Without a navigator the click is only tracked.
                val navigator = fragment.getNavigator() ?: return@throttleClick
                navigator.openUrl(targetUrl, true)

            }
        } else {
            fragment.mBinding.ivChildrenDayActivities.visibility = View.GONE
        }
    }

    fun initState() {
        val fragment = this.fragment ?: return

        val json = RemoteConfig.getJsonArray(SHIPLY_KEY)
        val result = parseChildrenEntrance(json)
        if (!result) {
            fragment.mBinding.ivChildrenDayActivities.visibility = View.GONE
            // Wait for the remote config to deliver the entry data
            if (!configListenerAdded) RemoteConfig.addListener(SHIPLY_KEY) { shiplyData ->
                val shipData = shiplyData as JSONArray?

                val currentFragment = this.fragment
                if (currentFragment == null) {
                    VLog.d(TAG, "Fragment is null, skipping callback")
                    return@addListener
                }

                // Callbacks that arrive below STARTED are dropped; the onResume retry reads the
                // config again later.
                if (!currentFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    VLog.d(TAG, "Fragment not in valid state, skipping callback")
                    return@addListener
                }

                // The parse and view update run in the fragment's lifecycleScope, tying them to
                // that fragment.
                currentFragment.lifecycleScope.launch {
                    try {
                        parseChildrenEntrance(shipData)
                        updateEntrance()
                    } catch (e: Exception) {
                        VLog.e(TAG, "Error processing children day data", e)
                    }
                }
            }
            configListenerAdded = true
        }
        // This also runs after a failed parse, so url and cover values kept from an earlier
        // successful parse still show the entry.
        updateEntrance()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // After this the listener callback skips because fragment is null.
        fragment?.lifecycle?.removeObserver(this)
        fragment = null
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The config is re-read on every resume until both fields hold values.
        if(!shouldShouldEntrance()){
            initState()
        }
    }

}
