/*
 * Binds a single list item whose LinearLayout root holds one image view, ivImage. inflate loads
 * item_dialog_select_character and bind checks for that image before building the binding.
 */
package com.brivetia.templatetool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.templatetool.LayoutIds;
import com.brivetia.templatetool.ViewIds;

public final class ItemDialogSelectCharacterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  private ItemDialogSelectCharacterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogSelectCharacterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the item's layout_ attributes are dropped; adapters usually call the
    // three-argument form with the parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogSelectCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_dialog_select_character, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogSelectCharacterBinding bind(@NonNull View rootView) {
    // Only one view is required, so a failed lookup throws at once with the name of this id.
    int id = ViewIds.ivImage;
    AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
    if (ivImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ItemDialogSelectCharacterBinding((LinearLayout) rootView, ivImage);
  }
}
