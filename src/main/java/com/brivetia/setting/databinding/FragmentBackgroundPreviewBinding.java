/*
 * Binds the user-background preview screen to typed fields under a LinearLayout root. These are a
 * video player and its container frame, a back image, cover and image views, a StatusBarView and a
 * replace text. Either inflate overload builds the tree and forwards the root to bind. bind looks
 * up each of the seven children in a fixed order and, if every lookup succeeds, passes them with
 * the root to the private constructor. Otherwise it throws a NullPointerException carrying the
 * first missing child's resource name, so no partly filled binding is ever returned.
 */
package com.brivetia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.weiget.StatusBarView;
import com.brivetia.base.ui.weiget.round.RoundTextView;
import com.brivetia.setting.SettingIds;
import com.brivetia.setting.SettingLayouts;
import com.brivetia.video.CommonVideoPlay;

public final class FragmentBackgroundPreviewBinding implements ViewBinding {
  /**
   * Root of the layout as a LinearLayout; getRoot returns it with this type so callers need no
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonVideoPlay exoUserBackgroundVideo;

  @NonNull
  public final FrameLayout flUserBackgroundVideoContainer;

  @NonNull
  public final AppCompatImageView ivSettingBack;

  @NonNull
  public final AppCompatImageView ivUserBackgroundCover;

  @NonNull
  public final AppCompatImageView ivUserBackgroundImageView;

  @NonNull
  public final StatusBarView statusBarView;

  @NonNull
  public final RoundTextView tvUserBackgroundReplace;

  /**
   * Takes the root plus one argument per child, in the order bind finds them; private so only bind
   * can call it.
   */
  private FragmentBackgroundPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull CommonVideoPlay exoUserBackgroundVideo,
      @NonNull FrameLayout flUserBackgroundVideoContainer,
      @NonNull AppCompatImageView ivSettingBack, @NonNull AppCompatImageView ivUserBackgroundCover,
      @NonNull AppCompatImageView ivUserBackgroundImageView, @NonNull StatusBarView statusBarView,
      @NonNull RoundTextView tvUserBackgroundReplace) {
    this.rootView = rootView;
    this.exoUserBackgroundVideo = exoUserBackgroundVideo;
    this.flUserBackgroundVideoContainer = flUserBackgroundVideoContainer;
    this.ivSettingBack = ivSettingBack;
    this.ivUserBackgroundCover = ivUserBackgroundCover;
    this.ivUserBackgroundImageView = ivUserBackgroundImageView;
    this.statusBarView = statusBarView;
    this.tvUserBackgroundReplace = tvUserBackgroundReplace;
  }

  /**
   * Covariant override of the ViewBinding method, narrowing the return type to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static FragmentBackgroundPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackgroundPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the layout's root rather than parent.
    View root = inflater.inflate(SettingLayouts.fragment_background_preview, parent, false);
    if (attachToParent) {
      // Called only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackgroundPreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the one not found.
    int id;
    // Breaking out of this labeled block leaves id set to the child whose lookup returned null,
    // and control reaches the throw. For example, if the container frame is absent, the video
    // lookup succeeds and the loop stops at flUserBackgroundVideoContainer. The remaining five are
    // never searched.
    missingId: {
      id = SettingIds.exoUserBackgroundVideo;
      CommonVideoPlay exoUserBackgroundVideo = ViewBindings.findChildViewById(rootView, id);
      if (exoUserBackgroundVideo == null) {
        break missingId;
      }

      id = SettingIds.flUserBackgroundVideoContainer;
      FrameLayout flUserBackgroundVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flUserBackgroundVideoContainer == null) {
        break missingId;
      }

      id = SettingIds.ivSettingBack;
      AppCompatImageView ivSettingBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingBack == null) {
        break missingId;
      }

      id = SettingIds.ivUserBackgroundCover;
      AppCompatImageView ivUserBackgroundCover = ViewBindings.findChildViewById(rootView, id);
      if (ivUserBackgroundCover == null) {
        break missingId;
      }

      id = SettingIds.ivUserBackgroundImageView;
      AppCompatImageView ivUserBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivUserBackgroundImageView == null) {
        break missingId;
      }

      id = SettingIds.statusBarView;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = SettingIds.tvUserBackgroundReplace;
      RoundTextView tvUserBackgroundReplace = ViewBindings.findChildViewById(rootView, id);
      if (tvUserBackgroundReplace == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of another type raises ClassCastException
      // instead of the missing-view error.
      return new FragmentBackgroundPreviewBinding((LinearLayout) rootView, exoUserBackgroundVideo,
          flUserBackgroundVideoContainer, ivSettingBack, ivUserBackgroundCover,
          ivUserBackgroundImageView, statusBarView, tvUserBackgroundReplace);
    }
    // Converts the failing id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
