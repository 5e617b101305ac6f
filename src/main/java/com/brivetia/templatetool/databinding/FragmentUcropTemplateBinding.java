/*
 * Binds the ucrop template screen: a toolbar, the back and cancel controls, a save control wrapped
 * in a ShadowLayout, and a container FrameLayout for the body. inflate loads
 * fragment_ucrop_template and passes the root to bind. bind looks up the six children in field
 * order and either builds the binding or throws naming the first missing id. Because the fields
 * are final and set only by bind, a binding never holds a partial set of views.
 */
package com.brivetia.templatetool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.templatetool.LayoutIds;
import com.brivetia.templatetool.ViewIds;

public final class FragmentUcropTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout clToolbar;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * ShadowLayout comes from the com.lihang library; like the other fields it is found by id and
   * cast on assignment.
   */
  @NonNull
  public final ShadowLayout slSave;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  private FragmentUcropTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout clToolbar, @NonNull FrameLayout flContainer,
      @NonNull AppCompatImageView ivBack, @NonNull ShadowLayout slSave, @NonNull TextView tvCancel,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.flContainer = flContainer;
    this.ivBack = ivBack;
    this.slSave = slSave;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUcropTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are ignored until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUcropTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root matching layout params; attaching
    // is then done only when asked, and it requires a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_ucrop_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUcropTemplateBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id, so the error names the view that is missing.
    int id;
    // Lookups run in field order; the first null one breaks to the throw below with id still set
    // to that view.
    missingId: {
      id = ViewIds.clToolbar;
      FrameLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = ViewIds.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = ViewIds.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.slSave;
      ShadowLayout slSave = ViewBindings.findChildViewById(rootView, id);
      if (slSave == null) {
        break missingId;
      }

      id = ViewIds.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIds.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new FragmentUcropTemplateBinding((ConstraintLayout) rootView, clToolbar, flContainer,
          ivBack, slSave, tvCancel, tvSave);
    }
    // getResourceName resolves id to its package:type/entry name for the message, and throws
    // Resources.NotFoundException if id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
