/*
 * Hosts a React Native page in a fragment: onCreateView builds a ReactRootView and starts the
 * "viduRN" component with a route and extras from the fragment's arguments. Pause, resume and
 * destroy forward the activity's lifecycle to the application-wide ReactInstanceManager, and
 * teardown unmounts the root view.
 */
package com.brivetia.rn

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactRootView
import com.brivetia.base.rn.databinding.FragmentReactBinding
import com.brivetia.base.ui.BaseBindingFragment

class ViduReactFragment : BaseBindingFragment<FragmentReactBinding>() {
    companion object {
        private const val TAG = "ViduReactFragment_TAG"
    }

    private var reactRootView: ReactRootView? = null
    /**
     * Read once on first use; null when there are no arguments or no "initialRoute" key, and null
     * is then passed on as the route.
     */
    private val route: String? by lazy {
        arguments?.getString("initialRoute", null)
    }

    /**
     * Looked up on every access, so it needs an attached activity whose application implements
     * ReactApplication, or the cast throws.
     */
    private val reactNativeHost: ReactNativeHost
        get() = (requireActivity().application as ReactApplication).reactNativeHost


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val context: Context = requireContext()
        reactRootView = ReactRootView(context)

        // The extras are copied after the route, so an "initialRoute" key inside the extras bundle
        // replaces the fragment's own route.
        val appProperties = Bundle().apply {
            putString("initialRoute", route)
            // The caller's extras (a topic's id, a list's index) go on to the page as launch options.
            arguments?.getBundle("bundle")?.let { putAll(it) }
        }


        // 启动React Native应用
        reactRootView!!.startReactApplication(
            reactNativeHost.reactInstanceManager,
            "viduRN",
            appProperties
        )

        return reactRootView
    }


    override fun onDestroyView() {
        super.onDestroyView()
        reactRootView?.unmountReactApplication()
        reactNativeHost.reactInstanceManager.onHostDestroy(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        reactNativeHost.reactInstanceManager.onHostPause(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        reactNativeHost.reactInstanceManager.onHostResume(requireActivity(), null)
    }
}
