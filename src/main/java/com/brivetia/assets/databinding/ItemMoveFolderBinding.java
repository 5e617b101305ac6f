/*
 * Binds the item_move_folder layout, a ConstraintLayout root with an arrow image, a folder icon
 * and a folder name text. inflate creates the tree and bind resolves the three children in the
 * order arrow, icon, name, stopping at the first that is missing. That child's resource name goes
 * into a NullPointerException; otherwise a binding holding all four views is returned.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;

public final class ItemMoveFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivFolderIcon;

  @NonNull
  public final AppCompatTextView tvFolderName;

  private ItemMoveFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivFolderIcon,
      @NonNull AppCompatTextView tvFolderName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivFolderIcon = ivFolderIcon;
    this.tvFolderName = tvFolderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoveFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no layout params are taken and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoveFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching is explicit below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutResources.item_move_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoveFolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = ViewIds.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // ivArrow and ivFolderIcon share a type, so only their IDs tell them apart; swapping the two
      // IDs would bind the wrong views with no error.
      id = ViewIds.ivFolderIcon;
      AppCompatImageView ivFolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFolderIcon == null) {
        break missingId;
      }

      id = ViewIds.tvFolderName;
      AppCompatTextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ItemMoveFolderBinding((ConstraintLayout) rootView, ivArrow, ivFolderIcon,
          tvFolderName);
    }
    // Only reached by a break, with id holding the child lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
