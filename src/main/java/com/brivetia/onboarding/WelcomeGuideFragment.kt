/*
 * Shows a two-page welcome guide in a ViewPager2 that the user cannot swipe. Each tap on the
 * advance icon moves from the first page to the second. A tap on the second page records that the
 * guide was seen and asks the navigator to move on.
 */
package com.brivetia.onboarding

import androidx.fragment.app.Fragment
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.base.ui.adapter.ViewPager2Adapter
import com.brivetia.base.ui.mvvm.BaseMVVMFragment
import com.brivetia.base.ui.mvvm.BaseMVVMViewModel
import com.brivetia.navigation.NavigationUtils
import com.brivetia.onboarding.databinding.FragmentWelcomeGuideBinding
import com.brivetia.utils.LaunchConfig
import com.brivetia.utils.extension.setDebouncedClickListener

@SensorsDataIgnoreTrackAppViewScreen
class WelcomeGuideFragment : BaseMVVMFragment<FragmentWelcomeGuideBinding, BaseMVVMViewModel>() {
    /**
     * Page order matters: index 0 is the video page and index 1 the image page, and the click
     * handler's currentItem check depends on that.
     */
    private val mFragment by lazy {
        arrayListOf<Fragment>(
            WelcomeVideoFragment(),
            WelcomeImageFragment()
        )
    }
    private val mAdapter by lazy {
        // Built from childFragmentManager and this fragment's lifecycle, so the pages are hosted
        // as child fragments of the guide.
        ViewPager2Adapter(
            childFragmentManager, lifecycle, mFragment
        )
    }

    override fun initListener() {
        mBinding.icWelcomeAdvance.setDebouncedClickListener {
            if (mBinding.vp2Welcome.currentItem == 0) {
                mBinding.vp2Welcome.setCurrentItem(1, true)
            } else {
                // This runs before navigating, so the guide is recorded as seen even when
                // navigatorOf returns null and goNext is skipped.
                LaunchConfig.markGuideSeen()
                NavigationUtils.navigatorOf(this@WelcomeGuideFragment)?.goNext()
            }
        }
    }

    override fun initView() {
        mBinding.vp2Welcome.run {
            // With swiping off, the advance button is the only way to change pages here.
            isUserInputEnabled = false
            adapter = mAdapter
        }
    }

    override fun isImmersiveStatusBar() = true
}
