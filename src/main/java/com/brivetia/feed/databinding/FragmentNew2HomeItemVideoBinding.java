/*
 * Binds the fragment_new2_home_item_video layout to typed fields. These are a cover image, a
 * FeedInfoView, a FrameLayout video container, a play icon, a media3 PlayerView, a progress bar
 * and a TXCloudVideoView. inflate creates the tree and hands it to bind, which requires all seven
 * children and throws on the first missing one; otherwise the private constructor stores them with
 * the FrameLayout root.
 */
package com.brivetia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.brivetia.feed.LayoutIds;
import com.brivetia.feed.ViewIds;
import com.brivetia.feed.view.FeedInfoView;

public final class FragmentNew2HomeItemVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView coverImage;

  /**
   * Filled from the view with ID feed_info_view; the field name is the camel-case form of that ID.
   */
  @NonNull
  public final FeedInfoView feedInfoView;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final AppCompatImageView ivVerticalScreenPlay;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progress;

  /**
   * Bound from the ID tcv_video_view. Both this view and playerView must exist in the layout,
   * since bind rejects the tree if either is missing.
   */
  @NonNull
  public final TXCloudVideoView tcvVideoView;

  private FragmentNew2HomeItemVideoBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView coverImage, @NonNull FeedInfoView feedInfoView,
      @NonNull FrameLayout flVideo, @NonNull AppCompatImageView ivVerticalScreenPlay,
      @NonNull PlayerView playerView, @NonNull ProgressBar progress,
      @NonNull TXCloudVideoView tcvVideoView) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.feedInfoView = feedInfoView;
    this.flVideo = flVideo;
    this.ivVerticalScreenPlay = ivVerticalScreenPlay;
    this.playerView = playerView;
    this.progress = progress;
    this.tcvVideoView = tcvVideoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNew2HomeItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNew2HomeItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; a true attachToParent needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(LayoutIds.fragment_new2_home_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNew2HomeItemVideoBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups in field order. At each break, id holds the ID that was being searched, so the
    // failing view is the one reported.
    missingId: {
      id = ViewIds.coverImage;
      AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ViewIds.feed_info_view;
      FeedInfoView feedInfoView = ViewBindings.findChildViewById(rootView, id);
      if (feedInfoView == null) {
        break missingId;
      }

      id = ViewIds.flVideo;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = ViewIds.ivVerticalScreenPlay;
      AppCompatImageView ivVerticalScreenPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalScreenPlay == null) {
        break missingId;
      }

      id = ViewIds.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.tcv_video_view;
      TXCloudVideoView tcvVideoView = ViewBindings.findChildViewById(rootView, id);
      if (tcvVideoView == null) {
        break missingId;
      }

      // The only return. The root must be a FrameLayout or the cast throws ClassCastException.
      return new FragmentNew2HomeItemVideoBinding((FrameLayout) rootView, coverImage, feedInfoView,
          flVideo, ivVerticalScreenPlay, playerView, progress, tcvVideoView);
    }
    // A missing tcv_video_view, the last check, means the six earlier views were all found before
    // this line names tcv_video_view in the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
