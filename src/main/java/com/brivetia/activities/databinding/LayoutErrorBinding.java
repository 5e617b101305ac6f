/*
 * Binds the layout_error layout to typed fields for its two children, ivFailure and tvRetry. It
 * follows the same inflate-then-bind path as the other bindings: inflate builds the tree, and bind
 * checks both children before it constructs the binding.
 */
package com.brivetia.activities.databinding;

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

import com.brivetia.assets.ViewIds;
import com.brivetia.R;
public final class LayoutErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFailure;

  @NonNull
  public final AppCompatTextView tvRetry;

  /**
   * Reachable only from bind, after both children were found.
   */
  private LayoutErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFailure, @NonNull AppCompatTextView tvRetry) {
    this.rootView = rootView;
    this.ivFailure = ivFailure;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from R.layout while the child ids come from ViewIds, so both must describe
    // the same layout for bind to succeed.
    View root = inflater.inflate(R.layout.layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Breaking out leaves id set to the lookup that failed. The label shares its name with the
    // local string declared after the block, which Java allows because labels and variables live
    // in separate namespaces.
    missingId: {
      id = ViewIds.ivFailure;
      AppCompatImageView ivFailure = ViewBindings.findChildViewById(rootView, id);
      if (ivFailure == null) {
        break missingId;
      }

      id = ViewIds.tvRetry;
      AppCompatTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutErrorBinding((ConstraintLayout) rootView, ivFailure, tvRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
