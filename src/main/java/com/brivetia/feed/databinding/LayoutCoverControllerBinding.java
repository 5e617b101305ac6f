/*
 * Binds the cover controller layout, whose root is a FrameLayout holding one required image found
 * by the id iv_thumb and exposed as ivThumb. The inflate overloads inflate the layout detached,
 * attach it by hand when asked, and end in bind. bind looks up the child and throws
 * NullPointerException naming the resource if it is absent.
 */
package com.brivetia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.feed.LayoutIds;
import com.brivetia.feed.ViewIds;

public final class LayoutCoverControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivThumb;

  private LayoutCoverControllerBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivThumb) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoverControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoverControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_cover_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoverControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field name ivThumb differs from the resource id iv_thumb; the lookup uses the id
      // constant, so renaming the field alone does not change binding.
      id = ViewIds.iv_thumb;
      AppCompatImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new LayoutCoverControllerBinding((FrameLayout) rootView, ivThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
