/*
 * Keeps a style-preference section in step with two view models: it shows or hides the tip icon,
 * radio group and label depending on whether the shared view model's current model bean reports
 * ModelVersion.V3_0. It also checks the radio button that matches the view model's StylePrefer
 * value and writes the user's choice back into that LiveData. Setters and LiveData callbacks only
 * OR bits into mDirtyFlags and request a rebind. executeBindings later copies and clears those
 * bits and updates only the views whose inputs changed, while the constructor's invalidateAll
 * makes the first pass set everything.
 */
package com.brivetia.creatortool.databinding;

import androidx.binding.adapters.OptionBindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.brivetia.creatortool.BR;
import com.brivetia.creatortool.bean.StylePrefer;
import com.brivetia.creatortool.vm.CreatorToolSharedVM;
import com.brivetia.creatortool.vm.ImgVideoVM;
import com.brivetia.model.ModelBean;
import com.brivetia.model.ModelVersion;

/**
 * The superclass holds mVm, mShareVM and the view fields ivStylePreferTip, rbCreative, rbStable,
 * rgStylePrefer and tvStylePrefer that this class fills and reads.
 */
public class IncludeImgToVideoStylePreferSectionBindingImpl extends IncludeImgToVideoStylePreferSectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created on the first bind with a non-null vm and reused afterwards; attachVm only swaps the
     * view model it forwards to.
     */
    private VmCheckedChangeListener mVmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener;
    /**
     * Runs when the radio group's selection changes and is registered once in executeBindings; it
     * reads the choice back through OptionBindings.getStylePrefer and stores it in vm's style
     * LiveData, doing nothing if vm or that LiveData is null.
     */
    private InverseBindingListener rgStylePrefercheckAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.getStylePreferLiveData()
            //         is vm.getStylePreferLiveData().setValue(stylePrefer)
            StylePrefer stylePrefer = OptionBindings.getStylePrefer(rgStylePrefer);
            // localize variables for thread safety
            ImgVideoVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.getStylePreferLiveData() != null
            boolean vmGetStylePreferLiveDataJavaLangObjectNull = false;
            MutableLiveData<StylePrefer> vmStylePreferLiveData = null;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmStylePreferLiveData = vm.getStylePreferLiveData();

                vmGetStylePreferLiveDataJavaLangObjectNull = (vmStylePreferLiveData) != (null);
                if (vmGetStylePreferLiveDataJavaLangObjectNull) {

                    // LiveData.setValue must be called on the main thread; the new value then
                    // comes back through onChangeVmStylePreferLiveData, which marks 0x2 so the
                    // group is checked again with the same value.
                    vmStylePreferLiveData.setValue(stylePrefer);
                }
            }
        }
    };

    static {
        // Both are null because this layout has no included layouts and no views listed by id
        // alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Holds one bit per input listed in the flag mapping at the end of the file; -1 marks
     * everything dirty until the constructor's invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public IncludeImgToVideoStylePreferSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for 6 views, the root plus five children, in the array order that
        // the private constructor casts from.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private IncludeImgToVideoStylePreferSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData slots to track: slot 0 for the shared model LiveData and
        // slot 1 for the style LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (AppCompatImageView) bindings[2]
                , (RadioButton) bindings[4]
                , (RadioButton) bindings[5]
                , (RadioGroup) bindings[3]
                , (AppCompatTextView) bindings[1]
        );
        this.ivStylePreferTip.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rbCreative.setTag(null);
        this.rbStable.setTag(null);
        this.rgStylePrefer.setTag(null);
        this.tvStylePrefer.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it the views would not show view-model state
        // until a setter ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Each block mask in executeBindings (0x15, 0x1a, 0x18, 0x10) contains 0x10, so the
            // next pass refreshes every view and also installs the radio group listener, which
            // only this bit triggers.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the one left by invalidateAll, means executeBindings
            // still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for ids other than shareVM and vm, so the caller knows the variable does
        // not belong to this layout.
        if (BR.shareVM == variableId) {
            setShareVM((com.brivetia.creatortool.vm.CreatorToolSharedVM) variable);
        } else if (BR.vm == variableId) {
            setVm((com.brivetia.creatortool.vm.ImgVideoVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setShareVM(@Nullable com.brivetia.creatortool.vm.CreatorToolSharedVM ShareVM) {
        this.mShareVM = ShareVM;
        synchronized (this) {
            // 0x4 falls only in mask 0x15, so just the visibility block reruns and the model
            // LiveData is observed again for the new shared view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.shareVM);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable com.brivetia.creatortool.vm.ImgVideoVM Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // 0x8 falls in masks 0x1a and 0x18, so the style LiveData is observed again, the group
            // is checked again and the radio buttons' listener is pointed at the new vm.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, 0 or 1; a true result
        // requests a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeShareVMModelLiveData((androidx.lifecycle.MutableLiveData<com.brivetia.model.ModelBean>) object, fieldId);
            case 1:
                return onChangeVmStylePreferLiveData((androidx.lifecycle.MutableLiveData<com.brivetia.creatortool.bean.StylePrefer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeShareVMModelLiveData(MutableLiveData<ModelBean> ShareVMModelLiveData, int fieldId) {
        // LiveData changes arrive as BR._all, so any other field id is ignored and no rebind
        // follows.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmStylePreferLiveData(MutableLiveData<StylePrefer> VmStylePreferLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // 0x2 reruns only the 0x1a block, which checks the radio group again without
                // touching either listener.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means changes that arrive during binding set new
        // bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field com.brivetia.creatortool.vm.CreatorToolSharedVM shareVM
        CreatorToolSharedVM shareVM = mShareVM;
        // field com.brivetia.creatortool.vm.ImgVideoVM vm
        ImgVideoVM vm = mVm;
        LiveData<ModelBean> shareVMModelLiveData = null;
        ModelBean shareVMModelLiveDataValue = null;
        // field com.brivetia.model.ModelVersion shareVMModelv3Java0ComViduModelModelVersionV30AndroidxDatabindingViewDataBindingSafeUnboxShareVMModelValueAndroidxDatabindingViewDataBindingSafeUnboxShareVMModelValueImplv3Java0ComViduModelModelVersionV30
        ModelVersion shareVMModelv3Java0ComViduModelModelVersionV30AndroidxDatabindingViewDataBindingSafeUnboxShareVMModelValueAndroidxDatabindingViewDataBindingSafeUnboxShareVMModelValueImplv3Java0ComViduModelModelVersionV30 = null;
        boolean shareVMModelv3Java0ComViduModelModelVersionV30 = false;
        MutableLiveData<StylePrefer> vmStylePreferLiveData = null;
        // field com.brivetia.creatortool.bean.StylePrefer vmStylePreference
        StylePrefer vmStylePreference = null;
        VmCheckedChangeListener vmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = null;
        // field int shareVMModelv3Java0ComViduModelModelVersionV30ViewGONEViewVISIBLE
        int shareVMModelv3Java0ComViduModelModelVersionV30ViewGONEViewVISIBLE = 0;

        // Mask 0x15 is the shared model value (0x1) plus shareVM (0x4) plus invalidate-all (0x10).
        if ((dirtyFlags & 0x15L) != 0) {

            if (shareVM != null) {
                shareVMModelLiveData = shareVM.getModelLiveData();
            }
            // Registering slot 0 on every pass moves the observer to the current LiveData, or
            // drops it when shareVM is null.
            updateLiveDataRegistration(0, shareVMModelLiveData);

            if (shareVMModelLiveData != null) {
                shareVMModelLiveDataValue = shareVMModelLiveData.getValue();
            }
            if (shareVMModelLiveDataValue != null) {
                shareVMModelv3Java0ComViduModelModelVersionV30AndroidxDatabindingViewDataBindingSafeUnboxShareVMModelValueAndroidxDatabindingViewDataBindingSafeUnboxShareVMModelValueImplv3Java0ComViduModelModelVersionV30 = shareVMModelLiveDataValue.getModelVersion();
            }
            // A null shareVM, LiveData, bean or version makes this false, so the three views
            // become GONE; a bean whose version is V3_0 makes them VISIBLE.
            shareVMModelv3Java0ComViduModelModelVersionV30 = ModelVersion.V3_0 == shareVMModelv3Java0ComViduModelModelVersionV30AndroidxDatabindingViewDataBindingSafeUnboxShareVMModelValueAndroidxDatabindingViewDataBindingSafeUnboxShareVMModelValueImplv3Java0ComViduModelModelVersionV30;

            if ((dirtyFlags & 0x15L) != 0) {
                if (shareVMModelv3Java0ComViduModelModelVersionV30) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }


            shareVMModelv3Java0ComViduModelModelVersionV30ViewGONEViewVISIBLE = ((shareVMModelv3Java0ComViduModelModelVersionV30) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x1a is the style value (0x2) plus vm (0x8) plus invalidate-all (0x10).
        if ((dirtyFlags & 0x1aL) != 0) {

            if (vm != null) {
                vmStylePreferLiveData = vm.getStylePreferLiveData();
            }
            updateLiveDataRegistration(1, vmStylePreferLiveData);

            if (vmStylePreferLiveData != null) {
                vmStylePreference = vmStylePreferLiveData.getValue();
            }
            // The listener is reattached only when vm itself changed or on a full invalidate, not
            // when only the style value changed; with vm null it stays null, so the radio buttons
            // lose their listener.
            if ((dirtyFlags & 0x18L) != 0 && vm != null) {
                if (mVmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener == null) {
                    mVmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = new VmCheckedChangeListener();
                }
                vmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = mVmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener.attachVm(vm);
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.ivStylePreferTip.setVisibility(shareVMModelv3Java0ComViduModelModelVersionV30ViewGONEViewVISIBLE);
            this.rgStylePrefer.setVisibility(shareVMModelv3Java0ComViduModelModelVersionV30ViewGONEViewVISIBLE);
            this.tvStylePrefer.setVisibility(shareVMModelv3Java0ComViduModelModelVersionV30ViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Both radio buttons share one listener that forwards to vm.onCheckChanged, and the
            // inverse slot is null because the group-level listener handles write-back.
            CompoundButtonBindingAdapter.setListeners(this.rbCreative, (android.widget.CompoundButton.OnCheckedChangeListener) vmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, (androidx.databinding.InverseBindingListener) null);
            CompoundButtonBindingAdapter.setListeners(this.rbStable, (android.widget.CompoundButton.OnCheckedChangeListener) vmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, (androidx.databinding.InverseBindingListener) null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The value passed here may be null when vm or its LiveData is missing.
            OptionBindings.checkStyle(this.rgStylePrefer, vmStylePreference);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Only bit 0x10 reaches this block, so the group's write-back listener is set on the
            // first bind and after invalidateAll, not on every change.
            OptionBindings.setCheckListener(this.rgStylePrefer, rgStylePrefercheckAttrChanged);
        }
    }

    /**
     * Forwards the radio buttons' check changes to whichever ImgVideoVM was last attached.
     */
    public static class VmCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        public ImgVideoVM vm;

        /**
         * Returns null for a null view model so executeBindings passes null to setListeners and
         * clears the buttons' listener, while the field is still updated.
         */
        public VmCheckedChangeListener attachVm(ImgVideoVM value) {
            this.vm = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            vm.onCheckChanged(buttonView, isChecked);
        }
    }
}
/* flag mapping
    flag 0 (0x1L): shareVM.modelLiveData.value
    flag 1 (0x2L): vm.stylePreferLiveData.value
    flag 2 (0x4L): shareVM
    flag 3 (0x8L): vm
    flag 4 (0x10L): null
    flag 5 (0x20L): shareVM.model.v3$0 == com.brivetia.model.ModelVersion.V3_0 ? View.VISIBLE : View.GONE
    flag 6 (0x40L): shareVM.model.v3$0 == com.brivetia.model.ModelVersion.V3_0 ? View.VISIBLE : View.GONE
  flag mapping end*/
