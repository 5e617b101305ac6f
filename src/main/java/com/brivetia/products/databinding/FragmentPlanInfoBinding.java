/*
 * Holds typed references to the views of the plan-info layout, plus two LiveData variables that
 * the layout reads: a PlanInfo holder and a can-buy flag. Callers get an instance from the inflate
 * or bind factories, which all end in ViewDataBinding.inflateInternal or bind with
 * LayoutRes.fragment_plan_info, using the default binding component unless one is passed in. A
 * concrete subclass fills the view fields through the constructor and implements the two setters,
 * which must be used so that observation and refresh stay in step.
 */
package com.brivetia.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetia.products.PlanInfo;
import com.brivetia.products.LayoutRes;

public abstract class FragmentPlanInfoBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardDetail;

  @NonNull
  public final CardView cardQa;

  @NonNull
  public final ConstraintLayout clDetail;

  @NonNull
  public final ConstraintLayout clPayChannelTips;

  @NonNull
  public final ConstraintLayout clQa;

  @NonNull
  public final AppCompatImageView icExtraCredits;

  /**
   * Typed as a plain View rather than an image view, so only View methods are available on it.
   */
  @NonNull
  public final View ivDetailHeadBg;

  @NonNull
  public final AppCompatImageView ivPayChannelTips;

  @NonNull
  public final AppCompatImageView ivPrivilege;

  @NonNull
  public final AppCompatImageView ivQa1;

  @NonNull
  public final AppCompatImageView ivQa2;

  @NonNull
  public final AppCompatImageView ivQa3;

  @NonNull
  public final AppCompatImageView ivQa4;

  @NonNull
  public final RecyclerView rvEquity;

  @NonNull
  public final AppCompatTextView tvExtraCredits;

  @NonNull
  public final AppCompatTextView tvPayChannelTips;

  @NonNull
  public final AppCompatTextView tvPeriod;

  @NonNull
  public final AppCompatTextView tvPlanDesc;

  @NonNull
  public final AppCompatTextView tvPlanDescSubscript;

  @NonNull
  public final AppCompatTextView tvPlanName;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvPriceSymbol;

  @NonNull
  public final AppCompatTextView tvQa;

  @NonNull
  public final AppCompatTextView tvQa1;

  @NonNull
  public final AppCompatTextView tvQa2;

  @NonNull
  public final AppCompatTextView tvQa3;

  @NonNull
  public final AppCompatTextView tvQa4;

  @NonNull
  public final AppCompatTextView tvViewMore;

  /**
   * Despite the tv prefix this is an image view, as is tvViewPlanDifferentArrow below.
   */
  @NonNull
  public final AppCompatImageView tvViewMoreArrow;

  @NonNull
  public final AppCompatTextView tvViewPlanDifferent;

  @NonNull
  public final AppCompatImageView tvViewPlanDifferentArrow;

  @NonNull
  public final AppCompatTextView tvVipPrivilege;

  /**
   * The current plan holder, null until setBean is called; the subclass reads it on every bind
   * pass, so replace it through setBean rather than by direct assignment, which would skip
   * observer registration and the refresh.
   */
  @Bindable
  protected MutableLiveData<PlanInfo> mBean;

  /**
   * The purchase flag holder; a null holder or null value is read as false by the subclass, which
   * shows the payment-channel tips.
   */
  @Bindable
  protected MutableLiveData<Boolean> mCanBuy;

  /**
   * _localFieldCount is the number of observable slots the base class tracks; the subclass passes
   * 2, one for each LiveData variable.
   */
  public FragmentPlanInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardDetail, CardView cardQa, ConstraintLayout clDetail,
      ConstraintLayout clPayChannelTips, ConstraintLayout clQa, AppCompatImageView icExtraCredits,
      View ivDetailHeadBg, AppCompatImageView ivPayChannelTips, AppCompatImageView ivPrivilege,
      AppCompatImageView ivQa1, AppCompatImageView ivQa2, AppCompatImageView ivQa3,
      AppCompatImageView ivQa4, RecyclerView rvEquity, AppCompatTextView tvExtraCredits,
      AppCompatTextView tvPayChannelTips, AppCompatTextView tvPeriod, AppCompatTextView tvPlanDesc,
      AppCompatTextView tvPlanDescSubscript, AppCompatTextView tvPlanName,
      AppCompatTextView tvPrice, AppCompatTextView tvPriceSymbol, AppCompatTextView tvQa,
      AppCompatTextView tvQa1, AppCompatTextView tvQa2, AppCompatTextView tvQa3,
      AppCompatTextView tvQa4, AppCompatTextView tvViewMore, AppCompatImageView tvViewMoreArrow,
      AppCompatTextView tvViewPlanDifferent, AppCompatImageView tvViewPlanDifferentArrow,
      AppCompatTextView tvVipPrivilege) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardDetail = cardDetail;
    this.cardQa = cardQa;
    this.clDetail = clDetail;
    this.clPayChannelTips = clPayChannelTips;
    this.clQa = clQa;
    this.icExtraCredits = icExtraCredits;
    this.ivDetailHeadBg = ivDetailHeadBg;
    this.ivPayChannelTips = ivPayChannelTips;
    this.ivPrivilege = ivPrivilege;
    this.ivQa1 = ivQa1;
    this.ivQa2 = ivQa2;
    this.ivQa3 = ivQa3;
    this.ivQa4 = ivQa4;
    this.rvEquity = rvEquity;
    this.tvExtraCredits = tvExtraCredits;
    this.tvPayChannelTips = tvPayChannelTips;
    this.tvPeriod = tvPeriod;
    this.tvPlanDesc = tvPlanDesc;
    this.tvPlanDescSubscript = tvPlanDescSubscript;
    this.tvPlanName = tvPlanName;
    this.tvPrice = tvPrice;
    this.tvPriceSymbol = tvPriceSymbol;
    this.tvQa = tvQa;
    this.tvQa1 = tvQa1;
    this.tvQa2 = tvQa2;
    this.tvQa3 = tvQa3;
    this.tvQa4 = tvQa4;
    this.tvViewMore = tvViewMore;
    this.tvViewMoreArrow = tvViewMoreArrow;
    this.tvViewPlanDifferent = tvViewPlanDifferent;
    this.tvViewPlanDifferentArrow = tvViewPlanDifferentArrow;
    this.tvVipPrivilege = tvVipPrivilege;
  }

  @NonNull
  public static FragmentPlanInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and receives no parent-derived layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Every inflate overload funnels through the four-argument form below.
    return inflate(inflater, null, false, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static FragmentPlanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The single point where the layout resource is tied to this binding type.
    return ViewDataBinding.<FragmentPlanInfoBinding>inflateInternal(inflater, LayoutRes.fragment_plan_info, root, attachToRoot, bindingComponent);
  }

  /**
   * Usual choice inside a fragment: pass the container with attachToRoot false so layout params
   * resolve without attaching.
   */
  @NonNull
  public static FragmentPlanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlanInfoBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps a view that was already inflated from fragment_plan_info instead of inflating a new
    // one.
    return (FragmentPlanInfoBinding)bind(bindingComponent, view, LayoutRes.fragment_plan_info);
  }

  public static FragmentPlanInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public MutableLiveData<PlanInfo> getBean() {
    // Returns the holder last passed to setBean, not a copy of its value.
    return mBean;
  }

  /**
   * Implemented by the subclass, which moves observation to the new holder, marks the plan views
   * dirty and requests a rebind.
   */
  public abstract void setBean(@Nullable MutableLiveData<PlanInfo> bean);

  @Nullable
  public MutableLiveData<Boolean> getCanBuy() {
    return mCanBuy;
  }

  public abstract void setCanBuy(@Nullable MutableLiveData<Boolean> canBuy);
}
