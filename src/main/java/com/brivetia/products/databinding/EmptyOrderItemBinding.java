/*
 * Binds the empty_order_item layout, a ConstraintLayout holding an image and a text view, to typed
 * fields. inflate produces the view, and bind finds ivLabelIcon and then tvTips by id, throwing
 * with the resource name of the first one that is absent.
 */
package com.brivetia.products.databinding;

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

import com.brivetia.products.ViewIds;
import com.brivetia.products.LayoutRes;

public final class EmptyOrderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLabelIcon;

  @NonNull
  public final AppCompatTextView tvTips;

  private EmptyOrderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLabelIcon, @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.ivLabelIcon = ivLabelIcon;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated against parent for its layout params but kept detached, then added only
   * if requested. This way the returned view is always the layout root, and attachToParent true
   * demands a non-null parent.
   */
  @NonNull
  public static EmptyOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.empty_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyOrderItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out and reports the id that was not found.
    int id;
    // With two lookups there are three outcomes. If both are found, a binding is returned. If
    // ivLabelIcon is missing, its id is reported without tvTips being searched. If ivLabelIcon is
    // present but tvTips is missing, tvTips is reported.
    missingId: {
      id = ViewIds.ivLabelIcon;
      AppCompatImageView ivLabelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelIcon == null) {
        break missingId;
      }

      id = ViewIds.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found, so a mismatched
      // root type surfaces as a ClassCastException here.
      return new EmptyOrderItemBinding((ConstraintLayout) rootView, ivLabelIcon, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
