/*
 * Gives typed access to the views of the dialog_edit_image_popup layout. The inflate overloads
 * build the view tree and pass it to bind. Bind looks up each required child by id in a fixed
 * order, fills the final fields through the private constructor, and throws a NullPointerException
 * naming the first id it cannot find. Every public field is non-null once an instance exists.
 */
package com.brivetia.templatetool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.templatetool.LayoutIds;
import com.brivetia.templatetool.ViewIds;

public final class DialogEditImagePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentArea;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView ivFirstIcon;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivSecondIcon;

  @NonNull
  public final ConstraintLayout llFirstAction;

  @NonNull
  public final ConstraintLayout llSecondAction;

  @NonNull
  public final View separatorGap;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFirstAction;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvSecondAction;

  /**
   * Private, so bind is the only way to get an instance, and all fields have been checked non-null
   * first.
   */
  private DialogEditImagePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentArea, @NonNull View divider1, @NonNull View divider2,
      @NonNull ImageView ivFirstIcon, @NonNull ImageView ivPreview, @NonNull ImageView ivSecondIcon,
      @NonNull ConstraintLayout llFirstAction, @NonNull ConstraintLayout llSecondAction,
      @NonNull View separatorGap, @NonNull LinearLayout titleContainer, @NonNull TextView tvCancel,
      @NonNull TextView tvFirstAction, @NonNull TextView tvMainTitle,
      @NonNull TextView tvSecondAction) {
    this.rootView = rootView;
    this.contentArea = contentArea;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.ivFirstIcon = ivFirstIcon;
    this.ivPreview = ivPreview;
    this.ivSecondIcon = ivSecondIcon;
    this.llFirstAction = llFirstAction;
    this.llSecondAction = llSecondAction;
    this.separatorGap = separatorGap;
    this.titleContainer = titleContainer;
    this.tvCancel = tvCancel;
    this.tvFirstAction = tvFirstAction;
    this.tvMainTitle = tvMainTitle;
    this.tvSecondAction = tvSecondAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditImagePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditImagePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false because with true it would return the parent instead of
    // the layout root; attaching is done below, while passing parent still lets the root take its
    // layout params.
    View root = inflater.inflate(LayoutIds.dialog_edit_image_popup, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditImagePopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block; a successful run returns from inside it, so the
    // code after the block runs only when a view is missing.
    missingId: {
      id = ViewIds.contentArea;
      // The lookup order fixes which id is reported when several views are missing: the first one
      // in this sequence wins.
      ConstraintLayout contentArea = ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = ViewIds.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = ViewIds.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = ViewIds.ivFirstIcon;
      ImageView ivFirstIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstIcon == null) {
        break missingId;
      }

      id = ViewIds.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = ViewIds.ivSecondIcon;
      ImageView ivSecondIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondIcon == null) {
        break missingId;
      }

      id = ViewIds.llFirstAction;
      ConstraintLayout llFirstAction = ViewBindings.findChildViewById(rootView, id);
      if (llFirstAction == null) {
        break missingId;
      }

      id = ViewIds.llSecondAction;
      ConstraintLayout llSecondAction = ViewBindings.findChildViewById(rootView, id);
      if (llSecondAction == null) {
        break missingId;
      }

      id = ViewIds.separatorGap;
      View separatorGap = ViewBindings.findChildViewById(rootView, id);
      if (separatorGap == null) {
        break missingId;
      }

      id = ViewIds.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = ViewIds.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIds.tvFirstAction;
      TextView tvFirstAction = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstAction == null) {
        break missingId;
      }

      id = ViewIds.tvMainTitle;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = ViewIds.tvSecondAction;
      TextView tvSecondAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondAction == null) {
        break missingId;
      }

      // The root itself is never looked up by id; it is cast, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new DialogEditImagePopupBinding((ConstraintLayout) rootView, contentArea, divider1,
          divider2, ivFirstIcon, ivPreview, ivSecondIcon, llFirstAction, llSecondAction,
          separatorGap, titleContainer, tvCancel, tvFirstAction, tvMainTitle, tvSecondAction);
    }
    // If ivPreview were missing, id would hold ViewIds.ivPreview and getResourceName would yield
    // its full name in the form package:id/ivPreview for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
