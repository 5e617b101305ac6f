/*
 * Binds the LayoutIds.dialog_loading layout, a ShadowLayout root holding a ProgressBar and a title
 * TextView, to typed fields. inflate builds the tree, attaches it on request and calls bind. bind
 * requires both children and throws naming the first one it cannot find.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.ViewIds;
import com.brivetia.base.ui.LayoutIds;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ProgressBar loadProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so the parent gives only layout parameters. With
    // attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(LayoutIds.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  private DialogLoadingBinding(@NonNull ShadowLayout rootView, @NonNull ProgressBar loadProgress,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.loadProgress = loadProgress;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = ViewIds.loadProgress;
      ProgressBar loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      // The title is found by ViewIds.tv_title, so the field name tvTitle and the ID it reads
      // differ in form.
      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ShadowLayout.
      return new DialogLoadingBinding((ShadowLayout) rootView, loadProgress, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
