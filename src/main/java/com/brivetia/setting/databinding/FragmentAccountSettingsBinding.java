/*
 * Binds the account-settings screen layout to typed fields: a back image, a StatusBarView and four
 * text views under a ConstraintLayout root. inflate creates the view tree and passes its root to
 * bind. bind looks up the six children in a fixed order and calls the private constructor only
 * when all are found. A missing child ends binding with a NullPointerException naming its
 * resource, so every field of an existing binding is non-null.
 */
package com.brivetia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.weiget.StatusBarView;
import com.brivetia.setting.SettingIds;
import com.brivetia.setting.SettingLayouts;

public final class FragmentAccountSettingsBinding implements ViewBinding {
  /**
   * Kept separately from the child fields so getRoot can hand back the whole tree, for example as
   * a fragment's content view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSettingBack;

  @NonNull
  public final StatusBarView statusBarView;

  @NonNull
  public final AppCompatTextView tvAssociateAccount;

  @NonNull
  public final AppCompatTextView tvAssociateAccountMark;

  @NonNull
  public final AppCompatTextView tvDeregisterAccount;

  @NonNull
  public final AppCompatTextView tvEditPersonalData;

  /**
   * Only bind calls this, so each argument has already passed its null check.
   */
  private FragmentAccountSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSettingBack, @NonNull StatusBarView statusBarView,
      @NonNull AppCompatTextView tvAssociateAccount,
      @NonNull AppCompatTextView tvAssociateAccountMark,
      @NonNull AppCompatTextView tvDeregisterAccount, @NonNull AppCompatTextView tvEditPersonalData) {
    this.rootView = rootView;
    this.ivSettingBack = ivSettingBack;
    this.statusBarView = statusBarView;
    this.tvAssociateAccount = tvAssociateAccount;
    this.tvAssociateAccountMark = tvAssociateAccountMark;
    this.tvDeregisterAccount = tvDeregisterAccount;
    this.tvEditPersonalData = tvEditPersonalData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView below is called on it.
   */
  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the ConstraintLayout root that bind casts, not the parent it
    // would return if attached.
    View root = inflater.inflate(SettingLayouts.fragment_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the one not found.
    int id;
    // Each failed lookup breaks out with id holding that child's id. For example, a layout lacking
    // tvAssociateAccountMark and tvEditPersonalData reports tvAssociateAccountMark, because it is
    // checked first.
    missingId: {
      id = SettingIds.ivSettingBack;
      AppCompatImageView ivSettingBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingBack == null) {
        break missingId;
      }

      id = SettingIds.statusBarView;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = SettingIds.tvAssociateAccount;
      AppCompatTextView tvAssociateAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAssociateAccount == null) {
        break missingId;
      }

      id = SettingIds.tvAssociateAccountMark;
      AppCompatTextView tvAssociateAccountMark = ViewBindings.findChildViewById(rootView, id);
      if (tvAssociateAccountMark == null) {
        break missingId;
      }

      id = SettingIds.tvDeregisterAccount;
      AppCompatTextView tvDeregisterAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeregisterAccount == null) {
        break missingId;
      }

      id = SettingIds.tvEditPersonalData;
      AppCompatTextView tvEditPersonalData = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPersonalData == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout,
      // even when all six children exist.
      return new FragmentAccountSettingsBinding((ConstraintLayout) rootView, ivSettingBack,
          statusBarView, tvAssociateAccount, tvAssociateAccountMark, tvDeregisterAccount,
          tvEditPersonalData);
    }
    // Resolves the id to its full resource name for the message; the exception type is
    // NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
