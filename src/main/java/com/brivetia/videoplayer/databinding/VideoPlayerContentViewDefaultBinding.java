/*
 * Wraps one layout whose LinearLayout root holds three FlexboxLayouts and three TextViews, and
 * keeps final references to them. A caller can either inflate the layout through inflate or wrap
 * an existing tree through bind. Both paths end in bind, which resolves the six ids in order and
 * builds the object only if all are present. A missing view becomes a NullPointerException that
 * names its resource, so a half-filled binding never exists.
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

public final class VideoPlayerContentViewDefaultBinding implements ViewBinding {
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

  @NonNull
  public final TextView tvId;

  private VideoPlayerContentViewDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout iconContainer, @NonNull FlexboxLayout infoContainer,
      @NonNull FlexboxLayout tagContainer, @NonNull TextView tvDate, @NonNull TextView tvDesc,
      @NonNull TextView tvId) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.infoContainer = infoContainer;
    this.tagContainer = tagContainer;
    this.tvDate = tvDate;
    this.tvDesc = tvDesc;
    this.tvId = tvId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerContentViewDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML have no container to apply to, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerContentViewDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens separately below. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutRes.video_player_content_view_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerContentViewDefaultBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The label gives every failed lookup one exit; id keeps the id that failed, and the loop-free
    // order fixes which view is reported when several are absent.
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

      id = ViewIds.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException even after all six
      // children are found.
      return new VideoPlayerContentViewDefaultBinding((LinearLayout) rootView, iconContainer,
          infoContainer, tagContainer, tvDate, tvDesc, tvId);
    }
    // For example, if tv_date is absent, id holds ViewIds.tv_date, so only that name appears in the
    // message and tv_desc and tv_id are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
