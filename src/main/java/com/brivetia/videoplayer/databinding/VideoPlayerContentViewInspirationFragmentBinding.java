/*
 * Gives fixed, typed access to the views of one layout with a ConstraintLayout root: an
 * AvatarView, four TextViews and two FlexboxLayouts. The static inflate methods create the view
 * tree and pass it to bind. bind can also wrap a tree inflated elsewhere. bind looks up each
 * required id in a set order, stops at the first miss and throws with that resource's name.
 * Otherwise it passes the found views to the private constructor, which stores them in final
 * fields. Callers then read the public fields directly, and getRoot returns the same root view
 * that was bound.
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

import com.google.android.flexbox.FlexboxLayout;
import com.brivetia.base.ui.view.AvatarView;
import com.brivetia.videoplayer.ViewIds;
import com.brivetia.videoplayer.LayoutRes;

public final class VideoPlayerContentViewInspirationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AvatarView, so the view at iv_user_avatar_container must be that class; a different
   * widget would fail at the assignment inside bind.
   */
  @NonNull
  public final AvatarView ivUserAvatarContainer;

  @NonNull
  public final TextView tvInspirationDescription;

  @NonNull
  public final TextView tvPromptContent;

  @NonNull
  public final TextView tvPromptTitle;

  @NonNull
  public final TextView tvUserNickname;

  @NonNull
  public final FlexboxLayout viewOriginalImage;

  @NonNull
  public final FlexboxLayout viewTaskParameters;

  private VideoPlayerContentViewInspirationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView ivUserAvatarContainer, @NonNull TextView tvInspirationDescription,
      @NonNull TextView tvPromptContent, @NonNull TextView tvPromptTitle,
      @NonNull TextView tvUserNickname, @NonNull FlexboxLayout viewOriginalImage,
      @NonNull FlexboxLayout viewTaskParameters) {
    this.rootView = rootView;
    this.ivUserAvatarContainer = ivUserAvatarContainer;
    this.tvInspirationDescription = tvInspirationDescription;
    this.tvPromptContent = tvPromptContent;
    this.tvPromptTitle = tvPromptTitle;
    this.tvUserNickname = tvUserNickname;
    this.viewOriginalImage = viewOriginalImage;
    this.viewTaskParameters = viewTaskParameters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerContentViewInspirationFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach step.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerContentViewInspirationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in the inflate call itself; attachToParent is honored only by the
    // explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes.video_player_content_view_inspiration_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerContentViewInspirationFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The first absent view leaves this block through break with id still holding its id; reaching
    // the return means all seven views were found.
    missingId: {
      id = ViewIds.iv_user_avatar_container;
      AvatarView ivUserAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatarContainer == null) {
        break missingId;
      }

      id = ViewIds.tv_inspiration_description;
      TextView tvInspirationDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvInspirationDescription == null) {
        break missingId;
      }

      id = ViewIds.tv_prompt_content;
      TextView tvPromptContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptContent == null) {
        break missingId;
      }

      id = ViewIds.tv_prompt_title;
      TextView tvPromptTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_user_nickname;
      TextView tvUserNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNickname == null) {
        break missingId;
      }

      id = ViewIds.view_original_image;
      FlexboxLayout viewOriginalImage = ViewBindings.findChildViewById(rootView, id);
      if (viewOriginalImage == null) {
        break missingId;
      }

      id = ViewIds.view_task_parameters;
      FlexboxLayout viewTaskParameters = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskParameters == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; the cast throws ClassCastException for any other
      // root.
      return new VideoPlayerContentViewInspirationFragmentBinding((ConstraintLayout) rootView,
          ivUserAvatarContainer, tvInspirationDescription, tvPromptContent, tvPromptTitle,
          tvUserNickname, viewOriginalImage, viewTaskParameters);
    }
    // Example: if tv_prompt_content is missing, id is ViewIds.tv_prompt_content at the break, so
    // getResourceName yields that entry's full name for the message; tv_prompt_title and
    // everything after it are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
