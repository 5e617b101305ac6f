/*
 * Binds a bubble-style dialog layout rooted at a LinearLayout with one required title TextView.
 * inflate defers attachment to an explicit addView and then hands the root to bind.
 */
package com.brivetia.templatetool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.templatetool.LayoutIds;
import com.brivetia.templatetool.ViewIds;

public final class TemplateToolDialogBubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static TemplateToolDialogBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateToolDialogBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. When attachToParent is false, a null parent is accepted
    // and the root keeps no container params.
    View root = inflater.inflate(LayoutIds.template_tool_dialog_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private TemplateToolDialogBubbleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static TemplateToolDialogBubbleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup share the single throw below. With only one lookup
    // here, a failure always names tv_title.
    missingId: {
      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new TemplateToolDialogBubbleBinding((LinearLayout) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
