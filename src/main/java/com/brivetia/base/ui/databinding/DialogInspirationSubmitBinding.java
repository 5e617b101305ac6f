/*
 * Ties the views of the LayoutIds.dialog_inspiration_submit layout to three AppCompatTextView
 * fields under a ShadowLayout root. inflate creates the tree, attaches it only on request, and
 * passes the root to bind, which can also take an existing tree. bind finds the three text views
 * in a fixed order and returns a new instance only when all of them exist; otherwise it throws
 * naming the first missing one.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.ViewIds;
import com.brivetia.base.ui.LayoutIds;

public final class DialogInspirationSubmitBinding implements ViewBinding {
  /**
   * Set once from the view given to bind, cast to ShadowLayout; getRoot returns it.
   */
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatTextView tvSubmitInspiration;

  @NonNull
  public final AppCompatTextView tvSubmitShortFilm;

  @NonNull
  public final AppCompatTextView tvSubmitTutorial;

  @NonNull
  public static DialogInspirationSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInspirationSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when attachToParent is true and then added with
    // addView, so parent must be non-null in that case.
    View root = inflater.inflate(LayoutIds.dialog_inspiration_submit, parent, false);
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

  private DialogInspirationSubmitBinding(@NonNull ShadowLayout rootView,
      @NonNull AppCompatTextView tvSubmitInspiration,
      @NonNull AppCompatTextView tvSubmitShortFilm,
      @NonNull AppCompatTextView tvSubmitTutorial) {
    this.rootView = rootView;
    this.tvSubmitInspiration = tvSubmitInspiration;
    this.tvSubmitShortFilm = tvSubmitShortFilm;
    this.tvSubmitTutorial = tvSubmitTutorial;
  }

  @NonNull
  public static DialogInspirationSubmitBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If tvSubmitInspiration is found but tvSubmitShortFilm is not, the break leaves id equal to
    // ViewIds.tvSubmitShortFilm, the message names it, and tvSubmitTutorial is not looked up.
    missingId: {
      id = ViewIds.tvSubmitInspiration;
      AppCompatTextView tvSubmitInspiration = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitInspiration == null) {
        break missingId;
      }

      id = ViewIds.tvSubmitShortFilm;
      AppCompatTextView tvSubmitShortFilm = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitShortFilm == null) {
        break missingId;
      }

      id = ViewIds.tvSubmitTutorial;
      AppCompatTextView tvSubmitTutorial = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitTutorial == null) {
        break missingId;
      }

      return new DialogInspirationSubmitBinding((ShadowLayout) rootView, tvSubmitInspiration,
          tvSubmitShortFilm, tvSubmitTutorial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
