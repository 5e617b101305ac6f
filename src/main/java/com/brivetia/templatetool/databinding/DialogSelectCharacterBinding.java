/*
 * Gives typed access to the views of the dialog_select_character layout, whose root is a
 * ShadowLayout. Inflate builds the tree and bind finds the close icon, list and title by id,
 * throwing a NullPointerException that names the first missing id. The shadowLayout field is not
 * looked up; it is the root view itself.
 */
package com.brivetia.templatetool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.templatetool.LayoutIds;
import com.brivetia.templatetool.ViewIds;

public final class DialogSelectCharacterBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvList;

  /**
   * This is the same object as rootView, so changes through either field affect one view.
   */
  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogSelectCharacterBinding(@NonNull ShadowLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull RecyclerView rvList,
      @NonNull ShadowLayout shadowLayout, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvList = rvList;
    this.shadowLayout = shadowLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCharacterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is returned unattached, without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the layout root; attaching is done below only when asked, and
    // then parent must be non-null.
    View root = inflater.inflate(LayoutIds.dialog_select_character, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCharacterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = ViewIds.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // Taken from the root rather than by id, so it can never be missing; a root of another type
      // throws ClassCastException here.
      ShadowLayout shadowLayout = (ShadowLayout) rootView;

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as shadowLayout.
      return new DialogSelectCharacterBinding((ShadowLayout) rootView, ivClose, rvList,
          shadowLayout, tvTitle);
    }
    // id still holds the last id tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
