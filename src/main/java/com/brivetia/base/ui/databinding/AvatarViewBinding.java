/*
 * Gives typed access to the views of the avatar layout: an ImageView, a TextView and a
 * ShadowLayout, all under a FrameLayout root. The inflate methods create the tree, and bind
 * resolves the three children by id in a fixed order. bind either returns a fully populated
 * binding or throws naming the first id it could not find.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.ViewIds;
import com.brivetia.base.ui.LayoutIds;

public final class AvatarViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMineUserHead;

  /**
   * Typed with the library's ShadowLayout class, so the layout must declare that exact class under
   * this id. CustomVideoPlayerBinding reads the same id constant as a FrameLayout.
   */
  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView tvMineUserHead;

  /**
   * Reachable only through bind, so every field is already checked as non-null.
   */
  private AvatarViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivMineUserHead,
      @NonNull ShadowLayout shadowLayout, @NonNull TextView tvMineUserHead) {
    this.rootView = rootView;
    this.ivMineUserHead = ivMineUserHead;
    this.shadowLayout = shadowLayout;
    this.tvMineUserHead = tvMineUserHead;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params. Attaching is a separate step so that bind
    // receives the avatar root itself.
    View root = inflater.inflate(LayoutIds.avatar_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The block is left with id pointing at the failed lookup. For example, if ivMineUserHead
    // resolves but shadowLayout does not, id holds ViewIds.shadowLayout when the exception is
    // built.
    missingId: {
      id = ViewIds.ivMineUserHead;
      ImageView ivMineUserHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMineUserHead == null) {
        break missingId;
      }

      id = ViewIds.shadowLayout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = ViewIds.tvMineUserHead;
      TextView tvMineUserHead = ViewBindings.findChildViewById(rootView, id);
      if (tvMineUserHead == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, otherwise ClassCastException is
      // thrown.
      return new AvatarViewBinding((FrameLayout) rootView, ivMineUserHead, shadowLayout,
          tvMineUserHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
