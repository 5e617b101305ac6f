/*
 * Binds a detail layout rooted in a LinearLayout and exposes five children: an extra text view,
 * two FeedDetailTypeView children distinguished only by id, and date and prompt text views.
 * inflate creates the view tree and delegates to bind. bind checks the five children in
 * declaration order and either returns a binding with all of them set or throws naming the first
 * one that is absent.
 */
package com.brivetia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.feed.LayoutIds;
import com.brivetia.feed.ViewIds;
import com.brivetia.feed.view.FeedDetailTypeView;

public final class ViewFeedDetailThreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView extendContentTv;

  @NonNull
  public final FeedDetailTypeView feedPromptView;

  @NonNull
  public final FeedDetailTypeView feedTypeView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPrompt;

  private ViewFeedDetailThreeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView extendContentTv, @NonNull FeedDetailTypeView feedPromptView,
      @NonNull FeedDetailTypeView feedTypeView, @NonNull TextView tvDate,
      @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.extendContentTv = extendContentTv;
    this.feedPromptView = feedPromptView;
    this.feedTypeView = feedTypeView;
    this.tvDate = tvDate;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedDetailThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedDetailThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching happens in the
    // addView call below.
    View root = inflater.inflate(LayoutIds.view_feed_detail_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedDetailThreeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break leaves id at the failing lookup. With extend_content_tv and feed_prompt_view present
    // but feed_type_view missing, the thrown message names feed_type_view, and tvDate and tvPrompt
    // are never looked up.
    missingId: {
      id = ViewIds.extend_content_tv;
      TextView extendContentTv = ViewBindings.findChildViewById(rootView, id);
      if (extendContentTv == null) {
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

      // The cast requires a LinearLayout root, unlike ViewFeedDetailOneBinding, which casts its
      // root to FrameLayout.
      return new ViewFeedDetailThreeBinding((LinearLayout) rootView, extendContentTv,
          feedPromptView, feedTypeView, tvDate, tvPrompt);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
