/*
 * Shows the fragment_mine layout, reads two optional string arguments when created and reports
 * user activity to two tracking helpers. A tap on the tv view runs the tracking calls around
 * MineTvClick.handle, and each lifecycle or visibility callback tells AutoTracker before passing
 * the event on to the Fragment base class.
 */
package com.brivetia.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import autotrack.AutoTracker
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import mineaction.MineTvClick

class MineFragment : Fragment() {
    /**
     * Both fields are filled in onCreate from the arguments Bundle and stay null when the fragment
     * has no arguments or a key is absent.
     */
    private var param1: String? = null
    private var param2: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys "param1" and "param2" must match the ones newInstance writes, or the values
        // come back as null.
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MineFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MineFragment().apply {
                // Values go into the arguments Bundle rather than fields so that the system can
                // hand them back to onCreate when it recreates the fragment.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On each tap, AutoTracker records the click first, then MineTvClick.handle runs, then the
        // Sensors helper records the view click.
        view.findViewById<TextView>(R.id.tv).setOnClickListener { clickedView ->
            AutoTracker.onClick(clickedView)
            MineTvClick.handle()
            SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
        }
        // Runs after the click listener is attached, once the view hierarchy for this fragment
        // exists.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * This and the three overrides below call AutoTracker first and only then the base class.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        AutoTracker.onHiddenChanged(this, hidden)
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        AutoTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        AutoTracker.onResume(this)
        super.onResume()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        AutoTracker.setUserVisibleHint(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }
}
