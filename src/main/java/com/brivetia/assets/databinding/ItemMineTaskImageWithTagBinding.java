/*
 * Binds the item_mine_task_image_with_tag layout, a CardView root holding a task image and a tag
 * text. inflate produces the tree and defers to bind, which resolves ivTaskImage first and tvTag
 * second; whichever is missing first is the one reported in the NullPointerException. The returned
 * binding keeps direct references to those views for the life of the tree.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;

public final class ItemMineTaskImageWithTagBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivTaskImage;

  @NonNull
  public final TextView tvTag;

  private ItemMineTaskImageWithTagBinding(@NonNull CardView rootView,
      @NonNull ImageView ivTaskImage, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.ivTaskImage = ivTaskImage;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineTaskImageWithTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineTaskImageWithTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind always gets the layout root; attaching to the
    // parent happens explicitly after and needs a non-null parent.
    View root = inflater.inflate(LayoutResources.item_mine_task_image_with_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineTaskImageWithTagBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = ViewIds.ivTaskImage;
      ImageView ivTaskImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskImage == null) {
        break missingId;
      }

      // Reassigning id before each lookup lets the error path report the right child: if
      // ivTaskImage exists but tvTag does not, id equals ViewIds.tvTag when the break occurs.
      id = ViewIds.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView.
      return new ItemMineTaskImageWithTagBinding((CardView) rootView, ivTaskImage, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
