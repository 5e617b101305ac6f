/*
 * Exposes the two views of the fragment_share_subject layout, a MagicIndicator and a ViewPager2,
 * as final fields of an abstract data-binding class. The inflate overloads create the layout
 * through ViewDataBinding.inflateInternal. The bind overloads wrap a view that is already
 * inflated. Each overload without a component passes DataBindingUtil.getDefaultComponent() to its
 * deprecated twin that takes one, so every path ends in that twin. Callers read indicator and
 * vpSubjectList once inflate or bind returns.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.brivetia.creatortool.LayoutIds;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentShareSubjectBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager2 vpSubjectList;

  /**
   * Subclasses pass in the views they located. _localFieldCount is the number of observable fields
   * the base class tracks for this binding.
   */
  public FragmentShareSubjectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator indicator, ViewPager2 vpSubjectList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.vpSubjectList = vpSubjectList;
  }

  @NonNull
  public static FragmentShareSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the view gets no layout params from a parent and
    // is not attached anywhere.
    return ViewDataBinding.<FragmentShareSubjectBinding>inflateInternal(inflater, LayoutIds.fragment_share_subject, null, false, component);
  }

  @NonNull
  public static FragmentShareSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentShareSubjectBinding>inflateInternal(inflater, LayoutIds.fragment_share_subject, root, attachToRoot, component);
  }

  public static FragmentShareSubjectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShareSubjectBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call is keyed on this layout id, and its result is cast to this type.
    return (FragmentShareSubjectBinding)bind(component, view, LayoutIds.fragment_share_subject);
  }
}
