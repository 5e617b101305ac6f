/*
 * Binds the fragment_new1_home_recommend layout to final fields. The layout has a FrameLayout root
 * holding a LinearLayout, a SmartRefreshLayout, a ViewPager2 and two LottieAnimationView children.
 * inflate creates the view tree and hands it to bind. bind resolves the five ids in a fixed order
 * and builds the object only when all of them are found; otherwise it throws with the name of the
 * first id that was missing. Callers therefore get either every field set or an exception, never a
 * partly filled binding.
 */
package com.brivetia.home.databinding;


import com.brivetia.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentNew1HomeRecommendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llActivity;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final ViewPager2 vp2RecommendHome;

  @NonNull
  public final LottieAnimationView widgetView;

  @NonNull
  public final LottieAnimationView widgetViewUnfold;

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentNew1HomeRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNew1HomeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent's layout params apply to the root without
    // attaching it; attaching is done separately just below.
    View root = inflater.inflate(R.layout.fragment_new1_home_recommend, parent, false);
    // If attachToParent is true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private FragmentNew1HomeRecommendBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llActivity, @NonNull SmartRefreshLayout srlRefresh,
      @NonNull ViewPager2 vp2RecommendHome, @NonNull LottieAnimationView widgetView,
      @NonNull LottieAnimationView widgetViewUnfold) {
    this.rootView = rootView;
    this.llActivity = llActivity;
    this.srlRefresh = srlRefresh;
    this.vp2RecommendHome = vp2RecommendHome;
    this.widgetView = widgetView;
    this.widgetViewUnfold = widgetViewUnfold;
  }

  @NonNull
  public static FragmentNew1HomeRecommendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in the order llActivity, srlRefresh, vp2RecommendHome, widgetView,
    // widgetViewUnfold, and id is reassigned before each one, so its value at a break identifies
    // the lookup that failed.
    missingId: {
      id = R.id.llActivity;
      LinearLayout llActivity = ViewBindings.findChildViewById(rootView, id);
      if (llActivity == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.vp2RecommendHome;
      ViewPager2 vp2RecommendHome = ViewBindings.findChildViewById(rootView, id);
      if (vp2RecommendHome == null) {
        break missingId;
      }

      id = R.id.widgetView;
      LottieAnimationView widgetView = ViewBindings.findChildViewById(rootView, id);
      if (widgetView == null) {
        break missingId;
      }

      // widgetView and widgetViewUnfold have the same type, so only their ids tell them apart;
      // swapping the ids in the layout would swap which animation each field refers to, with no
      // error.
      id = R.id.widgetViewUnfold;
      LottieAnimationView widgetViewUnfold = ViewBindings.findChildViewById(rootView, id);
      if (widgetViewUnfold == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout, or this cast throws a ClassCastException.
      return new FragmentNew1HomeRecommendBinding((FrameLayout) rootView, llActivity, srlRefresh,
          vp2RecommendHome, widgetView, widgetViewUnfold);
    }
    // Example: a layout with llActivity and srlRefresh but no vp2RecommendHome reaches the third
    // break, so the message names the vp2RecommendHome resource and widgetView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
