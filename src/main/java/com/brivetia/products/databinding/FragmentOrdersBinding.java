/*
 * Declares typed handles for the views of the fragment_orders layout: close icon, refresh
 * container, order list, title and background view. It also provides the static ways to get them.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with fragment_orders, and every
 * bind overload ends in ViewDataBinding.bind. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). A concrete subclass supplies the views through the
 * constructor, and the public final fields fix them for the life of the binding.
 */
package com.brivetia.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentOrdersBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vipBg;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks;
   * FragmentOrdersBindingImpl passes 0. The view arguments must come in the same order as the
   * subclass's super call.
   */
  public FragmentOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivClose, SmartRefreshLayout refresh, RecyclerView rvOrders,
      AppCompatTextView tvTitle, View vipBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.refresh = refresh;
    this.rvOrders = rvOrders;
    this.tvTitle = tvTitle;
    this.vipBg = vipBg;
  }

  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with a null parent and attachToRoot
    // false. The caller must add the returned root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root. A non-null root also supplies
    // the layout params for the new root view.
    return ViewDataBinding.inflateInternal(inflater, com.brivetia.products.LayoutRes.fragment_orders, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent means the layout's root attributes get no parent layout params until
    // the view is added somewhere.
    return ViewDataBinding.<FragmentOrdersBinding>inflateInternal(inflater, com.brivetia.products.LayoutRes.fragment_orders, null, false, component);
  }

  public static FragmentOrdersBinding bind(@NonNull View view) {
    // The view passed in must be the root of an inflated fragment_orders layout; the layout id is
    // what ties bind to this class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrdersBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general binding, and this cast narrows it to FragmentOrdersBinding.
    return (FragmentOrdersBinding)bind(component, view, com.brivetia.products.LayoutRes.fragment_orders);
  }
}
