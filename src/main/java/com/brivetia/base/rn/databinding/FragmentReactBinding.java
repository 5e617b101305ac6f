/*
 * Wraps a view inflated from RnLayouts.fragment_react, whose root must be a ConstraintLayout, and
 * exposes it through getRoot.
 */
package com.brivetia.base.rn.databinding;

import com.brivetia.R.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentReactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public static FragmentReactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards, so when attachToParent is true the
    // parent must be non-null or addView throws.
    View view = inflater.inflate(layout.fragment_react, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FragmentReactBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * Binds the provided View to a new instance of FragmentReactBinding.
   * @param rootView The view to be bound.
   * @return The new instance of FragmentReactBinding that binds the provided View.
   */
  @NonNull
  public static FragmentReactBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast below and be stored as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the layout's root is anything other than a
    // ConstraintLayout.
    return new FragmentReactBinding((ConstraintLayout) rootView);
  }
}
