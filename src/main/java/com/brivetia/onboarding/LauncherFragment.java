/*
 * Launch screen that picks a destination as soon as its view is initialised. When AgreementState
 * reports not agreed, it goes straight to home or login depending on LaunchConfig's login state.
 * Otherwise it first checks privacy acceptance: if that has not been accepted, it shows
 * PrivacyDialogFragment and navigates nowhere; if it has, it routes to home or login the same way.
 */
package com.brivetia.onboarding;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.brivetia.base.ui.BaseBindingFragment;
import com.brivetia.navigation.Navigator;
import com.brivetia.navigation.NavigationUtils;
import com.brivetia.onboarding.databinding.FragmentLauncherBinding;
import com.brivetia.utils.AgreementState;
import com.brivetia.utils.LaunchConfig;

/**
 * 启动引导页
 */
@SensorsDataFragmentTitle(title = "launch_screen")
public final class LauncherFragment extends BaseBindingFragment<FragmentLauncherBinding> {

    @Override
    public void initView() {
        if (!AgreementState.INSTANCE.isAgreed()) {
            if (LaunchConfig.INSTANCE.isLoggedIn()) {
                // getNavigator can return null, and in that case navigation is skipped with no
                // fallback.
                Navigator navigator = NavigationUtils.getNavigator(this);
                if (navigator != null) {
                    navigator.navigateToHome();
                }
            } else {
                Navigator navigator = NavigationUtils.getNavigator(this);
                if (navigator != null) {
                    navigator.navigateToLogin();
                }
            }
        } else {
            if (!LaunchConfig.INSTANCE.hasAcceptedPrivacy()) {
                // Only in this case is the dialog shown, and no navigation happens from this
                // method.
                PrivacyDialogFragment.Companion.show(this);
            } else {
                if (LaunchConfig.INSTANCE.isLoggedIn()) {
                    Navigator navigator = NavigationUtils.getNavigator(this);
                    if (navigator != null) {
                        navigator.navigateToHome();
                    }
                } else {
                    Navigator navigator = NavigationUtils.getNavigator(this);
                    if (navigator != null) {
                        navigator.navigateToLogin();
                    }
                }
            }
        }
    }

}
