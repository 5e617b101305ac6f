/*
 * Binds the cancel-account dialog layout: inflate builds the view tree from
 * SettingLayouts.dialog_cancel_account, and bind looks up four required children by their
 * SettingIds ids and keeps them as final fields beside the ShadowLayout root. bind throws on the
 * first child it cannot find, so a binding exists only when every field is non-null.
 */
package com.brivetia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.setting.SettingIds;
import com.brivetia.setting.SettingLayouts;

public final class DialogCancelAccountBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final TextView edSettingEditProfile;

  @NonNull
  public final FrameLayout ivSettingClose;

  @NonNull
  public final ShadowLayout settingCancelAccountConfirm;

  @NonNull
  public final TextView settingEditProfile;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private DialogCancelAccountBinding(@NonNull ShadowLayout rootView,
      @NonNull TextView edSettingEditProfile, @NonNull FrameLayout ivSettingClose,
      @NonNull ShadowLayout settingCancelAccountConfirm, @NonNull TextView settingEditProfile) {
    this.rootView = rootView;
    this.edSettingEditProfile = edSettingEditProfile;
    this.ivSettingClose = ivSettingClose;
    this.settingCancelAccountConfirm = settingCancelAccountConfirm;
    this.settingEditProfile = settingEditProfile;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout's own root, not the
    // parent, while the parent still supplies layout parameters; attaching is done by hand below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(SettingLayouts.dialog_cancel_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // For example, if ivSettingClose is absent, the break leaves id equal to
    // SettingIds.ivSettingClose and the exception message carries that resource name; later
    // children are never checked.
    missingId: {
      id = SettingIds.edSettingEditProfile;
      TextView edSettingEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (edSettingEditProfile == null) {
        break missingId;
      }

      id = SettingIds.ivSettingClose;
      FrameLayout ivSettingClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingClose == null) {
        break missingId;
      }

      id = SettingIds.settingCancelAccountConfirm;
      ShadowLayout settingCancelAccountConfirm = ViewBindings.findChildViewById(rootView, id);
      if (settingCancelAccountConfirm == null) {
        break missingId;
      }

      id = SettingIds.settingEditProfile;
      TextView settingEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (settingEditProfile == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a wrong root type surfaces as a
      // ClassCastException only when no child is missing.
      return new DialogCancelAccountBinding((ShadowLayout) rootView, edSettingEditProfile,
          ivSettingClose, settingCancelAccountConfirm, settingEditProfile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
