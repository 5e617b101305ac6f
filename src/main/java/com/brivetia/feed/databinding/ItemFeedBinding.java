/*
 * Wraps an inflated feed item layout whose root is a FrameLayout and exposes each required child
 * view as a final, typed field. Callers either use one of the inflate overloads, which always end
 * in bind, or call bind on a view they already hold. bind resolves every id in a fixed order and
 * calls the private constructor only after all lookups succeed, so a returned binding never holds
 * a null field. The fields are set once and shared by whoever holds the binding, and getRoot hands
 * back the same root that was bound.
 */
package com.brivetia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.github.panpf.zoomimage.GlideZoomImageView;
import com.brivetia.base.ui.weiget.CommonButton;
import com.brivetia.base.ui.weiget.round.RoundTextView;
import com.brivetia.feed.LayoutIds;
import com.brivetia.feed.ViewIds;
import com.brivetia.feed.base.FeedSeekBar;
import com.brivetia.feed.view.TopicTagView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing the
 * concrete child fields listed below.
 */
public final class ItemFeedBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy. It is kept private and reached only through getRoot, and it is
   * typed FrameLayout because bind casts the root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under the root by ViewIds.coverImage. Like every public field below, it is non-null once
   * construction finishes, because bind refuses to build the object otherwise.
   */
  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final FrameLayout flFullScreenController;

  @NonNull
  public final FrameLayout flVerticalScreenController;

  @NonNull
  public final FrameLayout flVideo;

  /**
   * A GlideZoomImageView from the zoomimage library rather than a plain image view, so it is not
   * interchangeable with the AppCompatImageView fields.
   */
  @NonNull
  public final GlideZoomImageView image;

  @NonNull
  public final AppCompatImageView ivFullScreenBack;

  @NonNull
  public final AppCompatImageView ivFullScreenPlayAndPause;

  @NonNull
  public final AppCompatImageView ivVerticalScreenPlay;

  /**
   * Declared as a LottieAnimationView, so it can play Lottie animations, even though its name uses
   * the iv prefix shared by the plain image views.
   */
  @NonNull
  public final LottieAnimationView ivVerticalScreenUserAdd;

  @NonNull
  public final AppCompatImageView ivVerticalScreenUserAvatar;

  @NonNull
  public final LinearLayout llFullScreenProgressBarContainer;

  @NonNull
  public final LinearLayout llVerticalScreenCollect;

  @NonNull
  public final LinearLayout llVerticalScreenContent;

  /**
   * Typed FrameLayout although its name has the ll prefix that the LinearLayout fields use, so its
   * layout params and methods are those of a FrameLayout.
   */
  @NonNull
  public final FrameLayout llVerticalScreenController;

  @NonNull
  public final LinearLayout llVerticalScreenOperate;

  @NonNull
  public final LinearLayout llVerticalScreenProgressBarContainer;

  @NonNull
  public final LinearLayout llVerticalScreenTitleDesc;

  @NonNull
  public final LinearLayout llVerticalScreenVoted;

  @NonNull
  public final PlayerView playerView;

  /**
   * The full-screen seek bar is a plain SeekBar, while the vertical-screen one below is
   * FeedSeekBar, so code that handles both modes must treat them as different classes.
   */
  @NonNull
  public final SeekBar sbFullScreenSeekBar;

  @NonNull
  public final FeedSeekBar sbVerticalScreenSeekBar;

  @NonNull
  public final TopicTagView topicTagView;

  @NonNull
  public final TextView tvAiGenerated;

  /**
   * A CommonButton despite the tv prefix, so only the members of that class and its supertypes are
   * available without a cast.
   */
  @NonNull
  public final CommonButton tvApply;

  @NonNull
  public final TextView tvFullScreenCurrentTime;

  @NonNull
  public final TextView tvFullScreenDurationTime;

  @NonNull
  public final TextView tvVerticalScreenCollectCount;

  @NonNull
  public final TextView tvVerticalScreenCurrentTime;

  @NonNull
  public final TextView tvVerticalScreenDesc;

  @NonNull
  public final TextView tvVerticalScreenDurationTime;

  /**
   * A RoundTextView, not a plain TextView like its neighbours.
   */
  @NonNull
  public final RoundTextView tvVerticalScreenFullScreen;

  @NonNull
  public final TextView tvVerticalScreenRecreate;

  /**
   * A LinearLayout despite the tv prefix, so TextView methods such as setText are not available on
   * it.
   */
  @NonNull
  public final LinearLayout tvVerticalScreenShare;

  @NonNull
  public final AppCompatTextView tvVerticalScreenTag;

  @NonNull
  public final TextView tvVerticalScreenTitle;

  @NonNull
  public final TextView tvVerticalScreenUserName;

  @NonNull
  public final TextView tvVerticalScreenVotedCount;

  /**
   * Plain View with no more specific type, so only View methods are available without a cast.
   */
  @NonNull
  public final View vVerticalScreenDivider;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * It only stores references and does no lookups of its own.
   */
  private ItemFeedBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView coverImage,
      @NonNull FrameLayout flFullScreenController,
      @NonNull FrameLayout flVerticalScreenController, @NonNull FrameLayout flVideo,
      @NonNull GlideZoomImageView image, @NonNull AppCompatImageView ivFullScreenBack,
      @NonNull AppCompatImageView ivFullScreenPlayAndPause,
      @NonNull AppCompatImageView ivVerticalScreenPlay,
      @NonNull LottieAnimationView ivVerticalScreenUserAdd,
      @NonNull AppCompatImageView ivVerticalScreenUserAvatar,
      @NonNull LinearLayout llFullScreenProgressBarContainer,
      @NonNull LinearLayout llVerticalScreenCollect,
      @NonNull LinearLayout llVerticalScreenContent,
      @NonNull FrameLayout llVerticalScreenController,
      @NonNull LinearLayout llVerticalScreenOperate,
      @NonNull LinearLayout llVerticalScreenProgressBarContainer,
      @NonNull LinearLayout llVerticalScreenTitleDesc,
      @NonNull LinearLayout llVerticalScreenVoted, @NonNull PlayerView playerView,
      @NonNull SeekBar sbFullScreenSeekBar, @NonNull FeedSeekBar sbVerticalScreenSeekBar,
      @NonNull TopicTagView topicTagView, @NonNull TextView tvAiGenerated,
      @NonNull CommonButton tvApply, @NonNull TextView tvFullScreenCurrentTime,
      @NonNull TextView tvFullScreenDurationTime, @NonNull TextView tvVerticalScreenCollectCount,
      @NonNull TextView tvVerticalScreenCurrentTime, @NonNull TextView tvVerticalScreenDesc,
      @NonNull TextView tvVerticalScreenDurationTime,
      @NonNull RoundTextView tvVerticalScreenFullScreen,
      @NonNull TextView tvVerticalScreenRecreate, @NonNull LinearLayout tvVerticalScreenShare,
      @NonNull AppCompatTextView tvVerticalScreenTag, @NonNull TextView tvVerticalScreenTitle,
      @NonNull TextView tvVerticalScreenUserName, @NonNull TextView tvVerticalScreenVotedCount,
      @NonNull View vVerticalScreenDivider) {
    // Stores the very root object passed to bind, so getRoot returns that same instance.
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.flFullScreenController = flFullScreenController;
    this.flVerticalScreenController = flVerticalScreenController;
    this.flVideo = flVideo;
    this.image = image;
    this.ivFullScreenBack = ivFullScreenBack;
    this.ivFullScreenPlayAndPause = ivFullScreenPlayAndPause;
    this.ivVerticalScreenPlay = ivVerticalScreenPlay;
    this.ivVerticalScreenUserAdd = ivVerticalScreenUserAdd;
    this.ivVerticalScreenUserAvatar = ivVerticalScreenUserAvatar;
    this.llFullScreenProgressBarContainer = llFullScreenProgressBarContainer;
    this.llVerticalScreenCollect = llVerticalScreenCollect;
    this.llVerticalScreenContent = llVerticalScreenContent;
    this.llVerticalScreenController = llVerticalScreenController;
    this.llVerticalScreenOperate = llVerticalScreenOperate;
    this.llVerticalScreenProgressBarContainer = llVerticalScreenProgressBarContainer;
    this.llVerticalScreenTitleDesc = llVerticalScreenTitleDesc;
    this.llVerticalScreenVoted = llVerticalScreenVoted;
    this.playerView = playerView;
    this.sbFullScreenSeekBar = sbFullScreenSeekBar;
    this.sbVerticalScreenSeekBar = sbVerticalScreenSeekBar;
    this.topicTagView = topicTagView;
    this.tvAiGenerated = tvAiGenerated;
    this.tvApply = tvApply;
    this.tvFullScreenCurrentTime = tvFullScreenCurrentTime;
    this.tvFullScreenDurationTime = tvFullScreenDurationTime;
    this.tvVerticalScreenCollectCount = tvVerticalScreenCollectCount;
    this.tvVerticalScreenCurrentTime = tvVerticalScreenCurrentTime;
    this.tvVerticalScreenDesc = tvVerticalScreenDesc;
    this.tvVerticalScreenDurationTime = tvVerticalScreenDurationTime;
    this.tvVerticalScreenFullScreen = tvVerticalScreenFullScreen;
    this.tvVerticalScreenRecreate = tvVerticalScreenRecreate;
    this.tvVerticalScreenShare = tvVerticalScreenShare;
    this.tvVerticalScreenTag = tvVerticalScreenTag;
    this.tvVerticalScreenTitle = tvVerticalScreenTitle;
    this.tvVerticalScreenUserName = tvVerticalScreenUserName;
    this.tvVerticalScreenVotedCount = tvVerticalScreenVotedCount;
    this.vVerticalScreenDivider = vVerticalScreenDivider;
  }

  /**
   * Narrows the ViewBinding return type from View to FrameLayout, so callers need no cast to use
   * FrameLayout methods on the root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent: the view is left detached, and with a null parent the
   * inflater does not build layout params from the layout's root attributes.
   */
  @NonNull
  public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the item layout and binds it. The parent supplies layout params for the root, and the
   * root is added to it only when attachToParent is true.
   */
  @NonNull
  public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as attachToRoot, because with true the inflater returns the parent
    // instead of the layout root, and bind needs the layout root itself.
    View root = inflater.inflate(LayoutIds.item_feed, parent, false);
    // When attachToParent is true, parent must be non-null; addView appends the root as the
    // parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the lookups always search the freshly inflated root,
    // whether or not it was attached.
    return bind(root);
  }

  /**
   * Looks up each of the 38 required children under rootView, in the same order as the fields are
   * declared, and returns a binding only if every one is found. rootView must be a FrameLayout for
   * the final cast to succeed.
   */
  @NonNull
  public static ItemFeedBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failure path after the block can still read which
    // id was being searched for when a lookup failed.
    int id;
    // Labeled block used as a forward jump: any null lookup breaks out of it, skipping the
    // constructor call and landing on the exception code, while full success returns from inside
    // the block.
    missingId: {
      // id is set before each lookup so that, on failure, it names the exact view that was
      // missing.
      id = ViewIds.coverImage;
      // findChildViewById searches the views below rootView, not rootView itself. Its result is
      // cast to the declared type through generics, so an id on a view of another class throws
      // ClassCastException here instead of returning null.
      AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      // Stop at the first missing view; later lookups are not attempted. For example, if
      // coverImage is found but flFullScreenController is not, id stays at
      // ViewIds.flFullScreenController and the message names only that resource.
      if (coverImage == null) {
        break missingId;
      }

      id = ViewIds.flFullScreenController;
      FrameLayout flFullScreenController = ViewBindings.findChildViewById(rootView, id);
      if (flFullScreenController == null) {
        break missingId;
      }

      id = ViewIds.flVerticalScreenController;
      FrameLayout flVerticalScreenController = ViewBindings.findChildViewById(rootView, id);
      if (flVerticalScreenController == null) {
        break missingId;
      }

      id = ViewIds.flVideo;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = ViewIds.image;
      GlideZoomImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.ivFullScreenBack;
      AppCompatImageView ivFullScreenBack = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreenBack == null) {
        break missingId;
      }

      id = ViewIds.ivFullScreenPlayAndPause;
      AppCompatImageView ivFullScreenPlayAndPause = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreenPlayAndPause == null) {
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

      id = ViewIds.llFullScreenProgressBarContainer;
      LinearLayout llFullScreenProgressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFullScreenProgressBarContainer == null) {
        break missingId;
      }

      id = ViewIds.llVerticalScreenCollect;
      LinearLayout llVerticalScreenCollect = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalScreenCollect == null) {
        break missingId;
      }

      id = ViewIds.llVerticalScreenContent;
      LinearLayout llVerticalScreenContent = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalScreenContent == null) {
        break missingId;
      }

      // The view found under this id must be a FrameLayout, matching the field type rather than
      // the ll prefix.
      id = ViewIds.llVerticalScreenController;
      FrameLayout llVerticalScreenController = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalScreenController == null) {
        break missingId;
      }

      id = ViewIds.llVerticalScreenOperate;
      LinearLayout llVerticalScreenOperate = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalScreenOperate == null) {
        break missingId;
      }

      id = ViewIds.llVerticalScreenProgressBarContainer;
      LinearLayout llVerticalScreenProgressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalScreenProgressBarContainer == null) {
        break missingId;
      }

      id = ViewIds.llVerticalScreenTitleDesc;
      LinearLayout llVerticalScreenTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalScreenTitleDesc == null) {
        break missingId;
      }

      id = ViewIds.llVerticalScreenVoted;
      LinearLayout llVerticalScreenVoted = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalScreenVoted == null) {
        break missingId;
      }

      id = ViewIds.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = ViewIds.sbFullScreenSeekBar;
      SeekBar sbFullScreenSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (sbFullScreenSeekBar == null) {
        break missingId;
      }

      id = ViewIds.sbVerticalScreenSeekBar;
      FeedSeekBar sbVerticalScreenSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (sbVerticalScreenSeekBar == null) {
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

      id = ViewIds.tvApply;
      CommonButton tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = ViewIds.tvFullScreenCurrentTime;
      TextView tvFullScreenCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFullScreenCurrentTime == null) {
        break missingId;
      }

      id = ViewIds.tvFullScreenDurationTime;
      TextView tvFullScreenDurationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFullScreenDurationTime == null) {
        break missingId;
      }

      id = ViewIds.tvVerticalScreenCollectCount;
      TextView tvVerticalScreenCollectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalScreenCollectCount == null) {
        break missingId;
      }

      id = ViewIds.tvVerticalScreenCurrentTime;
      TextView tvVerticalScreenCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalScreenCurrentTime == null) {
        break missingId;
      }

      id = ViewIds.tvVerticalScreenDesc;
      TextView tvVerticalScreenDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalScreenDesc == null) {
        break missingId;
      }

      id = ViewIds.tvVerticalScreenDurationTime;
      TextView tvVerticalScreenDurationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalScreenDurationTime == null) {
        break missingId;
      }

      id = ViewIds.tvVerticalScreenFullScreen;
      RoundTextView tvVerticalScreenFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalScreenFullScreen == null) {
        break missingId;
      }

      id = ViewIds.tvVerticalScreenRecreate;
      TextView tvVerticalScreenRecreate = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalScreenRecreate == null) {
        break missingId;
      }

      // The view found under this id must be a LinearLayout, matching the field type rather than
      // the tv prefix.
      id = ViewIds.tvVerticalScreenShare;
      LinearLayout tvVerticalScreenShare = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalScreenShare == null) {
        break missingId;
      }

      id = ViewIds.tvVerticalScreenTag;
      AppCompatTextView tvVerticalScreenTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalScreenTag == null) {
        break missingId;
      }

      id = ViewIds.tvVerticalScreenTitle;
      TextView tvVerticalScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalScreenTitle == null) {
        break missingId;
      }

      id = ViewIds.tvVerticalScreenUserName;
      TextView tvVerticalScreenUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalScreenUserName == null) {
        break missingId;
      }

      id = ViewIds.tvVerticalScreenVotedCount;
      TextView tvVerticalScreenVotedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalScreenVotedCount == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all 38 views were found.
      id = ViewIds.vVerticalScreenDivider;
      View vVerticalScreenDivider = ViewBindings.findChildViewById(rootView, id);
      if (vVerticalScreenDivider == null) {
        break missingId;
      }

      // The root itself is cast to FrameLayout only here, after all child lookups have passed, so
      // a root of another class throws ClassCastException only when every child exists.
      return new ItemFeedBinding((FrameLayout) rootView, coverImage, flFullScreenController,
          flVerticalScreenController, flVideo, image, ivFullScreenBack, ivFullScreenPlayAndPause,
          ivVerticalScreenPlay, ivVerticalScreenUserAdd, ivVerticalScreenUserAvatar,
          llFullScreenProgressBarContainer, llVerticalScreenCollect, llVerticalScreenContent,
          llVerticalScreenController, llVerticalScreenOperate,
          llVerticalScreenProgressBarContainer, llVerticalScreenTitleDesc, llVerticalScreenVoted,
          playerView, sbFullScreenSeekBar, sbVerticalScreenSeekBar, topicTagView, tvAiGenerated,
          tvApply, tvFullScreenCurrentTime, tvFullScreenDurationTime, tvVerticalScreenCollectCount,
          tvVerticalScreenCurrentTime, tvVerticalScreenDesc, tvVerticalScreenDurationTime,
          tvVerticalScreenFullScreen, tvVerticalScreenRecreate, tvVerticalScreenShare,
          tvVerticalScreenTag, tvVerticalScreenTitle, tvVerticalScreenUserName,
          tvVerticalScreenVotedCount, vVerticalScreenDivider);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, and it throws Resources.NotFoundException if the id is not present
    // in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws the unchecked NullPointerException, so callers are not forced to handle a layout that
    // lacks a required view, and the message carries the resource name rather than the raw number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
