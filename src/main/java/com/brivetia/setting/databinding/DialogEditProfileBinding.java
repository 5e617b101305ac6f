/*
 * Binds the edit-profile dialog layout from SettingLayouts.dialog_edit_profile to its ShadowLayout
 * root and five required children: an AppCompatEditText, a FrameLayout, two TextViews and an
 * AppCompatTextView. inflate builds the view tree and hands its root to bind, which looks up each
 * child by its SettingIds id and throws on the first one that is missing.
 */
package com.brivetia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.setting.SettingIds;
import com.brivetia.setting.SettingLayouts;

public final class DialogEditProfileBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  /**
   * Typed as AppCompatEditText here, whereas DialogCancelAccountBinding reads the same id as a
   * plain TextView.
   */
  @NonNull
  public final AppCompatEditText edSettingEditProfile;

  @NonNull
  public final FrameLayout ivClose;

  @NonNull
  public final TextView settingEditProfile;

  @NonNull
  public final TextView tvSettingEditProfileCount;

  @NonNull
  public final AppCompatTextView tvSettingEditProfileSave;

  private DialogEditProfileBinding(@NonNull ShadowLayout rootView,
      @NonNull AppCompatEditText edSettingEditProfile, @NonNull FrameLayout ivClose,
      @NonNull TextView settingEditProfile, @NonNull TextView tvSettingEditProfileCount,
      @NonNull AppCompatTextView tvSettingEditProfileSave) {
    this.rootView = rootView;
    this.edSettingEditProfile = edSettingEditProfile;
    this.ivClose = ivClose;
    this.settingEditProfile = settingEditProfile;
    this.tvSettingEditProfileCount = tvSettingEditProfileCount;
    this.tvSettingEditProfileSave = tvSettingEditProfileSave;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached binding; the caller must attach getRoot() itself if needed.
   */
  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root, which bind expects; with
    // attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(SettingLayouts.dialog_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Five children are checked in order, and the first null breaks out with id holding its value;
    // a layout missing both ivClose and tvSettingEditProfileSave reports only ivClose.
    missingId: {
      id = SettingIds.edSettingEditProfile;
      // findChildViewById returns a generically typed view, so a child of an incompatible type
      // under this id fails here with a ClassCastException instead of the missing-view exception.
      AppCompatEditText edSettingEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (edSettingEditProfile == null) {
        break missingId;
      }

      id = SettingIds.ivClose;
      FrameLayout ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = SettingIds.settingEditProfile;
      TextView settingEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (settingEditProfile == null) {
        break missingId;
      }

      id = SettingIds.tvSettingEditProfileCount;
      TextView tvSettingEditProfileCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingEditProfileCount == null) {
        break missingId;
      }

      id = SettingIds.tvSettingEditProfileSave;
      AppCompatTextView tvSettingEditProfileSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingEditProfileSave == null) {
        break missingId;
      }

      return new DialogEditProfileBinding((ShadowLayout) rootView, edSettingEditProfile, ivClose,
          settingEditProfile, tvSettingEditProfileCount, tvSettingEditProfileSave);
    }
    // The message names the resource rather than the raw int, so the missing child can be
    // identified from the exception alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
