/*
 * Wraps an inflated error-state layout and exposes its five required child views as typed final
 * fields. The inflate methods build the view tree from the layout resource and pass its root to
 * bind. bind looks up each child by the id constants held in ViewIds and constructs the binding
 * only when all five are found. getRoot returns the FrameLayout that bind received.
 */
package com.brivetia.mine.databinding;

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

import com.brivetia.R;
import com.brivetia.assets.ViewIds;
public final class LayoutMineViewErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flFailure;

  @NonNull
  public final AppCompatImageView ivFailure;

  @NonNull
  public final LinearLayout llFailure;

  @NonNull
  public final AppCompatTextView tvFailure;

  @NonNull
  public final AppCompatTextView tvRetry;

  private LayoutMineViewErrorBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flFailure,
      @NonNull AppCompatImageView ivFailure, @NonNull LinearLayout llFailure,
      @NonNull AppCompatTextView tvFailure, @NonNull AppCompatTextView tvRetry) {
    this.rootView = rootView;
    this.flFailure = flFailure;
    this.ivFailure = ivFailure;
    this.llFailure = llFailure;
    this.tvFailure = tvFailure;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineViewErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineViewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params and the
    // returned view is the layout root that bind expects; attaching, when requested, happens
    // separately below.
    View root = inflater.inflate(R.layout.layout_mine_view_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineViewErrorBinding bind(@NonNull View rootView) {
    // On the first missing child, falls through to throw with that child's resource name.
    int id;
    missingId: {
      // Ids come from the ViewIds constants rather than R.id, so each must match an id declared in
      // the layout or the lookup returns null and bind fails.
      id = ViewIds.flFailure;
      FrameLayout flFailure = ViewBindings.findChildViewById(rootView, id);
      if (flFailure == null) {
        break missingId;
      }

      id = ViewIds.ivFailure;
      AppCompatImageView ivFailure = ViewBindings.findChildViewById(rootView, id);
      if (ivFailure == null) {
        break missingId;
      }

      id = ViewIds.llFailure;
      LinearLayout llFailure = ViewBindings.findChildViewById(rootView, id);
      if (llFailure == null) {
        break missingId;
      }

      id = ViewIds.tvFailure;
      AppCompatTextView tvFailure = ViewBindings.findChildViewById(rootView, id);
      if (tvFailure == null) {
        break missingId;
      }

      id = ViewIds.tvRetry;
      AppCompatTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here, after all five children were found.
      return new LayoutMineViewErrorBinding((FrameLayout) rootView, flFailure, ivFailure,
          llFailure, tvFailure, tvRetry);
    }
    // id still holds the constant of the failed lookup; for example, if tvFailure is missing,
    // flFailure, ivFailure and llFailure were found, the block breaks at the fourth check, and the
    // message names tvFailure's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
