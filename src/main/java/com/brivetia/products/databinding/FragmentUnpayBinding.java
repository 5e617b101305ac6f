/*
 * Holds typed references to the views of the fragment_unpay layout and to its two layout
 * variables, a UserInfo and an UnPayVM, which the layout's expressions read. Every static inflate
 * and bind factory ends in ViewDataBinding.inflateInternal or bind with LayoutRes.fragment_unpay,
 * using the default binding component unless one is passed. A subclass fills the view fields
 * through the constructor and implements the two abstract setters. The getters only return what
 * was last stored in mUserInfo and mVm.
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
import com.brivetia.products.UnPayVM;
import com.brivetia.products.LayoutRes;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentUnpayBinding extends ViewDataBinding {
  /**
   * The included privacy layout is exposed as its own binding rather than as a raw view, so its
   * inner views are reached through bottomLayout.
   */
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

  /**
   * Typed as an image view, so only image view calls are available through it.
   */
  @NonNull
  public final AppCompatImageView tvLabel;

  @NonNull
  public final AppCompatTextView tvName;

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

  /**
   * Last value passed to setUserInfo and may be null; the implementation then sends null to the
   * name and avatar bindings.
   */
  @Bindable
  protected UserInfo mUserInfo;

  /**
   * Last value passed to setVm; the implementation derives the subscribe button text from its
   * product LiveData.
   */
  @Bindable
  protected UnPayVM mVm;

  /**
   * Each view argument is stored as passed. The subclass supplies them from its mapped view array,
   * and _localFieldCount tells the base how many observable fields it may watch.
   */
  public FragmentUnpayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomPrivacyBinding bottomLayout, AppCompatButton btnSubscribe,
      AppCompatCheckBox cbPayPrivacy, ConstraintLayout clBottomPay, ConstraintLayout clCredit,
      MagicIndicator indicator, AppCompatImageView ivAvatar, AppCompatImageView ivClose,
      AppCompatImageView ivCreditLogo, NestedScrollView scroll, AppCompatTextView tvCredit,
      AppCompatImageView tvLabel, AppCompatTextView tvName, AppCompatTextView tvOrders,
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
    this.tvLabel = tvLabel;
    this.tvName = tvName;
    this.tvOrders = tvOrders;
    this.tvPurchase = tvPurchase;
    this.viewSplit = viewSplit;
    this.vipBg = vipBg;
    this.vpPlanInfo = vpPlanInfo;
  }

  /**
   * An implementation must assign mUserInfo here so that getUserInfo reflects the new value.
   */
  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  @Nullable
  public UserInfo getUserInfo() {
    return mUserInfo;
  }

  public abstract void setVm(@Nullable UnPayVM vm);

  @Nullable
  public UnPayVM getVm() {
    return mVm;
  }

  /**
   * Delegates with the default component. With attachToRoot false, root only supplies layout
   * parameters and the new view is not added to it.
   */
  @NonNull
  public static FragmentUnpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUnpayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated view instead of inflating a new one, using the default component.
   */
  public static FragmentUnpayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here, and the layout id ties this binding type to fragment_unpay.
    return ViewDataBinding.<FragmentUnpayBinding>inflateInternal(inflater, LayoutRes.fragment_unpay, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentUnpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new view has no parent and no parent layout
    // parameters.
    return ViewDataBinding.<FragmentUnpayBinding>inflateInternal(inflater, LayoutRes.fragment_unpay, null, false, component);
  }

  @Deprecated
  public static FragmentUnpayBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is typed to ViewDataBinding, hence the cast.
    return (FragmentUnpayBinding)bind(component, view, LayoutRes.fragment_unpay);
  }
}
