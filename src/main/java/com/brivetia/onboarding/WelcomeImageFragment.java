/*
 * An onboarding fragment tagged for analytics with the page title introduction_screen2, pairing
 * FragmentWelcomeImageBinding with the base view model.
 */
package com.brivetia.onboarding;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.brivetia.base.ui.mvvm.BaseMVVMFragment;
import com.brivetia.base.ui.mvvm.BaseMVVMViewModel;
import com.brivetia.onboarding.databinding.FragmentWelcomeImageBinding;

@SensorsDataFragmentTitle(
    title = "introduction_screen2"
)
@StabilityInferred(
    parameters = 0
)
public final class WelcomeImageFragment extends BaseMVVMFragment<FragmentWelcomeImageBinding, BaseMVVMViewModel> {
   public static final int $stable = 8;

   /**
    * Both setup hooks are empty, so the fragment only shows its bound layout, with no listeners.
    */
   @Override
   public void initView() {
   }

   @Override
   public void initListener() {
   }
}
