/*
 * Binds the fragment_new1_home_item_video layout to typed fields. These include a cover image, a
 * media3 PlayerView and its FrameLayout container, a progress bar, a LottieAnimationView, two
 * ShadowLayouts, a SubjectView, a TopicTagView, and several text views and linear layouts. inflate
 * creates the tree and passes it to bind, which checks twenty-one children in a fixed order and
 * throws on the first absent one. Only when all of them are present does the private constructor
 * store them with the FrameLayout root.
 */
package com.brivetia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lihang.ShadowLayout;
import com.brivetia.feed.LayoutIds;
import com.brivetia.feed.ViewIds;
import com.brivetia.feed.view.SubjectView;
import com.brivetia.feed.view.TopicTagView;

public final class FragmentNew1HomeItemVideoBinding implements ViewBinding {
  /**
   * The FrameLayout root, reachable only through getRoot(); no public field refers to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final AppCompatImageView ivLikeUserHead;

  @NonNull
  public final AppCompatImageView ivVerticalScreenPlay;

  /**
   * Declared as a LottieAnimationView, so the layout must use that class or a subclass for this
   * ID, or bind fails with a ClassCastException when assigning the lookup result.
   */
  @NonNull
  public final LottieAnimationView ivVerticalScreenUserAdd;

  @NonNull
  public final AppCompatImageView ivVerticalScreenUserAvatar;

  @NonNull
  public final LinearLayout llVerticalScreenCollect;

  @NonNull
  public final LinearLayout llVerticalScreenOperate;

  @NonNull
  public final LinearLayout llVerticalScreenVoted;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ShadowLayout slLikeUser;

  @NonNull
  public final ShadowLayout slSecondaryCreation;

  @NonNull
  public final SubjectView svVerticalSubject;

  @NonNull
  public final TopicTagView topicTagView;

  @NonNull
  public final TextView tvAiGenerated;

  @NonNull
  public final TextView tvLikeUserName;

  @NonNull
  public final TextView tvVerticalScreenCollectCount;

  @NonNull
  public final TextView tvVerticalScreenDesc;

  /**
   * Typed as a LinearLayout, not a TextView, so the layout's view for this ID must be a
   * LinearLayout and TextView methods such as setText are not available on it.
   */
  @NonNull
  public final LinearLayout tvVerticalScreenShare;

  @NonNull
  public final TextView tvVerticalScreenVotedCount;

