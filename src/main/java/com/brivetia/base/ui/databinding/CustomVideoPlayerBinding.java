/*
 * Gives typed access to the seventeen child views of a video player overlay, including the
 * playback surface, play/pause controls, the seek bar with time labels, and loading and error
 * views. Unlike a layout with its own root, this one is inflated straight into a caller-supplied
 * container, and that container becomes the binding's root. bind then resolves every child under
 * that root in a fixed order. It returns only when all seventeen are found, and otherwise throws
 * naming the first missing id.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.ViewIds;
import com.brivetia.base.ui.LayoutIds;

public final class CustomVideoPlayerBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever container the caller passed to inflate, or
   * whatever view was given to bind, not a view created by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FrameLayout bottomControlsBar;

  @NonNull
  public final ImageView centerPlayPause;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final FrameLayout errorContainer;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView fullscreenButton;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageButton retryButton;

  @NonNull
  public final LinearLayout rightButtonsContainer;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Typed as FrameLayout here, while AvatarViewBinding reads the same ViewIds.shadowLayout
   * constant as a ShadowLayout. The view type comes from each layout, not from the id.
   */
  @NonNull
  public final FrameLayout shadowLayout;

  @NonNull
  public final LinearLayout topControlsBar;

  @NonNull
  public final TextView totalTimeText;

  /**
   * Private, so instances come only from bind, which has verified every one of the seventeen
   * views.
   */
  private CustomVideoPlayerBinding(@NonNull View rootView, @NonNull ImageButton backButton,
      @NonNull FrameLayout bottomControlsBar, @NonNull ImageView centerPlayPause,
      @NonNull TextView currentTimeText, @NonNull FrameLayout errorContainer,
      @NonNull ImageView errorIcon, @NonNull TextView errorText, @NonNull ImageView fullscreenButton,
      @NonNull TextView loadingText, @NonNull ImageView playPauseButton,
      @NonNull PlayerView playerView, @NonNull ImageButton retryButton,
      @NonNull LinearLayout rightButtonsContainer, @NonNull SeekBar seekBar,
      @NonNull FrameLayout shadowLayout, @NonNull LinearLayout topControlsBar,
      @NonNull TextView totalTimeText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomControlsBar = bottomControlsBar;
    this.centerPlayPause = centerPlayPause;
    this.currentTimeText = currentTimeText;
    this.errorContainer = errorContainer;
    this.errorIcon = errorIcon;
    this.errorText = errorText;
    this.fullscreenButton = fullscreenButton;
    this.loadingText = loadingText;
    this.playPauseButton = playPauseButton;
    this.playerView = playerView;
    this.retryButton = retryButton;
    this.rightButtonsContainer = rightButtonsContainer;
    this.seekBar = seekBar;
    this.shadowLayout = shadowLayout;
    this.topControlsBar = topControlsBar;
    this.totalTimeText = totalTimeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parameterless-parent overload and no attach flag: this layout can only be inflated
   * into an existing container.
   */
  @NonNull
  public static CustomVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so the explicit check makes a null parent fail
    // immediately with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent. The
    // returned view is not kept, because the binding uses parent as its root.
    inflater.inflate(LayoutIds.custom_video_player, parent);
    // bind searches parent's children, which now include the views just added by inflation.
    return bind(parent);
  }

  /**
   * No cast is applied to rootView, so any View works as long as its children carry all seventeen
   * ids.
   */
  @NonNull
  public static CustomVideoPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups follow the field order. If both error_icon and seek_bar are absent, error_icon is
    // reported, because it is checked sixth and the block is left at that point.
    missingId: {
      id = ViewIds.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.bottom_controls_bar;
      FrameLayout bottomControlsBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomControlsBar == null) {
        break missingId;
      }

      id = ViewIds.center_play_pause;
      ImageView centerPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (centerPlayPause == null) {
        break missingId;
      }

      id = ViewIds.current_time_text;
      TextView currentTimeText = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeText == null) {
        break missingId;
      }

      id = ViewIds.error_container;
      FrameLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = ViewIds.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = ViewIds.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ViewIds.fullscreen_button;
      ImageView fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = ViewIds.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = ViewIds.play_pause_button;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = ViewIds.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = ViewIds.retry_button;
      ImageButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = ViewIds.right_buttons_container;
      LinearLayout rightButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonsContainer == null) {
        break missingId;
      }

      id = ViewIds.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = ViewIds.shadowLayout;
      FrameLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = ViewIds.top_controls_bar;
      LinearLayout topControlsBar = ViewBindings.findChildViewById(rootView, id);
      if (topControlsBar == null) {
        break missingId;
      }

      id = ViewIds.total_time_text;
      TextView totalTimeText = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeText == null) {
        break missingId;
      }

      // rootView is stored as given, so getRoot returns the same object that was passed to bind,
      // which is the parent when reached through inflate.
      return new CustomVideoPlayerBinding(rootView, backButton, bottomControlsBar, centerPlayPause,
          currentTimeText, errorContainer, errorIcon, errorText, fullscreenButton, loadingText,
          playPauseButton, playerView, retryButton, rightButtonsContainer, seekBar, shadowLayout,
          topControlsBar, totalTimeText);
    }
    // Converts the numeric id of the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
