/*
 * Binds a detail layout rooted in a FrameLayout and exposes seven of its children: an empty-state
 * view, two FeedDetailTypeView instances told apart only by id, an info container, a RecyclerView
 * and two text views. inflate builds the layout and delegates to bind. bind resolves every child
 * in a fixed order before any binding object exists, so a successful return means all seven public
 * fields are non-null.
 */
package com.brivetia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.feed.LayoutIds;
import com.brivetia.feed.ViewIds;
import com.brivetia.feed.view.FeedDetailEmptyView;
import com.brivetia.feed.view.FeedDetailTypeView;

public final class ViewFeedDetailOneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FeedDetailEmptyView emptyView;

  /**
   * Same class as feedTypeView; only the ids feed_prompt_view and feed_type_view tell the two
   * apart, so swapping those ids in the layout would swap the fields with no error.
   */
  @NonNull
  public final FeedDetailTypeView feedPromptView;

  @NonNull
  public final FeedDetailTypeView feedTypeView;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final RecyclerView rvReferenceImageList;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPrompt;

  private ViewFeedDetailOneBinding(@NonNull FrameLayout rootView,
      @NonNull FeedDetailEmptyView emptyView, @NonNull FeedDetailTypeView feedPromptView,
      @NonNull FeedDetailTypeView feedTypeView, @NonNull LinearLayout infoContainer,
      @NonNull RecyclerView rvReferenceImageList, @NonNull TextView tvDate,
      @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.feedPromptView = feedPromptView;
    this.feedTypeView = feedTypeView;
    this.infoContainer = infoContainer;
    this.rvReferenceImageList = rvReferenceImageList;
    this.tvDate = tvDate;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedDetailOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedDetailOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; the attachToParent flag
    // separately decides whether addView runs.
    View root = inflater.inflate(LayoutIds.view_feed_detail_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedDetailOneBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step stores its id in id before searching, so when a break leaves this block, id still
    // names the view that failed. For example, if empty_view and feed_prompt_view resolve but
    // feed_type_view does not, the exception message carries the resource name of feed_type_view.
    missingId: {
      id = ViewIds.empty_view;
      FeedDetailEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.feed_prompt_view;
      FeedDetailTypeView feedPromptView = ViewBindings.findChildViewById(rootView, id);
      if (feedPromptView == null) {
        break missingId;
      }

      id = ViewIds.feed_type_view;
      FeedDetailTypeView feedTypeView = ViewBindings.findChildViewById(rootView, id);
      if (feedTypeView == null) {
        break missingId;
      }

      id = ViewIds.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = ViewIds.rvReferenceImageList;
      RecyclerView rvReferenceImageList = ViewBindings.findChildViewById(rootView, id);
      if (rvReferenceImageList == null) {
        break missingId;
      }

      id = ViewIds.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = ViewIds.tvPrompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires a FrameLayout root.
      return new ViewFeedDetailOneBinding((FrameLayout) rootView, emptyView, feedPromptView,
          feedTypeView, infoContainer, rvReferenceImageList, tvDate, tvPrompt);
    }
    // Only reached through a break, with id left at the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
