/*
 * Binds the dialog_move_folder layout: a LinearLayout root with three FrameLayouts, two image
 * views, two LinearLayouts, a RecyclerView, three text views and two included layouts. Plain
 * children are resolved directly. layoutEmpty and layoutError are found as generic views and
 * passed to the bind methods of EmptyItemBinding and LayoutViewErrorBinding, and the results are
 * stored as binding objects. All lookups share one id variable, so a lookup failing in this method
 * reports the first missing view.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;
import com.brivetia.base.ui.databinding.LayoutViewErrorBinding;
import com.brivetia.shared.resource.databinding.EmptyItemBinding;

public final class DialogMoveFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flEmpty;

  @NonNull
  public final FrameLayout flError;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Holds the binding built from the view with id layoutEmpty, not that view itself.
   */
  @NonNull
  public final EmptyItemBinding layoutEmpty;

  @NonNull
  public final LayoutViewErrorBinding layoutError;

  @NonNull
  public final LinearLayout llNewCreator;

  @NonNull
  public final LinearLayout llParentNavigation;

  @NonNull
  public final RecyclerView rvFolderList;

  @NonNull
  public final AppCompatTextView tvMoveButton;

  @NonNull
  public final AppCompatTextView tvParentFolderName;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Receives the two nested bindings already built, so construction does no lookups. Only bind
   * calls it.
   */
  private DialogMoveFolderBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flEmpty,
      @NonNull FrameLayout flError, @NonNull FrameLayout flLoading,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivClose,
      @NonNull EmptyItemBinding layoutEmpty, @NonNull LayoutViewErrorBinding layoutError,
      @NonNull LinearLayout llNewCreator, @NonNull LinearLayout llParentNavigation,
      @NonNull RecyclerView rvFolderList, @NonNull AppCompatTextView tvMoveButton,
      @NonNull AppCompatTextView tvParentFolderName, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.flEmpty = flEmpty;
    this.flError = flError;
    this.flLoading = flLoading;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.layoutEmpty = layoutEmpty;
    this.layoutError = layoutError;
    this.llNewCreator = llNewCreator;
    this.llParentNavigation = llParentNavigation;
    this.rvFolderList = rvFolderList;
    this.tvMoveButton = tvMoveButton;
    this.tvParentFolderName = tvParentFolderName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoveFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoveFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent. With true and null, parent.addView throws
    // NullPointerException after inflation has already run.
    View root = inflater.inflate(LayoutResources.dialog_move_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return DialogMoveFolderBinding.bind(root);
  }

  @NonNull
  public static DialogMoveFolderBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups, flEmpty first and tvTitle last, fixes which id is reported when
    // several views are missing.
    missingId: {
      id = ViewIds.flEmpty;
      FrameLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
        break missingId;
      }

      id = ViewIds.flError;
      FrameLayout flError = ViewBindings.findChildViewById(rootView, id);
      if (flError == null) {
        break missingId;
      }

      id = ViewIds.flLoading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = ViewIds.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.layoutEmpty;
      // Looked up as a plain View, since only its presence is checked here. The typed wrapping
      // happens in EmptyItemBinding.bind.
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Any exception thrown by EmptyItemBinding.bind propagates out of this method unchanged,
      // bypassing the missing-id message below.
      EmptyItemBinding binding_layoutEmpty = EmptyItemBinding.bind(layoutEmpty);

      id = ViewIds.layoutError;
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // Same pattern as layoutEmpty: presence is checked first, then the view is handed to
      // LayoutViewErrorBinding.bind.
      LayoutViewErrorBinding binding_layoutError = LayoutViewErrorBinding.bind(layoutError);

      id = ViewIds.llNewCreator;
      LinearLayout llNewCreator = ViewBindings.findChildViewById(rootView, id);
      if (llNewCreator == null) {
        break missingId;
      }

      id = ViewIds.llParentNavigation;
      LinearLayout llParentNavigation = ViewBindings.findChildViewById(rootView, id);
      if (llParentNavigation == null) {
        break missingId;
      }

      id = ViewIds.rvFolderList;
      RecyclerView rvFolderList = ViewBindings.findChildViewById(rootView, id);
      if (rvFolderList == null) {
        break missingId;
      }

      id = ViewIds.tvMoveButton;
      AppCompatTextView tvMoveButton = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveButton == null) {
        break missingId;
      }

      id = ViewIds.tvParentFolderName;
      AppCompatTextView tvParentFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvParentFolderName == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All fourteen arguments are non-null here. The root cast throws ClassCastException if the
      // bound view is not a LinearLayout.
      return new DialogMoveFolderBinding((LinearLayout) rootView, flEmpty, flError, flLoading, ivBack,
          ivClose, binding_layoutEmpty, binding_layoutError, llNewCreator, llParentNavigation,
          rvFolderList, tvMoveButton, tvParentFolderName, tvTitle);
    }
    // Example: with every view up to ivClose present but no layoutEmpty, id equals
    // ViewIds.layoutEmpty and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
