/*
 * Binds the empty-state layout, a FrameLayout root holding a LinearLayout with an image, a hint
 * text and a button text, so callers can set the picture, message and action through the returned
 * fields. The inflate methods create the layout unattached and optionally add it to a parent. bind
 * then checks the four children in order and stops at the first one missing.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.LayoutIds;
import com.brivetia.base.ui.ViewIds;

/**
 * Represents a binding to an XML layout.
 */
public final class LayoutViewEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout flEmptyView;

  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final AppCompatTextView tvBtn;

  @NonNull
  public final AppCompatTextView tvHint;

  private LayoutViewEmptyBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout flEmptyView,
      @NonNull AppCompatImageView ivEmpty, @NonNull AppCompatTextView tvBtn,
      @NonNull AppCompatTextView tvHint) {
    this.rootView = rootView;
    this.flEmptyView = flEmptyView;
    this.ivEmpty = ivEmpty;
    this.tvBtn = tvBtn;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; that happens by hand below. A true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(LayoutIds.layout_view_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewEmptyBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that the throw after the block can name whichever of the
    // four views was missing first.
    int id;
    missingId: {
      id = ViewIds.flEmptyView;
      LinearLayout flEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (flEmptyView == null) {
        break missingId;
      }

      id = ViewIds.ivEmpty;
      AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = ViewIds.tvBtn;
      AppCompatTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = ViewIds.tvHint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root throws a
      // ClassCastException here, after all four lookups have passed.
      return new LayoutViewEmptyBinding((FrameLayout) rootView, flEmptyView, ivEmpty, tvBtn, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
