/*
 * An onboarding fragment tagged for analytics as introduction_screen1 that, in initView, sets up
 * and starts looping playback of a video bundled in the app's assets.
 */
package com.brivetia.onboarding;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.brivetia.base.ui.mvvm.BaseMVVMFragment;
import com.brivetia.base.ui.mvvm.BaseMVVMViewModel;
import com.brivetia.onboarding.databinding.FragmentWelcomeVideoBinding;

@SensorsDataFragmentTitle(
    title = "introduction_screen1"
)
@StabilityInferred(
    parameters = 0
)
public final class WelcomeVideoFragment extends BaseMVVMFragment<FragmentWelcomeVideoBinding, BaseMVVMViewModel> {
   public static final int $stable = 8;

   @Override
   public void initView() {
      // The controller and repeat mode are set before play, so playback starts with these settings
      // already in effect.
      this.getMBinding().pvWelcomePlayerView.disabledUseController();
      this.getMBinding().pvWelcomePlayerView.setRepeatMode(1);
      this.getMBinding().pvWelcomePlayerView.play("asset:///video/welcome.mp4");
   }
}
