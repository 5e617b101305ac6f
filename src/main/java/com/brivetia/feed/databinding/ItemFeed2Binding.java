/*
 * Binds the item_feed2 layout, whose root is a FrameLayout, to typed references for a container, a
 * CoverController and a PortraitController. Both inflate overloads end in bind, which looks up
 * each child under the root in a fixed order and throws on the first one that is absent.
 */
package com.brivetia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.feed.id;
import com.brivetia.feed.layout;
import com.brivetia.feed.new2.controller.CoverController;
import com.brivetia.feed.new2.controller.PortraitController;

public final class ItemFeed2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CoverController coverController;

  @NonNull
  public final PortraitController portraitController;

  private ItemFeed2Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull CoverController coverController, @NonNull PortraitController portraitController) {
    this.rootView = rootView;
    this.container = container;
    this.coverController = coverController;
    this.portraitController = portraitController;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeed2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeed2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; it must be non-null whenever attachToParent
    // is true, or addView throws.
    View root = inflater.inflate(layout.item_feed2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeed2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int viewId;
    missingId: {
      viewId = id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, viewId);
      if (container == null) {
        break missingId;
      }

      // viewId is reassigned before each lookup; for example, if container is found but
      // coverController is not, the break leaves viewId at id.coverController, and the error names
      // that id.
      viewId = id.coverController;
      CoverController coverController = ViewBindings.findChildViewById(rootView, viewId);
      if (coverController == null) {
        break missingId;
      }

      viewId = id.portraitController;
      PortraitController portraitController = ViewBindings.findChildViewById(rootView, viewId);
      if (portraitController == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here instead of the missing-view error.
      return new ItemFeed2Binding((FrameLayout) rootView, container, coverController,
          portraitController);
    }
    // Turns the numeric id that caused the break into its resource name, so the exception says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
