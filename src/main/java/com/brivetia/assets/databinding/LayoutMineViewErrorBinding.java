/*
 * Binds the layout_mine_view_error layout, a FrameLayout root with five children: a failure frame,
 * image, linear container, text and a retry text. inflate builds the tree and bind resolves all
 * five in order, flFailure first and tvRetry last, so the error reports the earliest missing one
 * even when several are absent. The finished binding keeps every view, giving callers typed access
 * without further lookups.
 */
package com.brivetia.assets.databinding;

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

import com.brivetia.assets.LayoutResources;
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

  private LayoutMineViewErrorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flFailure, @NonNull AppCompatImageView ivFailure,
      @NonNull LinearLayout llFailure, @NonNull AppCompatTextView tvFailure,
      @NonNull AppCompatTextView tvRetry) {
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
    // Inflates with no container, so the root stays detached and takes no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineViewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false hands bind the layout root itself; the addView below attaches it only on request and
    // then needs a non-null parent.
    View root = inflater.inflate(LayoutResources.layout_mine_view_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineViewErrorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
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

      // Example: if flFailure and ivFailure are found but llFailure is not, id holds
      // ViewIds.llFailure at the break, and tvFailure and tvRetry are never looked up.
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

      // The cast requires a FrameLayout root; any other root type throws ClassCastException.
      return new LayoutMineViewErrorBinding((FrameLayout) rootView, flFailure, ivFailure, llFailure,
          tvFailure, tvRetry);
    }
    // Only reached through a break, with id set to the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
