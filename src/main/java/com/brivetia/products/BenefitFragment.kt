/*
 * Shows a benefit screen whose close icon and the system back press both leave through the
 * navigator. The back callback is registered in onCreate, while the close listener waits for
 * onViewCreated because it needs the view binding.
 */
package com.brivetia.products

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.base.ui.BaseFragment
import com.brivetia.navigation.navigator
import com.brivetia.products.databinding.FragmentBenefitBinding

@SensorsDataIgnoreTrackAppViewScreen
class BenefitFragment : BaseFragment<FragmentBenefitBinding>(
    R.layout.fragment_benefit,
    true,
    false,
    true,
    true
) {
    private fun initView() {
        binding.ivClose.setOnClickListener {
            navigator?.navigateBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as lifecycle owner removes the callback when the fragment is
        // destroyed. Being enabled, it takes over back presses, so they do nothing when navigator
        // is null.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigator?.navigateBack()
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

}
