/*
 * Binds the video player layout, a FrameLayout root containing an image view, a plain cover view,
 * and a frame that holds a media3 PlayerView, to typed final fields. The inflate overloads build
 * the root unattached, add it to a parent only when asked, and pass it to bind. bind finds the
 * four children in a fixed order and throws with the resource name of the first one it cannot
 * find.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.LayoutIds;
import com.brivetia.base.ui.ViewIds;

/**
 * Represents a binding to an XML layout.
 */
public final class PictureVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so this lookup accepts a view of any class with the cover id.
   */
  @NonNull
  public final View cover;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout playerContainer;

  /**
   * The media3 player view inside the player container.
   */
  @NonNull
  public final PlayerView playerView;

  private PictureVideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull View cover,
      @NonNull ImageView imageView, @NonNull FrameLayout playerContainer,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.cover = cover;
    this.imageView = imageView;
    this.playerContainer = playerContainer;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; attaching is done explicitly below, and a true flag needs a
    // non-null parent for addView.
    View root = inflater.inflate(LayoutIds.picture_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureVideoPlayerBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup; for example, it stays at player_container if cover
    // and image_view were found but that frame was not.
    int id;
    missingId: {
      id = ViewIds.cover;
      View cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = ViewIds.player_view;
      // A view with this id that is not a PlayerView fails with a ClassCastException here rather
      // than a missing-id error.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; this cast runs only after all four children have been
      // found.
      return new PictureVideoPlayerBinding((FrameLayout) rootView, cover, imageView,
          playerContainer, playerView);
    }
    // Only the first missing view in lookup order is named, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
