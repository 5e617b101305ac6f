/*
 * Binds the products screen layout, a ConstraintLayout root holding a FragmentContainerView, to
 * typed fields. Each inflate overload passes its view tree to bind, which casts the root, finds
 * the fragment container by id and fails with that id's resource name when it is missing. The
 * finished binding holds the root in two places, getRoot and container, which refer to one object.
 */
package com.brivetia.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.products.ViewIds;
import com.brivetia.products.LayoutRes;

public final class ActivityProductsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ActivityProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.container = container;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while attaching nothing lets the inflater apply the parent's layout params and
   * still return the inflated root. The explicit addView then attaches it only when asked, so a
   * true attachToParent requires a non-null parent.
   */
  @NonNull
  public static ActivityProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.activity_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductsBinding bind(@NonNull View rootView) {
    // The root view doubles as the "container" view.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id = ViewIds.fragment_container;
    // The lookup covers only views below the root, so bind throws unless the fragment container is
    // nested inside the ConstraintLayout.
    FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
    if (fragmentContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityProductsBinding(container, container, fragmentContainer);
  }
}
