/*
 * Binds the activity_main_host layout, whose root view is itself the FragmentContainerView, so
 * rootView and navHost2 are the same object.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.brivetia.R.layout;

public final class ActivityMainHostBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView navHost2;

  private ActivityMainHostBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView navHost2) {
    this.rootView = rootView;
    this.navHost2 = navHost2;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and then adds the view by hand; a true flag with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(layout.activity_main_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainHostBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done; if the root is not a FragmentContainerView, this cast throws
    // ClassCastException.
    FragmentContainerView navHost2 = (FragmentContainerView) rootView;

    return new ActivityMainHostBinding((FragmentContainerView) rootView, navHost2);
  }
}
