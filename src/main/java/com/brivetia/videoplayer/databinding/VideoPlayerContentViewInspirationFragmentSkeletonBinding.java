/*
 * Binds one layout whose ConstraintLayout root holds six ShimmerFrameLayouts and two plain Views.
 * It offers the same three entry points as the other bindings: inflate with no parent, inflate
 * with a parent and an attach flag, and bind on an existing tree. Everything funnels into bind,
 * which checks the eight ids in a fixed order and builds the binding only when all are found.
 * Because the constructor is private and fields are final, a caller holding this object can rely
 * on every reference being non-null for its whole life.
 */
package com.brivetia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.brivetia.videoplayer.ViewIds;
import com.brivetia.videoplayer.LayoutRes;

public final class VideoPlayerContentViewInspirationFragmentSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerDate;

  @NonNull
  public final ShimmerFrameLayout shimmerDescription;

  @NonNull
  public final ShimmerFrameLayout shimmerOriginalImage;

  @NonNull
  public final ShimmerFrameLayout shimmerParameters;

  @NonNull
  public final ShimmerFrameLayout shimmerPrompt;

  @NonNull
  public final ShimmerFrameLayout shimmerUserInfo;

  /**
   * Declared as plain View, so any widget type at skeleton_avatar is accepted; the same holds for
   * skeletonNickname.
   */
  @NonNull
  public final View skeletonAvatar;

  @NonNull
  public final View skeletonNickname;

  private VideoPlayerContentViewInspirationFragmentSkeletonBinding(
      @NonNull ConstraintLayout rootView, @NonNull ShimmerFrameLayout shimmerDate,
      @NonNull ShimmerFrameLayout shimmerDescription,
      @NonNull ShimmerFrameLayout shimmerOriginalImage,
      @NonNull ShimmerFrameLayout shimmerParameters, @NonNull ShimmerFrameLayout shimmerPrompt,
      @NonNull ShimmerFrameLayout shimmerUserInfo, @NonNull View skeletonAvatar,
      @NonNull View skeletonNickname) {
    this.rootView = rootView;
    this.shimmerDate = shimmerDate;
    this.shimmerDescription = shimmerDescription;
    this.shimmerOriginalImage = shimmerOriginalImage;
    this.shimmerParameters = shimmerParameters;
    this.shimmerPrompt = shimmerPrompt;
    this.shimmerUserInfo = shimmerUserInfo;
    this.skeletonAvatar = skeletonAvatar;
    this.skeletonNickname = skeletonNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerContentViewInspirationFragmentSkeletonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root keeps no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerContentViewInspirationFragmentSkeletonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater here; attaching, when asked for, happens only
    // through addView below, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(LayoutRes.video_player_content_view_inspiration_fragment_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerContentViewInspirationFragmentSkeletonBinding bind(
      @NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order; a break at any step carries the failing id out of the block to
    // the error path below.
    missingId: {
      id = ViewIds.shimmer_date;
      ShimmerFrameLayout shimmerDate = ViewBindings.findChildViewById(rootView, id);
      if (shimmerDate == null) {
        break missingId;
      }

      id = ViewIds.shimmer_description;
      ShimmerFrameLayout shimmerDescription = ViewBindings.findChildViewById(rootView, id);
      if (shimmerDescription == null) {
        break missingId;
      }

      id = ViewIds.shimmer_original_image;
      ShimmerFrameLayout shimmerOriginalImage = ViewBindings.findChildViewById(rootView, id);
      if (shimmerOriginalImage == null) {
        break missingId;
      }

      id = ViewIds.shimmer_parameters;
      ShimmerFrameLayout shimmerParameters = ViewBindings.findChildViewById(rootView, id);
      if (shimmerParameters == null) {
        break missingId;
      }

      id = ViewIds.shimmer_prompt;
      ShimmerFrameLayout shimmerPrompt = ViewBindings.findChildViewById(rootView, id);
      if (shimmerPrompt == null) {
        break missingId;
      }

      id = ViewIds.shimmer_user_info;
      ShimmerFrameLayout shimmerUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (shimmerUserInfo == null) {
        break missingId;
      }

      // These two lookups return View, so they only check presence, while the shimmer lookups
      // above also rely on each view being a ShimmerFrameLayout.
      id = ViewIds.skeleton_avatar;
      View skeletonAvatar = ViewBindings.findChildViewById(rootView, id);
      if (skeletonAvatar == null) {
        break missingId;
      }

      id = ViewIds.skeleton_nickname;
      View skeletonNickname = ViewBindings.findChildViewById(rootView, id);
      if (skeletonNickname == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, or this cast throws after all eight
      // lookups pass.
      return new VideoPlayerContentViewInspirationFragmentSkeletonBinding((ConstraintLayout) rootView,
          shimmerDate, shimmerDescription, shimmerOriginalImage, shimmerParameters, shimmerPrompt,
          shimmerUserInfo, skeletonAvatar, skeletonNickname);
    }
    // Example: with shimmer_parameters absent, id equals ViewIds.shimmer_parameters when control
    // arrives here, so the exception names that resource; shimmer_prompt and the later views are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
