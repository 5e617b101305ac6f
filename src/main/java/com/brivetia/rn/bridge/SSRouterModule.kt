/*
 * Exposes a React Native method, routeTo, that lets JavaScript drive native navigation by path:
 * back, close or deeplink. It first takes the current activity from the React context. When the
 * host is not ViduReactActivity, it searches the activity's fragment tree for an embedded
 * ViduReactFragment, and the back and close branches use that result to decide between fragment
 * and activity handling. Deeplinks are dispatched on their object_type query parameter, either to
 * native navigators or as an ACTION_VIEW intent rewritten to the app's own scheme and host. Every
 * failure is only logged, and nothing is reported back to JavaScript.
 */
package com.brivetia.rn.bridge

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.brivetia.base.ui.web.CommonWebActivity
import com.brivetia.log.VLog
import com.brivetia.model.subject.PreviewSubjectsResult
import com.brivetia.rn.ViduReactActivity
import com.brivetia.rn.ViduReactFragment

import com.facebook.react.module.annotations.ReactModule as ModuleName

import navigation.CreatorAgentNavigator
import navigation.SharedElementNavigator

import com.brivetia.R.string as AppStrings
/**
 * The annotation and getName both use NAME, so JavaScript finds this module under that single
 * string.
 */
@ModuleName(name = SSRouterModule.NAME)
class SSRouterModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "SSRouterModule"
        private const val TAG = "SSRouterModule"
        /**
         * JavaScript must pass these path values exactly; any other string only logs an error.
         */
        const val PATH_BACK = "back"
        const val PATH_CLOSE = "close"
        const val PATH_DEEPLINK = "deeplink"
    }

    override fun getName() = NAME

    @ReactMethod
    fun routeTo(path: String, params: ReadableMap?) {
        try {
            VLog.d(TAG, "routeTo called with path: $path and params: $params")
            // With no attached activity, for example while the app is in the background, the call
            // is dropped after logging.
            val activity = reactApplicationContext.currentActivity

            if (activity == null) {
                VLog.e(TAG, "Current activity is null, cannot perform navigation")
                return
            }

            // Check if we're in a Fragment
            val isInFragment = activity !is ViduReactActivity
            // A null result here means no ViduReactFragment was found, and the branches below then
            // fall back to handling the activity itself.
            val reactFragment = if (isInFragment) {
                // Try to find the ReactFragment in the activity's fragment manager
                findReactFragment(activity as AppCompatActivity)
            } else null

            when (path) {
                PATH_BACK -> {
                    VLog.d(TAG, "Navigating back")

                    // If we're in a fragment, handle back navigation within the fragment context
                    if (reactFragment != null) {
                        VLog.d(TAG, "Detected React in Fragment, using Fragment navigation")
                        // React methods run off the main thread, so work that touches the UI is
                        // posted to it; even in fragment mode, back finishes the whole host
                        // activity.
                        reactFragment.activity?.runOnUiThread {
                            reactFragment.requireActivity().finish()
                        }
                    } else {
                        // Regular activity back navigation
                        VLog.d(TAG, "Detected React in Activity, using Activity navigation")
                        (activity as AppCompatActivity).onBackPressed()
                    }
                }

                PATH_CLOSE -> {
                    VLog.d(TAG, "Closing")
                    // A found but hidden fragment fails isVisible, so in that case the host
                    // activity is finished instead of the fragment being removed.
                    if (isInFragment && reactFragment?.isVisible == true) {
                        VLog.d(TAG, "Detected React in Fragment, removing Fragment")
                        // If we're in a fragment, just remove the fragment
                        activity.runOnUiThread {
                            reactFragment.requireFragmentManager()
                                .beginTransaction()
                                .remove(reactFragment)
                                .commitNow() // Use commitNow to ensure the transaction completes immediately
                        }
                    } else {
                        // Otherwise just finish the activity (fallback)
                        VLog.d(TAG, "Closing activity")
                        (activity as AppCompatActivity).finish()
                    }
                }

                PATH_DEEPLINK -> {
                    // A missing params map or url yields an empty URI with no query, so objectType
                    // is null and the default intent branch runs.
                    val url = params?.getString("url") ?: ""
                    VLog.d(TAG, "Deeplink Path ${url}")
                    val deepLink = Uri.parse(url)
                    val objectType = deepLink.getQueryParameter("object_type")
                    VLog.d(TAG, "Deeplink object_type: $objectType")
                    // For example, object_type=share_element with object_id=42 opens
                    // SharedElementNavigator with "42"; a matched branch whose required parameter
                    // is missing does nothing, because when does not fall through to else.
                    when (objectType) {
                        "creator_agent" -> {
                            // 直接跳转到 CreateAgent 页面
                            VLog.d(TAG, "直接跳转到 CreatorAgent 页面")
                            CreatorAgentNavigator.open(activity, null, "rn_deeplink")
                            return
                        }
                        "webview" -> {
                            val jumpUrl = deepLink.getQueryParameter("url")
                            jumpUrl?.let {
                                VLog.d(TAG, "直接跳转到 webview: $jumpUrl")
                                CommonWebActivity.start(activity, it)
                                return
                            }
                        }
                        "share_element" -> {
                            val objectId = deepLink.getQueryParameter("object_id")
                            objectId?.let {
                                VLog.d(TAG, "直接跳转到 share_element: $objectId")
                                // The preview result callback is empty, so whatever it returns is
                                // ignored.
                                SharedElementNavigator.open(activity, "share", null, objectId) { _: PreviewSubjectsResult -> }
                                return
                            }
                        }
                        // 如果 objectType 不匹配，则使用默认的 deeplink 方式进行跳转
                        else -> {
                            VLog.d(TAG, "使用 deeplink 方式跳转: $objectType")
                            // The intent starts out holding the parsed URI, so if the resource
                            // lookup throws it is still launched with the original scheme and
                            // host.
                            val intent = Intent(Intent.ACTION_VIEW, deepLink)
                            try {
                                val finalHost = (activity as AppCompatActivity).getString(AppStrings.deep_link_host)
                                val finalScheme = (activity as AppCompatActivity).getString(AppStrings.deep_link_scheme)
                                // Only the scheme and authority are replaced from string
                                // resources; the path and the whole query, including object_type,
                                // are kept unchanged.
                                intent.data = deepLink.buildUpon()
                                    .authority(finalHost)
                                    .scheme(finalScheme)
                                    .build()
                            } catch (e: Exception) {
                                VLog.e(TAG, "Error parsing URL: ${e.message}")
                            }
                           (activity as AppCompatActivity).startActivity(intent)
                        }
                    }


                }

                else -> {
                    VLog.e(TAG, "Unexpected route path: $path")
                }
            }
        } catch (e: Exception) {
            // Any failure, including a failed cast or an activity that cannot be resolved, ends
            // here with only a log entry.
            VLog.e(TAG, "Error in routeTo: ${e.message}", e)
        }
    }

    // Helper method to find ReactFragment in the activity's fragment manager
    private fun findReactFragment(activity: AppCompatActivity): Fragment? {
        try {
            val fragmentManager = activity.supportFragmentManager
            return findReactFragmentInManager(fragmentManager)
        } catch (e: Exception) {
            VLog.e(TAG, "Error finding React fragment: ${e.message}", e)
            return null
        }
    }
    
    // Recursively search fragments for ReactFragment
    private fun findReactFragmentInManager(fragmentManager: FragmentManager): Fragment? {
        // A depth-first search that checks each fragment before its children and returns the first
        // ViduReactFragment in the manager's list order.
        for (fragment in fragmentManager.fragments) {
            // Check if it's our ReactFragment
            if (fragment is ViduReactFragment) {
                return fragment
            }
            
            // Also check child fragments
            if (fragment.childFragmentManager.fragments.isNotEmpty()) {
                val nestedFragment = findReactFragmentInManager(fragment.childFragmentManager)
                if (nestedFragment != null) {
                    return nestedFragment
                }
            }
        }
        return null
    }
}
