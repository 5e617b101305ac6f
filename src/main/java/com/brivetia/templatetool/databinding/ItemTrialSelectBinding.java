/*
 * Binds the seven required children of a selectable trial item rooted at a ConstraintLayout. These
 * are a nested ConstraintLayout container, a picture card, three images and two text views.
 * inflate builds the item and forwards its root to bind. bind searches once per view and either
 * returns a fully populated set of final references or throws, naming the first missing ID.
 */
package com.brivetia.templatetool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.templatetool.LayoutIds;
import com.brivetia.templatetool.ViewIds;

public final class ItemTrialSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNormal;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final CardView cardPicContainer;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivUploadIcon;

  @NonNull
  public final TextView tvScene;

  /**
   * With no parent, LayoutInflater has no container to build layout params from, so the root's own
   * layout_* attributes are not applied until something adds it.
   */
  @NonNull
  public static ItemTrialSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrialSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_trial_select, parent, false);
    // Here parent must be non-null. Adding after inflation means bind receives the item root, not
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ItemTrialSelectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNormal,
      @NonNull ConstraintLayout cardContainer, @NonNull CardView cardPicContainer,
      @NonNull ImageView ivDelete, @NonNull ImageView ivPic, @NonNull ImageView ivUploadIcon,
      @NonNull TextView tvScene) {
    this.rootView = rootView;
    this.btnNormal = btnNormal;
    this.cardContainer = cardContainer;
    this.cardPicContainer = cardPicContainer;
    this.ivDelete = ivDelete;
    this.ivPic = ivPic;
    this.ivUploadIcon = ivUploadIcon;
    this.tvScene = tvScene;
  }

  @NonNull
  public static ItemTrialSelectBinding bind(@NonNull View rootView) {
    int id;
    // Checks run btn_normal, card_container, card_pic_container, iv_delete, iv_pic,
    // iv_upload_icon, tv_scene. So if both iv_pic and tv_scene are absent, the message names
    // iv_pic.
    missingId: {
      id = ViewIds.btn_normal;
      TextView btnNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnNormal == null) {
        break missingId;
      }

      id = ViewIds.card_container;
      // findChildViewById is generic, so a view with this ID but a different class fails with
      // ClassCastException at the assignment, not with the missing-ID exception.
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = ViewIds.card_pic_container;
      CardView cardPicContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardPicContainer == null) {
        break missingId;
      }

      id = ViewIds.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = ViewIds.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = ViewIds.iv_upload_icon;
      ImageView ivUploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_scene;
      TextView tvScene = ViewBindings.findChildViewById(rootView, id);
      if (tvScene == null) {
        break missingId;
      }

      return new ItemTrialSelectBinding((ConstraintLayout) rootView, btnNormal, cardContainer,
          cardPicContainer, ivDelete, ivPic, ivUploadIcon, tvScene);
    }
    // getResourceName turns the numeric ID into a package:id/name string so the message can be
    // read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
