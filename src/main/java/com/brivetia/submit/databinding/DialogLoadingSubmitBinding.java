/*
 * Binds the layout identified by SubmitLayoutIds.dialog_loading_submit, whose FrameLayout root
 * must contain a ContentLoadingProgressBar under SubmitViewIds.progressbar; inflate builds the
 * tree and bind checks the view and wraps it.
 */
package com.brivetia.submit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.submit.SubmitViewIds;
import com.brivetia.submit.SubmitLayoutIds;

public final class DialogLoadingSubmitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar progressbar;

  private DialogLoadingSubmitBinding(@NonNull FrameLayout rootView,
      @NonNull ContentLoadingProgressBar progressbar) {
    this.rootView = rootView;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout root; a null parent with attachToParent true
    // throws NullPointerException at addView.
    View root = inflater.inflate(SubmitLayoutIds.dialog_loading_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingSubmitBinding bind(@NonNull View rootView) {
    int id;
    // Even with a single lookup, the label routes a missing progress bar to the shared error path
    // below, which reports the bar's resource name.
    missingId: {
      id = SubmitViewIds.progressbar;
      ContentLoadingProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new DialogLoadingSubmitBinding((FrameLayout) rootView, progressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
