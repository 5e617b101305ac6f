/*
 * Inflates fragment_setting and exposes its LinearLayout root with a back ImageView, ten TextViews
 * and one nested LinearLayout, all required. inflate hands the new root to bind, which resolves
 * the twelve children by id one at a time in field order and constructs the binding only once
 * every one is found. The first id that resolves to nothing stops the lookups and is rethrown as a
 * NullPointerException carrying its resource name, so a layout lacking any of these views cannot
 * produce a binding.
 */
package com.brivetia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivetia.R;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for layout fragment_setting.xml (written in the form of the generated view bindings).
 */
public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout, matching the cast in bind; callers reach it only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSettingBack;

  @NonNull
  public final TextView tvSettingAccountSetting;

  @NonNull
  public final TextView tvSettingSubscriptionPackage;

  @NonNull
  public final TextView tvSettingMyCredit;

  @NonNull
  public final TextView tvSettingHelpCenter;

  @NonNull
  public final TextView tvSettingCreatorCommunity;

  /**
   * The only child besides the back ImageView that is not a TextView; bind's assignment enforces
   * the LinearLayout type for this id.
   */
  @NonNull
  public final LinearLayout llSettingUnidiffuser;

  @NonNull
  public final TextView tvSettingYouthMode;

  @NonNull
  public final TextView tvYouthModeState;

  @NonNull
  public final TextView tvSettingRelatedAgreement;

  @NonNull
  public final TextView tvSettingLogout;

  @NonNull
  public final TextView tvSettingAppVersion;

  /**
   * Parameter order must match the arguments bind passes, since ten of them share the TextView
   * type and a swap would still compile.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSettingBack, @NonNull TextView tvSettingAccountSetting, @NonNull TextView tvSettingSubscriptionPackage, @NonNull TextView tvSettingMyCredit, @NonNull TextView tvSettingHelpCenter, @NonNull TextView tvSettingCreatorCommunity, @NonNull LinearLayout llSettingUnidiffuser, @NonNull TextView tvSettingYouthMode, @NonNull TextView tvYouthModeState, @NonNull TextView tvSettingRelatedAgreement, @NonNull TextView tvSettingLogout, @NonNull TextView tvSettingAppVersion) {
    this.rootView = rootView;
    this.ivSettingBack = ivSettingBack;
    this.tvSettingAccountSetting = tvSettingAccountSetting;
    this.tvSettingSubscriptionPackage = tvSettingSubscriptionPackage;
    this.tvSettingMyCredit = tvSettingMyCredit;
    this.tvSettingHelpCenter = tvSettingHelpCenter;
    this.tvSettingCreatorCommunity = tvSettingCreatorCommunity;
    this.llSettingUnidiffuser = llSettingUnidiffuser;
    this.tvSettingYouthMode = tvSettingYouthMode;
    this.tvYouthModeState = tvYouthModeState;
    this.tvSettingRelatedAgreement = tvSettingRelatedAgreement;
    this.tvSettingLogout = tvSettingLogout;
    this.tvSettingAppVersion = tvSettingAppVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself; with true it would
    // return parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup is guarded in turn; for example if tvSettingLogout were missing, ten views would
    // already be found and discarded and id would equal R.id.tvSettingLogout at the break.
    missingId: {
      id = R.id.ivSettingBack;
      ImageView ivSettingBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingBack == null) {
        break missingId;
      }

      id = R.id.tvSettingAccountSetting;
      TextView tvSettingAccountSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingAccountSetting == null) {
        break missingId;
      }

      id = R.id.tvSettingSubscriptionPackage;
      TextView tvSettingSubscriptionPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingSubscriptionPackage == null) {
        break missingId;
      }

      id = R.id.tvSettingMyCredit;
      TextView tvSettingMyCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingMyCredit == null) {
        break missingId;
      }

      id = R.id.tvSettingHelpCenter;
      TextView tvSettingHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingHelpCenter == null) {
        break missingId;
      }

      id = R.id.tvSettingCreatorCommunity;
      TextView tvSettingCreatorCommunity = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingCreatorCommunity == null) {
        break missingId;
      }

      id = R.id.llSettingUnidiffuser;
      LinearLayout llSettingUnidiffuser = ViewBindings.findChildViewById(rootView, id);
      if (llSettingUnidiffuser == null) {
        break missingId;
      }

      id = R.id.tvSettingYouthMode;
      TextView tvSettingYouthMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingYouthMode == null) {
        break missingId;
      }

      id = R.id.tvYouthModeState;
      TextView tvYouthModeState = ViewBindings.findChildViewById(rootView, id);
      if (tvYouthModeState == null) {
        break missingId;
      }

      id = R.id.tvSettingRelatedAgreement;
      TextView tvSettingRelatedAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingRelatedAgreement == null) {
        break missingId;
      }

      id = R.id.tvSettingLogout;
      TextView tvSettingLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingLogout == null) {
        break missingId;
      }

      // Last lookup; a binding is returned only if this one and all eleven before it succeeded.
      id = R.id.tvSettingAppVersion;
      TextView tvSettingAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingAppVersion == null) {
        break missingId;
      }

      // The cast relies on the layout root being a LinearLayout; another root type throws
      // ClassCastException here.
      return new FragmentSettingBinding((LinearLayout) rootView, ivSettingBack, tvSettingAccountSetting, tvSettingSubscriptionPackage, tvSettingMyCredit, tvSettingHelpCenter, tvSettingCreatorCommunity, llSettingUnidiffuser, tvSettingYouthMode, tvYouthModeState, tvSettingRelatedAgreement, tvSettingLogout, tvSettingAppVersion);
    }
    // Only the error path reaches this, since the success path returns inside the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

