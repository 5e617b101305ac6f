/*
 * Binds the background-creation preview screen to typed fields: a crop image view, a video player,
 * cover and pick images, a save button, a StatusBarView and a cancel text. inflate produces the
 * ConstraintLayout root and passes it to bind. bind finds the seven children in order and builds
 * the binding, or throws naming the first missing one. getRoot returns the same root that bind
 * received.
 */
package com.brivetia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.brivetia.base.ui.weiget.CommonButton;
import com.brivetia.base.ui.weiget.StatusBarView;
import com.brivetia.setting.SettingIds;
import com.brivetia.setting.SettingLayouts;
import com.brivetia.video.CommonVideoPlay;

public final class FragmentBackgroundCreationsPreviewBinding implements ViewBinding {
  /**
   * Same object passed to bind; holds every view reached through the public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final CommonVideoPlay exoUserBackgroundVideo;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivPickImage;

  @NonNull
  public final CommonButton slSave;

  @NonNull
  public final StatusBarView statusBarView;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private; bind is the one place that constructs a binding, so all seven views are known to
   * exist.
   */
  private FragmentBackgroundCreationsPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CropImageView cropImageView, @NonNull CommonVideoPlay exoUserBackgroundVideo,
      @NonNull AppCompatImageView ivCover, @NonNull AppCompatImageView ivPickImage,
      @NonNull CommonButton slSave, @NonNull StatusBarView statusBarView, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.exoUserBackgroundVideo = exoUserBackgroundVideo;
    this.ivCover = ivCover;
    this.ivPickImage = ivPickImage;
    this.slSave = slSave;
    this.statusBarView = statusBarView;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackgroundCreationsPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null its layout params are applied to the inflated root even if
   * attachToParent is false.
   */
  @NonNull
  public static FragmentBackgroundCreationsPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind then searches and
    // casts.
    View root = inflater.inflate(SettingLayouts.fragment_background_creations_preview, parent, false);
    if (attachToParent) {
      // Adds after inflation; a null parent with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackgroundCreationsPreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the one not found.
    int id;
    // Children are checked in field order; a break skips the constructor with id naming the
    // failing child. For example, a layout lacking only slSave passes the first four lookups,
    // stops at slSave and skips statusBarView and tvCancel.
    missingId: {
      id = SettingIds.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = SettingIds.exoUserBackgroundVideo;
      CommonVideoPlay exoUserBackgroundVideo = ViewBindings.findChildViewById(rootView, id);
      if (exoUserBackgroundVideo == null) {
        break missingId;
      }

      id = SettingIds.ivCover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = SettingIds.ivPickImage;
      AppCompatImageView ivPickImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPickImage == null) {
        break missingId;
      }

      id = SettingIds.slSave;
      CommonButton slSave = ViewBindings.findChildViewById(rootView, id);
      if (slSave == null) {
        break missingId;
      }

      id = SettingIds.statusBarView;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = SettingIds.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentBackgroundCreationsPreviewBinding((ConstraintLayout) rootView, cropImageView,
          exoUserBackgroundVideo, ivCover, ivPickImage, slSave, statusBarView, tvCancel);
    }
    // The resource name of the missing id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
