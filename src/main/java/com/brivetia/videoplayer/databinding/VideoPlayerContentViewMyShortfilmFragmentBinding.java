/*
 * Wraps an inflated layout rooted in a ConstraintLayout and exposes its title and description text
 * views. inflate creates the views and delegates to bind. bind looks up each child by id and
 * constructs the holder only when all are found, so the fields are never null.
 */
package com.brivetia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.videoplayer.ViewIds;
import com.brivetia.videoplayer.LayoutRes;

public final class VideoPlayerContentViewMyShortfilmFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static VideoPlayerContentViewMyShortfilmFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerContentViewMyShortfilmFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(LayoutRes.video_player_content_view_my_shortfilm_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private VideoPlayerContentViewMyShortfilmFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static VideoPlayerContentViewMyShortfilmFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so that a break reports the first missing child.
    int id;
    missingId: {
      id = ViewIds.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException, not the
      // missing-view error.
      return new VideoPlayerContentViewMyShortfilmFragmentBinding((ConstraintLayout) rootView,
          tvDescription, tvTitle);
    }
    // Reached only by break. If tv_description exists but tv_title does not, id still holds
    // tv_title and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
