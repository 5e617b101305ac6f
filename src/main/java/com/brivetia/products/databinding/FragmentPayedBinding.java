/*
 * Declares typed handles for the fragment_payed layout: eighteen view fields and two bindable
 * variables, a UserInfo and a PayedVM. The subclass supplies the views through the constructor and
 * implements the two abstract setters, which store the values and schedule a rebind. The getters
 * just return the stored fields, which are null until a setter runs. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with fragment_payed, and every bind overload ends in
 * ViewDataBinding.bind. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.brivetia.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.brivetia.model.UserInfo;
import com.brivetia.products.PayedVM;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentPayedBinding extends ViewDataBinding {
  @NonNull
  public final BottomPrivacyBinding bottomLayout;

  @NonNull
  public final AppCompatButton btnSubscribe;

  @NonNull
  public final AppCompatCheckBox cbPayPrivacy;

  @NonNull
  public final ConstraintLayout clBottomPay;

  @NonNull
  public final ConstraintLayout clCredit;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivCreditLogo;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final AppCompatTextView tvCredit;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvNextPay;

  @NonNull
  public final AppCompatTextView tvOrders;

  @NonNull
  public final AppCompatTextView tvPurchase;

  @NonNull
  public final View viewSplit;

  @NonNull
  public final View vipBg;

  @NonNull
  public final ViewPager2 vpPlanInfo;

  @Bindable
  protected UserInfo mUserInfo;

  /**
   * Read by the subclass on each binding pass to get the LiveData it observes, so replacing it
   * changes which LiveData are watched.
   */
  @Bindable
  protected PayedVM mVm;

  /**
   * The subclass passes 3 as _localFieldCount, one slot per observed LiveData. The view arguments
   * must keep this exact order, because the subclass passes its casts positionally.
   */
  public FragmentPayedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomPrivacyBinding bottomLayout, AppCompatButton btnSubscribe,
      AppCompatCheckBox cbPayPrivacy, ConstraintLayout clBottomPay, ConstraintLayout clCredit,
      MagicIndicator indicator, AppCompatImageView ivAvatar, AppCompatImageView ivClose,
      AppCompatImageView ivCreditLogo, NestedScrollView scroll, AppCompatTextView tvCredit,
      AppCompatTextView tvName, AppCompatTextView tvNextPay, AppCompatTextView tvOrders,
      AppCompatTextView tvPurchase, View viewSplit, View vipBg, ViewPager2 vpPlanInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.btnSubscribe = btnSubscribe;
    this.cbPayPrivacy = cbPayPrivacy;
    this.clBottomPay = clBottomPay;
    this.clCredit = clCredit;
    this.indicator = indicator;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.ivCreditLogo = ivCreditLogo;
    this.scroll = scroll;
    this.tvCredit = tvCredit;
    this.tvName = tvName;
    this.tvNextPay = tvNextPay;
    this.tvOrders = tvOrders;
    this.tvPurchase = tvPurchase;
    this.viewSplit = viewSplit;
    this.vipBg = vipBg;
    this.vpPlanInfo = vpPlanInfo;
  }

  /**
   * Implementations must store the value in mUserInfo and schedule a rebind. getUserInfo only
   * reads the field back.
   */
  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  @Nullable
  public UserInfo getUserInfo() {
    return mUserInfo;
  }

  /**
   * Implementations must store the value in mVm and schedule a rebind, so that the view model's
   * LiveData are looked up again on the next pass.
   */
  public abstract void setVm(@Nullable PayedVM vm);

  @Nullable
  public PayedVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentPayedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with a null parent and attachToRoot
    // false. The caller must add the returned root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPayedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload and the one without a parent differ only in the parent and attach flag; both
    // use the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPayedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the tree is added to root. A non-null root also supplies the
    // layout params for the inflated root.
    return ViewDataBinding.inflateInternal(inflater, com.brivetia.products.LayoutRes.fragment_payed, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPayedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPayedBinding>inflateInternal(inflater, com.brivetia.products.LayoutRes.fragment_payed, null, false, component);
  }

  public static FragmentPayedBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_payed layout. The layout id passed below
    // is what ties bind to this class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPayedBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general binding, and this cast narrows it to FragmentPayedBinding.
    return (FragmentPayedBinding)bind(component, view, com.brivetia.products.LayoutRes.fragment_payed);
  }
}
