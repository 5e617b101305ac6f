/*
 * Gives typed access to the header_parameter_settings layout, a RelativeLayout root holding a
 * close ImageView and a title TextView. FragmentTxtVideoBinding exposes one of these as its header
 * field. bind looks up the close view and then the title, stopping at the first that is missing
 * and throwing a NullPointerException that names its resource.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
/**
 * A view binding class for the layout {@code R.layout.header_parameter_settings}.
 */
public final class HeaderParameterSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  private HeaderParameterSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with no parent and no attaching.
   */
  @NonNull
  public static HeaderParameterSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderParameterSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that attaching is a separate addView call, which needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.header_parameter_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderParameterSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id names use underscores (iv_close, tv_title) while the fields use camel case, so
      // renaming an id in the layout means changing it here, not the field.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, which throws ClassCastException if the layout root is of
      // another type.
      return new HeaderParameterSettingsBinding((RelativeLayout) rootView, ivClose, tvTitle);
    }
    // id still holds the lookup that failed, so the message names iv_close or tv_title, whichever
    // was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
