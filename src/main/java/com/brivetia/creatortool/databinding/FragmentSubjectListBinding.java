/*
 * Exposes the RecyclerView rvList of the fragment_subject_list layout through an abstract
 * data-binding class. The inflate overloads create the layout with
 * ViewDataBinding.inflateInternal. The bind overloads attach to a view that was already inflated.
 * The overloads without a component forward DataBindingUtil.getDefaultComponent() to their
 * deprecated counterparts, which do the real work.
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

public abstract class FragmentSubjectListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvList;

  /**
   * Receives the RecyclerView found by the subclass and passes the binding component, root and
   * local field count to ViewDataBinding.
   */
  public FragmentSubjectListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
  }

  @NonNull
  public static FragmentSubjectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and has no
    // parent layout params.
    return ViewDataBinding.<FragmentSubjectListBinding>inflateInternal(inflater, LayoutIds.fragment_subject_list, null, false, component);
  }

  @NonNull
  public static FragmentSubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSubjectListBinding>inflateInternal(inflater, LayoutIds.fragment_subject_list, root, attachToRoot, component);
  }

  public static FragmentSubjectListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubjectListBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates lookup by layout id and casts the result to this binding type.
    return (FragmentSubjectListBinding)bind(component, view, LayoutIds.fragment_subject_list);
  }
}
