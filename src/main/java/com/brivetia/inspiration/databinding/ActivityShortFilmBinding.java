/*
 * Inflates the short-film activity layout and holds typed references to its root and its fragment
 * container. When the container is absent it fails at once with the missing view's resource name.
 */
package com.brivetia.inspiration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.inspiration.InspirationIds;
import com.brivetia.inspiration.InspirationLayouts;

public final class ActivityShortFilmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ActivityShortFilmBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.container = container;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortFilmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortFilmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added by hand, so the parent still supplies layout
    // params; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(InspirationLayouts.activity_short_film, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortFilmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root also serves as the container field; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = InspirationIds.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        // Leaving the labeled block skips the constructor and falls through to the error path with
        // id still set.
        break missingId;
      }

      return new ActivityShortFilmBinding((LinearLayout) rootView, container, fragmentContainer);
    }
    // id holds the lookup that failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
