/*
 * Holds fixed references to the views of one layout with a LinearLayout root: three FlexboxLayouts
 * and five TextViews. It covers the same ids as the default content binding, plus tv_file_name and
 * tv_prompt_title. inflate creates the tree and hands it to bind; bind can also wrap a tree that
 * already exists. bind resolves each id in a fixed order and either builds the object through the
 * private constructor or throws a NullPointerException naming the first missing view. The fields
 * never change after construction.
 */
package com.brivetia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.brivetia.videoplayer.ViewIds;
import com.brivetia.videoplayer.LayoutRes;

public final class VideoPlayerContentViewMineFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout iconContainer;

  @NonNull
  public final FlexboxLayout infoContainer;

  @NonNull
  public final FlexboxLayout tagContainer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDesc;

  /**
   * Found by the tv_file_name lookup, which runs after tv_desc and before tv_id in bind.
   */
  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvPromptTitle;

  private VideoPlayerContentViewMineFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout iconContainer, @NonNull FlexboxLayout infoContainer,
      @NonNull FlexboxLayout tagContainer, @NonNull TextView tvDate, @NonNull TextView tvDesc,
      @NonNull TextView tvFileName, @NonNull TextView tvId, @NonNull TextView tvPromptTitle) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.infoContainer = infoContainer;
    this.tagContainer = tagContainer;
    this.tvDate = tvDate;
    this.tvDesc = tvDesc;
    this.tvFileName = tvFileName;
    this.tvId = tvId;
    this.tvPromptTitle = tvPromptTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerContentViewMineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerContentViewMineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is left to addView below, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutRes.video_player_content_view_mine_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerContentViewMineFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out with id naming that view; the return inside runs only once all
    // eight views are found.
    missingId: {
      id = ViewIds.icon_container;
      FlexboxLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = ViewIds.info_container;
      FlexboxLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = ViewIds.tag_container;
      FlexboxLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = ViewIds.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = ViewIds.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = ViewIds.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = ViewIds.tv_prompt_title;
      TextView tvPromptTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even though every child
      // lookup succeeded.
      return new VideoPlayerContentViewMineFragmentBinding((LinearLayout) rootView, iconContainer,
          infoContainer, tagContainer, tvDate, tvDesc, tvFileName, tvId, tvPromptTitle);
    }
    // Example: if tv_file_name is missing but the five views before it are present, id is
    // ViewIds.tv_file_name, so the message reports only that name; tv_id and tv_prompt_title are
    // not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
