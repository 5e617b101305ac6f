/*
 * Gives typed access to the views of the item_orders layout: one plain view and thirteen text
 * views, plus a single MyOrder layout variable. Callers create it through the static inflate or
 * bind methods, which resolve through ViewDataBinding with LayoutRes.item_orders and the default
 * binding component unless one is given. setOrder is left to a subclass, and getOrder returns
 * whatever is stored in mOrder.
 */
package com.brivetia.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivetia.model.MyOrder;
import com.brivetia.products.LayoutRes;

public abstract class ItemOrdersBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only general view properties are available through it.
   */
  @NonNull
  public final View split;

  @NonNull
  public final AppCompatTextView tvBuyTime;

  @NonNull
  public final AppCompatTextView tvBuyTimeTitle;

  @NonNull
  public final AppCompatTextView tvCurrentPlayLabel;

  @NonNull
  public final AppCompatTextView tvExpirationDate;

  @NonNull
  public final AppCompatTextView tvInvoice;

  @NonNull
  public final AppCompatTextView tvInvoiceTitle;

  @NonNull
  public final AppCompatTextView tvOrderName;

  @NonNull
  public final AppCompatTextView tvOrderNo;

  @NonNull
  public final AppCompatTextView tvOrderNoTitle;

  @NonNull
  public final AppCompatTextView tvPayment;

  @NonNull
  public final AppCompatTextView tvPaymentTitle;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvPriceCurrency;

  /**
   * Protected so an implementing subclass can store the order. It is nullable, so getOrder may
   * return null before any setOrder call.
   */
  @Bindable
  protected MyOrder mOrder;

  /**
   * Each view is stored as passed, and _localFieldCount is forwarded to the base, which sizes its
   * observer slots from it.
   */
  public ItemOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View split, AppCompatTextView tvBuyTime, AppCompatTextView tvBuyTimeTitle,
      AppCompatTextView tvCurrentPlayLabel, AppCompatTextView tvExpirationDate,
      AppCompatTextView tvInvoice, AppCompatTextView tvInvoiceTitle, AppCompatTextView tvOrderName,
      AppCompatTextView tvOrderNo, AppCompatTextView tvOrderNoTitle, AppCompatTextView tvPayment,
      AppCompatTextView tvPaymentTitle, AppCompatTextView tvPrice, AppCompatTextView tvPriceCurrency) {
    super(_bindingComponent, _root, _localFieldCount);
    this.split = split;
    this.tvBuyTime = tvBuyTime;
    this.tvBuyTimeTitle = tvBuyTimeTitle;
    this.tvCurrentPlayLabel = tvCurrentPlayLabel;
    this.tvExpirationDate = tvExpirationDate;
    this.tvInvoice = tvInvoice;
    this.tvInvoiceTitle = tvInvoiceTitle;
    this.tvOrderName = tvOrderName;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderNoTitle = tvOrderNoTitle;
    this.tvPayment = tvPayment;
    this.tvPaymentTitle = tvPaymentTitle;
    this.tvPrice = tvPrice;
    this.tvPriceCurrency = tvPriceCurrency;
  }

  /**
   * A subclass must assign mOrder here for getOrder to return the new value.
   */
  public abstract void setOrder(@Nullable MyOrder order);

  @Nullable
  public MyOrder getOrder() {
    return mOrder;
  }

  /**
   * Passing a parent with attachToRoot false gives the view layout parameters for that parent
   * without adding it. The default component is used.
   */
  @NonNull
  public static ItemOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view instead of inflating one, using the default component.
   */
  public static ItemOrdersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, tying this binding type to LayoutRes.item_orders.
    return ViewDataBinding.<ItemOrdersBinding>inflateInternal(inflater, LayoutRes.item_orders, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemOrdersBinding>inflateInternal(inflater, LayoutRes.item_orders, null, false, component);
  }

  @Deprecated
  public static ItemOrdersBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast because the base bind is typed to ViewDataBinding.
    return (ItemOrdersBinding)bind(component, view, LayoutRes.item_orders);
  }
}
