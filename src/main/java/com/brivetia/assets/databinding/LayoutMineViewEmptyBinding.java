/*
 * Binds the layout_mine_view_empty layout, a LinearLayout root with a hint text and a retry text.
 * inflate builds the tree and calls bind, which finds tvHint, then tvRetry, and throws a
 * NullPointerException naming whichever ID it failed on. Callers reach the root through getRoot
 * and the two texts through public final fields.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;

public final class LayoutMineViewEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvRetry;

  private LayoutMineViewEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvHint, @NonNull AppCompatTextView tvRetry) {
    this.rootView = rootView;
    this.tvHint = tvHint;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no container, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below so bind receives the layout root; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(LayoutResources.layout_mine_view_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineViewEmptyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = ViewIds.tvHint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // Reached only when tvHint was found, so a break here always reports tvRetry.
      id = ViewIds.tvRetry;
      AppCompatTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LayoutMineViewEmptyBinding((LinearLayout) rootView, tvHint, tvRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
