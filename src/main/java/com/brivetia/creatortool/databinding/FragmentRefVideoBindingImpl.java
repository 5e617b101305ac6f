/*
 * Keeps the views of a reference-video creation screen in step with two view models: a per-screen
 * RefVideoVM and a shared CreatorToolSharedVM. Setting either model, or a change in any of the
 * thirteen LiveData values they expose, ORs one bit into mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the object lock, re-reads only the
 * LiveData whose bits are set, derives visibilities, colors and drawables, and writes them into
 * the views. User edits flow back through inverse listeners that copy the prompt text and the
 * amount, amplitude, duration and ratio selections into RefVideoVM, while checked-change and click
 * listeners forward option taps to it. Bit 0x8000 means a full refresh and is the only path that
 * installs those inverse listeners, so invalidateAll must run before two-way binding works.
 */
package com.brivetia.creatortool.databinding;


import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import androidx.binding.adapters.OptionBindings;

import com.brivetia.creatortool.DrawableIds;
import com.brivetia.creatortool.BR;
import com.brivetia.R;
import com.brivetia.creatortool.bean.Amplitude;
import com.brivetia.creatortool.bean.Ratio;
import com.brivetia.creatortool.vm.CreatorToolSharedVM;
import com.brivetia.creatortool.vm.RefVideoVM;
import com.brivetia.model.ModelBean;
import com.brivetia.model.ModelVersion;
import com.brivetia.model.PlanType;
import com.brivetia.model.TaskCredits;

/**
 * Binding for a layout whose root sits at slot 0 of a 75-entry view array. Views that carry
 * binding expressions occupy slots 0 to 42, and views reached only by resource id occupy slots 43
 * to 74. Each observed LiveData owns one low bit of mDirtyFlags: 0x1 plan type, 0x2 prompt, 0x4
 * credit, 0x8 amount, 0x10 ratio, 0x20 trial, 0x40 q1 free-trial days, 0x80 off-peak, 0x100 model,
 * 0x200 navigation bar height, 0x400 amplitude, 0x800 duration and 0x1000 keyboard height. Bit
 * 0x2000 marks the vm, 0x4000 the shareVM and 0x8000 a full refresh.
 */
public class FragmentRefVideoBindingImpl extends FragmentRefVideoBinding  {

