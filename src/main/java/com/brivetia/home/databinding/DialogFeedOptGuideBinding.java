/*
 * Binds the feed guide dialog layout to typed fields. inflate builds the tree from
 * dialog_feed_opt_guide and passes its root to bind, which checks five required children by id and
 * builds the object through the private constructor. The root must be a RelativeLayout; it is
 * stored both as rootView and as clRoot, so the two fields always refer to the same view.
 */
package com.brivetia.home.databinding;

import com.brivetia.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.feed.view.TopicTagView;

public final class DialogFeedOptGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root, assigned in bind without any lookup.
   */
  @NonNull
  public final RelativeLayout clRoot;

  @NonNull
  public final LinearLayout guideLl;

  @NonNull
  public final ShadowLayout slOk;

  @NonNull
  public final ShadowLayout slRemixBtn;

  @NonNull
  public final TopicTagView topicTagView;

  @NonNull
  public final TextView tvGuideOk;

  @NonNull
  public static DialogFeedOptGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; the parent, if any, only supplies layout
    // params before the optional manual attach.
    View root = inflater.inflate(R.layout.dialog_feed_opt_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedOptGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private DialogFeedOptGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clRoot, @NonNull LinearLayout guideLl, @NonNull ShadowLayout slOk,
      @NonNull ShadowLayout slRemixBtn, @NonNull TopicTagView topicTagView,
      @NonNull TextView tvGuideOk) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.guideLl = guideLl;
    this.slOk = slOk;
    this.slRemixBtn = slRemixBtn;
    this.topicTagView = topicTagView;
    this.tvGuideOk = tvGuideOk;
  }

  @NonNull
  public static DialogFeedOptGuideBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to report it.
    int id;
    // The five lookups run in the order guide_ll, sl_ok, sl_remix_btn, topicTagView, tv_guide_ok.
    // The first null result ends the block with id still holding that view's id.
    missingId: {
      // A cast, not a lookup: a root that is not a RelativeLayout throws ClassCastException before
      // any child is checked.
      RelativeLayout clRoot = (RelativeLayout) rootView;

      id = R.id.guide_ll;
      LinearLayout guideLl = ViewBindings.findChildViewById(rootView, id);
      if (guideLl == null) {
        break missingId;
      }

      id = R.id.sl_ok;
      ShadowLayout slOk = ViewBindings.findChildViewById(rootView, id);
      if (slOk == null) {
        break missingId;
      }

      id = R.id.sl_remix_btn;
      ShadowLayout slRemixBtn = ViewBindings.findChildViewById(rootView, id);
      if (slRemixBtn == null) {
        break missingId;
      }

      id = R.id.topicTagView;
      TopicTagView topicTagView = ViewBindings.findChildViewById(rootView, id);
      if (topicTagView == null) {
        break missingId;
      }

      id = R.id.tv_guide_ok;
      TextView tvGuideOk = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideOk == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views; the root is passed twice, as
      // rootView and clRoot.
      return new DialogFeedOptGuideBinding((RelativeLayout) rootView, clRoot, guideLl, slOk,
          slRemixBtn, topicTagView, tvGuideOk);
    }
    // Turns the saved numeric id into its resource name, so a missing sl_ok is reported by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
