/*
 * Binds a guide dialog layout whose root is itself the LinearLayout exposed as flRoot, and
 * requires one ImageView child, ivGuide. Inflate builds the tree from the layout resource and
 * hands its root to bind, which fails with a NullPointerException naming the id when the image is
 * absent.
 */
package com.brivetia.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.R;

public final class MineDialogWxGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flRoot;

  @NonNull
  public final ImageView ivGuide;

  private MineDialogWxGuideBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout flRoot,
      @NonNull ImageView ivGuide) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.ivGuide = ivGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineDialogWxGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineDialogWxGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root that bind expects;
    // attaching happens afterwards when requested.
    View root = inflater.inflate(R.layout.mine_dialog_wx_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineDialogWxGuideBinding bind(@NonNull View rootView) {
    int id;
    // flRoot is the root view itself, not a looked-up child, so it and getRoot return the same
    // object; a root that is not a LinearLayout throws ClassCastException here.
    LinearLayout flRoot = (LinearLayout) rootView;

    id = R.id.ivGuide;
    ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
    if (ivGuide == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MineDialogWxGuideBinding((LinearLayout) rootView, flRoot, ivGuide);
  }
}
