/*
 * Keeps the views of the image-to-video style and model section in step with two view models:
 * ImgVideoVM supplies the tag texts, the tag visibilities and the model preference, and
 * CreatorToolSharedVM supplies the current model and the plan type. Setters and LiveData callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes a snapshot of
 * those bits, reads only the LiveData the set bits point to, re-registers observers for them and
 * pushes the results to the views. Bits 0x1 to 0x40 each stand for one observed LiveData slot,
 * 0x80 and 0x100 for the two variables, and 0x200 for a full refresh.
 */
package com.brivetia.creatortool.databinding;

import androidx.binding.adapters.OptionBindings;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.brivetia.creatortool.BR;
import com.brivetia.R;
import com.brivetia.creatortool.bean.ModelPrefer;
import com.brivetia.model.ModelBean;
import com.brivetia.model.ModelVersion;
import com.brivetia.model.PlanType;

public class IncludeImgToVideoStyleModelSectionBindingImpl extends IncludeImgToVideoStyleModelSectionBinding  {

    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds views that have an id but no binding expression; vCenterMarker is placed at index 9 of
     * the array that mapBindings builds.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.vCenterMarker, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private com.brivetia.creatortool.databinding.IncludeImgToVideoStyleModelSectionBindingImpl.VmCheckedListener vmCheckedListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener rgStylePrefercheckAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the user changes the checked button of rgStylePrefer, once executeBindings has
        // installed this listener through OptionBindings.setCheckListener.
        @Override
        public void onChange() {
            // writes the checked option of rgStylePrefer back to vm.modelPreferLiveData
            ModelPrefer modelPreperRbChecked = OptionBindings.getModelPrefer(rgStylePrefer);
            androidx.lifecycle.MutableLiveData<com.brivetia.creatortool.bean.ModelPrefer> modelPreferLiveData = null;
            // vm
            com.brivetia.creatortool.vm.ImgVideoVM vm = mVm;
            // vm.getModelPreferLiveData()
            modelPreferLiveData = (vm==null)?null:vm.getModelPreferLiveData();

            // If no vm is set or it returns no modelPreferLiveData, the user's choice is dropped
            // and nothing is written.
            if (modelPreferLiveData != null) {
                modelPreferLiveData.setValue(modelPreperRbChecked);
            }
        }
    };

    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 10-slot array (indices 0 to 9) with the bound views plus
     * vCenterMarker, and the private constructor then unpacks that array.
     */
    public IncludeImgToVideoStyleModelSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private IncludeImgToVideoStyleModelSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observed LiveData slots, matching cases 0 to 6 in onFieldChange
        // and the indexes passed to updateLiveDataRegistration; each cast relies on the slot order
        // that mapBindings produced.
        super(bindingComponent, root, 7
            , (RadioButton) bindings[6]
            , (AppCompatImageView) bindings[2]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[5]
            , (RadioGroup) bindings[3]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[7]
            , (View) bindings[9]
            );
        // Clears the tag each view carried so it could be located during mapping; after this the
        // views are reached through the fields.
        this.btnModelPrefer.setTag(null);
        this.ivStylePreferTip.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rbCreative.setTag(null);
        this.rbStable.setTag(null);
        this.rgStylePrefer.setTag(null);
        this.tvStylePrefer.setTag(null);
        this.tvTagPower.setTag(null);
        this.tvTagSpeed.setTag(null);
        // Associates this binding with root so it can be found again from the view.
        setRootTag(root);
        // Forces a full first bind, because every mask tested in executeBindings includes 0x200,
        // so every view gets a value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing into them; 0x200 alone is enough because it
                // is part of every mask tested in executeBindings.
                mDirtyFlags = 0x200L;
        }
        // Only asks for a rebind; the views are updated later, when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1L from before invalidateAll, means a bind is
            // still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for variable ids this layout does not declare, so the caller can tell that
        // the variable was ignored.
        boolean variableSet = true;
        if (BR.shareVM == variableId) {
            setShareVM((com.brivetia.creatortool.vm.CreatorToolSharedVM) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.brivetia.creatortool.vm.ImgVideoVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShareVM(@Nullable com.brivetia.creatortool.vm.CreatorToolSharedVM ShareVM) {
        // The field is written before the bit is set, so the next executeBindings reads the new
        // view model; bit 0x80 drives the model-version branch and the paid-model branch.
        this.mShareVM = ShareVM;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.shareVM);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.brivetia.creatortool.vm.ImgVideoVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x100 is part of every mask that depends on Vm, so a new Vm refreshes all tag
            // texts and visibilities, the preference and the check listeners.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateLiveDataRegistration in executeBindings;
        // an unknown id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPowerTagTextLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmModelPreferLiveData((androidx.lifecycle.MutableLiveData<com.brivetia.creatortool.bean.ModelPrefer>) object, fieldId);
            case 2 :
                return onChangeVmSpeedTagVisibilityLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmPowerTagVisibilityLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeShareVMModelLiveData((androidx.lifecycle.MutableLiveData<com.brivetia.model.ModelBean>) object, fieldId);
            case 5 :
                return onChangeVmSpeedTagTextLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeShareVMPlanTypeLiveData((androidx.lifecycle.MutableLiveData<com.brivetia.model.PlanType>) object, fieldId);
        }
        return false;
    }
    /**
     * A LiveData change arrives as BR._all, and only then is the bit set and true returned so a
     * rebind follows; the other six handlers below follow the same rule. Here bit 0x1 makes the
     * next pass re-read powerTagTextLiveData.
     */
    private boolean onChangeVmPowerTagTextLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> VmPowerTagTextLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 makes the next pass re-read modelPreferLiveData and re-check the radio group.
     */
    private boolean onChangeVmModelPreferLiveData(androidx.lifecycle.MutableLiveData<com.brivetia.creatortool.bean.ModelPrefer> VmModelPreferLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes only the visibility of tvTagSpeed.
     */
    private boolean onChangeVmSpeedTagVisibilityLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmSpeedTagVisibilityLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 recomputes the visibility of tvTagPower and, through showPaidModel, the visibility
     * of rbStable and btnModelPrefer.
     */
    private boolean onChangeVmPowerTagVisibilityLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmPowerTagVisibilityLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 re-evaluates the model version and with it the three style-preference views.
     */
    private boolean onChangeShareVMModelLiveData(androidx.lifecycle.MutableLiveData<com.brivetia.model.ModelBean> ShareVMModelLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes the text of tvTagSpeed.
     */
    private boolean onChangeVmSpeedTagTextLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> VmSpeedTagTextLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is part of mask 0x3c8, so a plan change recomputes the visibility of rbStable and
     * btnModelPrefer.
     */
    private boolean onChangeShareVMPlanTypeLiveData(androidx.lifecycle.MutableLiveData<com.brivetia.model.PlanType> ShareVMPlanTypeLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives while the views are
        // being updated sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once, so the whole pass works on the same pair even if a setter
        // runs in the meantime.
        com.brivetia.creatortool.vm.CreatorToolSharedVM ShareVM = mShareVM;
        com.brivetia.creatortool.vm.ImgVideoVM Vm = mVm;
        // Each local keeps its default unless its branch runs, and each view write further down is
        // guarded by the same mask as the branch that fills its value.
        int btnModelPreferVisibility = 0;
        int stylePreferVisibility = 0;
        java.lang.String vmPowerTagTextLiveDataGet = null;
        ModelPrefer vmModelPreferLiveDataGet = null;
        int tvTagSpeedVisibility = 0;
        boolean vmPowerTagVisible = false;
        int tvTagPowerVisibility = 0;
        com.brivetia.creatortool.databinding.IncludeImgToVideoStyleModelSectionBindingImpl.VmCheckedListener vmCheckedListenerVm = null;
        java.lang.String vmSpeedTagTextLiveDataGet = null;
        boolean showPaidModel = false;
        int rbStableVisibility = 0;

        // Mask 0x290 means a full refresh, a new ShareVM, or a change in the ShareVM's
        // modelLiveData.
        if ((dirtyFlags & 0x290L) != 0) {
                // read ShareVM.modelLiveData
                LiveData<ModelBean> ShareVMModelLiveData = (ShareVM != null) ? ShareVM.getModelLiveData() : null;
                // Points slot 4 at the current LiveData, or stops observing when it is null, so
                // changes in an old ShareVM's LiveData no longer mark this binding dirty.
                updateLiveDataRegistration(4, ShareVMModelLiveData);
                // read ShareVM.modelLiveData.value
                ModelBean ShareVMModelValue = (ShareVMModelLiveData != null) ? ShareVMModelLiveData.getValue() : null;
                // read ShareVM.modelLiveData.value.modelVersion
                ModelVersion ShareVMModelVersion = (ShareVMModelValue != null) ? ShareVMModelValue.getModelVersion() : null;
                // A missing ShareVM, model or version yields false. For example, version V3_1
                // makes the preference views VISIBLE, and any other version or null makes them
                // GONE.
                boolean isModelV3_1 = ModelVersion.V3_1 == ShareVMModelVersion;
                if ((dirtyFlags & 0x290L) != 0) {
                        dirtyFlags |= isModelV3_1 ? 0x2000L : 0x1000L;
                }
                // the style preference is shown only for ModelVersion.V3_1
                stylePreferVisibility = isModelV3_1 ? View.VISIBLE : View.GONE;
        }
        // Mask 0x3ef covers every bit except 0x10, that is, everything that can affect the
        // Vm-driven views or the paid-model decision.
        if ((dirtyFlags & 0x3efL) != 0) {
                if ((dirtyFlags & 0x301L) != 0) {
                        // read Vm.powerTagTextLiveData
                        LiveData<String> VmPowerTagTextLiveData = (Vm != null) ? Vm.getPowerTagTextLiveData() : null;
                        updateLiveDataRegistration(0, VmPowerTagTextLiveData);
                        // read Vm.powerTagTextLiveData.value
                        vmPowerTagTextLiveDataGet = (VmPowerTagTextLiveData != null) ? VmPowerTagTextLiveData.getValue() : null;
                }
                // The value is only read here; the radio group is updated further down under the
                // same mask.
                if ((dirtyFlags & 0x302L) != 0) {
                        // read Vm.modelPreferLiveData
                        LiveData<ModelPrefer> VmModelPreferLiveData = (Vm != null) ? Vm.getModelPreferLiveData() : null;
                        updateLiveDataRegistration(1, VmModelPreferLiveData);
                        // read Vm.modelPreferLiveData.value
                        vmModelPreferLiveDataGet = (VmModelPreferLiveData != null) ? VmModelPreferLiveData.getValue() : null;
                }
                if ((dirtyFlags & 0x304L) != 0) {
                        // read Vm.speedTagVisibilityLiveData
                        LiveData<Boolean> VmSpeedTagVisibilityLiveData = (Vm != null) ? Vm.getSpeedTagVisibilityLiveData() : null;
                        updateLiveDataRegistration(2, VmSpeedTagVisibilityLiveData);
                        // read safeUnbox(Vm.speedTagVisibilityLiveData.value)
                        boolean vmSpeedTagVisible = ViewDataBinding.safeUnbox((VmSpeedTagVisibilityLiveData != null) ? VmSpeedTagVisibilityLiveData.getValue() : null);
                        if ((dirtyFlags & 0x304L) != 0) {
                                dirtyFlags |= vmSpeedTagVisible ? 0x200000L : 0x100000L;
                        }
                        tvTagSpeedVisibility = vmSpeedTagVisible ? View.VISIBLE : View.GONE;
                }
                // Mask 0x3c8 includes the plan-type and ShareVM bits because the power-tag value
                // also feeds showPaidModel, not just tvTagPower.
                if ((dirtyFlags & 0x3c8L) != 0) {
                        // read Vm.powerTagVisibilityLiveData
                        LiveData<Boolean> VmPowerTagVisibilityLiveData = (Vm != null) ? Vm.getPowerTagVisibilityLiveData() : null;
                        updateLiveDataRegistration(3, VmPowerTagVisibilityLiveData);
                        // read safeUnbox(Vm.powerTagVisibilityLiveData.value)
                        vmPowerTagVisible = ViewDataBinding.safeUnbox((VmPowerTagVisibilityLiveData != null) ? VmPowerTagVisibilityLiveData.getValue() : null);
                        if ((dirtyFlags & 0x308L) != 0) {
                                dirtyFlags |= vmPowerTagVisible ? 0x8000L : 0x4000L;
                        }
                        if ((dirtyFlags & 0x3c8L) != 0) {
                                if (vmPowerTagVisible) {
                                        dirtyFlags |= 0x20000L;
                                }
                                else {
                                        // the plan type is only needed while the power tag is hidden
                                        dirtyFlags |= 0x10000L;
                                }
                        }
                        // A power LiveData that holds false or null gives GONE, and true gives
                        // VISIBLE; the result is applied only under 0x308.
                        tvTagPowerVisibility = ((dirtyFlags & 0x308L) != 0 && !vmPowerTagVisible) ? View.GONE : View.VISIBLE;
                }
                // One listener object is created lazily and reused; when Vm is null,
                // vmCheckedListenerVm stays null and the radio buttons get no listener.
                if ((dirtyFlags & 0x300L) != 0 && Vm != null) {
                        if (vmCheckedListener == null) {
                                vmCheckedListener = new com.brivetia.creatortool.databinding.IncludeImgToVideoStyleModelSectionBindingImpl.VmCheckedListener();
                        }
                        vmCheckedListenerVm = vmCheckedListener.setValue(Vm);
                }
                if ((dirtyFlags & 0x320L) != 0) {
                        // read Vm.speedTagTextLiveData
                        LiveData<String> VmSpeedTagTextLiveData = (Vm != null) ? Vm.getSpeedTagTextLiveData() : null;
                        updateLiveDataRegistration(5, VmSpeedTagTextLiveData);
                        // read Vm.speedTagTextLiveData.value
                        vmSpeedTagTextLiveDataGet = (VmSpeedTagTextLiveData != null) ? VmSpeedTagTextLiveData.getValue() : null;
                }
        }
        // Bit 0x10000 is set only when the power tag is hidden; otherwise slot 6 keeps whatever
        // registration it had before.
        if ((dirtyFlags & 0x10000L) != 0) {
                // read ShareVM.planTypeLiveData
                LiveData<PlanType> ShareVMPlanTypeLiveData = (ShareVM != null) ? ShareVM.getPlanTypeLiveData() : null;
                updateLiveDataRegistration(6, ShareVMPlanTypeLiveData);
                // read ShareVM.planTypeLiveData.value != PlanType.FREE
                showPaidModel = ((ShareVMPlanTypeLiveData != null) ? ShareVMPlanTypeLiveData.getValue() : null) != PlanType.FREE;
        }
        // A visible power tag overrides the plan. For example, power hidden and plan FREE gives
        // false, so rbStable is GONE and btnModelPrefer is VISIBLE; a visible power tag or any
        // plan other than FREE gives the reverse.
        if ((dirtyFlags & 0x3c8L) != 0) {
                // safeUnbox(Vm.powerTagVisibilityLiveData.value) || ShareVM.planTypeLiveData.value != PlanType.FREE
                if (vmPowerTagVisible) {
                        showPaidModel = true;
                }
                if ((dirtyFlags & 0x3c8L) != 0) {
                        dirtyFlags |= showPaidModel ? 0x800L : 0x400L;
                }
                rbStableVisibility = showPaidModel ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x3c8L) != 0) {
                        dirtyFlags |= showPaidModel ? 0x40000L : 0x80000L;
                }
                btnModelPreferVisibility = showPaidModel ? View.GONE : View.VISIBLE;
        }
        // rbStable and btnModelPrefer are always set to opposite visibilities.
        if ((dirtyFlags & 0x3c8L) != 0) {
            this.btnModelPrefer.setVisibility(btnModelPreferVisibility);
            this.rbStable.setVisibility(rbStableVisibility);
        }
        if ((dirtyFlags & 0x290L) != 0) {
            // All three style-preference views share one visibility, which is derived from the
            // model version.
            this.ivStylePreferTip.setVisibility(stylePreferVisibility);
            this.rgStylePrefer.setVisibility(stylePreferVisibility);
            this.tvStylePrefer.setVisibility(stylePreferVisibility);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // The same listener goes on both buttons; the null InverseBindingListener means the
            // buttons have no two-way checked binding of their own.
            CompoundButtonBindingAdapter.setListeners(this.rbCreative, vmCheckedListenerVm, (androidx.databinding.InverseBindingListener)null);
            CompoundButtonBindingAdapter.setListeners(this.rbStable, vmCheckedListenerVm, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // Pushes the LiveData value into the group; the opposite direction is handled by
            // rgStylePrefercheckAttrChanged.
            OptionBindings.checkModelPrefer(this.rgStylePrefer, vmModelPreferLiveDataGet);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // The listener is installed only when bit 0x200 is set, that is, after invalidateAll,
            // because the listener object itself never changes.
            OptionBindings.setCheckListener(this.rgStylePrefer, rgStylePrefercheckAttrChanged);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // The text is re-read only under 0x301, so changes to the speed tag do not rewrite it.
            TextViewBindingAdapter.setText(this.tvTagPower, vmPowerTagTextLiveDataGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            this.tvTagPower.setVisibility(tvTagPowerVisibility);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(this.tvTagSpeed, vmSpeedTagTextLiveDataGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            this.tvTagSpeed.setVisibility(tvTagSpeedVisibility);
        }
    }
    // Listener Stub Implementations
    public static class VmCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener{
        /**
         * The Vm that events are forwarded to; it is replaced on every pass where bit 0x100 or
         * 0x200 is set and Vm is non-null.
         */
        public com.brivetia.creatortool.vm.ImgVideoVM value;
        /**
         * Returns this only when value is non-null, so the caller can pass the result straight on
         * as the listener to attach, or null to attach none.
         */
        public VmCheckedListener setValue(com.brivetia.creatortool.vm.ImgVideoVM value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            // Forwards the button and its new checked state to the Vm's onCheckChanged.
            this.value.onCheckChanged(arg0, arg1);
        }
    }
}
