/*
 * Keeps the plan-info views in step with two LiveData holders, a PlanInfo and a can-buy flag.
 * Setters and LiveData change callbacks set bits in mDirtyFlags under the object's lock (1 for the
 * flag, 2 for the plan, 4 for a full refresh) and request a rebind. executeBindings then takes and
 * clears those bits and updates only the views that depend on them. The plan drives price,
 * currency, period, extra-credit text and visibility, and the plan name's top margin; the flag
 * alone shows or hides the payment-channel tips.
 */
package com.brivetia.products.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.brivetia.model.BillingPeriod;
import com.brivetia.model.Currency;
import com.brivetia.products.ProductTextBindingsKt;
import com.brivetia.products.PlanInfo;
import com.brivetia.products.PlanLimits;
import com.brivetia.products.DimenRes;
import com.brivetia.products.ViewIds;

public class FragmentPlanInfoBindingImpl extends FragmentPlanInfoBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// Maps view IDs to slots 8–32 of the array that mapBindings fills; slot 0 (root) and slots
		// 1–7, the views that bindings write to, are not listed here.
		SparseIntArray sparseIntArray = new SparseIntArray();
		sViewsWithIds = sparseIntArray;
		sparseIntArray.put(ViewIds.cardDetail, 8);
		sViewsWithIds.put(ViewIds.clDetail, 9);
		sViewsWithIds.put(ViewIds.ivDetailHeadBg, 10);
		sViewsWithIds.put(ViewIds.tvPlanDesc, 11);
		sViewsWithIds.put(ViewIds.tvPlanDescSubscript, 12);
		sViewsWithIds.put(ViewIds.tvVipPrivilege, 13);
		sViewsWithIds.put(ViewIds.ivPrivilege, 14);
		sViewsWithIds.put(ViewIds.tvViewPlanDifferent, 15);
		sViewsWithIds.put(ViewIds.tvViewPlanDifferentArrow, 16);
		sViewsWithIds.put(ViewIds.rvEquity, 17);
		sViewsWithIds.put(ViewIds.cardQa, 18);
		sViewsWithIds.put(ViewIds.clQa, 19);
		sViewsWithIds.put(ViewIds.tvQa, 20);
		sViewsWithIds.put(ViewIds.tvViewMore, 21);
		sViewsWithIds.put(ViewIds.tvViewMoreArrow, 22);
		sViewsWithIds.put(ViewIds.tvQa1, 23);
		sViewsWithIds.put(ViewIds.ivQa1, 24);
		sViewsWithIds.put(ViewIds.tvQa2, 25);
		sViewsWithIds.put(ViewIds.ivQa2, 26);
		sViewsWithIds.put(ViewIds.tvQa3, 27);
		sViewsWithIds.put(ViewIds.ivQa3, 28);
		sViewsWithIds.put(ViewIds.tvQa4, 29);
		sViewsWithIds.put(ViewIds.ivQa4, 30);
		sViewsWithIds.put(ViewIds.ivPayChannelTips, 31);
		sViewsWithIds.put(ViewIds.tvPayChannelTips, 32);
	}

	@NonNull
	private final ConstraintLayout mboundView0;
	/**
	 * Bit 1 = can-buy changed, bit 2 = plan changed, bit 4 = full refresh; higher bits only exist
	 * within a single executeBindings pass.
	 */
	private long mDirtyFlags;

	public FragmentPlanInfoBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
		// 33 slots cover indices 0 through 32, matching the highest index used in the map and the
		// constructor.
		this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 33, sIncludes, sViewsWithIds));
	}

	private FragmentPlanInfoBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
		// Each array index must line up with the matching parameter of the parent constructor; the
		// 2 declares LiveData slot 0 for canBuy and slot 1 for bean.
		super(dataBindingComponent, view, 2, (androidx.cardview.widget.CardView) objArr[8], (androidx.cardview.widget.CardView) objArr[18], (androidx.constraintlayout.widget.ConstraintLayout) objArr[9], (androidx.constraintlayout.widget.ConstraintLayout) objArr[7], (androidx.constraintlayout.widget.ConstraintLayout) objArr[19], (androidx.appcompat.widget.AppCompatImageView) objArr[2], (View) objArr[10], (androidx.appcompat.widget.AppCompatImageView) objArr[31], (androidx.appcompat.widget.AppCompatImageView) objArr[14], (androidx.appcompat.widget.AppCompatImageView) objArr[24], (androidx.appcompat.widget.AppCompatImageView) objArr[26], (androidx.appcompat.widget.AppCompatImageView) objArr[28], (androidx.appcompat.widget.AppCompatImageView) objArr[30], (androidx.recyclerview.widget.RecyclerView) objArr[17], (androidx.appcompat.widget.AppCompatTextView) objArr[3], (androidx.appcompat.widget.AppCompatTextView) objArr[32], (androidx.appcompat.widget.AppCompatTextView) objArr[6], (androidx.appcompat.widget.AppCompatTextView) objArr[11], (androidx.appcompat.widget.AppCompatTextView) objArr[12], (androidx.appcompat.widget.AppCompatTextView) objArr[1], (androidx.appcompat.widget.AppCompatTextView) objArr[5], (androidx.appcompat.widget.AppCompatTextView) objArr[4], (androidx.appcompat.widget.AppCompatTextView) objArr[20], (androidx.appcompat.widget.AppCompatTextView) objArr[23], (androidx.appcompat.widget.AppCompatTextView) objArr[25], (androidx.appcompat.widget.AppCompatTextView) objArr[27], (androidx.appcompat.widget.AppCompatTextView) objArr[29], (androidx.appcompat.widget.AppCompatTextView) objArr[21], (androidx.appcompat.widget.AppCompatImageView) objArr[22], (androidx.appcompat.widget.AppCompatTextView) objArr[15], (androidx.appcompat.widget.AppCompatImageView) objArr[16], (androidx.appcompat.widget.AppCompatTextView) objArr[13]);
		// Overwritten to 4 by invalidateAll at the end of this constructor.
		this.mDirtyFlags = -1L;
		// Tags on the bound views are cleared once mapping has found them.
		this.clPayChannelTips.setTag((Object) null);
		this.icExtraCredits.setTag((Object) null);
		ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
		this.mboundView0 = constraintLayout;
		constraintLayout.setTag((Object) null);
		this.tvExtraCredits.setTag((Object) null);
		this.tvPeriod.setTag((Object) null);
		this.tvPlanName.setTag((Object) null);
		this.tvPrice.setTag((Object) null);
		this.tvPriceSymbol.setTag((Object) null);
		// Lets the binding be looked up later from the root view.
		setRootTag(view);
		// Ensures the first pass updates all dependent views even though no variables are set yet.
		invalidateAll();
	}

	private boolean onChangeBean(MutableLiveData<PlanInfo> mutableLiveData, int fieldId) {
		// Only a change reported with field id PlanLimits.none marks the plan dirty; any other id
		// returns false so no rebind is scheduled.
		if (fieldId != PlanLimits.none) {
			return false;
		}
		synchronized (this) {
			this.mDirtyFlags |= 2;
		}
		return true;
	}

	private boolean onChangeCanBuy(MutableLiveData<Boolean> mutableLiveData, int fieldId) {
		// Same rule as onChangeBean, but marks bit 1 for the purchase flag.
		if (fieldId != PlanLimits.none) {
			return false;
		}
		synchronized (this) {
			this.mDirtyFlags |= 1;
		}
		return true;
	}

	@Override
	public void executeBindings() {
		float planNameMargin;
		Integer extraCredits;
		BillingPeriod billingPeriod;
		Currency currency;
		Integer price;
		boolean noExtraCredits;
		boolean canBuy;
		int payChannelTipsVisibility;
		long dirtyFlags;
		long updatedFlags;
		Boolean canBuyValue;
		// Takes and clears the bits atomically, so a change arriving during this pass sets fresh
		// bits and triggers another pass instead of being lost.
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}
		MutableLiveData<Boolean> canBuyData = this.mCanBuy;
		MutableLiveData<PlanInfo> beanData = this.mBean;
		// Mask 5 is bit 1 (flag changed) or bit 4 (full refresh).
		long canBuyDirty = dirtyFlags & 5;
		int priceValue = 0;
		int extraCreditsVisibility = 8;
		if (canBuyDirty != 0) {
			if (canBuyData != null) {
				canBuyValue = (Boolean) canBuyData.getValue();
			} else {
				canBuyValue = null;
			}
			// safeUnbox turns null into false, so a missing holder or value behaves like "cannot
			// buy".
			canBuy = ViewDataBinding.safeUnbox(canBuyValue);
			if (canBuyDirty != 0) {
				if (canBuy) {
					updatedFlags = dirtyFlags | 256;
				} else {
					updatedFlags = dirtyFlags | 128;
				}
				dirtyFlags = updatedFlags;
			}
			// Example: canBuy true gives 8 (GONE), hiding the tips; false or null gives 0
			// (VISIBLE).
			if (canBuy) {
				payChannelTipsVisibility = 8;
			} else {
				payChannelTipsVisibility = 0;
			}
		} else {
			payChannelTipsVisibility = 0;
			canBuy = false;
		}
		PlanInfo planInfo = null;
		// Mask 6 is bit 2 (plan changed) or bit 4 (full refresh).
		if ((6 & dirtyFlags) != 0) {
			if (beanData != null) {
				planInfo = (PlanInfo) beanData.getValue();
			}
			if (planInfo != null) {
				price = planInfo.getPrice();
				currency = planInfo.getCurrency();
				extraCredits = planInfo.getExtraGrantCredit();
				billingPeriod = planInfo.getBillingPeriod();
			} else {
				extraCredits = null;
				billingPeriod = null;
				price = null;
				currency = null;
			}
			// A null plan or null price becomes 0 before it reaches the price text.
			int safeUnbox = ViewDataBinding.safeUnbox(price);
			noExtraCredits = extraCredits == null;
			if ((dirtyFlags & 6) != 0) {
				// Null extra credits sets bits 16 and 64, non-null sets 8 and 32; only bit 8 is
				// read below, and it selects the zero check.
				if (noExtraCredits) {
					dirtyFlags |= 80;
				} else {
					dirtyFlags |= 40;
				}
			}
			// Example: no extra-credit value gives a dp40 top margin on the plan name; any value,
			// even 0, gives dp30.
			if (noExtraCredits) {
				planNameMargin = this.tvPlanName.getResources().getDimension(DimenRes.dp40);
			} else {
				planNameMargin = this.tvPlanName.getResources().getDimension(DimenRes.dp30);
			}
			priceValue = safeUnbox;
		} else {
			extraCredits = null;
			planNameMargin = 0.0f;
			billingPeriod = null;
			currency = null;
			noExtraCredits = false;
		}
		boolean hideExtraCredits = false;
		// Runs only when extra credits is non-null: a value of 0 hides the credit views, while 50
		// keeps them shown.
		if ((dirtyFlags & 8) != 0) {
			if (ViewDataBinding.safeUnbox(extraCredits) == 0) {
				hideExtraCredits = true;
			} else {
				hideExtraCredits = false;
			}
		}
		long beanDirty = dirtyFlags & 6;
		if (beanDirty != 0) {
			// A null value also hides, so the credit icon and text are visible only for a
			// non-null, non-zero amount.
			if (noExtraCredits) {
				hideExtraCredits = true;
			}
			if (beanDirty != 0) {
				if (hideExtraCredits) {
					dirtyFlags |= 1024;
				} else {
					dirtyFlags |= 512;
				}
			}
			if (!hideExtraCredits) {
				extraCreditsVisibility = 0;
			}
		} else {
			// Used only when the plan is not dirty, and then the block that applies it is skipped,
			// so the credit views keep their state.
			extraCreditsVisibility = 0;
		}
		if ((dirtyFlags & 5) != 0) {
			// The tips visibility is applied only when the flag or a full refresh is pending.
			this.clPayChannelTips.setVisibility(payChannelTipsVisibility);
		}
		// All plan-driven views are updated together; with no plan they receive null values, 0 for
		// the price and the dp40 margin.
		if ((dirtyFlags & 6) != 0) {
			this.icExtraCredits.setVisibility(extraCreditsVisibility);
			ProductTextBindingsKt.setExtraCredits(this.tvExtraCredits, extraCredits);
			this.tvExtraCredits.setVisibility(extraCreditsVisibility);
			ProductTextBindingsKt.setPeriod(this.tvPeriod, billingPeriod);
			ProductTextBindingsKt.setTopMargin(this.tvPlanName, planNameMargin);
			orderbinding.OrderBindingAdapters.setPrice(this.tvPrice, priceValue);
			orderbinding.OrderBindingAdapters.setPriceCurrency(this.tvPriceSymbol, currency);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Any set bit, including one set during a running pass, counts as pending.
			if (this.mDirtyFlags != 0) {
				return true;
			}
			return false;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 4 alone suffices because both masks, 5 and 6, include it, so every view is
			// refreshed.
			this.mDirtyFlags = 4;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
		// Slot numbers match updateLiveDataRegistration in the setters: 0 is canBuy, 1 is bean;
		// other slots are ignored.
		if (localFieldId != 0) {
			if (localFieldId != 1) {
				return false;
			}
			return onChangeBean((MutableLiveData) obj, fieldId);
		}
		return onChangeCanBuy((MutableLiveData) obj, fieldId);
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object obj) {
		// PlanLimits.three routes to canBuy and PlanLimits.one to bean; the cast throws
		// ClassCastException if the object is not a MutableLiveData, and unknown ids return false
		// so the caller can report the variable as unknown.
		if (PlanLimits.three == variableId) {
			setCanBuy((MutableLiveData) obj);
			return true;
		} else if (PlanLimits.one != variableId) {
			return false;
		} else {
			setBean((MutableLiveData) obj);
			return true;
		}
	}

	@Override
	public void setBean(@Nullable MutableLiveData<PlanInfo> mutableLiveData) {
		// Moves observation of slot 1 to the new holder before storing it, so later value changes
		// reach onChangeBean.
		updateLiveDataRegistration(1, mutableLiveData);
		this.mBean = mutableLiveData;
		synchronized (this) {
			this.mDirtyFlags |= 2;
		}
		// Announces the variable swap to listeners of this binding, then schedules
		// executeBindings.
		notifyPropertyChanged(PlanLimits.one);
		super.requestRebind();
	}

	@Override
	public void setCanBuy(@Nullable MutableLiveData<Boolean> mutableLiveData) {
		// Mirrors setBean for slot 0 and bit 1.
		updateLiveDataRegistration(0, mutableLiveData);
		this.mCanBuy = mutableLiveData;
		synchronized (this) {
			this.mDirtyFlags |= 1;
		}
		notifyPropertyChanged(PlanLimits.three);
		super.requestRebind();
	}
}
