/*
 * Binds the fragment_login_phone layout and exposes fourteen required children: btnGetCode,
 * clRoot, etLoginPhone, ivClose, ivLogo, ivPrivacy, llInputBox, llPrivacy, statusBarView,
 * tvGetCode, tvInvitationCode, tvPrivacy, tvPrivacyPolicy and tvTermsOfService. inflate creates
 * the tree and bind resolves all fourteen by id in declaration order. A binding is built only when
 * every one is present; a single absent view aborts the whole bind.
 */
package com.brivetia.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.weiget.ClearAbleEditText;
import com.brivetia.base.ui.weiget.StatusBarView;
import com.brivetia.login.LoginLayoutIds;
import com.brivetia.login.LoginViewIds;

public final class FragmentLoginPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same LoginViewIds.btnGetCode id as the invitation-code binding. Each lookup searches
   * only its own root's tree, so the two never pick up each other's view.
   */
  @NonNull
  public final ShadowLayout btnGetCode;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ClearAbleEditText etLoginPhone;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivPrivacy;

  @NonNull
  public final LinearLayout llInputBox;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final StatusBarView statusBarView;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final AppCompatTextView tvInvitationCode;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvTermsOfService;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument is non-null.
   */
  private FragmentLoginPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowLayout btnGetCode, @NonNull ConstraintLayout clRoot,
      @NonNull ClearAbleEditText etLoginPhone, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivLogo, @NonNull AppCompatImageView ivPrivacy,
      @NonNull LinearLayout llInputBox, @NonNull LinearLayout llPrivacy,
      @NonNull StatusBarView statusBarView, @NonNull TextView tvGetCode,
      @NonNull AppCompatTextView tvInvitationCode, @NonNull TextView tvPrivacy,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvTermsOfService) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.clRoot = clRoot;
    this.etLoginPhone = etLoginPhone;
    this.ivClose = ivClose;
    this.ivLogo = ivLogo;
    this.ivPrivacy = ivPrivacy;
    this.llInputBox = llInputBox;
    this.llPrivacy = llPrivacy;
    this.statusBarView = statusBarView;
    this.tvGetCode = tvGetCode;
    this.tvInvitationCode = tvInvitationCode;
    this.tvPrivacy = tvPrivacy;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTermsOfService = tvTermsOfService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it shape the root's layout params even though the root is not attached
    // here.
    View root = inflater.inflate(LoginLayoutIds.fragment_login_phone, parent, false);
    if (attachToParent) {
      // Attaching here, rather than through inflate's own flag, keeps the inflated view as the
      // root, which bind needs to be the ConstraintLayout.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // There are fourteen lookups in a row, and the first null ends the search. A layout missing
    // both ivPrivacy and tvTermsOfService therefore reports only ivPrivacy.
    missingId: {
      id = LoginViewIds.btnGetCode;
      ShadowLayout btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = LoginViewIds.clRoot;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = LoginViewIds.etLoginPhone;
      ClearAbleEditText etLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPhone == null) {
        break missingId;
      }

      id = LoginViewIds.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = LoginViewIds.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = LoginViewIds.ivPrivacy;
      AppCompatImageView ivPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacy == null) {
        break missingId;
      }

      id = LoginViewIds.llInputBox;
      LinearLayout llInputBox = ViewBindings.findChildViewById(rootView, id);
      if (llInputBox == null) {
        break missingId;
      }

      id = LoginViewIds.llPrivacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = LoginViewIds.statusBarView;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = LoginViewIds.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      // tvInvitationCode is typed AppCompatTextView while the nearby text fields are plain
      // TextView. The view in the layout must match that type, or this assignment throws
      // ClassCastException.
      id = LoginViewIds.tvInvitationCode;
      AppCompatTextView tvInvitationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitationCode == null) {
        break missingId;
      }

      id = LoginViewIds.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = LoginViewIds.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = LoginViewIds.tvTermsOfService;
      TextView tvTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfService == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Several share the TextView or
      // AppCompatImageView type, so swapping two would still compile and bind the wrong view to a
      // field.
      return new FragmentLoginPhoneBinding((ConstraintLayout) rootView, btnGetCode, clRoot,
          etLoginPhone, ivClose, ivLogo, ivPrivacy, llInputBox, llPrivacy, statusBarView, tvGetCode,
          tvInvitationCode, tvPrivacy, tvPrivacyPolicy, tvTermsOfService);
    }
    // If id has no resource entry, getResourceName itself throws Resources.NotFoundException
    // before this message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
