/*
 * Binds the edit-background dialog layout inflated from SettingLayouts.dialog_edit_background,
 * exposing the ShadowLayout root and four required TextView children as final fields. The lookups
 * run in bind, and any missing child aborts it with an exception that names the missing id.
 */
package com.brivetia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.setting.SettingIds;
import com.brivetia.setting.SettingLayouts;

public final class DialogEditBackgroundBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  /**
   * The same object as rootView; bind takes it from the root rather than searching for
   * SettingIds.shadowLayout.
   */
  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCreationsTitle;

  private DialogEditBackgroundBinding(@NonNull ShadowLayout rootView,
      @NonNull ShadowLayout shadowLayout, @NonNull TextView tvAlbum, @NonNull TextView tvCamera,
      @NonNull TextView tvCancel, @NonNull TextView tvCreationsTitle) {
    this.rootView = rootView;
    this.shadowLayout = shadowLayout;
    this.tvAlbum = tvAlbum;
    this.tvCamera = tvCamera;
    this.tvCancel = tvCancel;
    this.tvCreationsTitle = tvCreationsTitle;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled manually so that bind receives the inflated root; passing true
    // with a null parent fails at addView.
    View root = inflater.inflate(SettingLayouts.dialog_edit_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditBackgroundBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ShadowLayout throws a
      // ClassCastException even if all the children exist.
      ShadowLayout shadowLayout = (ShadowLayout) rootView;

      // The check order is tvAlbum, tvCamera, tvCancel, tvCreationsTitle; the first absent one
      // leaves id set to its value.
      id = SettingIds.tvAlbum;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = SettingIds.tvCamera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = SettingIds.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = SettingIds.tvCreationsTitle;
      TextView tvCreationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCreationsTitle == null) {
        break missingId;
      }

      return new DialogEditBackgroundBinding((ShadowLayout) rootView, shadowLayout, tvAlbum,
          tvCamera, tvCancel, tvCreationsTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message, so a missing
    // tvCamera yields a message that names that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