  /**
   * Takes the root first and then the twenty-one children in the order bind looks them up; it only
   * stores references.
   */
  private FragmentNew1HomeItemVideoBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView coverImage, @NonNull FrameLayout flVideo,
      @NonNull AppCompatImageView ivLikeUserHead, @NonNull AppCompatImageView ivVerticalScreenPlay,
      @NonNull LottieAnimationView ivVerticalScreenUserAdd,
      @NonNull AppCompatImageView ivVerticalScreenUserAvatar,
      @NonNull LinearLayout llVerticalScreenCollect, @NonNull LinearLayout llVerticalScreenOperate,
      @NonNull LinearLayout llVerticalScreenVoted, @NonNull PlayerView playerView,
      @NonNull ProgressBar progress, @NonNull ShadowLayout slLikeUser,
      @NonNull ShadowLayout slSecondaryCreation, @NonNull SubjectView svVerticalSubject,
      @NonNull TopicTagView topicTagView, @NonNull TextView tvAiGenerated,
      @NonNull TextView tvLikeUserName, @NonNull TextView tvVerticalScreenCollectCount,
      @NonNull TextView tvVerticalScreenDesc, @NonNull LinearLayout tvVerticalScreenShare,
      @NonNull TextView tvVerticalScreenVotedCount) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.flVideo = flVideo;
    this.ivLikeUserHead = ivLikeUserHead;
    this.ivVerticalScreenPlay = ivVerticalScreenPlay;
    this.ivVerticalScreenUserAdd = ivVerticalScreenUserAdd;
    this.ivVerticalScreenUserAvatar = ivVerticalScreenUserAvatar;
    this.llVerticalScreenCollect = llVerticalScreenCollect;
    this.llVerticalScreenOperate = llVerticalScreenOperate;
    this.llVerticalScreenVoted = llVerticalScreenVoted;
    this.playerView = playerView;
    this.progress = progress;
    this.slLikeUser = slLikeUser;
    this.slSecondaryCreation = slSecondaryCreation;
    this.svVerticalSubject = svVerticalSubject;
    this.topicTagView = topicTagView;
    this.tvAiGenerated = tvAiGenerated;
    this.tvLikeUserName = tvLikeUserName;
    this.tvVerticalScreenCollectCount = tvVerticalScreenCollectCount;
    this.tvVerticalScreenDesc = tvVerticalScreenDesc;
    this.tvVerticalScreenShare = tvVerticalScreenShare;
    this.tvVerticalScreenVotedCount = tvVerticalScreenVotedCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNew1HomeItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root is detached until the caller adds getRoot()
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNew1HomeItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: the inflater always gets false, and addView below is the
    // only place the root joins parent. A null parent with attachToParent true throws a
    // NullPointerException there.
    View root = inflater.inflate(LayoutIds.fragment_new1_home_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNew1HomeItemVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out to the error path below with id still set to the ID that was
    // searched, so the twenty-one checks need no separate flags.
    missingId: {
      id = ViewIds.coverImage;
      // findChildViewById is generic, so a view found under this ID but of an unrelated class
      // throws ClassCastException at this assignment rather than returning null.
      AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ViewIds.flVideo;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = ViewIds.ivLikeUserHead;
      AppCompatImageView ivLikeUserHead = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeUserHead == null) {
        break missingId;
      }

      id = ViewIds.ivVerticalScreenPlay;
      AppCompatImageView ivVerticalScreenPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalScreenPlay == null) {
        break missingId;
      }

      id = ViewIds.ivVerticalScreenUserAdd;
      LottieAnimationView ivVerticalScreenUserAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalScreenUserAdd == null) {
        break missingId;
      }

      id = ViewIds.ivVerticalScreenUserAvatar;
      AppCompatImageView ivVerticalScreenUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalScreenUserAvatar == null) {
        break missingId;
      }

      id = ViewIds.llVerticalScreenCollect;
      LinearLayout llVerticalScreenCollect = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalScreenCollect == null) {
        break missingId;
      }

      id = ViewIds.llVerticalScreenOperate;
      LinearLayout llVerticalScreenOperate = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalScreenOperate == null) {
        break missingId;
      }

      id = ViewIds.llVerticalScreenVoted;
      LinearLayout llVerticalScreenVoted = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalScreenVoted == null) {
        break missingId;
      }

      // Like every child here, the PlayerView is required, so a layout without a view under this
      // ID cannot be bound by this class.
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

      // slLikeUser and slSecondaryCreation are ShadowLayout children found by ID, separate from
      // the FrameLayout root.
      id = ViewIds.slLikeUser;
      ShadowLayout slLikeUser = ViewBindings.findChildViewById(rootView, id);
      if (slLikeUser == null) {
        break missingId;
      }

      id = ViewIds.slSecondaryCreation;
      ShadowLayout slSecondaryCreation = ViewBindings.findChildViewById(rootView, id);
      if (slSecondaryCreation == null) {
        break missingId;
      }

      id = ViewIds.svVerticalSubject;
      SubjectView svVerticalSubject = ViewBindings.findChildViewById(rootView, id);
      if (svVerticalSubject == null) {
        break missingId;
      }

      id = ViewIds.topicTagView;
      TopicTagView topicTagView = ViewBindings.findChildViewById(rootView, id);
      if (topicTagView == null) {
        break missingId;
      }

      id = ViewIds.tvAiGenerated;
      TextView tvAiGenerated = ViewBindings.findChildViewById(rootView, id);
      if (tvAiGenerated == null) {
        break missingId;
      }

      id = ViewIds.tvLikeUserName;
      TextView tvLikeUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeUserName == null) {
        break missingId;
      }

      id = ViewIds.tvVerticalScreenCollectCount;
      TextView tvVerticalScreenCollectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalScreenCollectCount == null) {
        break missingId;
      }

      id = ViewIds.tvVerticalScreenDesc;
      TextView tvVerticalScreenDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalScreenDesc == null) {
        break missingId;
      }

      id = ViewIds.tvVerticalScreenShare;
      LinearLayout tvVerticalScreenShare = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalScreenShare == null) {
        break missingId;
      }

      id = ViewIds.tvVerticalScreenVotedCount;
      TextView tvVerticalScreenVotedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalScreenVotedCount == null) {
        break missingId;
      }

      // Reached only if all twenty-one lookups succeeded. Casting the root to FrameLayout throws
      // ClassCastException for any other root class.
      return new FragmentNew1HomeItemVideoBinding((FrameLayout) rootView, coverImage, flVideo,
          ivLikeUserHead, ivVerticalScreenPlay, ivVerticalScreenUserAdd, ivVerticalScreenUserAvatar,
          llVerticalScreenCollect, llVerticalScreenOperate, llVerticalScreenVoted, playerView,
          progress, slLikeUser, slSecondaryCreation, svVerticalSubject, topicTagView,
          tvAiGenerated, tvLikeUserName, tvVerticalScreenCollectCount, tvVerticalScreenDesc,
          tvVerticalScreenShare, tvVerticalScreenVotedCount);
    }
    // If tvVerticalScreenDesc were absent, every check before it would pass and id would equal
    // ViewIds.tvVerticalScreenDesc. The message would then end with that entry's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
