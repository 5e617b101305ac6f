/*
 * Implements the unpay fragment binding: it locates the layout's views once, then keeps the
 * subscribe button text, the avatar image and the nickname in step with the bound UserInfo and
 * UnPayVM. Each setter, and each whole-object change of the view model's product LiveData, ORs a
 * bit into mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits
 * under the instance lock and updates only the views whose inputs changed. invalidateAll sets the
 * bit that refreshes every view, and the constructor calls it so that the first pass binds
 * everything.
 */
package com.brivetia.products.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brivetia.products.BR;
import com.brivetia.products.ViewIds;

import bindingadapter.ImageBindingAdapter;

public class FragmentUnpayBindingImpl extends FragmentUnpayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id its slot in the 19-entry bindings array. Slots 0 to 4 (the root,
        // avatar, name, bottom bar and subscribe button) have no id entry here, and those are the
        // views the bindings write to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.bottom_layout, 5);
        sViewsWithIds.put(ViewIds.vipBg, 6);
        sViewsWithIds.put(ViewIds.ivClose, 7);
        sViewsWithIds.put(ViewIds.tvOrders, 8);
        sViewsWithIds.put(ViewIds.scroll, 9);
        sViewsWithIds.put(ViewIds.tvLabel, 10);
        sViewsWithIds.put(ViewIds.clCredit, 11);
        sViewsWithIds.put(ViewIds.ivCreditLogo, 12);
        sViewsWithIds.put(ViewIds.tvCredit, 13);
        sViewsWithIds.put(ViewIds.viewSplit, 14);
        sViewsWithIds.put(ViewIds.tvPurchase, 15);
        sViewsWithIds.put(ViewIds.indicator, 16);
        sViewsWithIds.put(ViewIds.vpPlanInfo, 17);
        sViewsWithIds.put(ViewIds.cbPayPrivacy, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentUnpayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 covers slots 0 through 18, which the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentUnpayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields: only field 0, the product LiveData.
        // bindings[5] is the included layout's root and is wrapped in its own binding only when it
        // was found; otherwise null is passed.
        super(bindingComponent, root, 1
            , bindings[5] != null ? com.brivetia.products.databinding.BottomPrivacyBinding.bind((android.view.View) bindings[5]) : null
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[17]
            );
        // Clears the tags on the views that executeBindings writes to, and on the root container;
        // setRootTag then tags the root with this binding.
        this.btnSubscribe.setTag(null);
        this.clBottomPay.setTag(null);
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 alone passes both masks in executeBindings (0x8 &
                // 0xa and 0x8 & 0xd are non-zero), so every view rebinds.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters and executeBindings use, so a
        // pending change is not missed.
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
        // Routes a BR variable id to its typed setter. The casts throw ClassCastException on a
        // wrong type, and unknown ids return false so that callers can tell the variable is not
        // part of this layout.
        if (BR.userInfo == variableId) {
            setUserInfo((com.brivetia.model.UserInfo) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.brivetia.products.UnPayVM) variable);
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
            // Sets flag 0x2, which only the avatar and name bindings test. notifyPropertyChanged
            // then informs listeners of the userInfo property.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.brivetia.products.UnPayVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 0x4 reruns the LiveData lookup, so a new view model moves the observer
            // registration to its own LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only observed field: the product LiveData registered in
                // executeBindings.
                return onChangeVmProductLiveData((androidx.lifecycle.MutableLiveData<com.brivetia.products.PlanInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmProductLiveData(androidx.lifecycle.MutableLiveData<com.brivetia.products.PlanInfo> VmProductLiveData, int fieldId) {
        // Only a whole-object change (BR._all) sets 0x1 and returns true, and the base class then
        // schedules a rebind. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags in one locked step, so changes that arrive while the views
        // update set fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userInfoNickname = null;
        com.brivetia.products.PlanInfo vmProductLiveDataGetValue = null;
        java.lang.String userInfoAvatar = null;
        com.brivetia.model.UserInfo userInfo = mUserInfo;
        androidx.lifecycle.LiveData<com.brivetia.products.PlanInfo> vmProductLiveData = null;
        com.brivetia.products.UnPayVM vm = mVm;

        // 0xa is the refresh-all bit 0x8 plus userInfo 0x2. For example, after setVm alone the
        // flags are 0x4, and 0x4 & 0xa is 0, so the avatar and name keep their values.
        if ((dirtyFlags & 0xaL) != 0) {



                // A null userInfo leaves both strings null, and they are still passed to the views
                // below.
                if (userInfo != null) {
                    // read userInfo.nickname
                    userInfoNickname = userInfo.getNickname();
                    // read userInfo.avatar
                    userInfoAvatar = userInfo.getAvatar();
                }
        }
        // 0xd combines 0x8, vm 0x4 and the LiveData 0x1, so a new view model, a new LiveData value
        // or a full refresh each recompute the button text.
        if ((dirtyFlags & 0xdL) != 0) {



                if (vm != null) {
                    // read vm.productLiveData
                    vmProductLiveData = vm.getProductLiveData();
                }
                // Registers this binding as the observer of local field 0. Passing null when vm is
                // null removes any earlier registration.
                updateLiveDataRegistration(0, vmProductLiveData);


                if (vmProductLiveData != null) {
                    // read vm.productLiveData.getValue()
                    vmProductLiveDataGetValue = vmProductLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Receives null when the view model, its LiveData or the LiveData's value is absent.
            com.brivetia.products.ProductTextBindingsKt.setSubscribeText(this.btnSubscribe, vmProductLiveDataGetValue);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The avatar string goes to the project's image adapter, and the nickname goes through
            // the library TextView adapter.
            ImageBindingAdapter.loadImage(this.ivAvatar, userInfoAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, userInfoNickname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.productLiveData
        flag 1 (0x2L): userInfo
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
