/*
 * Inflates fragment_related_agreement and binds a back ImageView and four TextViews under a
 * LinearLayout root. bind looks up the five children by id, in the same order as the fields, and
 * passes them to the private constructor only when every lookup succeeds; the first absent one is
 * reported as a NullPointerException carrying its resource name.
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
 * Binding for layout fragment_related_agreement.xml (written in the form of the generated view bindings).
 */
public final class FragmentRelatedAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSettingBack;

  @NonNull
  public final TextView tvSettingAgreement;

  @NonNull
  public final TextView tvSettingPrivacyPolicy;

  @NonNull
  public final TextView tvSettingPaidServiceAgreement;

  @NonNull
  public final TextView tvSettingCommunityAgreement;

  /**
   * Private, so instances exist only through bind, which is where the non-null check for every
   * argument happens.
   */
  private FragmentRelatedAgreementBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSettingBack, @NonNull TextView tvSettingAgreement, @NonNull TextView tvSettingPrivacyPolicy, @NonNull TextView tvSettingPaidServiceAgreement, @NonNull TextView tvSettingCommunityAgreement) {
    this.rootView = rootView;
    this.ivSettingBack = ivSettingBack;
    this.tvSettingAgreement = tvSettingAgreement;
    this.tvSettingPrivacyPolicy = tvSettingPrivacyPolicy;
    this.tvSettingPaidServiceAgreement = tvSettingPaidServiceAgreement;
    this.tvSettingCommunityAgreement = tvSettingCommunityAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view that bind received, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static FragmentRelatedAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelatedAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, so bind
    // searches the right tree even when a parent is supplied.
    View root = inflater.inflate(R.layout.fragment_related_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelatedAgreementBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside the block so the error path after it can still read the last id
    // tried.
    missingId: {
      id = R.id.ivSettingBack;
      ImageView ivSettingBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingBack == null) {
        break missingId;
      }

      id = R.id.tvSettingAgreement;
      TextView tvSettingAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingAgreement == null) {
        break missingId;
      }

      id = R.id.tvSettingPrivacyPolicy;
      TextView tvSettingPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvSettingPaidServiceAgreement;
      TextView tvSettingPaidServiceAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingPaidServiceAgreement == null) {
        break missingId;
      }

      // Last of the five lookups; reaching the return below proves all of them found a view.
      id = R.id.tvSettingCommunityAgreement;
      TextView tvSettingCommunityAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingCommunityAgreement == null) {
        break missingId;
      }

      return new FragmentRelatedAgreementBinding((LinearLayout) rootView, ivSettingBack, tvSettingAgreement, tvSettingPrivacyPolicy, tvSettingPaidServiceAgreement, tvSettingCommunityAgreement);
    }
    // Resolving the id through rootView's resources turns the integer into a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

