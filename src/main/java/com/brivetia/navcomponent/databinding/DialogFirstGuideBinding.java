/*
 * Holds typed references to the six views of the dialog_first_guide layout, so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree, optionally attaches
 * it to a parent, and then hands the root to bind. bind finds each child by id and builds the
 * holder only when all of them are present. getRoot returns the ConstraintLayout that the layout
 * inflates to.
 */
package com.brivetia.navcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.R;

public final class DialogFirstGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView button;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatImageView indicator;

  @NonNull
  public final LinearLayout tab;

  @NonNull
  public final AppCompatImageView tabContent;

  @NonNull
  public final AppCompatTextView tabTitle;

  private DialogFirstGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView button, @NonNull AppCompatTextView content,
      @NonNull AppCompatImageView indicator, @NonNull LinearLayout tab,
      @NonNull AppCompatImageView tabContent, @NonNull AppCompatTextView tabTitle) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.indicator = indicator;
    this.tab = tab;
    this.tabContent = tabContent;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root rather than the parent. A non-null
    // parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_first_guide, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstGuideBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; on the first missing one, reports its resource name.
    int id;
    // Each failed lookup breaks out while id still holds the id it failed on. For example, if tab
    // is absent, id is R.id.tab at the break, so the message names tab, and tabContent and
    // tabTitle are never searched.
    missingId: {
      id = R.id.button;
      AppCompatTextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.indicator;
      AppCompatImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tab;
      LinearLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tabContent;
      AppCompatImageView tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      id = R.id.tabTitle;
      AppCompatTextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DialogFirstGuideBinding((ConstraintLayout) rootView, button, content, indicator,
          tab, tabContent, tabTitle);
    }
    // This line is reached only through a break, so id is always the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
