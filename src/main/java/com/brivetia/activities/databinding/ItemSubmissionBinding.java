/*
 * Binds the item_submission layout to typed view fields. inflate builds the view tree from that
 * layout and hands its root to bind. bind resolves each required child by id and passes them all
 * to the private constructor. A caller that already holds an inflated root, such as a recycled
 * item view, can call bind directly. Every view field is final and set once, so a binding stays
 * tied to the one tree it was built from.
 */
package com.brivetia.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import com.brivetia.R;
import com.brivetia.base.ui.weiget.round.RoundConstraintLayout;

/**
 * Holds no state beyond the view references; getRoot returns the top ConstraintLayout that every
 * other field lives under.
 */
public final class ItemSubmissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout awardContainer;

  @NonNull
  public final RoundConstraintLayout imageContainer;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ShapeableImageView ivSubmission;

  @NonNull
  public final TextView tvAward;

  @NonNull
  public final TextView tvAwardLevel;

  @NonNull
  public final TextView tvLikes;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private ItemSubmissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout awardContainer, @NonNull RoundConstraintLayout imageContainer,
      @NonNull LinearLayout infoContainer, @NonNull ShapeableImageView ivAvatar,
      @NonNull ShapeableImageView ivSubmission, @NonNull TextView tvAward,
      @NonNull TextView tvAwardLevel, @NonNull TextView tvLikes, @NonNull TextView tvTitle,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.awardContainer = awardContainer;
    this.imageContainer = imageContainer;
    this.infoContainer = infoContainer;
    this.ivAvatar = ivAvatar;
    this.ivSubmission = ivSubmission;
    this.tvAward = tvAward;
    this.tvAwardLevel = tvAwardLevel;
    this.tvLikes = tvLikes;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubmissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against any
    // container and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater uses parent only to build layout params
    // and the view is added explicitly below. attachToParent set to true therefore needs a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.item_submission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubmissionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Any failed lookup breaks out of this labelled block and skips the return, leaving id set to
    // the id that was not found; reaching the end means every view was present.
    missingId: {
      id = R.id.awardContainer;
      LinearLayout awardContainer = ViewBindings.findChildViewById(rootView, id);
      if (awardContainer == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      RoundConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivSubmission;
      ShapeableImageView ivSubmission = ViewBindings.findChildViewById(rootView, id);
      if (ivSubmission == null) {
        break missingId;
      }

      id = R.id.tvAward;
      TextView tvAward = ViewBindings.findChildViewById(rootView, id);
      if (tvAward == null) {
        break missingId;
      }

      id = R.id.tvAwardLevel;
      TextView tvAwardLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardLevel == null) {
        break missingId;
      }

      id = R.id.tvLikes;
      TextView tvLikes = ViewBindings.findChildViewById(rootView, id);
      if (tvLikes == null) {
        break missingId;
      }

      // The title view is looked up under the id tv_title, unlike the other ids here, which match
      // their field names.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException.
      return new ItemSubmissionBinding((ConstraintLayout) rootView, awardContainer, imageContainer,
          infoContainer, ivAvatar, ivSubmission, tvAward, tvAwardLevel, tvLikes, tvTitle,
          tvUsername);
    }
    // getResourceName gives the full package:type/entry name, so the message names the exact
    // missing view, for example one ending in id/tvLikes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
