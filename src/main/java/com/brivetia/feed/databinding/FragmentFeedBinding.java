/*
 * Binds the fragment_feed layout to typed fields for two AppCompatImageViews, a
 * SmartRefreshLayout, a FrameLayout bar and a ViewPager2. inflate builds the tree and passes it to
 * bind. bind requires all five children and throws with the name of the first absent ID; otherwise
 * the private constructor stores them with the FrameLayout root.
 */
package com.brivetia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivetia.feed.LayoutIds;
import com.brivetia.feed.ViewIds;

public final class FragmentFeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivVerticalScreenBack;

  @NonNull
  public final AppCompatImageView ivVerticalScreenSubmit;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout verticalScreenBar;

  @NonNull
  public final ViewPager2 verticalViewPager;

  /**
   * Private, so bind is the only way to build an instance, and each final field is assigned once
   * here.
   */
  private FragmentFeedBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivVerticalScreenBack,
      @NonNull AppCompatImageView ivVerticalScreenSubmit,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull FrameLayout verticalScreenBar,
      @NonNull ViewPager2 verticalViewPager) {
    this.rootView = rootView;
    this.ivVerticalScreenBack = ivVerticalScreenBack;
    this.ivVerticalScreenSubmit = ivVerticalScreenSubmit;
    this.refreshLayout = refreshLayout;
    this.verticalScreenBar = verticalScreenBar;
    this.verticalViewPager = verticalViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but never attached by the inflater. A true attachToParent adds the
    // root afterwards, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search so the code after this block can report which lookup
    // failed. ivVerticalScreenBack is checked first, so it is the one named when several views are
    // missing.
    missingId: {
      id = ViewIds.ivVerticalScreenBack;
      AppCompatImageView ivVerticalScreenBack = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalScreenBack == null) {
        break missingId;
      }

      id = ViewIds.ivVerticalScreenSubmit;
      AppCompatImageView ivVerticalScreenSubmit = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalScreenSubmit == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.verticalScreenBar;
      FrameLayout verticalScreenBar = ViewBindings.findChildViewById(rootView, id);
      if (verticalScreenBar == null) {
        break missingId;
      }

      id = ViewIds.verticalViewPager;
      ViewPager2 verticalViewPager = ViewBindings.findChildViewById(rootView, id);
      if (verticalViewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. Any other root type throws
      // ClassCastException here, even after all five children were found.
      return new FragmentFeedBinding((FrameLayout) rootView, ivVerticalScreenBack,
          ivVerticalScreenSubmit, refreshLayout, verticalScreenBar, verticalViewPager);
    }
    // Runs only after a break. A missing verticalViewPager, for example, leaves id equal to
    // ViewIds.verticalViewPager, and that entry's resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
