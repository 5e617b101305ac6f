/*
 * Binds the logout dialog's cancel and logout text views to typed fields on a ShadowLayout root.
 * inflate builds the view tree and passes the root to bind. bind checks both children and
 * constructs the binding, or throws naming the one it could not find.
 */
package com.brivetia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.setting.SettingIds;
import com.brivetia.setting.SettingLayouts;

public final class DialogLogoutBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvLogout;

  private DialogLogoutBinding(@NonNull ShadowLayout rootView, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvLogout) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvLogout = tvLogout;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root itself, which bind needs; the parent, if
    // any, only lends layout params here.
    View root = inflater.inflate(SettingLayouts.dialog_logout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the one not found.
    int id;
    // Lookup order is tvCancel, then tvLogout, so when both are absent the exception names
    // tvCancel.
    missingId: {
      id = SettingIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = SettingIds.tvLogout;
      AppCompatTextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      // Fails with ClassCastException if the given root is not a ShadowLayout.
      return new DialogLogoutBinding((ShadowLayout) rootView, tvCancel, tvLogout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
