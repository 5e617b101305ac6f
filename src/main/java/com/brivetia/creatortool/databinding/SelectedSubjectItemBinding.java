/*
 * Declares typed references to the root ConstraintLayout and the two image views of the
 * selected_subject_item layout. It has no bindable values, so callers set the views directly. The
 * static factories inflate or bind the layout through ViewDataBinding with
 * LayoutIds.selected_subject_item. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). The concrete subclass finds the views and passes them to
 * the constructor.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivetia.creatortool.LayoutIds;

public abstract class SelectedSubjectItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivImg;

  @NonNull
  public final AppCompatImageView ivRemove;

  /**
   * Stores the views handed in by the subclass as they are; nothing here checks them for null.
   */
  public SelectedSubjectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, AppCompatImageView ivImg, AppCompatImageView ivRemove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.ivImg = ivImg;
    this.ivRemove = ivRemove;
  }

  /**
   * With attachToRoot true the new root is added to root; the returned binding is the same either
   * way.
   */
  @NonNull
  public static SelectedSubjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectedSubjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelectedSubjectItemBinding>inflateInternal(inflater, LayoutIds.selected_subject_item, root, attachToRoot, component);
  }

  @NonNull
  public static SelectedSubjectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectedSubjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SelectedSubjectItemBinding>inflateInternal(inflater, LayoutIds.selected_subject_item, null, false, component);
  }

  /**
   * Wraps a view inflated from selected_subject_item; the general bind result is cast to this
   * type.
   */
  public static SelectedSubjectItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectedSubjectItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SelectedSubjectItemBinding)bind(component, view, LayoutIds.selected_subject_item);
  }
}
