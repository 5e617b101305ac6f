/*
 * Gives typed access to a toast layout made of an icon ImageView and a message TextView inside a
 * FrameLayout root. The inflate methods create the tree and pass it to bind. bind fetches both
 * children by id and throws naming the first one missing.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.ViewIds;
import com.brivetia.base.ui.LayoutIds;

public final class CustomToastLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView toastIcon;

  @NonNull
  public final TextView toastMessage;

  /**
   * Private, so a binding exists only after bind has found both views.
   */
  private CustomToastLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView toastIcon,
      @NonNull TextView toastMessage) {
    this.rootView = rootView;
    this.toastIcon = toastIcon;
    this.toastMessage = toastMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding the view keeps the root returned by the inflater as the
    // binding's root. attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.custom_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id always reflects the lookup in progress. If toastIcon is present and toastMessage is not,
    // the exception reports toastMessage's id.
    missingId: {
      id = ViewIds.toastIcon;
      ImageView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      id = ViewIds.toastMessage;
      TextView toastMessage = ViewBindings.findChildViewById(rootView, id);
      if (toastMessage == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout causes ClassCastException here.
      return new CustomToastLayoutBinding((FrameLayout) rootView, toastIcon, toastMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
