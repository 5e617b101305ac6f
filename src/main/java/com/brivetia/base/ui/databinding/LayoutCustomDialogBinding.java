/*
 * Binds the custom dialog layout, whose root is a ShadowLayout, to typed fields for its title,
 * scrollable message area, close icon and two-button row with its left and right buttons and
 * labels. The inflate overloads create the layout unattached, optionally add it to a parent, and
 * pass the new root to bind. bind resolves the children in a fixed order, takes rootContainer from
 * the root itself, and throws naming the first id it cannot find.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.LayoutIds;
import com.brivetia.base.ui.ViewIds;

/**
 * Represents a binding to an XML layout.
 */
public final class LayoutCustomDialogBinding implements ViewBinding {
  /**
   * The same object as rootContainer; getRoot returns it typed as ShadowLayout rather than View.
   */
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ShadowLayout btnDialogLeft;

  @NonNull
  public final ShadowLayout btnDialogRight;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final AppCompatImageView ivDialogClose;

  /**
   * Not looked up by id: bind fills it by casting the root view.
   */
  @NonNull
  public final ShadowLayout rootContainer;

  @NonNull
  public final ConstraintLayout trTwoButton;

  @NonNull
  public final AppCompatTextView tvDialogLeft;

  @NonNull
  public final AppCompatTextView tvDialogMessage;

  @NonNull
  public final AppCompatTextView tvDialogRight;

  @NonNull
  public final AppCompatTextView tvDialogTitle;

  private LayoutCustomDialogBinding(@NonNull ShadowLayout rootView,
      @NonNull ShadowLayout btnDialogLeft, @NonNull ShadowLayout btnDialogRight,
      @NonNull NestedScrollView content, @NonNull AppCompatImageView ivDialogClose,
      @NonNull ShadowLayout rootContainer, @NonNull ConstraintLayout trTwoButton,
      @NonNull AppCompatTextView tvDialogLeft, @NonNull AppCompatTextView tvDialogMessage,
      @NonNull AppCompatTextView tvDialogRight, @NonNull AppCompatTextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnDialogLeft = btnDialogLeft;
    this.btnDialogRight = btnDialogRight;
    this.content = content;
    this.ivDialogClose = ivDialogClose;
    this.rootContainer = rootContainer;
    this.trTwoButton = trTwoButton;
    this.tvDialogLeft = tvDialogLeft;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogRight = tvDialogRight;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When a parent is given, the view still gets layout params
    // suited to it, and attaching is left to the flag below.
    View root = inflater.inflate(LayoutIds.layout_custom_dialog, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.btn_dialog_left;
      ShadowLayout btnDialogLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogLeft == null) {
        break missingId;
      }

      id = ViewIds.btn_dialog_right;
      ShadowLayout btnDialogRight = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogRight == null) {
        break missingId;
      }

      id = ViewIds.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.ivDialogClose;
      AppCompatImageView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      // This cast runs before the tr_two_button lookup, so a root that is not a ShadowLayout fails
      // here with a ClassCastException even if the later ids exist. id is not updated because no
      // lookup takes place.
      ShadowLayout rootContainer = (ShadowLayout) rootView;

      id = ViewIds.tr_two_button;
      ConstraintLayout trTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (trTwoButton == null) {
        break missingId;
      }

      id = ViewIds.tv_dialog_left;
      AppCompatTextView tvDialogLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLeft == null) {
        break missingId;
      }

      id = ViewIds.tv_dialog_message;
      AppCompatTextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = ViewIds.tv_dialog_right;
      AppCompatTextView tvDialogRight = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRight == null) {
        break missingId;
      }

      id = ViewIds.tv_dialog_title;
      AppCompatTextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The root is cast again here, so the binding's root and rootContainer are the same
      // instance.
      return new LayoutCustomDialogBinding((ShadowLayout) rootView, btnDialogLeft, btnDialogRight,
          content, ivDialogClose, rootContainer, trTwoButton, tvDialogLeft, tvDialogMessage,
          tvDialogRight, tvDialogTitle);
    }
    // Reached only through a break, when id holds the lookup that returned null. For example, it
    // is tv_dialog_left if both buttons, the content, the close icon and the two-button row were
    // all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
