/*
 * Typed view holder for the fragment_my_subject_list layout: a create area, an add icon, a
 * MagicIndicator and a ViewPager2 list pager. It declares no binding variables, so its only job is
 * exposing views. inflate builds the layout and the binding together, and bind wraps a root that
 * already exists; both go through ViewDataBinding with the LayoutIds entry.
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
import androidx.viewpager2.widget.ViewPager2;

import com.brivetia.creatortool.LayoutIds;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentMySubjectListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCreate;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final ViewPager2 vpSubjectList;

  /**
   * The views arrive in the order clCreate, indicator, ivAdd, vpSubjectList and are stored once.
   * _localFieldCount is forwarded to the base class, which tracks that many observable fields.
   */
  public FragmentMySubjectListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCreate, MagicIndicator indicator, AppCompatImageView ivAdd,
      ViewPager2 vpSubjectList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCreate = clCreate;
    this.indicator = indicator;
    this.ivAdd = ivAdd;
    this.vpSubjectList = vpSubjectList;
  }

  @NonNull
  public static FragmentMySubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMySubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMySubjectListBinding>inflateInternal(inflater, LayoutIds.fragment_my_subject_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMySubjectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMySubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the new view stays detached, so no parent layout
    // parameters are applied.
    return ViewDataBinding.<FragmentMySubjectListBinding>inflateInternal(inflater, LayoutIds.fragment_my_subject_list, null, false, component);
  }

  public static FragmentMySubjectListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMySubjectListBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for this layout's ID to this type.
    return (FragmentMySubjectListBinding)bind(component, view, LayoutIds.fragment_my_subject_list);
  }
}
