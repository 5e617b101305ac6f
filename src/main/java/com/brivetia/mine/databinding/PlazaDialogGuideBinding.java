/*
 * Binds the plaza_dialog_guide layout, whose root is a LinearLayout, to typed fields. bind takes
 * the root itself as flRoot and looks up the other three children by ID. Only those three lookups
 * can fail. Either inflate overload ends in bind, which returns a complete binding or throws.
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

/**
 * getRoot and flRoot both refer to the same LinearLayout object.
 */
public final class PlazaDialogGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flRoot;

  @NonNull
  public final ImageView ivGuideMe;

  @NonNull
  public final ImageView ivGuidePlaza;

  @NonNull
  public final LinearLayout llGuide;

  /**
   * flRoot and rootView receive the same reference from bind.
   */
  private PlazaDialogGuideBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout flRoot,
      @NonNull ImageView ivGuideMe, @NonNull ImageView ivGuidePlaza,
      @NonNull LinearLayout llGuide) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.ivGuideMe = ivGuideMe;
    this.ivGuidePlaza = ivGuidePlaza;
    this.llGuide = llGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlazaDialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlazaDialogGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; it is attached by hand below if asked.
    View root = inflater.inflate(R.layout.plaza_dialog_guide, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlazaDialogGuideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root view itself serves as flRoot.
      LinearLayout flRoot = (LinearLayout) rootView;

      id = R.id.ivGuideMe;
      // A view with this ID but of a different class throws ClassCastException at this assignment.
      ImageView ivGuideMe = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideMe == null) {
        break missingId;
      }

      id = R.id.ivGuidePlaza;
      ImageView ivGuidePlaza = ViewBindings.findChildViewById(rootView, id);
      if (ivGuidePlaza == null) {
        break missingId;
      }

      id = R.id.llGuide;
      LinearLayout llGuide = ViewBindings.findChildViewById(rootView, id);
      if (llGuide == null) {
        break missingId;
      }

      return new PlazaDialogGuideBinding((LinearLayout) rootView, flRoot, ivGuideMe, ivGuidePlaza,
          llGuide);
    }
    // Only a break reaches here, so id is one of the three looked-up IDs, never the root's own.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
