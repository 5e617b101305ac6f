/*
 * Wraps an inflated layout rooted in a ConstraintLayout and exposes four children: an AvatarView
 * and three text views for title, description and nickname. inflate builds the view tree and hands
 * the root to bind, which can also be called on a root inflated elsewhere. bind resolves the
 * children in a fixed order and builds the holder only when all four are found, so each field
 * stays non-null for the life of the binding. getRoot returns the same ConstraintLayout passed to
 * bind.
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

import com.brivetia.base.ui.view.AvatarView;
import com.brivetia.videoplayer.ViewIds;
import com.brivetia.videoplayer.LayoutRes;

public final class VideoPlayerContentViewShortfilmFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView ivUserAvatarContainer;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserNickname;

  @NonNull
  public static VideoPlayerContentViewShortfilmFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerContentViewShortfilmFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the layout root itself rather than
    // the parent. The parent only supplies layout params, and addView below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes.video_player_content_view_shortfilm_fragment, parent, false);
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

  private VideoPlayerContentViewShortfilmFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView ivUserAvatarContainer, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle, @NonNull TextView tvUserNickname) {
    this.rootView = rootView;
    this.ivUserAvatarContainer = ivUserAvatarContainer;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.tvUserNickname = tvUserNickname;
  }

  @NonNull
  public static VideoPlayerContentViewShortfilmFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the absent child.
    int id;
    missingId: {
      // Lookups run in the order avatar, description, title, nickname. The first null ends the
      // block, so only that id is reported even if later children are also absent.
      id = ViewIds.iv_user_avatar_container;
      AvatarView ivUserAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatarContainer == null) {
        break missingId;
      }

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

      id = ViewIds.tv_user_nickname;
      TextView tvUserNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNickname == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; the cast throws otherwise, even after all four
      // children were found.
      return new VideoPlayerContentViewShortfilmFragmentBinding((ConstraintLayout) rootView,
          ivUserAvatarContainer, tvDescription, tvTitle, tvUserNickname);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
