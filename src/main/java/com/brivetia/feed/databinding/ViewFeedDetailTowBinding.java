/*
 * Binds a detail layout rooted in a LinearLayout. Besides the same prompt, type, date and
 * prompt-text children as the other detail bindings, it adds an image, a CardView and a style name
 * text view. inflate builds the view tree and hands it to bind. bind resolves seven children in a
 * fixed order and constructs the binding only after all are found, so either every public field is
 * set or no binding exists.
 */
package com.brivetia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.feed.LayoutIds;
import com.brivetia.feed.ViewIds;
import com.brivetia.feed.view.FeedDetailTypeView;

public final class ViewFeedDetailTowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FeedDetailTypeView feedPromptView;

  @NonNull
  public final FeedDetailTypeView feedTypeView;

  @NonNull
  public final AppCompatImageView ivImage;

  /**
   * styleCardview and styleNameTv are each looked up from the root independently, so the code does
   * not require the name text view to sit inside the card.
   */
  @NonNull
  public final CardView styleCardview;

  @NonNull
  public final TextView styleNameTv;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPrompt;

  private ViewFeedDetailTowBinding(@NonNull LinearLayout rootView,
      @NonNull FeedDetailTypeView feedPromptView, @NonNull FeedDetailTypeView feedTypeView,
      @NonNull AppCompatImageView ivImage, @NonNull CardView styleCardview,
      @NonNull TextView styleNameTv, @NonNull TextView tvDate, @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.feedPromptView = feedPromptView;
    this.feedTypeView = feedTypeView;
    this.ivImage = ivImage;
    this.styleCardview = styleCardview;
    this.styleNameTv = styleNameTv;
    this.tvDate = tvDate;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedDetailTowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedDetailTowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true, the root is added via
    // addView after inflation and keeps its parent-derived layout params.
    View root = inflater.inflate(LayoutIds.view_feed_detail_tow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedDetailTowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The break target skips the return, and id keeps the last id tried. If ivImage is missing
    // after both type views resolved, the message names ivImage, and the card, style name, date
    // and prompt lookups never run.
    missingId: {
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

      id = ViewIds.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = ViewIds.style_cardview;
      CardView styleCardview = ViewBindings.findChildViewById(rootView, id);
      if (styleCardview == null) {
        break missingId;
      }

      id = ViewIds.style_name_tv;
      TextView styleNameTv = ViewBindings.findChildViewById(rootView, id);
      if (styleNameTv == null) {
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

      // The LinearLayout cast fails with a ClassCastException for any other root type.
      return new ViewFeedDetailTowBinding((LinearLayout) rootView, feedPromptView, feedTypeView,
          ivImage, styleCardview, styleNameTv, tvDate, tvPrompt);
    }
    // Runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
