/*
 * Binds the landscape full-screen controller layout, whose root is a FrameLayout, and exposes its
 * playback controls and progress views as typed fields. Both inflate overloads create the layout
 * detached, optionally add it to a parent, and then call bind. bind checks six required children
 * by id before calling the private constructor, and it also exposes the root itself as
 * flFullScreenController.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.feed.LayoutIds;
import com.brivetia.feed.ViewIds;

public final class LayoutLandscapeControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final FrameLayout flFullScreenController;

  @NonNull
  public final AppCompatImageView ivFullScreenBack;

  @NonNull
  public final AppCompatImageView ivFullScreenPlayAndPause;

  @NonNull
  public final LinearLayout llFullScreenProgressBarContainer;

  @NonNull
  public final SeekBar sbFullScreenSeekBar;

  @NonNull
  public final TextView tvFullScreenCurrentTime;

  @NonNull
  public final TextView tvFullScreenDurationTime;

  private LayoutLandscapeControllerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flFullScreenController, @NonNull AppCompatImageView ivFullScreenBack,
      @NonNull AppCompatImageView ivFullScreenPlayAndPause,
      @NonNull LinearLayout llFullScreenProgressBarContainer,
      @NonNull SeekBar sbFullScreenSeekBar, @NonNull TextView tvFullScreenCurrentTime,
      @NonNull TextView tvFullScreenDurationTime) {
    this.rootView = rootView;
    this.flFullScreenController = flFullScreenController;
    this.ivFullScreenBack = ivFullScreenBack;
    this.ivFullScreenPlayAndPause = ivFullScreenPlayAndPause;
    this.llFullScreenProgressBarContainer = llFullScreenProgressBarContainer;
    this.sbFullScreenSeekBar = sbFullScreenSeekBar;
    this.tvFullScreenCurrentTime = tvFullScreenCurrentTime;
    this.tvFullScreenDurationTime = tvFullScreenDurationTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLandscapeControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root is left unattached, so the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLandscapeControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. Attaching happens
    // separately below so that bind receives the inflated root rather than the parent. When
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(LayoutIds.layout_landscape_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLandscapeControllerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException even if all the children exist.
      FrameLayout flFullScreenController = (FrameLayout) rootView;

      id = ViewIds.ivFullScreenBack;
      // Each lookup searches the views under the root for the id and yields null when it is
      // absent, which sends control to the error path with id set to that id. For example, a
      // layout lacking sbFullScreenSeekBar gets past the first three checks and fails on the
      // fourth.
      AppCompatImageView ivFullScreenBack = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreenBack == null) {
        break missingId;
      }

      id = ViewIds.ivFullScreenPlayAndPause;
      AppCompatImageView ivFullScreenPlayAndPause = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreenPlayAndPause == null) {
        break missingId;
      }

      id = ViewIds.llFullScreenProgressBarContainer;
      LinearLayout llFullScreenProgressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFullScreenProgressBarContainer == null) {
        break missingId;
      }

      id = ViewIds.sbFullScreenSeekBar;
      SeekBar sbFullScreenSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (sbFullScreenSeekBar == null) {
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

      return new LayoutLandscapeControllerBinding((FrameLayout) rootView, flFullScreenController,
          ivFullScreenBack, ivFullScreenPlayAndPause, llFullScreenProgressBarContainer,
          sbFullScreenSeekBar, tvFullScreenCurrentTime, tvFullScreenDurationTime);
    }
    // The failing id is resolved to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
