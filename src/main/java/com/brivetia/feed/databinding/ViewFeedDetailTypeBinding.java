/*
 * Binds a layout that is inflated directly into a caller-supplied parent, so the binding's root is
 * that parent rather than a separately created view. inflate adds the layout's views to parent and
 * then binds parent itself, finding a text view and an icon beneath it.
 */
package com.brivetia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.feed.LayoutIds;
import com.brivetia.feed.ViewIds;

public final class ViewFeedDetailTypeBinding implements ViewBinding {
  /**
   * Typed as plain View because it holds whatever parent or view the caller passes to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView detailTypeTv;

  @NonNull
  public final ImageView ivIcon;

  private ViewFeedDetailTypeBinding(@NonNull View rootView, @NonNull TextView detailTypeTv,
      @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.detailTypeTv = detailTypeTv;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedDetailTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.detailTypeTv;
      TextView detailTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (detailTypeTv == null) {
        break missingId;
      }

      id = ViewIds.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      return new ViewFeedDetailTypeBinding(rootView, detailTypeTv, ivIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewFeedDetailTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views become parent's children,
    // and parent is what bind searches and stores as root.
    inflater.inflate(LayoutIds.view_feed_detail_type, parent);
    return bind(parent);
  }
}
