/*
 * Binds the views of a portrait-screen video controller layout to typed fields, so callers reach
 * each child without repeated lookups. inflate inflates the layout straight into the given parent
 * and then passes that parent to bind. For that reason the root held here is the parent itself,
 * not a separate inflated view. bind looks up every required child by id in a fixed order. It
 * either builds the binding or throws, naming the first id it could not find. All fields are final
 * and set once in the private constructor.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.weiget.round.RoundTextView;
import com.brivetia.feed.LayoutIds;
import com.brivetia.feed.ViewIds;

/**
 * Holds one final reference per required child; instances come only from bind, so every field is
 * non-null once the binding exists.
 */
public final class ViewPortraitScreenControllerBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as plain View because inflate passes in the caller's parent, whose
   * concrete type this class does not know.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatImageView ivSubmit;

  @NonNull
  public final AppCompatImageView ivUserAvatar;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llOperate;

  /**
   * Declared as FrameLayout, so the view the layout places under this id must be a FrameLayout for
   * bind's typed lookup to hold.
   */
  @NonNull
  public final FrameLayout llPortraitScreenController;

  @NonNull
  public final LinearLayout llVoted;

  @NonNull
  public final LinearLayout progressBarContainer;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCollectCount;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final RoundTextView tvFullScreen;

  @NonNull
  public final TextView tvRecreate;

  /**
   * Typed as a LinearLayout container, so callers treat it as a layout, not as text.
   */
  @NonNull
  public final LinearLayout tvShare;

  @NonNull
  public final AppCompatTextView tvTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVideoCurrentTime;

  @NonNull
  public final TextView tvVideoDurationTime;

  @NonNull
  public final TextView tvVotedCount;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked each
   * argument for null; the plain assignments rely on that.
   */
  private ViewPortraitScreenControllerBinding(@NonNull View rootView, @NonNull FrameLayout flContent,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivPlay,
      @NonNull AppCompatImageView ivSubmit, @NonNull AppCompatImageView ivUserAvatar,
      @NonNull LinearLayout llCollect, @NonNull LinearLayout llContent, @NonNull LinearLayout llOperate,
      @NonNull FrameLayout llPortraitScreenController, @NonNull LinearLayout llVoted,
      @NonNull LinearLayout progressBarContainer, @NonNull SeekBar seekBar,
      @NonNull TextView tvCollectCount, @NonNull TextView tvDesc, @NonNull RoundTextView tvFullScreen,
      @NonNull TextView tvRecreate, @NonNull LinearLayout tvShare, @NonNull AppCompatTextView tvTag,
      @NonNull TextView tvTitle, @NonNull TextView tvUserName, @NonNull TextView tvVideoCurrentTime,
      @NonNull TextView tvVideoDurationTime, @NonNull TextView tvVotedCount) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivBack = ivBack;
    this.ivPlay = ivPlay;
    this.ivSubmit = ivSubmit;
    this.ivUserAvatar = ivUserAvatar;
    this.llCollect = llCollect;
    this.llContent = llContent;
    this.llOperate = llOperate;
    this.llPortraitScreenController = llPortraitScreenController;
    this.llVoted = llVoted;
    this.progressBarContainer = progressBarContainer;
    this.seekBar = seekBar;
    this.tvCollectCount = tvCollectCount;
    this.tvDesc = tvDesc;
    this.tvFullScreen = tvFullScreen;
    this.tvRecreate = tvRecreate;
    this.tvShare = tvShare;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
    this.tvVideoCurrentTime = tvVideoCurrentTime;
    this.tvVideoDurationTime = tvVideoDurationTime;
    this.tvVotedCount = tvVotedCount;
  }

  /**
   * For a binding made by inflate this is the parent that was passed in, not the top view of the
   * inflated layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attach flag: the two-argument LayoutInflater.inflate with a non-null parent always
   * attaches the inflated content, and binding then searches from that parent.
   */
  @NonNull
  public static ViewPortraitScreenControllerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating so that a null parent fails at once with the message "parent"
    // rather than later inside bind, which needs a parent to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.view_portrait_screen_controller, parent);
    // Binds the parent, which now contains the inflated children, so each id lookup runs over the
    // parent's subtree.
    return bind(parent);
  }

  @NonNull
  public static ViewPortraitScreenControllerBinding bind(@NonNull View rootView) {
    // Each id is stored in id before its lookup, so when a lookup returns null and the labeled
    // block is left, id still holds the view that was missing. For example, if flContent is found
    // but ivBack is not, the exception below names ivBack's resource.
    int id;
    missingId: {
      id = ViewIds.flContent;
      // findChildViewById searches among the children of rootView and their descendants, and its
      // generic result takes the declared local type.
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = ViewIds.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.ivPlay;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = ViewIds.ivSubmit;
      AppCompatImageView ivSubmit = ViewBindings.findChildViewById(rootView, id);
      if (ivSubmit == null) {
        break missingId;
      }

      id = ViewIds.ivUserAvatar;
      AppCompatImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = ViewIds.llCollect;
      LinearLayout llCollect = ViewBindings.findChildViewById(rootView, id);
      if (llCollect == null) {
        break missingId;
      }

      id = ViewIds.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = ViewIds.llOperate;
      LinearLayout llOperate = ViewBindings.findChildViewById(rootView, id);
      if (llOperate == null) {
        break missingId;
      }

      id = ViewIds.llPortraitScreenController;
      FrameLayout llPortraitScreenController = ViewBindings.findChildViewById(rootView, id);
      if (llPortraitScreenController == null) {
        break missingId;
      }

      id = ViewIds.llVoted;
      LinearLayout llVoted = ViewBindings.findChildViewById(rootView, id);
      if (llVoted == null) {
        break missingId;
      }

      id = ViewIds.progressBarContainer;
      LinearLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = ViewIds.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = ViewIds.tvCollectCount;
      TextView tvCollectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectCount == null) {
        break missingId;
      }

      id = ViewIds.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tvFullScreen;
      RoundTextView tvFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvFullScreen == null) {
        break missingId;
      }

      id = ViewIds.tvRecreate;
      TextView tvRecreate = ViewBindings.findChildViewById(rootView, id);
      if (tvRecreate == null) {
        break missingId;
      }

      id = ViewIds.tvShare;
      LinearLayout tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = ViewIds.tvTag;
      AppCompatTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = ViewIds.tvVideoCurrentTime;
      TextView tvVideoCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCurrentTime == null) {
        break missingId;
      }

      id = ViewIds.tvVideoDurationTime;
      TextView tvVideoDurationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDurationTime == null) {
        break missingId;
      }

      id = ViewIds.tvVotedCount;
      TextView tvVotedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVotedCount == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded; returning from inside the block skips the
      // exception below.
      return new ViewPortraitScreenControllerBinding(rootView, flContent, ivBack, ivPlay, ivSubmit,
          ivUserAvatar, llCollect, llContent, llOperate, llPortraitScreenController, llVoted,
          progressBarContainer, seekBar, tvCollectCount, tvDesc, tvFullScreen, tvRecreate, tvShare,
          tvTag, tvTitle, tvUserName, tvVideoCurrentTime, tvVideoDurationTime, tvVotedCount);
    }
    // Turns the numeric id into its resource name for the message; getResourceName throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, because the block is left before any
    // later lookup runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
