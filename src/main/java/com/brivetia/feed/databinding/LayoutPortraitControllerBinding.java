/*
 * Binds the views of the portrait controller layout to typed fields, so callers reach each child
 * without their own lookups. Either inflate overload inflates the layout and hands the new root to
 * bind. bind treats the root as a FrameLayout and finds each required child by id in a fixed
 * order. If every child is found, bind passes them all to the private constructor, which stores
 * them in final fields. The first child that is absent ends bind with a NullPointerException
 * naming its resource id, so a built instance never holds a null view.
 */
package com.brivetia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.weiget.round.RoundTextView;
import com.brivetia.feed.LayoutIds;
import com.brivetia.feed.ViewIds;
import com.brivetia.feed.base.FeedSeekBar;

/**
 * Instances come only from bind, since the constructor is private; every public field then refers
 * to a view inside the tree whose top is getRoot().
 */
public final class LayoutPortraitControllerBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot(); it is the same object as
   * flVerticalScreenController, because bind passes the root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up by id: bind sets it to the root view cast to FrameLayout, so it always mirrors
   * rootView.
   */
  @NonNull
  public final FrameLayout flVerticalScreenController;

  @NonNull
  public final AppCompatImageView ivVerticalScreenPlay;

  @NonNull
  public final AppCompatImageView ivVerticalScreenUserAvatar;

  @NonNull
  public final LinearLayout llVerticalScreenCollect;

  @NonNull
  public final LinearLayout llVerticalScreenContent;

  /**
   * Typed as FrameLayout despite its ll prefix; a layout that puts another container class under
   * this id fails the cast during bind.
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
  public final FeedSeekBar sbVerticalScreenSeekBar;

  @NonNull
  public final TextView tvVerticalScreenCollectCount;

  @NonNull
  public final TextView tvVerticalScreenCurrentTime;

  @NonNull
  public final TextView tvVerticalScreenDesc;

  @NonNull
  public final TextView tvVerticalScreenDurationTime;

  @NonNull
  public final RoundTextView tvVerticalScreenFullScreen;

  @NonNull
  public final TextView tvVerticalScreenRecreate;

  /**
   * Typed as LinearLayout despite the tv prefix, so it offers no TextView methods such as setText.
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

  @NonNull
  public final View vVerticalScreenDivider;

  /**
   * Stores views that bind has already checked for null and does no checks of its own. A new field
   * needs its own lookup in bind and a slot here, in matching argument order. Swapping two of the
   * many TextView parameters would still compile and bind the wrong views.
   */
  private LayoutPortraitControllerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flVerticalScreenController,
      @NonNull AppCompatImageView ivVerticalScreenPlay,
      @NonNull AppCompatImageView ivVerticalScreenUserAvatar,
      @NonNull LinearLayout llVerticalScreenCollect, @NonNull LinearLayout llVerticalScreenContent,
      @NonNull FrameLayout llVerticalScreenController,
      @NonNull LinearLayout llVerticalScreenOperate,
      @NonNull LinearLayout llVerticalScreenProgressBarContainer,
      @NonNull LinearLayout llVerticalScreenTitleDesc, @NonNull LinearLayout llVerticalScreenVoted,
      @NonNull FeedSeekBar sbVerticalScreenSeekBar, @NonNull TextView tvVerticalScreenCollectCount,
      @NonNull TextView tvVerticalScreenCurrentTime, @NonNull TextView tvVerticalScreenDesc,
      @NonNull TextView tvVerticalScreenDurationTime,
      @NonNull RoundTextView tvVerticalScreenFullScreen, @NonNull TextView tvVerticalScreenRecreate,
      @NonNull LinearLayout tvVerticalScreenShare, @NonNull AppCompatTextView tvVerticalScreenTag,
      @NonNull TextView tvVerticalScreenTitle, @NonNull TextView tvVerticalScreenUserName,
      @NonNull TextView tvVerticalScreenVotedCount, @NonNull View vVerticalScreenDivider) {
    this.rootView = rootView;
    this.flVerticalScreenController = flVerticalScreenController;
    this.ivVerticalScreenPlay = ivVerticalScreenPlay;
    this.ivVerticalScreenUserAvatar = ivVerticalScreenUserAvatar;
    this.llVerticalScreenCollect = llVerticalScreenCollect;
    this.llVerticalScreenContent = llVerticalScreenContent;
    this.llVerticalScreenController = llVerticalScreenController;
    this.llVerticalScreenOperate = llVerticalScreenOperate;
    this.llVerticalScreenProgressBarContainer = llVerticalScreenProgressBarContainer;
    this.llVerticalScreenTitleDesc = llVerticalScreenTitleDesc;
    this.llVerticalScreenVoted = llVerticalScreenVoted;
    this.sbVerticalScreenSeekBar = sbVerticalScreenSeekBar;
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
   * Narrows ViewBinding's View return type to FrameLayout, so callers need no cast to use the root
   * as a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is returned detached and gets no layout params from a container until
   * the caller adds it to a view tree.
   */
  @NonNull
  public static LayoutPortraitControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root's layout params are built for that container, then
   * attaches only when attachToParent is true. Passing true with a null parent fails at addView.
   */
  @NonNull
  public static LayoutPortraitControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so inflate returns the new root rather than parent and
    // bind receives the layout's own top view.
    View root = inflater.inflate(LayoutIds.layout_portrait_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, because it is cast for both the root and
   * flVerticalScreenController. Any other class throws ClassCastException before any child lookup
   * runs.
   */
  @NonNull
  public static LayoutPortraitControllerBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with id set to the first view that is missing.
    int id;
    // A break skips the constructor and falls through to the throw below, so a single exit path
    // reports whichever id was current. Example: if both tvVerticalScreenDesc and
    // tvVerticalScreenTitle are absent, the Desc lookup runs first, so the message names
    // tvVerticalScreenDesc and the Title lookup never runs.
    missingId: {
      FrameLayout flVerticalScreenController = (FrameLayout) rootView;

      // Assigning id before each lookup keeps the reported id in step with the failing lookup; a
      // new lookup added without this assignment would report the id before it.
      id = ViewIds.ivVerticalScreenPlay;
      // findChildViewById searches rootView's descendants, not rootView itself, and returns the
      // match as the declared type. A view with this id but another class throws
      // ClassCastException here rather than yielding null.
      AppCompatImageView ivVerticalScreenPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalScreenPlay == null) {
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

      id = ViewIds.llVerticalScreenContent;
      LinearLayout llVerticalScreenContent = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalScreenContent == null) {
        break missingId;
      }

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

      id = ViewIds.sbVerticalScreenSeekBar;
      FeedSeekBar sbVerticalScreenSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (sbVerticalScreenSeekBar == null) {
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

      id = ViewIds.vVerticalScreenDivider;
      View vVerticalScreenDivider = ViewBindings.findChildViewById(rootView, id);
      if (vVerticalScreenDivider == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root goes in twice, once as rootView
      // and once as flVerticalScreenController, and the rest follow the constructor's parameter
      // order.
      return new LayoutPortraitControllerBinding((FrameLayout) rootView, flVerticalScreenController,
          ivVerticalScreenPlay, ivVerticalScreenUserAvatar, llVerticalScreenCollect,
          llVerticalScreenContent, llVerticalScreenController, llVerticalScreenOperate,
          llVerticalScreenProgressBarContainer, llVerticalScreenTitleDesc, llVerticalScreenVoted,
          sbVerticalScreenSeekBar, tvVerticalScreenCollectCount, tvVerticalScreenCurrentTime,
          tvVerticalScreenDesc, tvVerticalScreenDurationTime, tvVerticalScreenFullScreen,
          tvVerticalScreenRecreate, tvVerticalScreenShare, tvVerticalScreenTag,
          tvVerticalScreenTitle, tvVerticalScreenUserName, tvVerticalScreenVotedCount,
          vVerticalScreenDivider);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full resource name
    // for the message, and itself throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
