/*
 * Binds the dialog_menu layout, whose root is a CardView, exposing fifteen required children: four
 * ConstraintLayouts, a MaterialDivider, six image views and four text views. Callers either
 * inflate, which builds the tree and delegates to bind, or call bind on an existing view. bind
 * walks the ids in a fixed order, remembering the current one. It then either builds the binding
 * through the private constructor or throws NullPointerException naming the first view it could
 * not find. Because the fields are final and set once, the binding keeps the same view objects for
 * its whole lifetime.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;

public final class DialogMenuBinding implements ViewBinding {
  /**
   * Kept private and typed as CardView. getRoot returns this same instance, the view that was
   * passed to bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clAddFolder;

  @NonNull
  public final ConstraintLayout clAlbum;

  @NonNull
  public final ConstraintLayout clList;

  @NonNull
  public final ConstraintLayout clSelectMode;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final AppCompatImageView ivAlbumChecked;

  @NonNull
  public final AppCompatImageView ivAlbumIcon;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivListChecked;

  @NonNull
  public final AppCompatImageView ivListIcon;

  @NonNull
  public final AppCompatImageView ivSelectIcon;

  @NonNull
  public final AppCompatTextView tvAlbumName;

  @NonNull
  public final AppCompatTextView tvListName;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvSelectName;

  /**
   * Arguments arrive in the same order bind resolves them. Each one is already known to be
   * non-null, which is what backs the NonNull annotations on the public fields.
   */
  private DialogMenuBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clAddFolder,
      @NonNull ConstraintLayout clAlbum, @NonNull ConstraintLayout clList,
      @NonNull ConstraintLayout clSelectMode, @NonNull MaterialDivider divider,
      @NonNull AppCompatImageView ivAlbumChecked, @NonNull AppCompatImageView ivAlbumIcon,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivListChecked,
      @NonNull AppCompatImageView ivListIcon, @NonNull AppCompatImageView ivSelectIcon,
      @NonNull AppCompatTextView tvAlbumName, @NonNull AppCompatTextView tvListName,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvSelectName) {
    this.rootView = rootView;
    this.clAddFolder = clAddFolder;
    this.clAlbum = clAlbum;
    this.clList = clList;
    this.clSelectMode = clSelectMode;
    this.divider = divider;
    this.ivAlbumChecked = ivAlbumChecked;
    this.ivAlbumIcon = ivAlbumIcon;
    this.ivIcon = ivIcon;
    this.ivListChecked = ivListChecked;
    this.ivListIcon = ivListIcon;
    this.ivSelectIcon = ivSelectIcon;
    this.tvAlbumName = tvAlbumName;
    this.tvListName = tvListName;
    this.tvName = tvName;
    this.tvSelectName = tvSelectName;
  }

  /**
   * Returns the CardView type rather than plain View, so callers can use card-specific methods
   * without a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: it passes no parent, so the root is neither attached nor given
    // parent layout params, and the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, because attaching is done by addView
    // below. This keeps inflate returning the layout root rather than the parent.
    View root = inflater.inflate(LayoutResources.dialog_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return DialogMenuBinding.bind(root);
  }

  @NonNull
  public static DialogMenuBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any break jumps past the return to the throw, with id holding whichever
    // lookup just failed.
    missingId: {
      id = ViewIds.clAddFolder;
      ConstraintLayout clAddFolder = ViewBindings.findChildViewById(rootView, id);
      if (clAddFolder == null) {
        break missingId;
      }

      id = ViewIds.clAlbum;
      ConstraintLayout clAlbum = ViewBindings.findChildViewById(rootView, id);
      if (clAlbum == null) {
        break missingId;
      }

      id = ViewIds.clList;
      ConstraintLayout clList = ViewBindings.findChildViewById(rootView, id);
      if (clList == null) {
        break missingId;
      }

      id = ViewIds.clSelectMode;
      ConstraintLayout clSelectMode = ViewBindings.findChildViewById(rootView, id);
      if (clSelectMode == null) {
        break missingId;
      }

      // MaterialDivider is required like the others, so a layout without it fails binding here
      // even if every other view exists.
      id = ViewIds.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.ivAlbumChecked;
      AppCompatImageView ivAlbumChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumChecked == null) {
        break missingId;
      }

      id = ViewIds.ivAlbumIcon;
      AppCompatImageView ivAlbumIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumIcon == null) {
        break missingId;
      }

      id = ViewIds.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.ivListChecked;
      AppCompatImageView ivListChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivListChecked == null) {
        break missingId;
      }

      id = ViewIds.ivListIcon;
      AppCompatImageView ivListIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivListIcon == null) {
        break missingId;
      }

      id = ViewIds.ivSelectIcon;
      AppCompatImageView ivSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectIcon == null) {
        break missingId;
      }

      id = ViewIds.tvAlbumName;
      AppCompatTextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = ViewIds.tvListName;
      AppCompatTextView tvListName = ViewBindings.findChildViewById(rootView, id);
      if (tvListName == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Last lookup; reaching the return means all fifteen views were found under rootView.
      id = ViewIds.tvSelectName;
      AppCompatTextView tvSelectName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectName == null) {
        break missingId;
      }

      // The cast to CardView throws ClassCastException when bind is handed a view of another type,
      // even if all ids resolved.
      return new DialogMenuBinding((CardView) rootView, clAddFolder, clAlbum, clList, clSelectMode,
          divider, ivAlbumChecked, ivAlbumIcon, ivIcon, ivListChecked, ivListIcon, ivSelectIcon,
          tvAlbumName, tvListName, tvName, tvSelectName);
    }
    // Example: if the layout lacked ivIcon but had every earlier view, id equals ViewIds.ivIcon
    // here. The exception message then ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
