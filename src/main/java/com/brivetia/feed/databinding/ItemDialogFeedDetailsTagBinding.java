/*
 * Gives typed access to a layout whose ShadowLayout root holds one text view for a tag. inflate
 * builds and optionally attaches the tree. bind then casts the root, looks up tvTag, and either
 * returns the binding or throws naming the missing ID.
 */
package com.brivetia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.feed.LayoutIds;
import com.brivetia.feed.ViewIds;

public final class ItemDialogFeedDetailsTagBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView tvTag;

  private ItemDialogFeedDetailsTagBinding(@NonNull ShadowLayout rootView,
      @NonNull ShadowLayout shadowLayout, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.shadowLayout = shadowLayout;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogFeedDetailsTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogFeedDetailsTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent while
    // still returning the root itself for bind.
    View root = inflater.inflate(LayoutIds.item_dialog_feed_details_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogFeedDetailsTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails here with a
      // ClassCastException before tvTag is checked; shadowLayout and rootView end up as the same
      // object.
      ShadowLayout shadowLayout = (ShadowLayout) rootView;

      id = ViewIds.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      return new ItemDialogFeedDetailsTagBinding((ShadowLayout) rootView, shadowLayout, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
