/*
 * Gives typed access to the delete-confirmation dialog's title, content text, card container and
 * its cancel and confirm buttons. inflate loads the layout detached, optionally adds it to a
 * parent, and calls bind. bind finds each child by id in a fixed order and builds the binding only
 * when all five are present. The first missing child stops the search, and its resource name goes
 * into a NullPointerException.
 */
package com.brivetia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.videoplayer.ViewIds;
import com.brivetia.videoplayer.LayoutRes;

public final class DialogDeleteConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton dialogDeleteCancelBtn;

  @NonNull
  public final AppCompatButton dialogDeleteConfirmBtn;

  @NonNull
  public final CardView dialogDeleteContainer;

  @NonNull
  public final TextView dialogDeleteContent;

  @NonNull
  public final TextView dialogDeleteTitle;

  @NonNull
  public static DialogDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false is passed here and the view is added afterward, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(LayoutRes.dialog_delete_confirm, parent, false);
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

  private DialogDeleteConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton dialogDeleteCancelBtn,
      @NonNull AppCompatButton dialogDeleteConfirmBtn, @NonNull CardView dialogDeleteContainer,
      @NonNull TextView dialogDeleteContent, @NonNull TextView dialogDeleteTitle) {
    this.rootView = rootView;
    this.dialogDeleteCancelBtn = dialogDeleteCancelBtn;
    this.dialogDeleteConfirmBtn = dialogDeleteConfirmBtn;
    this.dialogDeleteContainer = dialogDeleteContainer;
    this.dialogDeleteContent = dialogDeleteContent;
    this.dialogDeleteTitle = dialogDeleteTitle;
  }

  @NonNull
  public static DialogDeleteConfirmBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Each step sets id before its lookup, so after a break id holds the view that failed, and
    // later ids are never checked. Example: if the cancel button is found but the confirm button
    // is not, the message carries the resource name of ViewIds.dialog_delete_confirm_btn. The
    // container, content and title are then never searched.
    missingId: {
      id = ViewIds.dialog_delete_cancel_btn;
      AppCompatButton dialogDeleteCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogDeleteCancelBtn == null) {
        break missingId;
      }

      id = ViewIds.dialog_delete_confirm_btn;
      AppCompatButton dialogDeleteConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogDeleteConfirmBtn == null) {
        break missingId;
      }

      id = ViewIds.dialog_delete_container;
      CardView dialogDeleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogDeleteContainer == null) {
        break missingId;
      }

      id = ViewIds.dialog_delete_content;
      TextView dialogDeleteContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogDeleteContent == null) {
        break missingId;
      }

      id = ViewIds.dialog_delete_title;
      TextView dialogDeleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogDeleteTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogDeleteConfirmBinding((ConstraintLayout) rootView, dialogDeleteCancelBtn,
          dialogDeleteConfirmBtn, dialogDeleteContainer, dialogDeleteContent, dialogDeleteTitle);
    }
    // getResourceName throws Resources.NotFoundException if id is not a known resource, so that
    // exception replaces the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
