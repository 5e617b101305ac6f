/*
 * Binds a full-screen video controller layout that is inflated straight into a caller's ViewGroup,
 * which then serves as the binding root. It exposes a container, back and play/pause image views,
 * a seek bar, and current-time and duration text views. inflate attaches the layout to parent and
 * calls bind on parent. bind resolves all six children in order and throws naming the first one
 * not found.
 */
package com.brivetia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.feed.LayoutIds;
import com.brivetia.feed.ViewIds;

public final class ViewFullScreenControllerBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view passed to bind; no cast is applied, so any
   * View type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flFullScreenController;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivPlayAndPause;

  @NonNull
  public final SeekBar seekBarFullScreen;

  @NonNull
  public final TextView tvVideoCurrentTime;

  @NonNull
  public final TextView tvVideoDurationTime;

  private ViewFullScreenControllerBinding(@NonNull View rootView,
      @NonNull FrameLayout flFullScreenController, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivPlayAndPause, @NonNull SeekBar seekBarFullScreen,
      @NonNull TextView tvVideoCurrentTime, @NonNull TextView tvVideoDurationTime) {
    this.rootView = rootView;
    this.flFullScreenController = flFullScreenController;
    this.ivBack = ivBack;
    this.ivPlayAndPause = ivPlayAndPause;
    this.seekBarFullScreen = seekBarFullScreen;
    this.tvVideoCurrentTime = tvVideoCurrentTime;
    this.tvVideoDurationTime = tvVideoDurationTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFullScreenControllerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with parent as root attaches the controller views to parent, so bind(parent) below
    // can find them.
    inflater.inflate(LayoutIds.view_full_screen_controller, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFullScreenControllerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out with id set to that view's id. For example, if
    // flFullScreenController and ivBack resolve but ivPlayAndPause does not, the message names
    // ivPlayAndPause, and the seek bar and time views are never searched.
    missingId: {
      id = ViewIds.flFullScreenController;
      FrameLayout flFullScreenController = ViewBindings.findChildViewById(rootView, id);
      if (flFullScreenController == null) {
        break missingId;
      }

      id = ViewIds.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.ivPlayAndPause;
      AppCompatImageView ivPlayAndPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayAndPause == null) {
        break missingId;
      }

      id = ViewIds.seekBarFullScreen;
      SeekBar seekBarFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFullScreen == null) {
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

      // rootView is stored as given, without a cast, so after inflate the binding's root is the
      // parent it was given.
      return new ViewFullScreenControllerBinding(rootView, flFullScreenController, ivBack,
          ivPlayAndPause, seekBarFullScreen, tvVideoCurrentTime, tvVideoDurationTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
