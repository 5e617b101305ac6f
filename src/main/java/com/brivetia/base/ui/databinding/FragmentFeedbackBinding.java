/*
 * Binds the fragment_feedback layout, whose ConstraintLayout root holds eleven required child
 * views, to public final fields. These include two FlexboxLayout tag containers, an EditText, a
 * StatusBarView and a submit text view. inflate creates the tree from LayoutIds.fragment_feedback
 * and passes it to bind, which is also the entry point for a tree inflated elsewhere. bind
 * resolves the children one by one in a fixed order, and the constructor stores them as given, so
 * each field is set once. A missing child stops the sequence and raises a NullPointerException
 * carrying its resource name.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.brivetia.base.ui.LayoutIds;
import com.brivetia.base.ui.ViewIds;
import com.brivetia.base.ui.weiget.StatusBarView;

public final class FragmentFeedbackBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, unlike the child fields, which callers read
   * directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ScrollView containerWrapper;

  @NonNull
  public final AppCompatTextView contentTitle;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FlexboxLayout exceptionTagContainer;

  @NonNull
  public final AppCompatTextView exceptionTitle;

  @NonNull
  public final AppCompatImageView ivSettingBack;

  @NonNull
  public final StatusBarView statusBarView;

  @NonNull
  public final AppCompatTextView submit;

  @NonNull
  public final FlexboxLayout tagContainer;

  @NonNull
  public final AppCompatTextView tvFeedbackTitle;

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind receives the layout's own root.
    // LayoutInflater returns the parent instead when it attaches, and the cast in bind would then
    // fail.
    View root = inflater.inflate(LayoutIds.fragment_feedback, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FragmentFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull ScrollView containerWrapper,
      @NonNull AppCompatTextView contentTitle, @NonNull EditText editText,
      @NonNull FlexboxLayout exceptionTagContainer, @NonNull AppCompatTextView exceptionTitle,
      @NonNull AppCompatImageView ivSettingBack, @NonNull StatusBarView statusBarView,
      @NonNull AppCompatTextView submit, @NonNull FlexboxLayout tagContainer,
      @NonNull AppCompatTextView tvFeedbackTitle) {
    this.rootView = rootView;
    this.container = container;
    this.containerWrapper = containerWrapper;
    this.contentTitle = contentTitle;
    this.editText = editText;
    this.exceptionTagContainer = exceptionTagContainer;
    this.exceptionTitle = exceptionTitle;
    this.ivSettingBack = ivSettingBack;
    this.statusBarView = statusBarView;
    this.submit = submit;
    this.tagContainer = tagContainer;
    this.tvFeedbackTitle = tvFeedbackTitle;
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break leaves id pointing at the view that
    // failed. When several views are absent, the order below decides which one is reported.
    missingId: {
      id = ViewIds.container;
      // findChildViewById searches the root's descendants and never the root itself. A null result
      // means the id is not in the inflated tree.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.containerWrapper;
      ScrollView containerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (containerWrapper == null) {
        break missingId;
      }

      id = ViewIds.content_title;
      AppCompatTextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = ViewIds.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewIds.exception_tag_container;
      FlexboxLayout exceptionTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (exceptionTagContainer == null) {
        break missingId;
      }

      id = ViewIds.exception_title;
      AppCompatTextView exceptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (exceptionTitle == null) {
        break missingId;
      }

      id = ViewIds.ivSettingBack;
      AppCompatImageView ivSettingBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingBack == null) {
        break missingId;
      }

      id = ViewIds.statusBarView;
      // The result is assigned to StatusBarView, so the view with this id must be of that type or
      // the assignment throws ClassCastException.
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = ViewIds.submit;
      AppCompatTextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = ViewIds.tag_container;
      FlexboxLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = ViewIds.tvFeedbackTitle;
      AppCompatTextView tvFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTitle == null) {
        break missingId;
      }

      // Only reached after all eleven lookups found a view; the root must be a ConstraintLayout
      // for the cast to succeed.
      return new FragmentFeedbackBinding((ConstraintLayout) rootView, container, containerWrapper,
          contentTitle, editText, exceptionTagContainer, exceptionTitle, ivSettingBack,
          statusBarView, submit, tagContainer, tvFeedbackTitle);
    }
    // Example: with container and containerWrapper present but content_title absent, the block
    // exits at the third check and the message ends with the resource name of
    // ViewIds.content_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
