/*
 * Exposes the single RecyclerView rvList of the fragment_share_subject_list layout through an
 * abstract data-binding class. The inflate overloads build the layout with
 * ViewDataBinding.inflateInternal. The bind overloads wrap an existing view. The component-less
 * overloads pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that take a
 * component, so both kinds of call share one path.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetia.creatortool.LayoutIds;

public abstract class FragmentShareSubjectListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvList;

  /**
   * Called by the concrete subclass with the RecyclerView it found. The local field count tells
   * the base class how many observables to watch.
   */
  public FragmentShareSubjectListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
  }

  @NonNull
  public static FragmentShareSubjectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareSubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentShareSubjectListBinding>inflateInternal(inflater, LayoutIds.fragment_share_subject_list, null, false, component);
  }

  @NonNull
  public static FragmentShareSubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareSubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given, the layout is inflated against it for layout params, and it is attached
    // only if attachToRoot is true.
    return ViewDataBinding.<FragmentShareSubjectListBinding>inflateInternal(inflater, LayoutIds.fragment_share_subject_list, root, attachToRoot, component);
  }

  public static FragmentShareSubjectListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShareSubjectListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for this layout id and casts it to this type.
    return (FragmentShareSubjectListBinding)bind(component, view, LayoutIds.fragment_share_subject_list);
  }
}
