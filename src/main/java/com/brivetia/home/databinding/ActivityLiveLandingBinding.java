/*
 * Binds the live landing screen's layout to typed view fields. inflate builds the tree from
 * activity_live_landing and hands its root to bind. bind looks up each required child by id and
 * passes the views to the private constructor. The root must be a RelativeLayout, and that same
 * root object is exposed both through getRoot and through the main field.
 */
package com.brivetia.home.databinding;

import com.brivetia.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;

public final class ActivityLiveLandingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BlurView blurImg;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final TextView intro;

  @NonNull
  public final AppCompatImageView ivLeftImage;

  @NonNull
  public final ShadowLayout joinBtn;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is always the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final BlurTarget target;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView tvTitleBarTitle;

  @NonNull
  public static ActivityLiveLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflater returns the layout's own root rather than the
    // parent. The parent, when given, still supplies layout params, and attaching is done by hand
    // just below.
    View root = inflater.inflate(R.layout.activity_live_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so instances come only from bind, which reaches this call only after every view
   * argument was found.
   */
  private ActivityLiveLandingBinding(@NonNull RelativeLayout rootView,
      @NonNull BlurView blurImg, @NonNull TextView contentTitle,
      @NonNull AppCompatImageView coverImage, @NonNull FrameLayout flVideo,
      @NonNull TextView intro, @NonNull AppCompatImageView ivLeftImage,
      @NonNull ShadowLayout joinBtn, @NonNull RelativeLayout main, @NonNull PlayerView playerView,
      @NonNull NestedScrollView scrollView, @NonNull BlurTarget target,
      @NonNull LinearLayout titleBar, @NonNull TextView tvTitleBarTitle) {
    this.rootView = rootView;
    this.blurImg = blurImg;
    this.contentTitle = contentTitle;
    this.coverImage = coverImage;
    this.flVideo = flVideo;
    this.intro = intro;
    this.ivLeftImage = ivLeftImage;
    this.joinBtn = joinBtn;
    this.main = main;
    this.playerView = playerView;
    this.scrollView = scrollView;
    this.target = target;
    this.titleBar = titleBar;
    this.tvTitleBarTitle = tvTitleBarTitle;
  }

  /**
   * findChildViewById searches the descendants of rootView, not rootView itself. Lookups run in a
   * fixed order and stop at the first miss, so if both intro and scrollView were absent only intro
   * would be reported.
   */
  @NonNull
  public static ActivityLiveLandingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to report it.
    int id;
    // The labeled block is left only by break; a full pass returns from inside it, so the code
    // after the block runs only on failure.
    missingId: {
      id = R.id.blur_img;
      BlurView blurImg = ViewBindings.findChildViewById(rootView, id);
      if (blurImg == null) {
        break missingId;
      }

      id = R.id.contentTitle;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.coverImage;
      AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.flVideo;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.intro;
      TextView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.ivLeftImage;
      AppCompatImageView ivLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftImage == null) {
        break missingId;
      }

      id = R.id.join_btn;
      ShadowLayout joinBtn = ViewBindings.findChildViewById(rootView, id);
      if (joinBtn == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so a root of another type fails here with
      // ClassCastException rather than with the missing-view error.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.target;
      BlurTarget target = ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      id = R.id.titleBar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvTitleBarTitle;
      TextView tvTitleBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBarTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups above returned non-null views.
      return new ActivityLiveLandingBinding((RelativeLayout) rootView, blurImg, contentTitle,
          coverImage, flVideo, intro, ivLeftImage, joinBtn, main, playerView, scrollView, target,
          titleBar, tvTitleBarTitle);
    }
    // getResourceName turns the saved numeric id into its package:type/entry name, so the message
    // names the layout element, for example ending in id/titleBar, rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
