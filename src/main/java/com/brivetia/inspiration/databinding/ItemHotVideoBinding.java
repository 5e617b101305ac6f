/*
 * Wraps one hot-video item layout, a ConstraintLayout whose children include a card, a cover
 * image, a play icon, a blur view with its blur target, and a topic row with its text. Callers get
 * an instance either from inflate or from bind on an existing item view. bind finds all seven
 * children by id before constructing, so each public field is non-null once an instance exists.
 */
package com.brivetia.inspiration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.inspiration.InspirationLayouts;
import com.brivetia.inspiration.InspirationIds;

import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;

public final class ItemHotVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final BlurTarget target;

  @NonNull
  public final LinearLayout topicLl;

  @NonNull
  public final TextView tvTopic;

  private ItemHotVideoBinding(@NonNull ConstraintLayout rootView, @NonNull BlurView blurView,
      @NonNull CardView cardRoot, @NonNull ImageView ivPlay, @NonNull ImageView ivVideo,
      @NonNull BlurTarget target, @NonNull LinearLayout topicLl, @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.cardRoot = cardRoot;
    this.ivPlay = ivPlay;
    this.ivVideo = ivVideo;
    this.target = target;
    this.topicLl = topicLl;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params without
    // adding it. A RecyclerView adapter needs this, because the list adds item views itself.
    View root = inflater.inflate(InspirationLayouts.item_hot_video, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotVideoBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the throw below can name whichever id failed.
    int id;
    missingId: {
      id = InspirationIds.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = InspirationIds.cardRoot;
      CardView cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = InspirationIds.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = InspirationIds.ivVideo;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      // BlurView and BlurTarget are looked up like any other child; their place in the order only
      // decides which missing id gets reported first.
      id = InspirationIds.target;
      BlurTarget target = ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      id = InspirationIds.topic_ll;
      LinearLayout topicLl = ViewBindings.findChildViewById(rootView, id);
      if (topicLl == null) {
        break missingId;
      }

      id = InspirationIds.tvTopic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemHotVideoBinding((ConstraintLayout) rootView, blurView, cardRoot, ivPlay,
          ivVideo, target, topicLl, tvTopic);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
