/*
 * Binds the views of the activity_assets_creations layout to typed final fields, so callers need
 * no repeated findViewById calls. Both inflate overloads inflate the layout and then call bind,
 * which looks up eight required children by ID, and the private constructor only stores what bind
 * found. Once built, an instance is read-only, and getRoot returns the LinearLayout the layout was
 * inflated into.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;

public final class ActivityAssetsCreationsBinding implements ViewBinding {
  /**
   * The inflated layout's root, returned by getRoot; bind casts the given view to LinearLayout, so
   * a different root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fgAssetsCreations;

  @NonNull
  public final AppCompatImageView ivMenu;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final FrameLayout tbTemplateBottom;

  @NonNull
  public final FrameLayout tbTemplateTop;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvSelectAll;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static ActivityAssetsCreationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssetsCreationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false so that inflate returns the layout's
    // own root rather than the parent; the parent still supplies layout params.
    View root = inflater.inflate(LayoutResources.activity_assets_creations, parent, false);
    if (attachToParent) {
      // Attaching happens here instead; with attachToParent true and a null parent, this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssetsCreationsBinding bind(@NonNull View rootView) {
    // id always holds the ID being checked, so after a break it names the first missing view.
    int id;
    // Each lookup breaks out of this labelled block on null, skipping the return and reaching the
    // throw below; lookups run in field order, so a layout missing both fgAssetsCreations and
    // tvTitle reports only fgAssetsCreations.
    missingId: {
      id = ViewIds.fgAssetsCreations;
      FragmentContainerView fgAssetsCreations = ViewBindings.findChildViewById(rootView, id);
      if (fgAssetsCreations == null) {
        break missingId;
      }

      id = ViewIds.ivMenu;
      AppCompatImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = ViewIds.llBack;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = ViewIds.tbTemplateBottom;
      FrameLayout tbTemplateBottom = ViewBindings.findChildViewById(rootView, id);
      if (tbTemplateBottom == null) {
        break missingId;
      }

      id = ViewIds.tbTemplateTop;
      FrameLayout tbTemplateTop = ViewBindings.findChildViewById(rootView, id);
      if (tbTemplateTop == null) {
        break missingId;
      }

      id = ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIds.tvSelectAll;
      AppCompatTextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityAssetsCreationsBinding((LinearLayout) rootView, fgAssetsCreations, ivMenu,
          llBack, tbTemplateBottom, tbTemplateTop, tvCancel, tvSelectAll, tvTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; it throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ActivityAssetsCreationsBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fgAssetsCreations, @NonNull AppCompatImageView ivMenu,
      @NonNull LinearLayout llBack, @NonNull FrameLayout tbTemplateBottom,
      @NonNull FrameLayout tbTemplateTop, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvSelectAll, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fgAssetsCreations = fgAssetsCreations;
    this.ivMenu = ivMenu;
    this.llBack = llBack;
    this.tbTemplateBottom = tbTemplateBottom;
    this.tbTemplateTop = tbTemplateTop;
    this.tvCancel = tvCancel;
    this.tvSelectAll = tvSelectAll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
