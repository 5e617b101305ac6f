/*
 * Binds the error-state layout, a FrameLayout root with a nested frame and linear layout holding a
 * failure image, a failure message and a retry text. Callers reach these through typed final
 * fields instead of their own lookups. The inflate overloads create the layout without attaching
 * it, add it to a parent only when asked, and hand the root to bind. bind resolves the five
 * children in the order they are declared and throws with the resource name of the first one
 * absent.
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
public final class LayoutViewErrorBinding implements ViewBinding {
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

  /**
   * Private so that a binding exists only after bind has confirmed every view, keeping all fields
   * non-null.
   */
  private LayoutViewErrorBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flFailure,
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
  public static LayoutViewErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the result is detached and its layout params do
    // not come from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand lets the result always be the
    // inflated root, whatever the flag is.
    View root = inflater.inflate(LayoutIds.layout_view_error, parent, false);
    // Requires a non-null parent when true; with a null parent addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewErrorBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after any break, it identifies the view that was not
    // found; for example, it is llFailure if flFailure and ivFailure were found.
    int id;
    missingId: {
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

      // The cast requires the layout's root to be a FrameLayout and happens only after all five
      // lookups succeed.
      return new LayoutViewErrorBinding((FrameLayout) rootView, flFailure, ivFailure, llFailure,
          tvFailure, tvRetry);
    }
    // Resolves the id to its resource name for the message; a NullPointerException is thrown
    // rather than a null binding being returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
