/*
 * Binds a topic tag layout whose root is a LinearLayout and exposes its seven required children as
 * typed fields. Both inflate overloads inflate without attaching, add the root to the parent
 * themselves when asked, and then pass the inflated root to bind. bind finds each child by id in a
 * fixed order. It either builds the binding or throws with the resource name of the first missing
 * id.
 */
package com.brivetia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.feed.LayoutIds;
import com.brivetia.feed.ViewIds;

public final class ViewTopicTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowLayout createInfo;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final ImageView videoTypeImg;

  @NonNull
  public final TextView videoTypeTv;

  private ViewTopicTagBinding(@NonNull LinearLayout rootView, @NonNull ShadowLayout createInfo,
      @NonNull View divider, @NonNull ImageView ivIcon, @NonNull LinearLayout tagLayout,
      @NonNull TextView tvText, @NonNull ImageView videoTypeImg, @NonNull TextView videoTypeTv) {
    this.rootView = rootView;
    this.createInfo = createInfo;
    this.divider = divider;
    this.ivIcon = ivIcon;
    this.tagLayout = tagLayout;
    this.tvText = tvText;
    this.videoTypeImg = videoTypeImg;
    this.videoTypeTv = videoTypeTv;
  }

  /**
   * Narrows the return type to LinearLayout, matching the cast bind applies to the root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopicTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes cannot be turned into LayoutParams by the
    // inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopicTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's LayoutParams are generated from it. Attaching
    // is always false here and is done by addView below, so the inflated root, not the parent, is
    // what gets bound.
    View root = inflater.inflate(LayoutIds.view_topic_tag, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopicTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it holds the id of the missing view.
      id = ViewIds.create_info;
      ShadowLayout createInfo = ViewBindings.findChildViewById(rootView, id);
      if (createInfo == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.tagLayout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = ViewIds.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = ViewIds.video_type_img;
      ImageView videoTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (videoTypeImg == null) {
        break missingId;
      }

      id = ViewIds.video_type_tv;
      TextView videoTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (videoTypeTv == null) {
        break missingId;
      }

      // The cast happens only after every child is found, so a root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new ViewTopicTagBinding((LinearLayout) rootView, createInfo, divider, ivIcon,
          tagLayout, tvText, videoTypeImg, videoTypeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
