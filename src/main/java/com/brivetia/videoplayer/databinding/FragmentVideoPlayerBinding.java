/*
 * Inflates or wraps one layout and hands back fixed references to its views: a LinearLayout root
 * holding a ScrollView and its inner LinearLayout, a ShadowLayout, a CustomVideoPlayer, content
 * and bottom FrameLayouts, and loading and error FrameLayouts. The content under the loading and
 * error frames is exposed as LayoutViewLoadingBinding and LayoutViewErrorBinding objects rather
 * than raw views. Control always runs inflate, then bind, then the private constructor. bind
 * checks every required id in a fixed order and fails on the first one it cannot find. All
 * references are final and set once, so callers share one unchanging set of views.
 */
package com.brivetia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.databinding.LayoutViewErrorBinding;
import com.brivetia.base.ui.databinding.LayoutViewLoadingBinding;
import com.brivetia.base.ui.view.CustomVideoPlayer;
import com.brivetia.videoplayer.ViewIds;
import com.brivetia.videoplayer.LayoutRes;

public final class FragmentVideoPlayerBinding implements ViewBinding {
  /**
   * Only getRoot exposes this; bind has already cast it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FrameLayout errorView;

  /**
   * Holds a binding built over the view found at error_view_content, not that view itself; that
   * binding's own lookups run inside bind.
   */
  @NonNull
  public final LayoutViewErrorBinding errorViewContent;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final LayoutViewLoadingBinding loadingViewContent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout scrollViewWrapper;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final CustomVideoPlayer videoPlayer;

  /**
   * Private, so instances come only from bind, which passes no argument until its null check has
   * passed.
   */
  private FragmentVideoPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bottomContainer, @NonNull FrameLayout content,
      @NonNull FrameLayout errorView, @NonNull LayoutViewErrorBinding errorViewContent,
      @NonNull FrameLayout loadingView, @NonNull LayoutViewLoadingBinding loadingViewContent,
      @NonNull ScrollView scrollView, @NonNull LinearLayout scrollViewWrapper,
      @NonNull ShadowLayout shadowLayout, @NonNull CustomVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.content = content;
    this.errorView = errorView;
    this.errorViewContent = errorViewContent;
    this.loadingView = loadingView;
    this.loadingViewContent = loadingViewContent;
    this.scrollView = scrollView;
    this.scrollViewWrapper = scrollViewWrapper;
    this.shadowLayout = shadowLayout;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards lets the parent supply
    // layout params while attachment stays explicit. attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(LayoutRes.fragment_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPlayerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Every missing view breaks out of this block with id still set to that view's id; only the
    // path where all views are found returns from inside it.
    missingId: {
      id = ViewIds.bottom_container;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = ViewIds.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.error_view;
      FrameLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ViewIds.error_view_content;
      View errorViewContent = ViewBindings.findChildViewById(rootView, id);
      if (errorViewContent == null) {
        break missingId;
      }
      // The nested binding is created before the loading views are looked up, so a failure inside
      // the error layout is raised first.
      LayoutViewErrorBinding errorViewContentBinding = LayoutViewErrorBinding.bind(errorViewContent);

      id = ViewIds.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.loading_view_content;
      View loadingViewContent = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewContent == null) {
        break missingId;
      }
      LayoutViewLoadingBinding loadingViewContentBinding = LayoutViewLoadingBinding.bind(loadingViewContent);

      id = ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.scrollViewWrapper;
      LinearLayout scrollViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewWrapper == null) {
        break missingId;
      }

      id = ViewIds.shadowLayout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = ViewIds.video_player;
      CustomVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new FragmentVideoPlayerBinding((LinearLayout) rootView, bottomContainer, content,
          errorView, errorViewContentBinding, loadingView, loadingViewContentBinding, scrollView,
          scrollViewWrapper, shadowLayout, videoPlayer);
    }
    // Example: if bottom_container is found but content is not, id still equals ViewIds.content, so
    // the message names only that resource, in package:type/entry form; views later in the order
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
