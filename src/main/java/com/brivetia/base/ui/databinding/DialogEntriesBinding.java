/*
 * Ties the views of the LayoutIds.dialog_entries layout to typed fields. Callers either use
 * inflate, which builds the view tree and hands its root to bind, or pass an existing tree
 * straight to bind. bind looks up four child views in a fixed order and creates the object only
 * when all four are found, so every public field is non-null once an instance exists. Otherwise it
 * throws with the name of the first missing ID.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.ViewIds;
import com.brivetia.base.ui.LayoutIds;

public final class DialogEntriesBinding implements ViewBinding {
  /**
   * The view given to bind, narrowed to ConstraintLayout; getRoot returns this exact object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout layoutEntries;

  @NonNull
  public final HorizontalScrollView scrollEntries;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static DialogEntriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEntriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so a given parent only supplies the root's
    // layout parameters, and attaching happens in the next step.
    View root = inflater.inflate(LayoutIds.dialog_entries, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true, because calling addView on null
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private DialogEntriesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout layoutEntries, @NonNull HorizontalScrollView scrollEntries,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layoutEntries = layoutEntries;
    this.scrollEntries = scrollEntries;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogEntriesBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this block past the return and leaves id set to the ID that
    // failed. For example, if ivClose and layoutEntries are found but scrollEntries is not, the
    // message names ViewIds.scrollEntries and tvTitle is never looked up.
    missingId: {
      id = ViewIds.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.layoutEntries;
      ConstraintLayout layoutEntries = ViewBindings.findChildViewById(rootView, id);
      if (layoutEntries == null) {
        break missingId;
      }

      id = ViewIds.scrollEntries;
      HorizontalScrollView scrollEntries = ViewBindings.findChildViewById(rootView, id);
      if (scrollEntries == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even if all
      // four children were found.
      return new DialogEntriesBinding((ConstraintLayout) rootView, ivClose, layoutEntries,
          scrollEntries, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
