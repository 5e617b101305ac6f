/*
 * Binds the orders screen layout, a ConstraintLayout root holding a FragmentContainerView, to
 * typed fields. Both inflate overloads end in bind, which casts the root, looks up the fragment
 * container by id and throws with that id's resource name if it is absent. The resulting binding
 * exposes the same root object twice, once through getRoot and once as container, so a caller can
 * use either one.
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

public final class ActivityOrdersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ActivityOrdersBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated against parent so it gets the parent's layout params, but it is left
   * detached and added by hand afterwards. This keeps the returned view the layout root rather
   * than the parent. When attachToParent is true, parent must not be null.
   */
  @NonNull
  public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.activity_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrdersBinding bind(@NonNull View rootView) {
    // The root view doubles as the "container" view.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id = ViewIds.fragment_container;
    // Only the root's descendants are searched, so the fragment container has to sit inside the
    // root rather than be the root itself; otherwise bind throws.
    FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
    if (fragmentContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityOrdersBinding(container, container, fragmentContainer);
  }
}
