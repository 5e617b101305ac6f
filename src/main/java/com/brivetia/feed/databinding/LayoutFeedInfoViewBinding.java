/*
 * Binds the views of the feed info layout so that callers reach them through typed public fields
 * instead of repeated id lookups. inflate merges the layout straight into a caller-supplied parent
 * and then passes that parent to bind. bind finds fourteen required children by id and hands them,
 * together with the root, to the private constructor. No instance exists unless every child was
 * found, so each field is non-null once the binding is built, and a missing child makes bind throw
 * instead.
 */
package com.brivetia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lihang.ShadowLayout;
import com.brivetia.feed.LayoutIds;
import com.brivetia.feed.ViewIds;
import com.brivetia.feed.view.TopicTagView;

public final class LayoutFeedInfoViewBinding implements ViewBinding {
  /**
   * The view the children were looked up under; after inflate this is the parent that was passed
   * in, not a view created by the inflater.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ShadowLayout cvPublish;

  @NonNull
  public final TextView feedCreatedCount;

  @NonNull
  public final LottieAnimationView ivVerticalScreenUserAdd;

  @NonNull
  public final AppCompatImageView ivVerticalScreenUserAvatar;

  @NonNull
  public final LinearLayout llVerticalScreenCollect;

  @NonNull
  public final LinearLayout llVerticalScreenOperate;

  @NonNull
  public final LinearLayout llVerticalScreenVoted;

  @NonNull
  public final ShadowLayout sameSl;

  @NonNull
  public final ShadowLayout slSecondaryCreation;

  @NonNull
  public final TopicTagView topicTagView;

  @NonNull
  public final TextView tvAiGenerated;

  @NonNull
  public final TextView tvVerticalScreenCollectCount;

  /**
   * Declared as a LinearLayout despite its prefix; bind assigns the lookup result to this type, so
   * the view with this id must be a LinearLayout or the assignment fails with a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout tvVerticalScreenShare;

  @NonNull
  public final TextView tvVerticalScreenVotedCount;

  /**
   * Only bind calls this, and only after every lookup succeeded, so all stored references come
   * from a single pass over one root.
   */
  private LayoutFeedInfoViewBinding(@NonNull View rootView, @NonNull ShadowLayout cvPublish,
      @NonNull TextView feedCreatedCount, @NonNull LottieAnimationView ivVerticalScreenUserAdd,
      @NonNull AppCompatImageView ivVerticalScreenUserAvatar,
      @NonNull LinearLayout llVerticalScreenCollect, @NonNull LinearLayout llVerticalScreenOperate,
      @NonNull LinearLayout llVerticalScreenVoted, @NonNull ShadowLayout sameSl,
      @NonNull ShadowLayout slSecondaryCreation, @NonNull TopicTagView topicTagView,
      @NonNull TextView tvAiGenerated, @NonNull TextView tvVerticalScreenCollectCount,
      @NonNull LinearLayout tvVerticalScreenShare, @NonNull TextView tvVerticalScreenVotedCount) {
    this.rootView = rootView;
    this.cvPublish = cvPublish;
    this.feedCreatedCount = feedCreatedCount;
    this.ivVerticalScreenUserAdd = ivVerticalScreenUserAdd;
    this.ivVerticalScreenUserAvatar = ivVerticalScreenUserAvatar;
    this.llVerticalScreenCollect = llVerticalScreenCollect;
    this.llVerticalScreenOperate = llVerticalScreenOperate;
    this.llVerticalScreenVoted = llVerticalScreenVoted;
    this.sameSl = sameSl;
    this.slSecondaryCreation = slSecondaryCreation;
    this.topicTagView = topicTagView;
    this.tvAiGenerated = tvAiGenerated;
    this.tvVerticalScreenCollectCount = tvVerticalScreenCollectCount;
    this.tvVerticalScreenShare = tvVerticalScreenShare;
    this.tvVerticalScreenVotedCount = tvVerticalScreenVotedCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the layout's views are added directly into it and it becomes
    // the binding's root, so null is rejected up front with a NullPointerException whose message
    // is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated views to parent; its return value is not
    // kept because bind then searches parent itself.
    inflater.inflate(LayoutIds.layout_feed_info_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFeedInfoViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // In this labelled block a failed lookup breaks out to the error path below with id still
    // holding the id that failed, while full success returns from inside and never reaches that
    // code. For example, if cvPublish is found but feed_created_count is not, id equals
    // ViewIds.feed_created_count at the break and the exception names that resource.
    missingId: {
      id = ViewIds.cvPublish;
      // findChildViewById returns null when no view under rootView has the id; the result is cast
      // to the declared type on assignment, so a view that has the id but another class throws
      // ClassCastException instead of reaching the null check.
      ShadowLayout cvPublish = ViewBindings.findChildViewById(rootView, id);
      if (cvPublish == null) {
        break missingId;
      }

      id = ViewIds.feed_created_count;
      TextView feedCreatedCount = ViewBindings.findChildViewById(rootView, id);
      if (feedCreatedCount == null) {
        break missingId;
      }

      id = ViewIds.ivVerticalScreenUserAdd;
      LottieAnimationView ivVerticalScreenUserAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalScreenUserAdd == null) {
        break missingId;
      }

      id = ViewIds.ivVerticalScreenUserAvatar;
      AppCompatImageView ivVerticalScreenUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalScreenUserAvatar == null) {
        break missingId;
      }

      id = ViewIds.llVerticalScreenCollect;
      LinearLayout llVerticalScreenCollect = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalScreenCollect == null) {
        break missingId;
      }

