/*
 * Ties R.layout.dialog_square_theme to typed fields. inflate builds the tree and hands the root to
 * bind, which resolves seven child views by id and stores them with the root; among them are two
 * cover images, a media3 PlayerView and a card. The private constructor builds the result in a
 * single step, so a caller gets either every view or an exception, never a partly filled binding.
 */
package com.brivetia.navcomponent.databinding;

import com.brivetia.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lihang.ShadowLayout;

public final class DialogSquareThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final AppCompatImageView coverImage1;

  @NonNull
  public final MaterialCardView flVideo;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView joinTv;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ShadowLayout slExperience;

  private DialogSquareThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView coverImage, @NonNull AppCompatImageView coverImage1,
      @NonNull MaterialCardView flVideo, @NonNull AppCompatImageView ivClose,
      @NonNull TextView joinTv, @NonNull PlayerView playerView,
      @NonNull ShadowLayout slExperience) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.coverImage1 = coverImage1;
    this.flVideo = flVideo;
    this.ivClose = ivClose;
    this.joinTv = joinTv;
    this.playerView = playerView;
    this.slExperience = slExperience;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSquareThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSquareThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps inflate from attaching, so it returns the layout root. Attaching,
    // when asked for, is done by the next step.
    View root = inflater.inflate(R.layout.dialog_square_theme, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call would fail, so a parent is required
      // in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSquareThemeBinding bind(@NonNull View rootView) {
    // The id last looked up is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.coverImage;
      AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.coverImage1;
      AppCompatImageView coverImage1 = ViewBindings.findChildViewById(rootView, id);
      if (coverImage1 == null) {
        break missingId;
      }

      id = R.id.flVideo;
      MaterialCardView flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.join_tv;
      TextView joinTv = ViewBindings.findChildViewById(rootView, id);
      if (joinTv == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      // If the layout holds every view up to joinTv but no playerView, the block is left with id
      // set to R.id.playerView. The exception then names that view and not an earlier one.
      if (playerView == null) {
        break missingId;
      }

      id = R.id.slExperience;
      ShadowLayout slExperience = ViewBindings.findChildViewById(rootView, id);
      if (slExperience == null) {
        break missingId;
      }

      // Only reached once all seven views are found, so every @NonNull field is filled.
      return new DialogSquareThemeBinding((ConstraintLayout) rootView, coverImage, coverImage1,
          flVideo, ivClose, joinTv, playerView, slExperience);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
