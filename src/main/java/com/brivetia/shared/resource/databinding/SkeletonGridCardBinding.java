/*
 * Binds the skeleton_grid_card layout, which exposes no child views, so the binding holds only its
 * CardView root. Both inflate overloads pass the inflated root to bind, which does no id lookups.
 */
package com.brivetia.shared.resource.databinding;

import app.resources.LayoutResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class SkeletonGridCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private SkeletonGridCardBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonGridCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonGridCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResources.skeleton_grid_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonGridCardBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation; a null view fails here
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than CardView throws a ClassCastException.
    return new SkeletonGridCardBinding((CardView) rootView);
  }
}
