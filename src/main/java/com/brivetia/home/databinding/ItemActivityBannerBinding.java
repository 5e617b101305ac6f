/*
 * Binds the item_activity_banner layout to fields: a NestedScrollView root with an
 * AppCompatImageView, a ShadowLayout and a TextView. inflate creates the view tree and passes it
 * to bind. bind checks the ids ivHomeImage, shadowLayout and tvActivityContentTitle in that order
 * and builds the instance only if all three resolve; otherwise it throws a NullPointerException
 * naming the first resource it could not find.
 */
package com.brivetia.home.databinding;


import com.brivetia.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

public final class ItemActivityBannerBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView ivHomeImage;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView tvActivityContentTitle;

  /**
   * Inflates with no parent, so the root is detached and gets no layout params from a container.
   */
  @NonNull
  public static ItemActivityBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with false lets the root take that parent's layout params
    // without being attached yet.
    View root = inflater.inflate(R.layout.item_activity_banner, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Callers get the NestedScrollView type directly, so its scrolling methods need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  private ItemActivityBannerBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView ivHomeImage, @NonNull ShadowLayout shadowLayout,
      @NonNull TextView tvActivityContentTitle) {
    this.rootView = rootView;
    this.ivHomeImage = ivHomeImage;
    this.shadowLayout = shadowLayout;
    this.tvActivityContentTitle = tvActivityContentTitle;
  }

  @NonNull
  public static ItemActivityBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivHomeImage;
      AppCompatImageView ivHomeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeImage == null) {
        break missingId;
      }

      id = R.id.shadowLayout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.tvActivityContentTitle;
      TextView tvActivityContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityContentTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NestedScrollView; any other root type throws a
      // ClassCastException.
      return new ItemActivityBannerBinding((NestedScrollView) rootView, ivHomeImage, shadowLayout,
          tvActivityContentTitle);
    }
    // Example: with ivHomeImage present and shadowLayout absent, the break leaves id equal to
    // R.id.shadowLayout, so the message names that resource and tvActivityContentTitle is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
