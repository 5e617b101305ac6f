/*
 * Binds the skeleton placeholder layout for an inspiration item, whose root is a ShadowLayout
 * holding one required child. bind finds that child by id and returns the binding, throwing if it
 * is missing. The inflate overloads inflate the layout and pass its root to bind.
 */
package com.brivetia.inspiration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.inspiration.InspirationLayouts;
import com.brivetia.inspiration.InspirationIds;

public final class ItemInspirationInspirationSkeletonBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  /**
   * Typed as plain View, so callers get no widget-specific methods from it.
   */
  @NonNull
  public final View imageView;

  private ItemInspirationInspirationSkeletonBinding(@NonNull ShadowLayout rootView,
      @NonNull View imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInspirationInspirationSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInspirationInspirationSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(InspirationLayouts.item_inspiration_inspiration_skeleton, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInspirationInspirationSkeletonBinding bind(@NonNull View rootView) {
    // With a single required view, no labeled block is needed; the check throws right away with
    // the resource name of the missing id.
    int id = InspirationIds.imageView;
    View imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Throws ClassCastException when the root is not a ShadowLayout.
    return new ItemInspirationInspirationSkeletonBinding((ShadowLayout) rootView, imageView);
  }
}
