/*
 * Binds the LayoutIds.dialog_model_selection layout to typed fields: three LinearLayout fields, a
 * close ImageView and a title TextView under a ConstraintLayout root. inflate creates the tree,
 * optionally adds it to a parent and hands the root to bind; callers with an existing tree call
 * bind directly. bind finds all five children in declaration order and only then builds the
 * instance, so each field is non-null afterwards. The first missing child ends the search with an
 * exception.
 */
package com.brivetia.base.ui.databinding;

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

import com.brivetia.base.ui.ViewIds;
import com.brivetia.base.ui.LayoutIds;

public final class DialogModelSelectionBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, narrowed to ConstraintLayout, and getRoot returns it as-is.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnOption1;

  @NonNull
  public final LinearLayout btnOption2;

  @NonNull
  public final LinearLayout btnOption3;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static DialogModelSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModelSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The root is added with addView below
    // instead, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.dialog_model_selection, parent, false);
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

  private DialogModelSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnOption1, @NonNull LinearLayout btnOption2,
      @NonNull LinearLayout btnOption3, @NonNull ImageView ivClose, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOption1 = btnOption1;
    this.btnOption2 = btnOption2;
    this.btnOption3 = btnOption3;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogModelSelectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // With btnOption1 and btnOption2 present but btnOption3 absent, the third check breaks out, id
    // stays ViewIds.btnOption3, and ivClose and tvTitle are never searched.
    missingId: {
      id = ViewIds.btnOption1;
      LinearLayout btnOption1 = ViewBindings.findChildViewById(rootView, id);
      if (btnOption1 == null) {
        break missingId;
      }

      id = ViewIds.btnOption2;
      LinearLayout btnOption2 = ViewBindings.findChildViewById(rootView, id);
      if (btnOption2 == null) {
        break missingId;
      }

      id = ViewIds.btnOption3;
      LinearLayout btnOption3 = ViewBindings.findChildViewById(rootView, id);
      if (btnOption3 == null) {
        break missingId;
      }

      id = ViewIds.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogModelSelectionBinding((ConstraintLayout) rootView, btnOption1, btnOption2,
          btnOption3, ivClose, tvTitle);
    }
    // Runs only after a break. The numeric id becomes its resource name, so the message shows
    // which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
