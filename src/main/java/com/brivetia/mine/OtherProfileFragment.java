/*
 * Declares a profile fragment bound to ActivityUserProfileBinding, adding no members of its own.
 */
package com.brivetia.mine;

import com.brivetia.base.ui.BaseBindingFragment;
import com.brivetia.mine.databinding.ActivityUserProfileBinding;

public final class OtherProfileFragment extends BaseBindingFragment<ActivityUserProfileBinding> {
}
