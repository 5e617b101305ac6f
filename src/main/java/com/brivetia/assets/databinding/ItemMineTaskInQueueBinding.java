/*
 * Binds the item_mine_task_in_queue layout, a CardView root with a loading image and a status
 * text. Both inflate overloads end in bind, which checks ivLoading then tvStatus and throws a
 * NullPointerException carrying the resource name of the first one absent. On success the binding
 * holds the root and both children.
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

public final class ItemMineTaskInQueueBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvStatus;

  private ItemMineTaskInQueueBinding(@NonNull CardView rootView, @NonNull ImageView ivLoading,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineTaskInQueueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineTaskInQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here stops the inflater from returning the parent in place of the new root; the
    // addView below attaches it only on request, and only with a non-null parent.
    View root = inflater.inflate(LayoutResources.item_mine_task_in_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineTaskInQueueBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = ViewIds.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      // id is overwritten only after ivLoading was found, so a failure here reports tvStatus.
      id = ViewIds.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ItemMineTaskInQueueBinding((CardView) rootView, ivLoading, tvStatus);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
