/*
 * Binds the LayoutIds.dialog_more layout, whose ShadowLayout root holds a close image and a
 * RecyclerView, to typed fields. inflate builds the tree, attaches it on request and calls bind.
 * bind needs only two lookups, because its third field, shadowLayout, is the root itself. A
 * failure can therefore name only ivClose or rvList.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.ViewIds;
import com.brivetia.base.ui.LayoutIds;

public final class DialogMoreBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Refers to the same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public static DialogMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; when attachToParent is true, parent must be non-null for
    // the addView that follows.
    View root = inflater.inflate(LayoutIds.dialog_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  private DialogMoreBinding(@NonNull ShadowLayout rootView, @NonNull AppCompatImageView ivClose,
      @NonNull RecyclerView rvList, @NonNull ShadowLayout shadowLayout) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvList = rvList;
    this.shadowLayout = shadowLayout;
  }

  @NonNull
  public static DialogMoreBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = ViewIds.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // No lookup happens here because the root is reused, so this field cannot cause the
      // missing-ID error. A root of another type throws ClassCastException at this cast.
      ShadowLayout shadowLayout = (ShadowLayout) rootView;

      return new DialogMoreBinding((ShadowLayout) rootView, ivClose, rvList, shadowLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
