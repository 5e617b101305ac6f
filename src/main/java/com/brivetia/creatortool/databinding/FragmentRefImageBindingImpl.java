/*
 * Connects the reference-image screen's views to two view models. RefImageVM supplies prompt,
 * credit, amount, ratio and off-peak LiveData plus radio callbacks, and CreatorToolSharedVM
 * supplies plan type, trial, free-trial-days and model LiveData. Setters and LiveData observers
 * only OR bits into mDirtyFlags and request a rebind. executeBindings later snapshots those bits,
 * rereads only the LiveData the bits touch, and pushes the values into views through
 * OptionBindings and the androidx adapters. Edits in the prompt field and in the amount and ratio
 * groups flow back into the vm's LiveData through three inverse listeners, which mark the matching
 * bits dirty again so the views refresh from the stored value.
 */
package com.brivetia.creatortool.databinding;

import androidx.binding.adapters.OptionBindings;


import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetia.creatortool.DrawableIds;
import com.brivetia.creatortool.BR;
import com.brivetia.R;
import com.brivetia.creatortool.bean.Ratio;
import com.brivetia.creatortool.view.CreatorToolBottomContainer;
import com.brivetia.creatortool.view.CustomRadioButton;
import com.brivetia.creatortool.view.RadioGroupConstraintLayout;
import com.brivetia.creatortool.vm.CreatorToolSharedVM;
import com.brivetia.creatortool.vm.RefImageVM;
import com.brivetia.model.ModelBean;
import com.brivetia.model.ModelVersion;
import com.brivetia.model.PlanType;
import com.brivetia.model.TaskCredits;

/**
 * Every change to mDirtyFlags happens inside synchronized(this), while mVm and mShareVM are
 * written outside the lock just before their bit is set.
 */