    /**
     * There is no include table. The header view at slot 43 is instead wrapped in the constructor
     * with HeaderParameterSettingsBinding.bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps resource ids of views that have no binding expression to their fixed index in the
        // array that mapBindings fills. Each index must match the cast applied at that index in
        // the private constructor: R.id.clBody goes to 63, which is cast to CoordinatorLayout, and
        // R.id.rgResolution goes to 68, which is cast to RadioGroupConstraintLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 43 may come back null when the header is absent, and the constructor passes a null
        // header binding in that case.
        sViewsWithIds.put(R.id.header, 43);
        sViewsWithIds.put(R.id.clPic, 44);
        sViewsWithIds.put(R.id.clPicContent, 45);
        sViewsWithIds.put(R.id.clEmpty, 46);
        sViewsWithIds.put(R.id.tvTips, 47);
        sViewsWithIds.put(R.id.btnAddImg, 48);
        sViewsWithIds.put(R.id.tvAddImg, 49);
        sViewsWithIds.put(R.id.tvReferences, 50);
        sViewsWithIds.put(R.id.headerImg, 51);
        sViewsWithIds.put(R.id.gridPics, 52);
        sViewsWithIds.put(R.id.edit_container, 53);
        sViewsWithIds.put(R.id.ivIdea, 54);
        sViewsWithIds.put(R.id.ivGuide, 55);
        sViewsWithIds.put(R.id.creator_tool_bottom_container, 56);
        sViewsWithIds.put(R.id.dialog_trigger, 57);
        sViewsWithIds.put(R.id.rv_parameters, 58);
        sViewsWithIds.put(R.id.ivParameter, 59);
        sViewsWithIds.put(R.id.ll_left_button, 60);
        sViewsWithIds.put(R.id.iv_left_icon, 61);
        sViewsWithIds.put(R.id.tv_left_text, 62);
        sViewsWithIds.put(R.id.clBody, 63);
        sViewsWithIds.put(R.id.panelContainer, 64);
        sViewsWithIds.put(R.id.clOptions, 65);
        sViewsWithIds.put(R.id.tvDuration, 66);
        sViewsWithIds.put(R.id.tvResolution, 67);
        sViewsWithIds.put(R.id.rgResolution, 68);
        sViewsWithIds.put(R.id.tvAmplitude, 69);
        sViewsWithIds.put(R.id.ivAmplitudeTip, 70);
        sViewsWithIds.put(R.id.tvRatio, 71);
        sViewsWithIds.put(R.id.tvAmount, 72);
        sViewsWithIds.put(R.id.tvOffPeak, 73);
        sViewsWithIds.put(R.id.ivOffPeakTip, 74);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    // variables
    private com.brivetia.creatortool.databinding.FragmentRefVideoBindingImpl.CheckedChangeVmListener checkedChangeVmListener;
    /**
     * Together with checkedChangeVmListener above, it is created lazily the first time a non-null
     * vm is bound and then reused. Later binds only retarget it through setValue, so views keep
     * the same listener object across vm changes.
     */
    private com.brivetia.creatortool.databinding.FragmentRefVideoBindingImpl.RadioClickVmListener radioClickVmListener;
    // listeners
    private androidx.databinding.InverseBindingListener promptTextListener = new androidx.databinding.InverseBindingListener() {
        // Runs whenever etPrompt's text changes, because the full-refresh pass installs it as that
        // field's text watcher. It copies the current text into the vm's prompt LiveData and does
        // nothing if the vm or that LiveData is null. The write raises bit 0x2, and the next pass
        // writes the same string back through TextViewBindingAdapter.setText, which skips
        // unchanged text, so the user's typing is not overwritten.
        @Override
        public void onChange() {
            // Inverse of vm.prompt.getValue()
            //         is vm.prompt.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPrompt);
            // localize variables for thread safety
            // vm != null
            boolean vmPromptJavaLangObjectNull = false;
            // vm.prompt
            androidx.lifecycle.MutableLiveData<java.lang.String> vmPromptJavaLangObjectLiveData = null;
            // vm
            com.brivetia.creatortool.vm.RefVideoVM vm = mVm;



            vmPromptJavaLangObjectNull = (vm) != (null);
            if (vmPromptJavaLangObjectNull) {



                // Each call fetches the prompt LiveData afresh, so if a new vm was set after the
                // listener was installed, the text reaches the current vm rather than an old one.
                vmPromptJavaLangObjectLiveData = vm.getPromptLiveData();

                if (vmPromptJavaLangObjectLiveData != null) {
                    vmPromptJavaLangObjectLiveData.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Reads the selected count from rgAmount as an int and boxes it into the vm's Integer amount
     * LiveData. The resulting bit 0x8 makes the next pass call checkCount on rgAmount. Because
     * mask 0xe02c includes 0x8, that pass also recomputes tvCreate's label and tvPoints' cost from
     * the new amount together with credit and trial.
     */
    private androidx.databinding.InverseBindingListener amountCheckListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.amount.getValue()
            //         is vm.amount.setValue((java.lang.Integer) callbackArg_0)
            int callbackArg_0 = OptionBindings.getSelectedCount(rgAmount);
            // localize variables for thread safety
            // vm != null
            boolean vmAmountJavaLangObjectNull = false;
            // vm.amount
            androidx.lifecycle.MutableLiveData<java.lang.Integer> vmAmountJavaLangObjectLiveData = null;
            // vm
            com.brivetia.creatortool.vm.RefVideoVM vm = mVm;



            vmAmountJavaLangObjectNull = (vm) != (null);
            if (vmAmountJavaLangObjectNull) {



                vmAmountJavaLangObjectLiveData = vm.getAmountLiveData();

                if (vmAmountJavaLangObjectLiveData != null) {
                    vmAmountJavaLangObjectLiveData.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies the Amplitude selected in rgAmplitude into the vm's amplitude LiveData, or does
     * nothing if there is no vm. The change raises bit 0x400, which feeds back into checkAmplitude
     * on the same group during the next pass.
     */
    private androidx.databinding.InverseBindingListener amplitudeCheckListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.amplitude.getValue()
            //         is vm.amplitude.setValue((com.brivetia.creatortool.bean.Amplitude) callbackArg_0)
            com.brivetia.creatortool.bean.Amplitude callbackArg_0 = OptionBindings.getAmplitude(rgAmplitude);
            // localize variables for thread safety
            // vm != null
            boolean vmAmplitudeJavaLangObjectNull = false;
            // vm.amplitude
            androidx.lifecycle.MutableLiveData<com.brivetia.creatortool.bean.Amplitude> vmAmplitudeJavaLangObjectLiveData = null;
            // vm
            com.brivetia.creatortool.vm.RefVideoVM vm = mVm;



            vmAmplitudeJavaLangObjectNull = (vm) != (null);
            if (vmAmplitudeJavaLangObjectNull) {



                vmAmplitudeJavaLangObjectLiveData = vm.getAmplitudeLiveData();

                if (vmAmplitudeJavaLangObjectLiveData != null) {
                    vmAmplitudeJavaLangObjectLiveData.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies the duration that OptionBindings reads from rgDuration into the vm's Integer duration
     * LiveData. It is skipped when the vm or the LiveData is null. The change raises bit 0x800,
     * which rebinds rgDuration through checkDuration.
     */
    private androidx.databinding.InverseBindingListener durationCheckListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.duration.getValue()
            //         is vm.duration.setValue((java.lang.Integer) callbackArg_0)
            int callbackArg_0 = OptionBindings.getDuration(rgDuration);
            // localize variables for thread safety
            // vm != null
            boolean vmDurationJavaLangObjectNull = false;
            // vm
            com.brivetia.creatortool.vm.RefVideoVM vm = mVm;
            // vm.duration
            androidx.lifecycle.MutableLiveData<java.lang.Integer> vmDurationJavaLangObjectLiveData = null;



            vmDurationJavaLangObjectNull = (vm) != (null);
            if (vmDurationJavaLangObjectNull) {



                vmDurationJavaLangObjectLiveData = vm.getDurationLiveData();

                if (vmDurationJavaLangObjectLiveData != null) {
                    vmDurationJavaLangObjectLiveData.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies the Ratio selected in rgRatio into the vm's ratio LiveData. The write raises bit
     * 0x10, which rebinds only rgRatio, through checkRatio, since mask 0xa010 is the only gate
     * that uses that bit.
     */
    private androidx.databinding.InverseBindingListener ratioCheckListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.ratio.getValue()
            //         is vm.ratio.setValue((com.brivetia.creatortool.bean.Ratio) callbackArg_0)
            com.brivetia.creatortool.bean.Ratio callbackArg_0 = OptionBindings.getRatio(rgRatio);
            // localize variables for thread safety
            // vm.ratio
            androidx.lifecycle.MutableLiveData<com.brivetia.creatortool.bean.Ratio> vmRatioJavaLangObjectLiveData = null;
            // vm
            com.brivetia.creatortool.vm.RefVideoVM vm = mVm;
            // vm != null
            boolean vmRatioJavaLangObjectNull = false;



            vmRatioJavaLangObjectNull = (vm) != (null);
            if (vmRatioJavaLangObjectNull) {



                vmRatioJavaLangObjectLiveData = vm.getRatioLiveData();

                if (vmRatioJavaLangObjectLiveData != null) {
                    vmRatioJavaLangObjectLiveData.setValue(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated root and fills a 75-slot array, indices 0 to 74. It uses the
     * layout's binding tags for expression views and sViewsWithIds for views known only by id,
     * then hands the array to the private constructor.
     */
    public FragmentRefVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 75, sIncludes, sViewsWithIds));
    }
    /**
     * The 13 passed to the parent is the number of observed LiveData slots, which matches
     * localFieldIds 0 to 12 in onFieldChange and in the updateLiveDataRegistration calls. Every
     * later cast assumes the view type at that slot, so a layout change that moves or retypes a
     * view must be mirrored here.
     */
    private FragmentRefVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 13
            , (androidx.appcompat.widget.AppCompatButton) bindings[23]
            , (androidx.appcompat.widget.AppCompatButton) bindings[38]
            , (androidx.appcompat.widget.AppCompatButton) bindings[39]
            , (androidx.appcompat.widget.AppCompatButton) bindings[40]
            , (androidx.appcompat.widget.AppCompatButton) bindings[19]
            , (androidx.appcompat.widget.AppCompatButton) bindings[15]
            , (android.widget.FrameLayout) bindings[48]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[63]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[65]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.brivetia.creatortool.view.CreatorToolBottomContainer) bindings[56]
            , (android.view.View) bindings[57]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[53]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[52]
            , bindings[43] != null ? HeaderParameterSettingsBinding.bind((android.view.View) bindings[43]) : null
            , (android.widget.ImageView) bindings[51]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[70]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[55]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[54]
            , (android.widget.ImageView) bindings[61]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[74]
            , (android.widget.ImageView) bindings[59]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[64]
            , (android.widget.RadioButton) bindings[34]
            , (android.widget.RadioButton) bindings[21]
            , (com.brivetia.creatortool.view.CustomRadioButton) bindings[32]
            , (com.brivetia.creatortool.view.CustomRadioButton) bindings[30]
            , (android.widget.RadioButton) bindings[35]
            , (android.widget.RadioButton) bindings[36]
            , (android.widget.RadioButton) bindings[37]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[14]
            , (com.brivetia.creatortool.view.CustomRadioButton) bindings[31]
            , (android.widget.RadioGroup) bindings[33]
            , (android.widget.RadioGroup) bindings[24]
            , (android.widget.RadioButton) bindings[25]
            , (android.widget.RadioGroup) bindings[11]
            , (android.widget.RadioButton) bindings[28]
            , (android.widget.RadioButton) bindings[27]
            , (android.widget.RadioGroup) bindings[29]
            , (com.brivetia.creatortool.view.RadioGroupConstraintLayout) bindings[68]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.RadioButton) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[58]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[41]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[49]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[72]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[69]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[66]
            , (android.widget.TextView) bindings[62]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[73]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[42]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[71]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[50]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[67]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[47]
            );
        // Views found through layout binding tags have those tags cleared once they are mapped.
        // After that, setRootTag marks the root with this binding.
        this.btn1080.setTag(null);
        this.btn2.setTag(null);
        this.btn3.setTag(null);
        this.btn4.setTag(null);
        this.btn720.setTag(null);
        this.btn8s.setTag(null);
        this.btnReferences.setTag(null);
        this.clCreate.setTag(null);
        this.clRefRoot.setTag(null);
        this.etPrompt.setTag(null);
        this.ivDelete.setTag(null);
        this.ivDurationTip.setTag(null);
        this.ivIcon.setTag(null);
        this.ivResolutionTip.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.rg1.setTag(null);
        this.rg1080.setTag(null);
        this.rg11.setTag(null);
        this.rg169.setTag(null);
        this.rg2.setTag(null);
        this.rg3.setTag(null);
        this.rg4.setTag(null);
        this.rg4s.setTag(null);
        this.rg5s.setTag(null);
        this.rg720.setTag(null);
        this.rg8s.setTag(null);
        this.rg916.setTag(null);
        this.rgAmount.setTag(null);
        this.rgAmplitude.setTag(null);
        this.rgAuto.setTag(null);
        this.rgDuration.setTag(null);
        this.rgLarge.setTag(null);
        this.rgMedium.setTag(null);
        this.rgRatio.setTag(null);
        this.rgSmall.setTag(null);
        this.rgSpeed.setTag(null);
        this.scroll.setTag(null);
        this.switchOffPeak.setTag(null);
        this.tv1080TimeLeft.setTag(null);
        this.tv720TimeLeft.setTag(null);
        this.tvCreate.setTag(null);
        this.tvOffPeakSwitchHint.setTag(null);
        this.tvPoints.setTag(null);
        setRootTag(root);
        // Schedules the first full pass. That pass reads every LiveData, registers observers and
        // installs the text watcher and check listeners.
        invalidateAll();
    }

    /**
     * Replaces the pending bits with 0x8000 instead of ORing them in. Nothing is lost by this,
     * because every gate in executeBindings that writes to a view uses a mask containing 0x8000,
     * so a full refresh redoes all of them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is pending, including the all-ones starting value of
     * mDirtyFlags before the constructor calls invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by BR id to the matching setter. A false return tells the caller that this layout
     * declares no variable with that id, and nothing is changed.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.brivetia.creatortool.vm.RefVideoVM) variable);
        }
        else if (BR.shareVM == variableId) {
            setShareVM((com.brivetia.creatortool.vm.CreatorToolSharedVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is assigned before the bit is raised so that the rebind that follows sees the new
     * model. A null vm is accepted: the next pass registers null for every vm LiveData, which
     * drops the old observers, and it binds null or default values and removes the option
     * listeners.
     */
    @Override
    public void setVm(@Nullable com.brivetia.creatortool.vm.RefVideoVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * Raises bit 0x4000, which sits in every mask that reads shareVM data: 0xf36d, 0xc161, 0xc121,
     * 0xc101, 0xc100, 0xd000, 0xc200 and the 0xe masks. As a result, swapping the shared model
     * rereads plan, trial, model, free-trial days and both heights in one pass.
     */
    @Override
    public void setShareVM(@Nullable com.brivetia.creatortool.vm.CreatorToolSharedVM ShareVM) {
        this.mShareVM = ShareVM;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.shareVM);
        super.requestRebind();
    }

    /**
     * localFieldId is the id that executeBindings passed to updateLiveDataRegistration for the
     * LiveData that changed. For example, credit is registered as 2, so case 2 raises bit 0x4. The
     * return value tells the caller whether a rebind is needed, and unknown ids return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShareVMPlanTypeLiveData((androidx.lifecycle.MutableLiveData<com.brivetia.model.PlanType>) object, fieldId);
            case 1 :
                return onChangeVmPromptLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmCreditLiveData((androidx.lifecycle.MutableLiveData<com.brivetia.model.TaskCredits>) object, fieldId);
            case 3 :
                return onChangeVmAmountLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeVmRatioLiveData((androidx.lifecycle.MutableLiveData<com.brivetia.creatortool.bean.Ratio>) object, fieldId);
            case 5 :
                return onChangeShareVMTrialLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeShareVMQ1FreeTrialDaysLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeVmOffPeakLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeShareVMModelLiveData((androidx.lifecycle.MutableLiveData<com.brivetia.model.ModelBean>) object, fieldId);
            case 9 :
                return onChangeShareVMNavigationBarHeightLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeVmAmplitudeLiveData((androidx.lifecycle.MutableLiveData<com.brivetia.creatortool.bean.Amplitude>) object, fieldId);
            case 11 :
                return onChangeVmDurationLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 12 :
                return onChangeShareVMKeyboardHeightLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change, reported as BR._all, counts, and each of the handlers below
     * follows the same rule. The plan bit 0x1 feeds masks 0xc161 and 0xc121 for the 1080 and 720
     * options, 0xc001 for the 2/3/4 options and the off-peak hint, and 0xc101 for the 8s option.
     */
    private boolean onChangeShareVMPlanTypeLiveData(androidx.lifecycle.MutableLiveData<com.brivetia.model.PlanType> ShareVMPlanTypeLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds only mask 0xa002, which rewrites etPrompt and the delete icon's visibility.
     */
    private boolean onChangeVmPromptLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> VmPromptLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reaches ivIcon's visibility through 0xa004, clCreate's enabled state through 0xe104,
     * and the submit label and cost through 0xe02c.
     */
    private boolean onChangeVmCreditLiveData(androidx.lifecycle.MutableLiveData<com.brivetia.model.TaskCredits> VmCreditLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reselects rgAmount through 0xa008 and recomputes the submit label and credit cost
     * through 0xe02c.
     */
    private boolean onChangeVmAmountLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmAmountLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds only mask 0xa010, which reselects rgRatio.
     */
    private boolean onChangeVmRatioLiveData(androidx.lifecycle.MutableLiveData<com.brivetia.creatortool.bean.Ratio> VmRatioLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * The trial count, bit 0x20, is an input to the 1080 and 720 option bindings and to the submit
     * label and cost, so masks 0xc161, 0xc121 and 0xe02c all contain it.
     */
    private boolean onChangeShareVMTrialLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ShareVMTrialLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 appears only in mask 0xc161, because free-trial days are passed to the 1080
     * bindings and not to the 720 ones.
     */
    private boolean onChangeShareVMQ1FreeTrialDaysLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ShareVMQ1FreeTrialDaysLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 feeds mask 0xa080, which sets the switch state, tvPoints' color and ivIcon's
     * drawable.
     */
    private boolean onChangeVmOffPeakLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmOffPeakLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * The model bit 0x100 drives the version-dependent visibilities under 0xc100 and the 8s
     * options under 0xc101. It also feeds the 1080 and 720 bindings and clCreate's enabled state
     * through 0xe104.
     */
    private boolean onChangeShareVMModelLiveData(androidx.lifecycle.MutableLiveData<com.brivetia.model.ModelBean> ShareVMModelLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 feeds only mask 0xc200, which applies the navigation bar height as the off-peak
     * switch's bottom margin.
     */
    private boolean onChangeShareVMNavigationBarHeightLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ShareVMNavigationBarHeightLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 feeds only mask 0xa400, which reselects rgAmplitude.
     */
    private boolean onChangeVmAmplitudeLiveData(androidx.lifecycle.MutableLiveData<com.brivetia.creatortool.bean.Amplitude> VmAmplitudeLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 feeds only mask 0xa800, which reselects rgDuration.
     */
    private boolean onChangeVmDurationLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmDurationLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 feeds only mask 0xd000, which passes the keyboard height to the scroll view.
     */
    private boolean onChangeShareVMKeyboardHeightLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ShareVMKeyboardHeightLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in three stages. It reads the vm LiveData, reads the shareVM LiveData, and then derives
     * values and writes views, each step gated by a mask of the dirty bits it depends on. Derived
     * bits above 0x8000 are ORed into the local copy only, to steer later gates within the same
     * pass, and they never reach mDirtyFlags.
     */
    @Override
    public void executeBindings() {
        // Taking and zeroing the flags under the lock means a LiveData change arriving during this
        // pass raises a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        RefVideoVM vm = mVm;
        // Both models are read once into locals. A setter running on another thread then only
        // affects the next pass, never half of this one.
        CreatorToolSharedVM shareVM = mShareVM;
        TaskCredits vmCreditGetValue = null;
        String vmPromptGetValue = null;
        boolean vmPromptGetValueNotNull = false;
        Ratio vmRatioGetValue = null;
        Integer vmDurationGetValue = null;
        Amplitude vmAmplitudeGetValue = null;
        Integer vmAmountGetValue = null;
        int ivIconVisibility = 0;
        int tvPointsColor = 0;
        boolean vmOffPeakGetValueUnboxed = false;
        Drawable ivIconDrawable = null;
        CheckedChangeVmListener vmOnCheckChangedListener = null;
        RadioClickVmListener vmOnRadioClickListener = null;

        // Gate for all vm-side reads. The mask combines the vm, full-refresh and shareVM bits with
        // the prompt, credit, amount, ratio, trial, off-peak, model, amplitude and duration bits.
        if ((dirtyFlags & 0xedbeL) != 0) {
            // Listeners are retargeted only for a non-null vm. When the vm is null, both locals
            // stay null, and the 0xa000 block below installs null listeners, which removes the
            // handlers from the option buttons.
            if ((dirtyFlags & 0xa000L) != 0 && vm != null) {
                CheckedChangeVmListener checkedChangeListener = this.checkedChangeVmListener;
                if (checkedChangeListener == null) {
                    checkedChangeListener = new CheckedChangeVmListener();
                    this.checkedChangeVmListener = checkedChangeListener;
                }
                // setValue returns the same listener instance once it points at the current vm.
                vmOnCheckChangedListener = checkedChangeListener.setValue(vm);
                RadioClickVmListener radioClickListener = this.radioClickVmListener;
                if (radioClickListener == null) {
                    radioClickListener = new RadioClickVmListener();
                    this.radioClickVmListener = radioClickListener;
                }
                vmOnRadioClickListener = radioClickListener.setValue(vm);
            }
            if ((dirtyFlags & 0xa002L) != 0) {
                LiveData<String> vmPrompt = null;
                if (vm != null) {
                    // read vm.prompt
                    vmPrompt = vm.getPromptLiveData();
                }
                // Id 1 ties this LiveData to case 1 of onFieldChange. Passing null when there is
                // no vm stops observing the previous prompt LiveData.
                updateLiveDataRegistration(1, vmPrompt);
                if (vmPrompt != null) {
                    // read vm.prompt.getValue()
                    vmPromptGetValue = vmPrompt.getValue();
                }
                vmPromptGetValueNotNull = vmPromptGetValue != null;
                // Records whether the prompt is non-null as a local derived bit. Bit 0x2000000000
                // means non-null, and it is the only way the isEmpty test below runs.
                dirtyFlags |= vmPromptGetValueNotNull ? 0x2000000000L : 0x1000000000L;
            }
            // The mask includes the bits of every input that shares a view call with credit:
            // amount, trial and model. A change in any of those therefore rereads credit, so
            // setSubmitLabel, setCreditsCost and bindCreditsEnabled never receive a null credit
            // merely because credit itself did not change.
            if ((dirtyFlags & 0xe12cL) != 0) {
                LiveData<TaskCredits> vmCredit = null;
                if (vm != null) {
                    // read vm.credit
                    vmCredit = vm.getCreditLiveData();
                }
                updateLiveDataRegistration(2, vmCredit);
                if (vmCredit != null) {
                    // read vm.credit.getValue()
                    vmCreditGetValue = vmCredit.getValue();
                }
                if ((dirtyFlags & 0xa004L) != 0) {
                    boolean vmCreditGetValueCanSubmit = false;
                    if (vmCreditGetValue != null) {
                        // read vm.credit.getValue().getCanSubmit()
                        vmCreditGetValueCanSubmit = vmCreditGetValue.getCanSubmit();
                    }
                    // A null credit leaves canSubmit false, so ivIcon is hidden until credit data
                    // arrives. For example, canSubmit true gives VISIBLE and false gives GONE.
                    dirtyFlags |= vmCreditGetValueCanSubmit ? 0x20000000L : 0x10000000L;
                    ivIconVisibility = vmCreditGetValueCanSubmit ? View.VISIBLE : View.GONE;
                }
            }
            // Amount is reread whenever credit or trial changes, not just on its own bit, because
            // all three go together into the submit label and cost calls.
            if ((dirtyFlags & 0xe02cL) != 0) {
                LiveData<Integer> vmAmount = null;
                if (vm != null) {
                    // read vm.amount
                    vmAmount = vm.getAmountLiveData();
                }
                updateLiveDataRegistration(3, vmAmount);
                if (vmAmount != null) {
                    // read vm.amount.getValue()
                    vmAmountGetValue = vmAmount.getValue();
                }
            }
            if ((dirtyFlags & 0xa010L) != 0) {
                LiveData<Ratio> vmRatio = null;
                if (vm != null) {
                    // read vm.ratio
                    vmRatio = vm.getRatioLiveData();
                }
                updateLiveDataRegistration(4, vmRatio);
                if (vmRatio != null) {
                    // read vm.ratio.getValue()
                    vmRatioGetValue = vmRatio.getValue();
                }
            }
            if ((dirtyFlags & 0xa080L) != 0) {
                LiveData<Boolean> vmOffPeak = null;
                if (vm != null) {
                    // read vm.offPeak
                    vmOffPeak = vm.getOffPeakLiveData();
                }
                updateLiveDataRegistration(7, vmOffPeak);
                // read safeUnbox(vm.offPeak.getValue())
                vmOffPeakGetValueUnboxed = ViewDataBinding.safeUnbox(vmOffPeak != null ? vmOffPeak.getValue() : null);
                dirtyFlags |= vmOffPeakGetValueUnboxed ? 0x8000008000000L : 0x4000004000000L;
                // For example, with off-peak true the points text uses R.color.c_brand_blue and
                // ivIcon gets DrawableIds.c_ic_vlalue_blue. With false it uses R.color.black and
                // R.drawable.c_ic_vlalue.
                tvPointsColor = ViewDataBinding.getColorFromResource(tvPoints,
                        vmOffPeakGetValueUnboxed ? R.color.c_brand_blue : R.color.black);
                if (vmOffPeakGetValueUnboxed) {
                    ivIconDrawable = AppCompatResources.getDrawable(ivIcon.getContext(), DrawableIds.c_ic_vlalue_blue);
                } else {
                    ivIconDrawable = AppCompatResources.getDrawable(ivIcon.getContext(), R.drawable.c_ic_vlalue);
                }
            }
            if ((dirtyFlags & 0xa400L) != 0) {
                LiveData<Amplitude> vmAmplitude = null;
                if (vm != null) {
                    // read vm.amplitude
                    vmAmplitude = vm.getAmplitudeLiveData();
                }
                updateLiveDataRegistration(10, vmAmplitude);
                if (vmAmplitude != null) {
                    // read vm.amplitude.getValue()
                    vmAmplitudeGetValue = vmAmplitude.getValue();
                }
            }
            if ((dirtyFlags & 0xa800L) != 0) {
                LiveData<Integer> vmDuration = null;
                if (vm != null) {
                    // read vm.duration
                    vmDuration = vm.getDurationLiveData();
                }
                updateLiveDataRegistration(11, vmDuration);
                if (vmDuration != null) {
                    // read vm.duration.getValue()
                    vmDurationGetValue = vmDuration.getValue();
                }
            }
        }

        PlanType shareVMPlanTypeLiveDataGetValue = null;
        Integer shareVMQ1FreeTrialDaysLiveDataGetValue = null;
        Integer shareVMTrialLiveDataGetValue = null;
        ModelVersion modelVersion = null;
        boolean isNotFree = false;
        boolean isFree = false;
        boolean isV15 = false;
        boolean isV20 = false;
        boolean isV30 = false;
        int rg234Visibility = 0;
        int btn234Visibility = 0;
        int offPeakHintVisibility = 0;
        int hiddenForV30Visibility = 0;
        int shownForV30Visibility = 0;
        int shownForV15Visibility = 0;
        int navigationBarHeight = 0;
        int keyboardHeight = 0;

        // Gate for all shareVM-side reads: plan type, free-trial days, trial, model and both
        // heights.
        if ((dirtyFlags & 0xf36dL) != 0) {
            if ((dirtyFlags & 0xc161L) != 0) {
                LiveData<PlanType> shareVMPlanTypeLiveData = null;
                LiveData<Integer> shareVMQ1FreeTrialDaysLiveData = null;
                if (shareVM != null) {
                    // read shareVM.planTypeLiveData
                    shareVMPlanTypeLiveData = shareVM.getPlanTypeLiveData();
                    // read shareVM.q1FreeTrialDaysLiveData
                    shareVMQ1FreeTrialDaysLiveData = shareVM.getQ1FreeTrialDaysLiveData();
                }
                // Ids 0 and 6 map to cases 0 and 6 of onFieldChange. Both LiveData are registered
                // in this single block, so a change to either rereads the other.
                updateLiveDataRegistration(0, shareVMPlanTypeLiveData);
                updateLiveDataRegistration(6, shareVMQ1FreeTrialDaysLiveData);
                if (shareVMPlanTypeLiveData != null) {
                    shareVMPlanTypeLiveDataGetValue = shareVMPlanTypeLiveData.getValue();
                }
                shareVMQ1FreeTrialDaysLiveDataGetValue = shareVMQ1FreeTrialDaysLiveData != null
                        ? shareVMQ1FreeTrialDaysLiveData.getValue() : null;
                if ((dirtyFlags & 0xc001L) != 0) {
                    // A null plan is not ULTIMATE, so the off-peak hint stays VISIBLE until the
                    // plan is known to be ULTIMATE.
                    boolean isUltimate = PlanType.ULTIMATE == shareVMPlanTypeLiveDataGetValue;
                    dirtyFlags |= isUltimate ? 0x200000000000L : 0x100000000000L;
                    offPeakHintVisibility = isUltimate ? View.GONE : View.VISIBLE;
                }
                if ((dirtyFlags & 0xc101L) != 0) {
                    // A null plan counts as not FREE. For example, with no plan yet, rg2/rg3/rg4
                    // are VISIBLE and btn2/btn3/btn4 are GONE, and with FREE it is the other way
                    // round.
                    isNotFree = PlanType.FREE != shareVMPlanTypeLiveDataGetValue;
                    isFree = PlanType.FREE == shareVMPlanTypeLiveDataGetValue;
                    dirtyFlags |= isNotFree ? 0x80000000L : 0x40000000L;
                    dirtyFlags |= isFree ? 0x20000L : 0x10000L;
                    if ((dirtyFlags & 0xc001L) != 0) {
                        dirtyFlags |= isFree ? 0x80000800000L : 0x40000400000L;
                        rg234Visibility = isFree ? View.GONE : View.VISIBLE;
                        btn234Visibility = isFree ? View.VISIBLE : View.GONE;
                    }
                }
            }
            // Trial is reread under the credit, amount, plan, free-trial-days and model bits as
            // well, because every view call that takes the trial count also takes one of those.
            if ((dirtyFlags & 0xe16dL) != 0) {
                LiveData<Integer> shareVMTrialLiveData = null;
                if (shareVM != null) {
                    // read shareVM.trialLiveData
                    shareVMTrialLiveData = shareVM.getTrialLiveData();
                }
                updateLiveDataRegistration(5, shareVMTrialLiveData);
                if (shareVMTrialLiveData != null) {
                    shareVMTrialLiveDataGetValue = shareVMTrialLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0xe165L) != 0) {
                LiveData<ModelBean> shareVMModelLiveData = null;
                if (shareVM != null) {
                    // read shareVM.modelLiveData
                    shareVMModelLiveData = shareVM.getModelLiveData();
                }
                updateLiveDataRegistration(8, shareVMModelLiveData);
                ModelBean shareVMModelLiveDataGetValue = null;
                if (shareVMModelLiveData != null) {
                    shareVMModelLiveDataGetValue = shareVMModelLiveData.getValue();
                }
                // A null model, or no model LiveData, leaves modelVersion null, so all three
                // version tests below come out false.
                if (shareVMModelLiveDataGetValue != null) {
                    modelVersion = shareVMModelLiveDataGetValue.getModelVersion();
                }
                if ((dirtyFlags & 0xc100L) != 0) {
                    isV20 = ModelVersion.V2_0 == modelVersion;
                    isV30 = ModelVersion.V3_0 == modelVersion;
                    isV15 = ModelVersion.V1_5 == modelVersion;
                    dirtyFlags |= isV20 ? 0x200000000L : 0x100000000L;
                    dirtyFlags |= isV30 ? 0x800800000000L : 0x400400000000L;
                    dirtyFlags |= isV15 ? 0x8000200000L : 0x4000100000L;
                    // For example, with V3_0: rg5s is VISIBLE, rgSpeed and ivResolutionTip are
                    // GONE, and ivDurationTip is GONE. With V1_5, rg5s is GONE, rgSpeed and
                    // ivResolutionTip are VISIBLE, and ivDurationTip is VISIBLE.
                    shownForV30Visibility = isV30 ? View.VISIBLE : View.GONE;
                    hiddenForV30Visibility = isV30 ? View.GONE : View.VISIBLE;
                    shownForV15Visibility = isV15 ? View.VISIBLE : View.GONE;
                }
            }
            if ((dirtyFlags & 0xc200L) != 0) {
                LiveData<Integer> shareVMNavigationBarHeightLiveData = null;
                if (shareVM != null) {
                    // read shareVM.navigationBarHeightLiveData
                    shareVMNavigationBarHeightLiveData = shareVM.getNavigationBarHeightLiveData();
                }
                updateLiveDataRegistration(9, shareVMNavigationBarHeightLiveData);
                // A missing height unboxes to 0, so the switch gets a zero bottom margin.
                navigationBarHeight = ViewDataBinding.safeUnbox(shareVMNavigationBarHeightLiveData != null
                        ? shareVMNavigationBarHeightLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0xd000L) != 0) {
                LiveData<Integer> shareVMKeyboardHeightLiveData = null;
                if (shareVM != null) {
                    // read shareVM.keyboardHeightLiveData
                    shareVMKeyboardHeightLiveData = shareVM.getKeyboardHeightLiveData();
                }
                updateLiveDataRegistration(12, shareVMKeyboardHeightLiveData);
                // As with the navigation bar, a missing keyboard height becomes 0 before it
                // reaches bindScrollView.
                keyboardHeight = ViewDataBinding.safeUnbox(shareVMKeyboardHeightLiveData != null
                        ? shareVMKeyboardHeightLiveData.getValue() : null);
            }
        }

        // set above only when the prompt value is not null
        boolean promptNotEmpty = false;
        if ((dirtyFlags & 0x2000000000L) != 0) {
            // For example, "abc" gives true and "" gives false.
            promptNotEmpty = !(vmPromptGetValue != null ? vmPromptGetValue.isEmpty() : false);
        }
        // the plan type changed: the V1_5 check is needed even when the model block did not compute it
        if ((dirtyFlags & 0x80020000L) != 0) {
            // Exactly one of 0x80000000 (not free) and 0x20000 (free) is set whenever the plan
            // block above ran. isV15 is therefore recomputed from modelVersion, which the model
            // block also reread because its mask 0xe165 includes the plan bit 0x1.
            isV15 = ModelVersion.V1_5 == modelVersion;
            if ((dirtyFlags & 0xc100L) != 0) {
                dirtyFlags |= isV15 ? 0x8000200000L : 0x4000100000L;
            }
        }
        int btnReferencesVisibility = 0;
        if ((dirtyFlags & 0xc100L) != 0) {
            // For example, V2_0 or V3_0 shows btnReferences, while V1_5 or a null version hides
            // it.
            boolean isV20OrV30 = isV30 || isV20;
            dirtyFlags |= isV20OrV30 ? 0x2000000000000L : 0x1000000000000L;
            btnReferencesVisibility = isV20OrV30 ? View.VISIBLE : View.GONE;
        }
        int btn8sVisibility = 0;
        int rg8sVisibility = 0;
        if ((dirtyFlags & 0xc101L) != 0) {
            // Both results need V1_5. With FREE and V1_5, btn8s is shown and rg8s hidden. With any
            // other known or null plan and V1_5, rg8s is shown and btn8s hidden. Any other version
            // hides both.
            boolean freeAndV15 = isFree ? isV15 : false;
            boolean notFreeAndV15 = isNotFree ? isV15 : false;
            dirtyFlags |= freeAndV15 ? 0x2000000L : 0x1000000L;
            dirtyFlags |= notFreeAndV15 ? 0x20000000000L : 0x10000000000L;
            btn8sVisibility = freeAndV15 ? View.VISIBLE : View.GONE;
            rg8sVisibility = notFreeAndV15 ? View.VISIBLE : View.GONE;
        }
        int ivDeleteVisibility = 0;
        if ((dirtyFlags & 0xa002L) != 0) {
            if (!vmPromptGetValueNotNull) {
                promptNotEmpty = false;
            }
            dirtyFlags |= promptNotEmpty ? 0x80000L : 0x40000L;
            // For example, a prompt of "abc" shows ivDelete, while an empty or null prompt hides
            // it.
            ivDeleteVisibility = promptNotEmpty ? View.VISIBLE : View.GONE;
        }
        int rg4sVisibility = 0;
        if ((dirtyFlags & 0xc100L) != 0) {
            // rg4s is shown for V1_5 or V2_0 and hidden for V3_0 or a null version, the opposite
            // of rg5s for V3_0.
            boolean isV15OrV20 = isV15 || isV20;
            dirtyFlags |= isV15OrV20 ? 0x20000000000000L : 0x10000000000000L;
            rg4sVisibility = isV15OrV20 ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0xc161L) != 0) {
            // Plan, trial count, model version and free-trial days go to OptionBindings together
            // with the literal keys "1080" and "ref". The visibility and trial text come from
            // there, and mask 0xc161 rebinds when any of those inputs or the shareVM changes.
            OptionBindings.bindVipButton(this.btn1080, shareVMPlanTypeLiveDataGetValue, shareVMTrialLiveDataGetValue, modelVersion, "1080", "ref", shareVMQ1FreeTrialDaysLiveDataGetValue);
            OptionBindings.bindRadioVisibility(this.rg1080, shareVMPlanTypeLiveDataGetValue, shareVMTrialLiveDataGetValue, modelVersion, "1080", "ref", shareVMQ1FreeTrialDaysLiveDataGetValue);
            OptionBindings.setTrailsText(this.tv1080TimeLeft, shareVMPlanTypeLiveDataGetValue, shareVMTrialLiveDataGetValue, modelVersion, "1080", shareVMQ1FreeTrialDaysLiveDataGetValue);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            // The plan alone chooses between the button and radio forms of the 2, 3 and 4 options.
            // Exactly one form is visible: buttons for FREE, radios otherwise.
            this.btn2.setVisibility(btn234Visibility);
            this.btn3.setVisibility(btn234Visibility);
            this.btn4.setVisibility(btn234Visibility);
            this.rg2.setVisibility(rg234Visibility);
            this.rg3.setVisibility(rg234Visibility);
            this.rg4.setVisibility(rg234Visibility);
            this.tvOffPeakSwitchHint.setVisibility(offPeakHintVisibility);
        }
        if ((dirtyFlags & 0xc121L) != 0) {
            // Works like the 1080 group, but without free-trial days, which is why mask 0xc121
            // leaves out bit 0x40.
            OptionBindings.bindButtonVisibility(this.btn720, shareVMPlanTypeLiveDataGetValue, shareVMTrialLiveDataGetValue, modelVersion, "720", "ref");
            OptionBindings.bindRadioOption(this.rg720, shareVMPlanTypeLiveDataGetValue, shareVMTrialLiveDataGetValue, modelVersion, "720", "ref");
            OptionBindings.setTrailsLabel(this.tv720TimeLeft, shareVMPlanTypeLiveDataGetValue, shareVMTrialLiveDataGetValue, modelVersion, "720");
        }
        if ((dirtyFlags & 0xc101L) != 0) {
            // The visibilities were computed under the same 0xc101 mask above, so these writes
            // never use the zero defaults from a skipped computation.
            this.btn8s.setVisibility(btn8sVisibility);
            this.rg8s.setVisibility(rg8sVisibility);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            // Every value here was computed under the same 0xc100 mask, so they change together
            // whenever the model version or the shareVM changes.
            this.btnReferences.setVisibility(btnReferencesVisibility);
            this.ivDurationTip.setVisibility(shownForV15Visibility);
            this.ivResolutionTip.setVisibility(hiddenForV30Visibility);
            this.rg4s.setVisibility(rg4sVisibility);
            this.rg5s.setVisibility(shownForV30Visibility);
            this.rgSpeed.setVisibility(hiddenForV30Visibility);
        }
        if ((dirtyFlags & 0xe104L) != 0) {
            // Gets credit and model version, both reread under each other's bits, so a change in
            // either re-evaluates whether the create area is enabled.
            OptionBindings.bindCreditsEnabled(this.clCreate, vmCreditGetValue, modelVersion);
        }
        if ((dirtyFlags & 0xa002L) != 0) {
            // A null prompt is passed as is, leaving the field empty.
            TextViewBindingAdapter.setText(this.etPrompt, vmPromptGetValue);
            this.ivDelete.setVisibility(ivDeleteVisibility);
        }
        if ((dirtyFlags & 0x8000L) != 0) {
            // Runs only on a full refresh. The listeners are fixed fields for the life of the
            // binding, and each one looks up the current vm when it fires, so installing them once
            // is enough.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPrompt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, promptTextListener);
            OptionBindings.setCheckListener(this.rgAmount, amountCheckListener);
            OptionBindings.setCheckListener(this.rgAmplitude, amplitudeCheckListener);
            OptionBindings.setCheckListener(this.rgDuration, durationCheckListener);
            OptionBindings.setCheckListener(this.rgRatio, ratioCheckListener);
        }
        if ((dirtyFlags & 0xa080L) != 0) {
            // These three writes share gate 0xa080 with the computation above, so the drawable,
            // switch state and color always come from the same off-peak value.
            ImageViewBindingAdapter.setImageDrawable(this.ivIcon, ivIconDrawable);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchOffPeak, vmOffPeakGetValueUnboxed);
            this.tvPoints.setTextColor(tvPointsColor);
        }
        if ((dirtyFlags & 0xa004L) != 0) {
            // Kept apart from the icon's drawable: visibility follows credit (bit 0x4), while the
            // drawable follows off-peak (bit 0x80).
            this.ivIcon.setVisibility(ivIconVisibility);
        }
        if ((dirtyFlags & 0xa000L) != 0) {
            // rg1080, rg720 and rgSpeed get click listeners that call vm.onRadioClick. The other
            // option buttons get checked-change listeners that call vm.onCheckChanged, with no
            // inverse listener. A null vm installs null for both kinds.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rg1, (android.widget.CompoundButton.OnCheckedChangeListener) vmOnCheckChangedListener, (androidx.databinding.InverseBindingListener)null);
            this.rg1080.setOnClickListener(vmOnRadioClickListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rg11, (android.widget.CompoundButton.OnCheckedChangeListener) vmOnCheckChangedListener, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rg169, (android.widget.CompoundButton.OnCheckedChangeListener) vmOnCheckChangedListener, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rg2, (android.widget.CompoundButton.OnCheckedChangeListener) vmOnCheckChangedListener, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rg3, (android.widget.CompoundButton.OnCheckedChangeListener) vmOnCheckChangedListener, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rg4, (android.widget.CompoundButton.OnCheckedChangeListener) vmOnCheckChangedListener, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rg4s, (android.widget.CompoundButton.OnCheckedChangeListener) vmOnCheckChangedListener, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rg5s, (android.widget.CompoundButton.OnCheckedChangeListener) vmOnCheckChangedListener, (androidx.databinding.InverseBindingListener)null);
            this.rg720.setOnClickListener(vmOnRadioClickListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rg8s, (android.widget.CompoundButton.OnCheckedChangeListener) vmOnCheckChangedListener, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rg916, (android.widget.CompoundButton.OnCheckedChangeListener) vmOnCheckChangedListener, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rgAuto, (android.widget.CompoundButton.OnCheckedChangeListener) vmOnCheckChangedListener, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rgLarge, (android.widget.CompoundButton.OnCheckedChangeListener) vmOnCheckChangedListener, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rgMedium, (android.widget.CompoundButton.OnCheckedChangeListener) vmOnCheckChangedListener, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rgSmall, (android.widget.CompoundButton.OnCheckedChangeListener) vmOnCheckChangedListener, (androidx.databinding.InverseBindingListener)null);
            this.rgSpeed.setOnClickListener(vmOnRadioClickListener);
        }
        if ((dirtyFlags & 0xa008L) != 0) {
            // Pushes the vm's amount into the group's selection. A null Integer, from a missing vm
            // or an unset value, is passed through to OptionBindings unchanged.
            OptionBindings.checkCount(this.rgAmount, vmAmountGetValue);
        }
        if ((dirtyFlags & 0xa400L) != 0) {
            // Selects the amplitude option in rgAmplitude from the vm value, and passes null when
            // there is no vm or no value.
            OptionBindings.checkAmplitude(this.rgAmplitude, vmAmplitudeGetValue);
        }
        if ((dirtyFlags & 0xa800L) != 0) {
            // Selects the duration option in rgDuration. Mask 0xa800 reaches this on a duration
            // change, a vm change or a full refresh.
            OptionBindings.checkDuration(this.rgDuration, vmDurationGetValue);
        }
        if ((dirtyFlags & 0xa010L) != 0) {
            // Selects the ratio option in rgRatio from the vm value, passing null when the value
            // is unset.
            OptionBindings.checkRatio(this.rgRatio, vmRatioGetValue);
        }
        if ((dirtyFlags & 0xd000L) != 0) {
            // Gets 0 when the shareVM or its keyboard height is missing.
            OptionBindings.bindScrollView(this.scroll, keyboardHeight);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            // The navigation bar height becomes the bottom margin of switchOffPeak, and a missing
            // height gives 0.
            OptionBindings.setBottomMargin(this.switchOffPeak, navigationBarHeight);
        }
        if ((dirtyFlags & 0xe02cL) != 0) {
            // Credit, trial and amount are all reread under mask 0xe02c, so both texts are always
            // computed from current values of all three. For example, a new amount alone still
            // passes the existing credit and trial.
            OptionBindings.setSubmitLabel(this.tvCreate, vmCreditGetValue, shareVMTrialLiveDataGetValue, vmAmountGetValue);
            OptionBindings.setCreditsCost(this.tvPoints, vmCreditGetValue, shareVMTrialLiveDataGetValue, vmAmountGetValue);
        }
    }
    // Listener Stub Implementations
    public static class CheckedChangeVmListener implements android.widget.CompoundButton.OnCheckedChangeListener{
        /**
         * The vm that receives check events. setValue replaces it on each vm bind, and
         * onCheckedChanged reads it at event time.
         */
        public com.brivetia.creatortool.vm.RefVideoVM value;
        /**
         * Returns null for a null vm. The caller then installs no listener, rather than one that
         * would call into a null vm.
         */
        public CheckedChangeVmListener setValue(com.brivetia.creatortool.vm.RefVideoVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
            // Forwards the button and its new checked state unchanged. It is only reachable after
            // setValue returned this listener for a non-null vm.
            this.value.onCheckChanged(button, isChecked); 
        }
    }
    /**
     * The click counterpart of CheckedChangeVmListener, used for rg1080, rg720 and rgSpeed. It is
     * reused across vm binds the same way, and setValue returns null for a null vm so that no
     * listener is installed.
     */
    public static class RadioClickVmListener implements android.view.View.OnClickListener{
        public com.brivetia.creatortool.vm.RefVideoVM value;
        public RadioClickVmListener setValue(com.brivetia.creatortool.vm.RefVideoVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to the vm captured by the last setValue call.
            this.value.onRadioClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