      id = ViewIds.llVerticalScreenOperate;
      LinearLayout llVerticalScreenOperate = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalScreenOperate == null) {
        break missingId;
      }

      id = ViewIds.llVerticalScreenVoted;
      LinearLayout llVerticalScreenVoted = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalScreenVoted == null) {
        break missingId;
      }

      id = ViewIds.same_sl;
      ShadowLayout sameSl = ViewBindings.findChildViewById(rootView, id);
      if (sameSl == null) {
        break missingId;
      }

      id = ViewIds.slSecondaryCreation;
      ShadowLayout slSecondaryCreation = ViewBindings.findChildViewById(rootView, id);
      if (slSecondaryCreation == null) {
        break missingId;
      }

      id = ViewIds.topicTagView;
      TopicTagView topicTagView = ViewBindings.findChildViewById(rootView, id);
      if (topicTagView == null) {
        break missingId;
      }

      id = ViewIds.tvAiGenerated;
      TextView tvAiGenerated = ViewBindings.findChildViewById(rootView, id);
      if (tvAiGenerated == null) {
        break missingId;
      }

      id = ViewIds.tvVerticalScreenCollectCount;
      TextView tvVerticalScreenCollectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalScreenCollectCount == null) {
        break missingId;
      }

      id = ViewIds.tvVerticalScreenShare;
      LinearLayout tvVerticalScreenShare = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalScreenShare == null) {
        break missingId;
      }

      id = ViewIds.tvVerticalScreenVotedCount;
      TextView tvVerticalScreenVotedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalScreenVotedCount == null) {
        break missingId;
      }

      return new LayoutFeedInfoViewBinding(rootView, cvPublish, feedCreatedCount,
          ivVerticalScreenUserAdd, ivVerticalScreenUserAvatar, llVerticalScreenCollect,
          llVerticalScreenOperate, llVerticalScreenVoted, sameSl, slSecondaryCreation, topicTagView,
          tvAiGenerated, tvVerticalScreenCollectCount, tvVerticalScreenShare,
          tvVerticalScreenVotedCount);
    }
    // Turns the numeric id into its resource name so the message identifies the layout entry that
    // was missing rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
