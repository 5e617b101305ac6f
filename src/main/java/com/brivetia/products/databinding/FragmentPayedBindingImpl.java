/*
 * Binds the payed fragment to a UserInfo and a PayedVM. The user's name and avatar, the view
 * model's credit and end date, and the plan-based background are pushed into their views. Each
 * input owns one bit of mDirtyFlags: setters set bits 0x8 and 0x10, LiveData changes set bits 0x1
 * to 0x4 through onFieldChange, and invalidateAll sets 0x20. executeBindings snapshots and clears
 * the bits, then runs only the reads and view updates whose masks overlap them. The three LiveData
 * are re-registered in observable slots 0 to 2 whenever their flag, vm or the full-invalidate flag
 * is dirty.
 */
package com.brivetia.products.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivetia.products.BR;

public class FragmentPayedBindingImpl extends FragmentPayedBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 7 to 18 are found by ID. Slots 1 to 6 (vipBg, ivAvatar, tvName, tvNextPay,
        // tvCredit, clBottomPay) are absent here because mapBindings finds them by their binding
        // tags.
        sViewsWithIds.put(com.brivetia.products.ViewIds.bottom_layout, 7);
        sViewsWithIds.put(com.brivetia.products.ViewIds.ivClose, 8);
        sViewsWithIds.put(com.brivetia.products.ViewIds.tvOrders, 9);
        sViewsWithIds.put(com.brivetia.products.ViewIds.scroll, 10);
        sViewsWithIds.put(com.brivetia.products.ViewIds.clCredit, 11);
        sViewsWithIds.put(com.brivetia.products.ViewIds.ivCreditLogo, 12);
        sViewsWithIds.put(com.brivetia.products.ViewIds.viewSplit, 13);
        sViewsWithIds.put(com.brivetia.products.ViewIds.tvPurchase, 14);
        sViewsWithIds.put(com.brivetia.products.ViewIds.indicator, 15);
        sViewsWithIds.put(com.brivetia.products.ViewIds.vpPlanInfo, 16);
        sViewsWithIds.put(com.brivetia.products.ViewIds.btnSubscribe, 17);
        sViewsWithIds.put(com.brivetia.products.ViewIds.cbPayPrivacy, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPayedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots is the root plus six tagged views plus twelve ID entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentPayedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots that onFieldChange numbers 0 to 2. If the
        // included layout at slot 7 is missing, bottomLayout becomes null despite its @NonNull
        // annotation.
        super(bindingComponent, root, 3
            , (bindings[7] != null) ? com.brivetia.products.databinding.BottomPrivacyBinding.bind((android.view.View) bindings[7]) : null
            , (androidx.appcompat.widget.AppCompatButton) bindings[17]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[16]
            );
        // Clears the tags that mapBindings used to locate the tagged views, leaving their getTag()
        // null for other code.
        this.clBottomPay.setTag(null);
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCredit.setTag(null);
        this.tvName.setTag(null);
        this.tvNextPay.setTag(null);
        this.vipBg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 appears in every mask tested in executeBindings, so the next pass after
                // invalidateAll re-reads every expression and re-registers all three LiveData.
                // Assigning 0x20, rather than ORing it, also replaces the all-ones initial value.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A value of the wrong type throws ClassCastException in the cast. An unrecognised id
        // returns false and changes nothing.
        if (BR.userInfo == variableId) {
            setUserInfo((com.brivetia.model.UserInfo) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.brivetia.products.PayedVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable com.brivetia.model.UserInfo UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners observing this binding, then requestRebind schedules executeBindings.
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.brivetia.products.PayedVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 overlaps masks 0x31, 0x32 and 0x34 but not 0x28. A new vm therefore makes
            // the next pass look up all three LiveData on it and re-register them, while the name
            // and avatar are not re-read.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used in updateLiveDataRegistration. A true return tells the
        // caller to schedule a rebind, and false, including for an unknown slot, does not.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPlanTypeLiveData((androidx.lifecycle.MutableLiveData<com.brivetia.model.PlanType>) object, fieldId);
            case 1 :
                return onChangeVmCreditLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmEndDateLiveData((androidx.lifecycle.MutableLiveData<kotlinx.datetime.Instant>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPlanTypeLiveData(androidx.lifecycle.MutableLiveData<com.brivetia.model.PlanType> VmPlanTypeLiveData, int fieldId) {
        // LiveData changes are reported with BR._all. Any other fieldId leaves the flags unchanged
        // and returns false, so no pass is scheduled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCreditLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmCreditLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEndDateLiveData(androidx.lifecycle.MutableLiveData<kotlinx.datetime.Instant> VmEndDateLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and cleared under the lock. A change arriving during the pass
            // then sets fresh bits and schedules another pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kotlinx.datetime.Instant vmEndDateLiveDataGetValue = null;
        java.lang.String userInfoNickname = null;
        java.lang.String userInfoAvatar = null;
        com.brivetia.model.UserInfo userInfo = mUserInfo;
        java.lang.String vmCreditToString = null;
        com.brivetia.model.PlanType vmPlanTypeLiveDataGetValue = null;
        com.brivetia.products.PayedVM vm = mVm;

        // 0x28 is userInfo (0x8) or full invalidate (0x20). A null userInfo leaves both strings
        // null, and the view updates below still run with those nulls.
        if ((dirtyFlags & 0x28L) != 0) {



                if (userInfo != null) {
                    // read userInfo.nickname
                    userInfoNickname = userInfo.getNickname();
                    // read userInfo.avatar
                    userInfoAvatar = userInfo.getAvatar();
                }
        }
        // 0x37 is the union of the three LiveData masks and serves only as an outer guard for
        // them.
        if ((dirtyFlags & 0x37L) != 0) {


                if ((dirtyFlags & 0x31L) != 0) {
                        androidx.lifecycle.LiveData<com.brivetia.model.PlanType> vmPlanTypeLiveData = null;

                        if (vm != null) {
                            // read vm.planTypeLiveData
                            vmPlanTypeLiveData = vm.getPlanTypeLiveData();
                        }
                        // This runs even when vm or its getter gives null. Registering null in
                        // slot 0 drops any observer left on the previous view model's LiveData.
                        updateLiveDataRegistration(0, vmPlanTypeLiveData);


                        if (vmPlanTypeLiveData != null) {
                            // read vm.planTypeLiveData.getValue()
                            vmPlanTypeLiveDataGetValue = vmPlanTypeLiveData.getValue();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.Integer> vmCreditLiveData = null;

                        if (vm != null) {
                            // read vm.creditLiveData
                            vmCreditLiveData = vm.getCreditLiveData();
                        }
                        updateLiveDataRegistration(1, vmCreditLiveData);


                        if (vmCreditLiveData != null) {
                            // read vm.creditLiveData.getValue()
                            java.lang.Integer vmCreditLiveDataGetValue = vmCreditLiveData.getValue();


                            // For example a credit value of 250 becomes "250". A null LiveData or
                            // null value leaves vmCreditToString null, and that null is passed to
                            // setText.
                            if (vmCreditLiveDataGetValue != null) {
                                // read vm.creditLiveData.getValue().toString()
                                vmCreditToString = vmCreditLiveDataGetValue.toString();
                            }
                        }
                }
                if ((dirtyFlags & 0x34L) != 0) {
                        androidx.lifecycle.LiveData<kotlinx.datetime.Instant> vmEndDateLiveData = null;

                        if (vm != null) {
                            // read vm.endDateLiveData
                            vmEndDateLiveData = vm.getEndDateLiveData();
                        }
                        updateLiveDataRegistration(2, vmEndDateLiveData);


                        if (vmEndDateLiveData != null) {
                            // read vm.endDateLiveData.getValue()
                            vmEndDateLiveDataGetValue = vmEndDateLiveData.getValue();
                        }
                }
        }
        // View updates reuse the read masks. For example a credit change sets only 0x2, so only
        // tvCredit is updated on that pass.
        if ((dirtyFlags & 0x28L) != 0) {

            bindingadapter.ImageBindingAdapter.loadImage(this.ivAvatar, userInfoAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, userInfoNickname);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCredit, vmCreditToString);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The Instant may be null if vm, its LiveData or the value is null; it is passed to
            // setEndDate as is.
            com.brivetia.products.ProductTextBindingsKt.setEndDate(this.tvNextPay, vmEndDateLiveDataGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Runs on planTypeLiveData changes, a new vm or full invalidation, and passes the
            // possibly null PlanType to setPlanBackground.
            com.brivetia.products.ProductTextBindingsKt.setPlanBackground(this.vipBg, vmPlanTypeLiveDataGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.planTypeLiveData
        flag 1 (0x2L): vm.creditLiveData
        flag 2 (0x4L): vm.endDateLiveData
        flag 3 (0x8L): userInfo
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
