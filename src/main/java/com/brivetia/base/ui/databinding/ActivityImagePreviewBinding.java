/*
 * Gives typed access to the views of the image preview screen: top and bottom bars, a close
 * button, an indicator text and a ViewPager2, all inside a FrameLayout root. Both inflate methods
 * funnel into bind, which checks the child views one by one in a fixed order. bind returns a
 * binding only when all of them exist, and otherwise throws with the resource name of the first
 * one missing.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brivetia.base.ui.ViewIds;
import com.brivetia.base.ui.LayoutIds;

public final class ActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final AppCompatImageView btnClose;

  /**
   * Holds the same object as rootView, because bind takes it from the root rather than looking it
   * up.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so the only route to an instance is bind, which guarantees that no field is null.
   */
  private ActivityImagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull AppCompatImageView btnClose,
      @NonNull FrameLayout rootContainer, @NonNull FrameLayout topBar,
      @NonNull TextView tvIndicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnClose = btnClose;
    this.rootContainer = rootContainer;
    this.topBar = topBar;
    this.tvIndicator = tvIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the returned binding
    // rooted at the layout's FrameLayout, even when a parent is supplied.
    View root = inflater.inflate(LayoutIds.activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in field order: bottomBar, btnClose, topBar, tvIndicator, viewPager. If both
    // topBar and viewPager are absent, topBar is the one reported, because the block is left at
    // the first failure.
    missingId: {
      id = ViewIds.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = ViewIds.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Nothing is searched for here, so id is not updated and this step can never be the reported
      // failure. A root that is not a FrameLayout fails with ClassCastException instead.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = ViewIds.topBar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = ViewIds.tvIndicator;
      TextView tvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicator == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so the root field and rootContainer
      // hold the same object.
      return new ActivityImagePreviewBinding((FrameLayout) rootView, bottomBar, btnClose,
          rootContainer, topBar, tvIndicator, viewPager);
    }
    // getResourceName turns the numeric id into its resource name, so the message identifies the
    // view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