public class FragmentRefImageBindingImpl extends FragmentRefImageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No layouts are wired through the include table; the header slot is bound by hand in the
        // constructor instead.
        sIncludes = null;
        // Lists views that carry an id but no binding expression. mapBindings puts each one at the
        // given slot, so slots 19 to 44 of the 45-slot array come from this table and slots 0 to
        // 18 hold the tagged views that expressions write to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 19);
        sViewsWithIds.put(R.id.clPic, 20);
        sViewsWithIds.put(R.id.clPicContent, 21);
        sViewsWithIds.put(R.id.clEmpty, 22);
        sViewsWithIds.put(R.id.tvTips, 23);
        sViewsWithIds.put(R.id.btnAddImg, 24);
        sViewsWithIds.put(R.id.tvAddImg, 25);
        sViewsWithIds.put(R.id.tvReferences, 26);
        sViewsWithIds.put(R.id.headerImg, 27);
        sViewsWithIds.put(R.id.gridPics, 28);
        sViewsWithIds.put(R.id.edit_container, 29);
        sViewsWithIds.put(R.id.ivIdea, 30);
        sViewsWithIds.put(R.id.creator_tool_bottom_container, 31);
        sViewsWithIds.put(R.id.dialog_trigger, 32);
        sViewsWithIds.put(R.id.rv_parameters, 33);
        sViewsWithIds.put(R.id.ivParameter, 34);
        sViewsWithIds.put(R.id.ll_left_button, 35);
        sViewsWithIds.put(R.id.iv_left_icon, 36);
        sViewsWithIds.put(R.id.tv_left_text, 37);
        sViewsWithIds.put(R.id.clBody, 38);
        sViewsWithIds.put(R.id.panelContainer, 39);
        sViewsWithIds.put(R.id.tvResolution, 40);
        sViewsWithIds.put(R.id.ivResolutionTip, 41);
        sViewsWithIds.put(R.id.rgResolution, 42);
        sViewsWithIds.put(R.id.tvRatio, 43);
        sViewsWithIds.put(R.id.tvAmount, 44);
    }
    /**
     * Both listener holders are created lazily in executeBindings and then reused; each rebind
     * only points the existing instance at the current vm.
     */
    private CheckedChangeListener checkedChangeListener;
    private RadioClickListener radioClickListener;
    /**
     * Inverse path for the prompt: on each text change it reads the field's current string and
     * stores it in the vm's prompt LiveData, and with no vm or no LiveData the edit is dropped.
     * Setting the value fires the observer on local field 1, which schedules a rebind that writes
     * the same text back to the field.
     */
    private InverseBindingListener etPromptTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etPrompt);
            RefImageVM vm = mVm;
            if (vm != null) {
                MutableLiveData<String> vmPromptLiveData = vm.getPromptLiveData();
                if (vmPromptLiveData != null) {
                    vmPromptLiveData.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same inverse pattern for the amount group: the selected count read by OptionBindings goes
     * into the amount LiveData, observed as local field 3.
     */
    private InverseBindingListener rgAmountCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int callbackArg_0 = OptionBindings.getSelectedCount(rgAmount);
            RefImageVM vm = mVm;
            if (vm != null) {
                MutableLiveData<Integer> vmAmountLiveData = vm.getAmountLiveData();
                if (vmAmountLiveData != null) {
                    vmAmountLiveData.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same inverse pattern for the ratio group: the selected Ratio goes into the ratio LiveData,
     * observed as local field 4.
     */
    private InverseBindingListener rgRatioCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            Ratio callbackArg_0 = OptionBindings.getRatio(rgRatio);
            RefImageVM vm = mVm;
            if (vm != null) {
                MutableLiveData<Ratio> vmRatioLiveData = vm.getRatioLiveData();
                if (vmRatioLiveData != null) {
                    vmRatioLiveData.setValue(callbackArg_0);
                }
            }
        }
    };
    // Bits 0-8 track the observed LiveData fields, 0x200 the vm, 0x400 the shareVM and 0x800 a full rebind.
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root once and fills a 45-slot array, which the private constructor
     * casts into typed fields.
     */
    public FragmentRefImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private FragmentRefImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable local fields, matching ids 0 to 8 used by
        // updateLiveDataRegistration and onFieldChange. Slot 19 is the included header's root,
        // wrapped in its own binding only when that view exists, otherwise null.
        super(bindingComponent, root, 9
            , (FrameLayout) bindings[24]
            , (FrameLayout) bindings[1]
            , (CoordinatorLayout) bindings[38]
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[22]
            , (ConstraintLayout) bindings[8]
            , (ConstraintLayout) bindings[20]
            , (ConstraintLayout) bindings[21]
            , (ConstraintLayout) bindings[0]
            , (CreatorToolBottomContainer) bindings[31]
            , (View) bindings[32]
            , (ConstraintLayout) bindings[29]
            , (AppCompatEditText) bindings[2]
            , (RecyclerView) bindings[28]
            , bindings[19] != null ? HeaderParameterSettingsBinding.bind((View) bindings[19]) : null
            , (ImageView) bindings[27]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[30]
            , (ImageView) bindings[36]
            , (ImageView) bindings[34]
            , (AppCompatImageView) bindings[41]
            , (LinearLayout) bindings[35]
            , (LinearLayout) bindings[39]
            , (RadioButton) bindings[15]
            , (RadioButton) bindings[9]
            , (CustomRadioButton) bindings[13]
            , (CustomRadioButton) bindings[11]
            , (RadioButton) bindings[16]
            , (RadioButton) bindings[17]
            , (RadioButton) bindings[18]
            , (CustomRadioButton) bindings[12]
            , (RadioGroup) bindings[14]
            , (RadioGroup) bindings[10]
            , (RadioGroupConstraintLayout) bindings[42]
            , (RecyclerView) bindings[33]
            , (AppCompatTextView) bindings[25]
            , (AppCompatTextView) bindings[44]
            , (AppCompatTextView) bindings[5]
            , (TextView) bindings[37]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[43]
            , (AppCompatTextView) bindings[26]
            , (AppCompatTextView) bindings[40]
            , (AppCompatTextView) bindings[23]
            );
        // Clears the tags that marked the expression-bound views during mapBindings; the root gets
        // the binding's own tag through setRootTag.
        this.btnReferences.setTag(null);
        this.clCreate.setTag(null);
        this.clOptions.setTag(null);
        this.clRefRoot.setTag(null);
        this.etPrompt.setTag(null);
        this.ivDelete.setTag(null);
        this.ivIcon.setTag(null);
        this.rg1.setTag(null);
        this.rg1080.setTag(null);
        this.rg11.setTag(null);
        this.rg169.setTag(null);
        this.rg2.setTag(null);
        this.rg3.setTag(null);
        this.rg4.setTag(null);
        this.rg916.setTag(null);
        this.rgAmount.setTag(null);
        this.rgRatio.setTag(null);
        this.tvCreate.setTag(null);
        this.tvPoints.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings attaches the inverse listeners and
        // reads every LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x800 alone passes every mask tested in
                // executeBindings, apart from the branch bits that method sets itself, so any
                // earlier bits add nothing.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the initial -1 before the
            // constructor's invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than vm and shareVM, so the caller can tell that the
        // variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((RefImageVM) variable);
        }
        else if (BR.shareVM == variableId) {
            setShareVM((CreatorToolSharedVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable RefImageVM Vm) {
        // The field is replaced before the bit is set, so the next executeBindings reads the new
        // vm. Moving the LiveData observers to the new vm's instances also waits for that pass.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Notifies property listeners on the binding first; the views themselves change only in
        // executeBindings.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setShareVM(@Nullable CreatorToolSharedVM ShareVM) {
        // Mirrors setVm with bit 0x400; observers move to the new shareVM's LiveData on the next
        // pass.
        this.mShareVM = ShareVM;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.shareVM);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the first argument passed to updateLiveDataRegistration in
        // executeBindings, so each case maps one observed LiveData to its dirty bit. Unknown ids
        // return false and schedule nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeShareVMPlanTypeLiveData((MutableLiveData<PlanType>) object, fieldId);
            case 1 :
                return onChangeVmPromptLiveData((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeVmCreditLiveData((MutableLiveData<TaskCredits>) object, fieldId);
            case 3 :
                return onChangeVmAmountLiveData((MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeVmRatioLiveData((MutableLiveData<Ratio>) object, fieldId);
            case 5 :
                return onChangeShareVMTrialLiveData((MutableLiveData<Integer>) object, fieldId);
            case 6 :
                return onChangeShareVMQ1FreeTrialDaysLiveData((MutableLiveData<Integer>) object, fieldId);
            case 7 :
                return onChangeVmOffPeakLiveData((MutableLiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeShareVMModelLiveData((MutableLiveData<ModelBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShareVMPlanTypeLiveData(MutableLiveData<PlanType> ShareVMPlanTypeLiveData, int fieldId) {
        // Only whole-value changes (BR._all) mark the bit, here 0x1, and returning true tells the
        // base class to schedule executeBindings. The other eight handlers follow the same pattern
        // with bits 0x2 through 0x100.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPromptLiveData(MutableLiveData<String> VmPromptLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reaches the ivIcon visibility, clCreate enabling and the submit label and cost.
     */
    private boolean onChangeVmCreditLiveData(MutableLiveData<TaskCredits> VmCreditLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAmountLiveData(MutableLiveData<Integer> VmAmountLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRatioLiveData(MutableLiveData<Ratio> VmRatioLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShareVMTrialLiveData(MutableLiveData<Integer> ShareVMTrialLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShareVMQ1FreeTrialDaysLiveData(MutableLiveData<Integer> ShareVMQ1FreeTrialDaysLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOffPeakLiveData(MutableLiveData<Boolean> VmOffPeakLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 reaches the references button visibility, rg1080's visibility and clCreate
     * enabling.
     */
    private boolean onChangeShareVMModelLiveData(MutableLiveData<ModelBean> ShareVMModelLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshot-and-clear under the lock: a change arriving while views are being written sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RefImageVM vm = mVm;
        CreatorToolSharedVM shareVM = mShareVM;
        CheckedChangeListener vmCheckChangedListener;
        RadioClickListener vmRadioClickListener;
        String vmPromptLiveDataGetValue;
        boolean vmPromptJavaLangObjectNull;
        TaskCredits vmCreditLiveDataGetValue;
        int ivIconVisibility;
        Integer vmAmountLiveDataGetValue;
        Ratio vmRatioLiveDataGetValue;
        int tvPointsTextColor;
        Drawable ivIconDrawable;

        // 0xfbe covers every bit with a vm-side reader: vm, shareVM and full rebind, plus every
        // observed field except plan type (0x1) and free-trial days (0x40). Trial (0x20) and model
        // (0x100) are included because the credit and amount reads also feed outputs that depend
        // on them.
        if ((dirtyFlags & 0xfbeL) != 0) {
            // Listeners change only with the vm or a full rebind; with a null vm both stay null,
            // which later clears them from the radio buttons.
            if ((dirtyFlags & 0xa00L) != 0 && vm != null) {
                CheckedChangeListener checkedChangeListener = this.checkedChangeListener;
                if (checkedChangeListener == null) {
                    checkedChangeListener = new CheckedChangeListener();
                    this.checkedChangeListener = checkedChangeListener;
                }
                vmCheckChangedListener = checkedChangeListener.setValue(vm);
                RadioClickListener radioClickListener = this.radioClickListener;
                if (radioClickListener == null) {
                    radioClickListener = new RadioClickListener();
                    this.radioClickListener = radioClickListener;
                }
                vmRadioClickListener = radioClickListener.setValue(vm);
            }
            else {
                vmCheckChangedListener = null;
                vmRadioClickListener = null;
            }
            // Example: the prompt "cat" sets branch bit 0x200000, "" does too, and null sets
            // 0x100000; those bits decide the delete icon further down.
            if ((dirtyFlags & 0xa02L) != 0) {
                LiveData<String> vmPromptLiveData = (vm != null) ? vm.getPromptLiveData() : null;
                // Moves observation on local field 1 to the current vm's prompt LiveData, or drops
                // it when there is no vm.
                updateLiveDataRegistration(1, vmPromptLiveData);
                vmPromptLiveDataGetValue = (vmPromptLiveData != null) ? vmPromptLiveData.getValue() : null;
                // Holds true when the prompt value is non-null.
                vmPromptJavaLangObjectNull = vmPromptLiveDataGetValue != null;
                if (vmPromptJavaLangObjectNull) {
                    dirtyFlags |= 0x200000L;
                }
                else {
                    dirtyFlags |= 0x100000L;
                }
            }
            else {
                vmPromptJavaLangObjectNull = false;
                vmPromptLiveDataGetValue = null;
            }
            // 0xf2c reads credits whenever any reader needs them: ivIcon (0xa04), clCreate (0xf04,
            // which adds model and shareVM) and the label and cost (0xe2c, which adds trial and
            // amount).
            if ((dirtyFlags & 0xf2cL) != 0) {
                LiveData<TaskCredits> vmCreditLiveData = (vm != null) ? vm.getCreditLiveData() : null;
                updateLiveDataRegistration(2, vmCreditLiveData);
                vmCreditLiveDataGetValue = (vmCreditLiveData != null) ? vmCreditLiveData.getValue() : null;
                if ((dirtyFlags & 0xa04L) != 0) {
                    // A missing credit object counts as unable to submit, so ivIcon stays GONE
                    // until credits arrive.
                    boolean vmCreditCanSubmit = (vmCreditLiveDataGetValue != null) ? vmCreditLiveDataGetValue.getCanSubmit() : false;
                    dirtyFlags |= vmCreditCanSubmit ? 0x20000L : 0x10000L;
                    ivIconVisibility = vmCreditCanSubmit ? View.VISIBLE : View.GONE;
                }
                else {
                    // This 0 is never applied, since ivIcon's visibility is written only under
                    // 0xa04, the same test that computes it.
                    ivIconVisibility = 0;
                }
            }
            else {
                ivIconVisibility = 0;
                vmCreditLiveDataGetValue = null;
            }
            // Amount shares the label and cost mask; its only other reader, rgAmount under 0xa08,
            // is a subset of it.
            if ((dirtyFlags & 0xe2cL) != 0) {
                LiveData<Integer> vmAmountLiveData = (vm != null) ? vm.getAmountLiveData() : null;
                updateLiveDataRegistration(3, vmAmountLiveData);
                vmAmountLiveDataGetValue = (vmAmountLiveData != null) ? vmAmountLiveData.getValue() : null;
            }
            else {
                vmAmountLiveDataGetValue = null;
            }
            if ((dirtyFlags & 0xa10L) != 0) {
                LiveData<Ratio> vmRatioLiveData = (vm != null) ? vm.getRatioLiveData() : null;
                updateLiveDataRegistration(4, vmRatioLiveData);
                vmRatioLiveDataGetValue = (vmRatioLiveData != null) ? vmRatioLiveData.getValue() : null;
            }
            else {
                vmRatioLiveDataGetValue = null;
            }
            if ((dirtyFlags & 0xa80L) != 0) {
                LiveData<Boolean> vmOffPeakLiveData = (vm != null) ? vm.getOffPeakLiveData() : null;
                updateLiveDataRegistration(7, vmOffPeakLiveData);
                // safeUnbox turns a missing value into false, so a null or unset off-peak flag
                // gives R.color.black and R.drawable.c_ic_vlalue; true gives R.color.c_brand_blue
                // and DrawableIds.c_ic_vlalue_blue.
                boolean vmOffPeakLiveDataGetValue = ViewDataBinding.safeUnbox(
                        (vmOffPeakLiveData != null) ? vmOffPeakLiveData.getValue() : null);
                dirtyFlags |= vmOffPeakLiveDataGetValue ? 0x2008000L : 0x1004000L;
                tvPointsTextColor = ViewDataBinding.getColorFromResource(tvPoints,
                        vmOffPeakLiveDataGetValue ? R.color.c_brand_blue : R.color.black);
                ivIconDrawable = AppCompatResources.getDrawable(ivIcon.getContext(),
                        vmOffPeakLiveDataGetValue ? DrawableIds.c_ic_vlalue_blue : R.drawable.c_ic_vlalue);
            }
            else {
                tvPointsTextColor = 0;
                ivIconDrawable = null;
            }
        }
        else {
            // Reached when nothing vm-side is dirty, for example a pass triggered only by plan
            // type (0x1) or free-trial days (0x40). These defaults are never applied, because
            // every vm-side view write sits behind a mask that such a pass fails.
            tvPointsTextColor = 0;
            ivIconVisibility = 0;
            vmPromptJavaLangObjectNull = false;
            ivIconDrawable = null;
            vmCreditLiveDataGetValue = null;
            vmCheckChangedListener = null;
            vmRatioLiveDataGetValue = null;
            vmRadioClickListener = null;
            vmPromptLiveDataGetValue = null;
            vmAmountLiveDataGetValue = null;
        }

        Integer shareVMTrialLiveDataGetValue;
        ModelVersion shareVMModelVersion;
        boolean modelVersionV20;
        Integer shareVMQ1FreeTrialDaysLiveDataGetValue;
        PlanType shareVMPlanTypeLiveDataGetValue;
        // 0xf6d gathers every bit with a shareVM-side reader. It includes credit and amount (0x4,
        // 0x8) because they share the label, cost and clCreate outputs with trial and model
        // values.
        if ((dirtyFlags & 0xf6dL) != 0) {
            // Plan type and free-trial days feed only rg1080, so both are read and both
            // registrations refreshed under one mask.
            if ((dirtyFlags & 0xd41L) != 0) {
                LiveData<PlanType> shareVMPlanTypeLiveData = (shareVM != null) ? shareVM.getPlanTypeLiveData() : null;
                LiveData<Integer> shareVMQ1FreeTrialDaysLiveData = (shareVM != null) ? shareVM.getQ1FreeTrialDaysLiveData() : null;
                updateLiveDataRegistration(0, shareVMPlanTypeLiveData);
                updateLiveDataRegistration(6, shareVMQ1FreeTrialDaysLiveData);
                shareVMPlanTypeLiveDataGetValue = (shareVMPlanTypeLiveData != null) ? shareVMPlanTypeLiveData.getValue() : null;
                shareVMQ1FreeTrialDaysLiveDataGetValue = (shareVMQ1FreeTrialDaysLiveData != null) ? shareVMQ1FreeTrialDaysLiveData.getValue() : null;
            }
            else {
                shareVMQ1FreeTrialDaysLiveDataGetValue = null;
                shareVMPlanTypeLiveDataGetValue = null;
            }
            // Trial is read under the same mask as the label and cost, its only readers.
            if ((dirtyFlags & 0xe2cL) != 0) {
                LiveData<Integer> shareVMTrialLiveData = (shareVM != null) ? shareVM.getTrialLiveData() : null;
                updateLiveDataRegistration(5, shareVMTrialLiveData);
                shareVMTrialLiveDataGetValue = (shareVMTrialLiveData != null) ? shareVMTrialLiveData.getValue() : null;
            }
            else {
                shareVMTrialLiveDataGetValue = null;
            }
            // The model is read for rg1080, the references button and clCreate. 0xf45 includes
            // credit (0x4) because bindCreditsEnabled needs the model version whenever credits
            // change.
            if ((dirtyFlags & 0xf45L) != 0) {
                LiveData<ModelBean> shareVMModelLiveData = (shareVM != null) ? shareVM.getModelLiveData() : null;
                updateLiveDataRegistration(8, shareVMModelLiveData);
                ModelBean shareVMModelLiveDataGetValue = (shareVMModelLiveData != null) ? shareVMModelLiveData.getValue() : null;
                shareVMModelVersion = (shareVMModelLiveDataGetValue != null) ? shareVMModelLiveDataGetValue.getModelVersion() : null;
                if ((dirtyFlags & 0xd00L) != 0) {
                    // Compares by identity against the enum constant, so a null model or null
                    // version counts as not V2_0.
                    modelVersionV20 = ModelVersion.V2_0 == shareVMModelVersion;
                    if (modelVersionV20) {
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                else {
                    modelVersionV20 = false;
                }
            }
            else {
                shareVMModelVersion = null;
                modelVersionV20 = false;
            }
        }
        else {
            shareVMModelVersion = null;
            shareVMTrialLiveDataGetValue = null;
            modelVersionV20 = false;
            shareVMPlanTypeLiveDataGetValue = null;
            shareVMQ1FreeTrialDaysLiveDataGetValue = null;
        }

        boolean vmPromptNotEmpty = false;
        // Runs only when this pass found a non-null prompt.
        if ((dirtyFlags & 0x200000L) != 0) {
            vmPromptNotEmpty = !((vmPromptLiveDataGetValue != null) ? vmPromptLiveDataGetValue.isEmpty() : false);
        }
        // The V3_0 test applies only on the not-V2_0 branch; with the next step, the references
        // button shows for V2_0 or V3_0. Example: V2_0 sets 0x80000, skips this test and becomes
        // true below; a null model sets 0x40000, fails the V3_0 test and leaves the button GONE.
        boolean showReferences = (dirtyFlags & 0x40000L) != 0 && ModelVersion.V3_0 == shareVMModelVersion;
        int btnReferencesVisibility = 0;
        if ((dirtyFlags & 0xd00L) != 0) {
            if (modelVersionV20) {
                showReferences = true;
            }
            dirtyFlags |= showReferences ? 0x800000L : 0x400000L;
            btnReferencesVisibility = showReferences ? View.VISIBLE : View.GONE;
        }
        int ivDeleteVisibility = 0;
        if ((dirtyFlags & 0xa02L) != 0) {
            // A null prompt forces false, so the delete icon shows only for non-empty text: "cat"
            // gives VISIBLE, while "" and null give GONE.
            if (!vmPromptJavaLangObjectNull) {
                vmPromptNotEmpty = false;
            }
            dirtyFlags |= vmPromptNotEmpty ? 0x2000L : 0x1000L;
            ivDeleteVisibility = vmPromptNotEmpty ? View.VISIBLE : View.GONE;
        }

        // Each view is written only when one of its inputs is dirty, so unrelated LiveData changes
        // leave it untouched.
        if ((dirtyFlags & 0xd00L) != 0) {
            this.btnReferences.setVisibility(btnReferencesVisibility);
        }
        if ((dirtyFlags & 0xf04L) != 0) {
            OptionBindings.bindCreditsEnabled(this.clCreate, vmCreditLiveDataGetValue, shareVMModelVersion);
        }
        if ((dirtyFlags & 0xa02L) != 0) {
            // TextViewBindingAdapter.setText leaves the field alone when the text already matches,
            // so echoing the user's own typing back through etPromptTextListener does not rewrite
            // it.
            TextViewBindingAdapter.setText(this.etPrompt, vmPromptLiveDataGetValue);
            this.ivDelete.setVisibility(ivDeleteVisibility);
        }
        // The inverse listeners are attached only on a full rebind. They hold no vm and read mVm
        // at call time, so swapping the vm needs no reattachment.
        if ((dirtyFlags & 0x800L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etPrompt, (TextViewBindingAdapter.BeforeTextChanged)null
                    , (TextViewBindingAdapter.OnTextChanged)null
                    , (TextViewBindingAdapter.AfterTextChanged)null
                    , etPromptTextListener);
            OptionBindings.setCheckListener(this.rgAmount, rgAmountCheckListener);
            OptionBindings.setCheckListener(this.rgRatio, rgRatioCheckListener);
        }
        if ((dirtyFlags & 0xa80L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivIcon, ivIconDrawable);
            this.tvPoints.setTextColor(tvPointsTextColor);
        }
        if ((dirtyFlags & 0xa04L) != 0) {
            this.ivIcon.setVisibility(ivIconVisibility);
        }
        // With a null vm every radio button gets a null listener, which removes the previous vm's
        // callbacks. rg1080 takes a click listener where the others take a checked-change
        // listener.
        if ((dirtyFlags & 0xa00L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.rg1, vmCheckChangedListener, null);
            this.rg1080.setOnClickListener(vmRadioClickListener);
            CompoundButtonBindingAdapter.setListeners(this.rg11, vmCheckChangedListener, null);
            CompoundButtonBindingAdapter.setListeners(this.rg169, vmCheckChangedListener, null);
            CompoundButtonBindingAdapter.setListeners(this.rg2, vmCheckChangedListener, null);
            CompoundButtonBindingAdapter.setListeners(this.rg3, vmCheckChangedListener, null);
            CompoundButtonBindingAdapter.setListeners(this.rg4, vmCheckChangedListener, null);
            CompoundButtonBindingAdapter.setListeners(this.rg916, vmCheckChangedListener, null);
        }
        if ((dirtyFlags & 0xd41L) != 0) {
            // Passes plan type, model version and free-trial days, with fixed arguments, to decide
            // rg1080's visibility.
            OptionBindings.bindRadioVisibility(this.rg1080, shareVMPlanTypeLiveDataGetValue, 1, shareVMModelVersion, "1080", "ref", shareVMQ1FreeTrialDaysLiveDataGetValue);
        }
        if ((dirtyFlags & 0xa08L) != 0) {
            // Writes the stored amount back into rgAmount, closing the two-way loop that
            // rgAmountCheckListener opens.
            OptionBindings.checkCount(this.rgAmount, vmAmountLiveDataGetValue);
        }
        if ((dirtyFlags & 0xa10L) != 0) {
            OptionBindings.checkRatio(this.rgRatio, vmRatioLiveDataGetValue);
        }
        if ((dirtyFlags & 0xe2cL) != 0) {
            // Label and cost depend on the same three values, so they refresh together on any
            // change to credit, trial or amount, or on a vm or shareVM swap.
            OptionBindings.setSubmitLabel(this.tvCreate, vmCreditLiveDataGetValue, shareVMTrialLiveDataGetValue, vmAmountLiveDataGetValue);
            OptionBindings.setCreditsCost(this.tvPoints, vmCreditLiveDataGetValue, shareVMTrialLiveDataGetValue, vmAmountLiveDataGetValue);
        }
    }
    // Listener Stub Implementations
    public static class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
        public RefImageVM value;
        /**
         * Returns null for a null vm so the result can go straight to the view and clear its
         * listener; otherwise it returns this same instance, now pointing at the new vm.
         */
        public CheckedChangeListener setValue(RefImageVM value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            // Forwards each checked change from the seven radio buttons to the vm. value is
            // non-null whenever this instance is attached, because the binding only attaches it
            // after setValue with a non-null vm.
            this.value.onCheckChanged(arg0, arg1);
        }
    }
    public static class RadioClickListener implements View.OnClickListener{
        public RefImageVM value;
        public RadioClickListener setValue(RefImageVM value) {
            // Same retargeting as CheckedChangeListener: one instance per binding, pointed at the
            // current vm on each rebind.
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards clicks on rg1080 to the vm's onRadioClick.
            this.value.onRadioClick(arg0);
        }
    }
}
