/*
 * Gives typed access to the views of the square-root fragment layout: an activity banner with its
 * rectangle indicator, an image banner, a hot-video list, a refresh container, and a trending
 * pager with its indicator row. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or call bind directly on a view tree they already have. bind
 * looks up each required child by id in a fixed order and builds an immutable holder. It throws if
 * any of the ten children is absent, so a returned binding never holds a null view.
 */
package com.brivetia.inspiration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivetia.inspiration.InspirationLayouts;
import com.brivetia.inspiration.InspirationIds;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

/**
 * Instances come only from bind, since the constructor is private; each field is assigned once
 * there and never changes.
 */
public final class FragmentSquareRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner bannerAct;

  @NonNull
  public final TextView hoVideoTv;

  @NonNull
  public final RectangleIndicator indicator;

  @NonNull
  public final ShapeableImageView ivYouthModeBanner;

  @NonNull
  public final LinearLayout moreLl;

  @NonNull
  public final RecyclerView rvHotVideo;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout trendingIndicators;

  @NonNull
  public final TextView tvSubjectTitle;

  @NonNull
  public final ViewPager2 vpTrendingReferences;

  private FragmentSquareRootBinding(@NonNull LinearLayout rootView, @NonNull Banner bannerAct,
      @NonNull TextView hoVideoTv, @NonNull RectangleIndicator indicator,
      @NonNull ShapeableImageView ivYouthModeBanner, @NonNull LinearLayout moreLl,
      @NonNull RecyclerView rvHotVideo, @NonNull SmartRefreshLayout swipeRefresh,
      @NonNull LinearLayout trendingIndicators, @NonNull TextView tvSubjectTitle,
      @NonNull ViewPager2 vpTrendingReferences) {
    this.rootView = rootView;
    this.bannerAct = bannerAct;
    this.hoVideoTv = hoVideoTv;
    this.indicator = indicator;
    this.ivYouthModeBanner = ivYouthModeBanner;
    this.moreLl = moreLl;
    this.rvHotVideo = rvHotVideo;
    this.swipeRefresh = swipeRefresh;
    this.trendingIndicators = trendingIndicators;
    this.tvSubjectTitle = tvSubjectTitle;
    this.vpTrendingReferences = vpTrendingReferences;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view object that was passed to bind, already cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static FragmentSquareRootBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquareRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent;
    // when a parent is given, it only supplies layout params here.
    View root = inflater.inflate(InspirationLayouts.fragment_square_root, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflating; a null parent with attachToParent true fails
      // with NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquareRootBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it still names the first
    // view that was not found.
    int id;
    // Each failed lookup leaves this labeled block, skipping the constructor and falling through
    // to the throw below. The order of lookups sets which id is reported: if both ho_video_tv and
    // indicator are absent, the message names ho_video_tv.
    missingId: {
      id = InspirationIds.bannerAct;
      Banner bannerAct = ViewBindings.findChildViewById(rootView, id);
      if (bannerAct == null) {
        break missingId;
      }

      id = InspirationIds.ho_video_tv;
      TextView hoVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (hoVideoTv == null) {
        break missingId;
      }

      id = InspirationIds.indicator;
      RectangleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = InspirationIds.ivYouthModeBanner;
      ShapeableImageView ivYouthModeBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivYouthModeBanner == null) {
        break missingId;
      }

      id = InspirationIds.more_ll;
      LinearLayout moreLl = ViewBindings.findChildViewById(rootView, id);
      if (moreLl == null) {
        break missingId;
      }

      id = InspirationIds.rvHotVideo;
      RecyclerView rvHotVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvHotVideo == null) {
        break missingId;
      }

      id = InspirationIds.swipeRefresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = InspirationIds.trendingIndicators;
      LinearLayout trendingIndicators = ViewBindings.findChildViewById(rootView, id);
      if (trendingIndicators == null) {
        break missingId;
      }

      id = InspirationIds.tvSubjectTitle;
      TextView tvSubjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectTitle == null) {
        break missingId;
      }

      id = InspirationIds.vpTrendingReferences;
      ViewPager2 vpTrendingReferences = ViewBindings.findChildViewById(rootView, id);
      if (vpTrendingReferences == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout, even when every
      // child was found.
      return new FragmentSquareRootBinding((LinearLayout) rootView, bannerAct, hoVideoTv, indicator,
          ivYouthModeBanner, moreLl, rvHotVideo, swipeRefresh, trendingIndicators, tvSubjectTitle,
          vpTrendingReferences);
    }
    // Reached only through a break; the resource name turns the int id into a readable entry for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
