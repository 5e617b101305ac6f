/*
 * Binds the item_mine_task_failed layout, a CardView root with one status text. Callers either
 * inflate a fresh tree or pass an existing root to bind, which resolves tvStatus and throws a
 * NullPointerException naming that ID if it is absent.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;

public final class ItemMineTaskFailedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvStatus;

  private ItemMineTaskFailedBinding(@NonNull CardView rootView, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineTaskFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container: the root stays detached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineTaskFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; addView below attaches the root when attachToParent is
    // true, and then the parent must not be null.
    View root = inflater.inflate(LayoutResources.item_mine_task_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineTaskFailedBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    missingId: {
      id = ViewIds.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root must be a CardView for this cast to succeed.
      return new ItemMineTaskFailedBinding((CardView) rootView, tvStatus);
    }
    // Reached only through the break, with id naming the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
