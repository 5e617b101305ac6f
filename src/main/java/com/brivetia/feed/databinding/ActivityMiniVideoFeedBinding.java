/*
 * Binds the activity_mini_video_feed layout to typed fields. inflate builds the view tree, and
 * bind finds the refresh layout, title bar and ViewPager2 by id under the FrameLayout root. bind
 * either returns a binding with every field set or throws, so the public fields are never null on
 * an instance.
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
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivetia.base.ui.weiget.CommonTitleBar;
import com.brivetia.feed.LayoutIds;
import com.brivetia.feed.ViewIds;

public final class ActivityMiniVideoFeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final ViewPager2 vp2Video;

  private ActivityMiniVideoFeedBinding(@NonNull FrameLayout rootView,
      @NonNull SmartRefreshLayout srlRefresh, @NonNull CommonTitleBar titleBar,
      @NonNull ViewPager2 vp2Video) {
    this.rootView = rootView;
    this.srlRefresh = srlRefresh;
    this.titleBar = titleBar;
    this.vp2Video = vp2Video;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMiniVideoFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMiniVideoFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own top view, and
    // attaching happens by hand afterwards. The parent still supplies layout params. Passing
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(LayoutIds.activity_mini_video_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMiniVideoFeedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break therefore leaves id holding the first
    // missing view, which the message below reports.
    missingId: {
      id = ViewIds.srlRefresh;
      SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = ViewIds.titleBar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ViewIds.vp2Video;
      ViewPager2 vp2Video = ViewBindings.findChildViewById(rootView, id);
      if (vp2Video == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new ActivityMiniVideoFeedBinding((FrameLayout) rootView, srlRefresh, titleBar,
          vp2Video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
