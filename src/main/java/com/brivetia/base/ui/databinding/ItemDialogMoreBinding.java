/*
 * Binds the item_dialog_more layout to typed fields for its image, its name text and its
 * LinearLayout root. Callers can reach that root both as getRoot() and as shadowLayout. inflate
 * creates the tree and calls bind. bind looks up ivImage and tvName and throws a
 * NullPointerException naming whichever is missing first.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.LayoutIds;
import com.brivetia.base.ui.ViewIds;

public final class ItemDialogMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  /**
   * Refers to the same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final LinearLayout shadowLayout;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public static ItemDialogMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_dialog_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ItemDialogMoreBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivImage, @NonNull LinearLayout shadowLayout,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.shadowLayout = shadowLayout;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemDialogMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The root view itself is the shadow layout.
      LinearLayout shadowLayout = (LinearLayout) rootView;

      // id is reassigned only here after the ivImage lookup. The shadowLayout step does no lookup,
      // so it never triggers the break, and a missing tvName is the one reported.
      id = ViewIds.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout twice. A root of another type throws ClassCastException
      // at the earlier cast, before tvName is checked.
      return new ItemDialogMoreBinding((LinearLayout) rootView, ivImage, shadowLayout, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
