/*
 * Keeps the views of a screen that takes up to two picked images, a prompt and several generation
 * options in step with LiveData held by two view models. The vm and shareVM setters store their
 * view model and set a dirty bit. Each observed LiveData change reaches onFieldChange, which sets
 * that value's own bit. requestRebind then leads to executeBindings, which re-reads only the
 * LiveData whose bits are set, derives visibilities, colours and drawables, and pushes them to the
 * views and the two included section bindings. User input flows back through four inverse
 * listeners that write the prompt, amount, amplitude and duration into the vm's LiveData, and
 * through two listener wrappers that forward checks and clicks to the vm. Both dirty words and the
 * cached listeners are shared state across these methods, and LiveData changes reach onFieldChange
 * once a lifecycle owner has been set.
 */
package com.brivetia.creatortool.databinding;

import com.brivetia.creatortool.BR;

import androidx.binding.adapters.PickImageBinding;
import androidx.binding.adapters.OptionBindings;

import app.resources.ColorResources;
import app.resources.DrawableResources;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.brivetia.R;
import com.brivetia.creatortool.DrawableIds;
import com.brivetia.creatortool.bean.Amplitude;
import com.brivetia.creatortool.vm.CreatorToolSharedVM;
import com.brivetia.creatortool.vm.ImgVideoVM;
import com.brivetia.model.ModelBean;
import com.brivetia.model.ModelVersion;
import com.brivetia.model.PlanType;
import com.brivetia.model.TaskCredits;
import com.brivetia.navigation.PickImage;

/**
 * Concrete binding for this layout. The base class holds the view fields and the mVm, mShareVM and
 * mTimeLeft variables; this class records what changed and applies it.
 */
public class FragmentImgVideoBindingImpl extends FragmentImgVideoBinding  {

    /**
     * Describes the included layouts. Slot 31, the styleContainer frame, hosts two sub-layouts
     * whose bindings land in slots 50 and 51 of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expression to slots 49 to 72, so mapBindings can
     * still place them in the array that feeds the base class's plain view fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 73 here must match the array size passed to mapBindings in the public constructor,
        // or the slot casts in the private constructor no longer line up.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(73);
        sIncludes.setIncludes(31,
                new String[] {"include_img_to_video_style_prefer_section", "include_img_to_video_style_model_section"},
                new int[] {50, 51},
                new int[] { com.brivetia.creatortool.LayoutIds.include_img_to_video_style_prefer_section, com.brivetia.creatortool.LayoutIds.include_img_to_video_style_model_section});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 49 is read in the private constructor and wrapped with
        // HeaderParameterSettingsBinding.bind only when the view is present.
        sViewsWithIds.put(com.brivetia.creatortool.R.id.header, 49);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.clPic, 52);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.ivImgSwitch, 53);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.edit_container, 54);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.creator_tool_bottom_container, 55);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.dialog_trigger, 56);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.rv_parameters, 57);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.ivParameter, 58);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.ll_left_button, 59);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.iv_left_icon, 60);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.tv_left_text, 61);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.clCreate, 62);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.clBody, 63);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.panelContainer, 64);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.clOptions, 65);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.tvDuration, 66);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.bottomDuration, 67);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.tvResolution, 68);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.rgResolution, 69);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.tvAmount, 70);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.tvOffPeak, 71);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.ivOffPeakTip, 72);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    // listeners
    private CheckChangedListener mVmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener;
    /**
     * Together with the field above, these wrappers are created the first time a non-null vm is
     * bound and then reused on every rebind with the current vm swapped in, so the same listener
     * objects stay attached to the widgets.
     */
    private RadioClickListener mVmOnRadioClickAndroidViewViewOnClickListener;
    /**
     * Two-way binding for the prompt. The text watcher installed in executeBindings fires this,
     * and it copies the edit text's current string into the vm's prompt LiveData.
     */
    private androidx.databinding.InverseBindingListener etPromptandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPrompt);
            com.brivetia.creatortool.vm.ImgVideoVM vm = mVm;
            // A missing vm or a missing prompt LiveData drops the edit without error. Because the
            // watcher fires from UI input, setValue runs on the main thread as LiveData requires.
            if (vm != null) {
                MutableLiveData<String> vmPromptLiveData = vm.getPromptLiveData();
                if (vmPromptLiveData != null) {
                    // Setting the value notifies observers, so onFieldChange marks bit 0x80 and a
                    // later bind writes the prompt and the delete icon visibility again.
                    vmPromptLiveData.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Two-way binding for the amount group. OptionBindings.getSelectedCount turns the checked
     * option into an int, which is stored in the vm's amount LiveData and later feeds the submit
     * label and credit cost.
     */
    private androidx.databinding.InverseBindingListener rgAmountcheckAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            int callbackArg_0 = OptionBindings.getSelectedCount(rgAmount);
            com.brivetia.creatortool.vm.ImgVideoVM vm = mVm;
            if (vm != null) {
                MutableLiveData<Integer> vmAmountLiveData = vm.getAmountLiveData();
                if (vmAmountLiveData != null) {
                    vmAmountLiveData.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern for amplitude: the group's selection is read back as an Amplitude value and
     * pushed into the vm.
     */
    private androidx.databinding.InverseBindingListener rgAmplitudecheckAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            com.brivetia.creatortool.bean.Amplitude callbackArg_0 = OptionBindings.getAmplitude(rgAmplitude);
            com.brivetia.creatortool.vm.ImgVideoVM vm = mVm;
            if (vm != null) {
                MutableLiveData<Amplitude> vmAmplitudeLiveData = vm.getAmplitudeLiveData();
                if (vmAmplitudeLiveData != null) {
                    vmAmplitudeLiveData.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern for duration: the selection of rgDuration is read back as an int.
     */
    private androidx.databinding.InverseBindingListener rgDurationcheckAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            int callbackArg_0 = OptionBindings.getDuration(rgDuration);
            com.brivetia.creatortool.vm.ImgVideoVM vm = mVm;
            if (vm != null) {
                MutableLiveData<Integer> vmDurationLiveData = vm.getDurationLiveData();
                if (vmDurationLiveData != null) {
                    vmDurationLiveData.setValue(callbackArg_0);
                }
            }
        }
    };
    // 私有属性
    private long mDirtyFlags = -1L;
    /**
     * mDirtyFlags has one bit per observed value, from 0x1 for local id 0 up to 0x8000 for id 15.
     * It also uses 0x10000 for vm, 0x20000 for shareVM and 0x80000 for a full rebind. This second
     * word is reset to zero by invalidateAll and executeBindings and checked by
     * hasPendingBindings. Both words start at -1, so everything counts as dirty until the
     * constructor's invalidateAll narrows the first word to 0x80000.
     */
    private long mDirtyFlags_1 = -1L;
    /**
     * mapBindings walks the inflated root and fills a 73-slot array, using sIncludes for the
     * included layouts and sViewsWithIds for views known only by id.
     */
    public FragmentImgVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 73, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the widget type the base class expects. The 16 passed to super is the
     * number of local observable ids, 0 to 15, that onFieldChange dispatches on.
     */
    private FragmentImgVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 16
            , (android.widget.FrameLayout) bindings[67]
            , (androidx.appcompat.widget.AppCompatButton) bindings[30]
            , (androidx.appcompat.widget.AppCompatButton) bindings[44]
            , (androidx.appcompat.widget.AppCompatButton) bindings[45]
            , (androidx.appcompat.widget.AppCompatButton) bindings[46]
            , (androidx.appcompat.widget.AppCompatButton) bindings[26]
            , (androidx.appcompat.widget.AppCompatButton) bindings[22]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[63]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[62]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[65]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[52]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.brivetia.creatortool.view.CreatorToolBottomContainer) bindings[55]
            , (android.view.View) bindings[56]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (bindings[49] != null) ? com.brivetia.creatortool.databinding.HeaderParameterSettingsBinding.bind((android.view.View) bindings[49]) : null
            , (com.brivetia.creatortool.databinding.IncludeImgToVideoStyleModelSectionBinding) bindings[51]
            , (com.brivetia.creatortool.databinding.IncludeImgToVideoStylePreferSectionBinding) bindings[50]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[53]
            , (android.widget.ImageView) bindings[60]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[72]
            , (android.widget.ImageView) bindings[58]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[64]
            , (android.widget.RadioButton) bindings[40]
            , (android.widget.RadioButton) bindings[28]
            , (android.widget.RadioButton) bindings[41]
            , (android.widget.RadioButton) bindings[42]
            , (android.widget.RadioButton) bindings[43]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioButton) bindings[25]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioGroup) bindings[39]
            , (android.widget.RadioGroup) bindings[34]
            , (android.widget.RadioButton) bindings[35]
            , (android.widget.RadioGroup) bindings[18]
            , (android.widget.RadioButton) bindings[38]
            , (android.widget.RadioButton) bindings[37]
            , (com.brivetia.creatortool.view.RadioGroupConstraintLayout) bindings[69]
            , (android.widget.RadioButton) bindings[36]
            , (android.widget.RadioButton) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[57]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (android.widget.FrameLayout) bindings[31]
            , (androidx.appcompat.widget.SwitchCompat) bindings[47]
            , (com.brivetia.creatortool.view.TimeSelector) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[70]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[66]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.TextView) bindings[61]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[71]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[48]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[68]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            );
        // Clearing the tags removes the binding markers mapBindings used to find these views,
        // which leaves each view's tag free once binding is set up.
        this.btn1080.setTag(null);
        this.btn2.setTag(null);
        this.btn3.setTag(null);
        this.btn4.setTag(null);
        this.btn720.setTag(null);
        this.btn8s.setTag(null);
        this.clRefRoot.setTag(null);
        this.etPrompt.setTag(null);
        // Attaches the two included bindings to this one as their container. invalidateAll,
        // hasPendingBindings, setLifecycleOwner and executeBindings then drive them explicitly.
        setContainedBinding(this.includeModelPrefer);
        setContainedBinding(this.includeStylePrefer);
        this.ivAmplitudeTip.setTag(null);
        this.ivDelete.setTag(null);
        this.ivDurationTip.setTag(null);
        this.ivGuide.setTag(null);
        this.ivIcon.setTag(null);
        this.ivIdea.setTag(null);
        this.ivImg0.setTag(null);
        this.ivImg1.setTag(null);
        this.ivImgRemove0.setTag(null);
        this.ivImgRemove1.setTag(null);
        this.ivResolutionTip.setTag(null);
        // Slot 14 has no field in the base class, so this binding keeps its own reference to it.
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.rg1.setTag(null);
        this.rg1080.setTag(null);
        this.rg2.setTag(null);
        this.rg3.setTag(null);
        this.rg4.setTag(null);
        this.rg4s.setTag(null);
        this.rg5s.setTag(null);
        this.rg720.setTag(null);
        this.rg8s.setTag(null);
        this.rgAmount.setTag(null);
        this.rgAmplitude.setTag(null);
        this.rgAuto.setTag(null);
        this.rgDuration.setTag(null);
        this.rgLarge.setTag(null);
        this.rgMedium.setTag(null);
        this.rgSmall.setTag(null);
        this.rgSpeed.setTag(null);
        this.scroll.setTag(null);
        this.styleContainer.setTag(null);
        this.switchOffPeak.setTag(null);
        this.timeSelectorDuration.setTag(null);
        this.tv1080TimeLeft.setTag(null);
        this.tvAmplitude.setTag(null);
        this.tvCreate.setTag(null);
        this.tvFirst.setTag(null);
        this.tvLast.setTag(null);
        this.tvOffPeakSwitchHint.setTag(null);
        this.tvPoints.setTag(null);
        this.tvTimeLeft.setTag(null);
        // Marks the root so this binding can later be looked up from the view.
        setRootTag(root);
        // Schedules the first full bind; until it runs, the views show only their layout defaults.
        invalidateAll();
    }

    /**
     * Sets only 0x80000, a bit that every mask tested in executeBindings contains, so the next
     * pass recomputes every value. It also reinstalls the inverse listeners, whose block depends
     * on that bit alone. The included bindings are invalidated before the rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80000L;
                mDirtyFlags_1 = 0x0L;
        }
        includeStylePrefer.invalidateAll();
        includeModelPrefer.invalidateAll();
        // requestRebind schedules executeBindings rather than running it inline, so several
        // invalidations in a row collapse into one pass.
        requestRebind();
    }

    /**
     * Reports pending work if either dirty word is non-zero or either included binding has pending
     * work. The lock guards only this binding's own words; the included checks run outside it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        if (includeStylePrefer.hasPendingBindings()) {
            return true;
        }
        if (includeModelPrefer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by BR id to the typed setters. An unknown id returns false, so the caller can
     * tell the variable is not part of this layout. A value of the wrong type for a known id fails
     * at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (com.brivetia.creatortool.BR.vm == variableId) {
                setVm((com.brivetia.creatortool.vm.ImgVideoVM) variable);
            }
            else if (com.brivetia.creatortool.BR.shareVM == variableId) {
                setShareVM((com.brivetia.creatortool.vm.CreatorToolSharedVM) variable);
            }
            else if (com.brivetia.creatortool.BR.timeLeft == variableId) {
                setTimeLeft((java.lang.Integer) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the vm and marks 0x10000, so every vm-dependent block in executeBindings runs again.
     * Observers of the vm property are notified before a rebind is scheduled. With null, the vm
     * blocks find no LiveData, and registering null under each id drops the old observations.
     */
    @Override
    public void setVm(@Nullable com.brivetia.creatortool.vm.ImgVideoVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(com.brivetia.creatortool.BR.vm);
        super.requestRebind();
    }
    /**
     * Works like setVm but with 0x20000. Several masks such as 0xb0602 include this bit, so a new
     * shared vm also re-reads credit and amount from the vm for the submit label and credit cost.
     */
    @Override
    public void setShareVM(@Nullable com.brivetia.creatortool.vm.CreatorToolSharedVM ShareVM) {
        this.mShareVM = ShareVM;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(com.brivetia.creatortool.BR.shareVM);
        super.requestRebind();
    }
    @Override
    public void setTimeLeft(@Nullable java.lang.Integer TimeLeft) {
        this.mTimeLeft = TimeLeft;
    }

    /**
     * Passes the owner on to both included bindings so their LiveData is observed under the same
     * lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeStylePrefer.setLifecycleOwner(lifecycleOwner);
        includeModelPrefer.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a registered LiveData or included binding changes. The local id is the one
     * passed to updateLiveDataRegistration in executeBindings, and each case sets only its
     * matching bit. Returning true asks the framework to schedule a rebind; an id outside 0 to 15
     * returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShareVMPlanTypeLiveData((androidx.lifecycle.MutableLiveData<com.brivetia.model.PlanType>) object, fieldId);
            case 1 :
                return onChangeVmCreditLiveData((androidx.lifecycle.MutableLiveData<com.brivetia.model.TaskCredits>) object, fieldId);
            case 2 :
                return onChangeIncludeModelPrefer((com.brivetia.creatortool.databinding.IncludeImgToVideoStyleModelSectionBinding) object, fieldId);
            case 3 :
                return onChangeShareVMQ1FreeTrialDaysLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeShareVMNavigationBarHeightLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeVmAmplitudeLiveData((androidx.lifecycle.MutableLiveData<com.brivetia.creatortool.bean.Amplitude>) object, fieldId);
            case 6 :
                return onChangeIncludeStylePrefer((com.brivetia.creatortool.databinding.IncludeImgToVideoStylePreferSectionBinding) object, fieldId);
            case 7 :
                return onChangeVmPromptLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmPickImage1LiveData((androidx.lifecycle.MutableLiveData<com.brivetia.navigation.PickImage>) object, fieldId);
            case 9 :
                return onChangeVmAmountLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeShareVMTrialLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeVmOffPeakLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeVmPickImage0LiveData((androidx.lifecycle.MutableLiveData<com.brivetia.navigation.PickImage>) object, fieldId);
            case 13 :
                return onChangeShareVMModelLiveData((androidx.lifecycle.MutableLiveData<com.brivetia.model.ModelBean>) object, fieldId);
            case 14 :
                return onChangeVmDurationLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 15 :
                return onChangeShareVMKeyboardHeightLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below follows one rule. Only a BR._all notification, meaning the whole value
     * changed, sets the bit and returns true; any narrower field id is ignored and returns false.
     */
    private boolean onChangeShareVMPlanTypeLiveData(androidx.lifecycle.MutableLiveData<com.brivetia.model.PlanType> ShareVMPlanTypeLiveData, int fieldId) {
        if (fieldId == com.brivetia.creatortool.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmCreditLiveData(androidx.lifecycle.MutableLiveData<com.brivetia.model.TaskCredits> VmCreditLiveData, int fieldId) {
        if (fieldId == com.brivetia.creatortool.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludeModelPrefer(com.brivetia.creatortool.databinding.IncludeImgToVideoStyleModelSectionBinding IncludeModelPrefer, int fieldId) {
        if (fieldId == com.brivetia.creatortool.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeShareVMQ1FreeTrialDaysLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ShareVMQ1FreeTrialDaysLiveData, int fieldId) {
        if (fieldId == com.brivetia.creatortool.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeShareVMNavigationBarHeightLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ShareVMNavigationBarHeightLiveData, int fieldId) {
        if (fieldId == com.brivetia.creatortool.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmAmplitudeLiveData(androidx.lifecycle.MutableLiveData<com.brivetia.creatortool.bean.Amplitude> VmAmplitudeLiveData, int fieldId) {
        if (fieldId == com.brivetia.creatortool.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludeStylePrefer(com.brivetia.creatortool.databinding.IncludeImgToVideoStylePreferSectionBinding IncludeStylePrefer, int fieldId) {
        if (fieldId == com.brivetia.creatortool.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }
    /**
     * Prompt changes come both from code and from etPromptandroidTextAttrChanged, so typing in the
     * field also lands here and sets 0x80.
     */
    private boolean onChangeVmPromptLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> VmPromptLiveData, int fieldId) {
        if (fieldId == com.brivetia.creatortool.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmPickImage1LiveData(androidx.lifecycle.MutableLiveData<com.brivetia.navigation.PickImage> VmPickImage1LiveData, int fieldId) {
        if (fieldId == com.brivetia.creatortool.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmAmountLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmAmountLiveData, int fieldId) {
        if (fieldId == com.brivetia.creatortool.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeShareVMTrialLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ShareVMTrialLiveData, int fieldId) {
        if (fieldId == com.brivetia.creatortool.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmOffPeakLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmOffPeakLiveData, int fieldId) {
        if (fieldId == com.brivetia.creatortool.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x1000 for the first image also reruns the ivImg1 block through mask 0x91100, since the
     * second slot's preview and tint use both images.
     */
    private boolean onChangeVmPickImage0LiveData(androidx.lifecycle.MutableLiveData<com.brivetia.navigation.PickImage> VmPickImage0LiveData, int fieldId) {
        if (fieldId == com.brivetia.creatortool.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Model changes (0x2000) drive the version-based visibility block and the 720 and 1080 option
     * bindings.
     */
    private boolean onChangeShareVMModelLiveData(androidx.lifecycle.MutableLiveData<com.brivetia.model.ModelBean> ShareVMModelLiveData, int fieldId) {
        if (fieldId == com.brivetia.creatortool.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmDurationLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmDurationLiveData, int fieldId) {
        if (fieldId == com.brivetia.creatortool.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeShareVMKeyboardHeightLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ShareVMKeyboardHeightLiveData, int fieldId) {
        if (fieldId == com.brivetia.creatortool.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Copies and clears both dirty words under the lock, so changes that arrive during the bind
     * set fresh bits for the next pass. It then works only from the local copies. First it reads
     * vm LiveData, then shareVM LiveData, then it combines the results into derived flags, and
     * finally it writes to the views, each write guarded by the mask of the inputs it depends on.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Both variables are read once so the whole pass uses one consistent pair even if a setter
        // runs meanwhile.
        ImgVideoVM vm = mVm;
        CreatorToolSharedVM shareVM = mShareVM;
        // rgSpeed stays hidden unless the model is neither V3_0 nor V3_1
        boolean hideSpeed = true;
        Uri pickImage1Uri = null;
        boolean promptNotNull = false;
        boolean pickImage0Empty = false;
        Integer duration = null;
        String prompt = null;
        Amplitude amplitude = null;
        PickImage pickImage1 = null;
        boolean offPeak = false;
        Drawable pointsIcon = null;
        int iconVisibility = 0;
        int pointsColor = 0;
        CheckChangedListener vmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = null;
        RadioClickListener vmOnRadioClickAndroidViewViewOnClickListener = null;
        PickImage pickImage0 = null;
        int image0Visibility = 0;
        int image1Visibility = 0;
        Integer amount = null;
        TaskCredits credit = null;
        // 0xb5fa2 joins every vm LiveData bit with the vm, shareVM, trial and full-rebind bits.
        // shareVM and trial are included because credit and amount must also be re-read when only
        // the trial count changes.
        if ((dirtyFlags & 0xb5fa2L) != 0) {
            // 0xb0602 is full rebind, shareVM, vm, trial (0x400), amount (0x200) and credit (0x2):
            // exactly the inputs of setSubmitLabel and setCreditsCost at the end.
            if ((dirtyFlags & 0xb0602L) != 0) {
                LiveData<TaskCredits> creditLiveData = null;
                LiveData<Integer> amountLiveData = null;
                if (vm != null) {
                    creditLiveData = vm.getCreditLiveData();
                    amountLiveData = vm.getAmountLiveData();
                }
                // Registering under ids 1 and 9 makes later changes call onFieldChange with those
                // ids; registering null when there is no vm drops any earlier observation.
                updateLiveDataRegistration(1, creditLiveData);
                updateLiveDataRegistration(9, amountLiveData);
                if (creditLiveData != null) {
                    credit = creditLiveData.getValue();
                }
                if (amountLiveData != null) {
                    amount = amountLiveData.getValue();
                }
                // canSubmit drives ivIcon's visibility. A missing credit counts as false, so the
                // icon is GONE, and the high bit OR'd in records which branch was taken.
                if ((dirtyFlags & 0x90002L) != 0) {
                    boolean canSubmit = false;
                    if (credit != null) {
                        canSubmit = credit.getCanSubmit();
                    }
                    dirtyFlags |= canSubmit ? 0x800000000L : 0x400000000L;
                    iconVisibility = canSubmit ? View.VISIBLE : View.GONE;
                }
            }
            // Mask 0x90020 re-reads amplitude only for full, vm or amplitude (0x20) changes.
            if ((dirtyFlags & 0x90020L) != 0) {
                LiveData<Amplitude> amplitudeLiveData = null;
                if (vm != null) {
                    amplitudeLiveData = vm.getAmplitudeLiveData();
                }
                updateLiveDataRegistration(5, amplitudeLiveData);
                if (amplitudeLiveData != null) {
                    amplitude = amplitudeLiveData.getValue();
                }
            }
            // Listeners are rebuilt only on vm or full changes. With a null vm both stay null,
            // which detaches them from the widgets in the write phase.
            if ((dirtyFlags & 0x90000L) != 0) {

                if (vm != null) {
                        // Reuses the cached wrapper and points it at the current vm. setValue
                        // returns the wrapper itself for a non-null vm.
                        vmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = (((mVmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mVmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = new com.brivetia.creatortool.databinding.FragmentImgVideoBindingImpl.CheckChangedListener()) : mVmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue(vm));
                        vmOnRadioClickAndroidViewViewOnClickListener = (((mVmOnRadioClickAndroidViewViewOnClickListener == null) ? (mVmOnRadioClickAndroidViewViewOnClickListener = new com.brivetia.creatortool.databinding.FragmentImgVideoBindingImpl.RadioClickListener()) : mVmOnRadioClickAndroidViewViewOnClickListener).setValue(vm));
                }
            }
            if ((dirtyFlags & 0x90080L) != 0) {
                LiveData<String> promptLiveData = null;
                if (vm != null) {
                    promptLiveData = vm.getPromptLiveData();
                }
                updateLiveDataRegistration(7, promptLiveData);
                if (promptLiveData != null) {
                    prompt = promptLiveData.getValue();
                }
                // promptNotNull is recorded in dirtyFlags_1 as 0x2, or 0x1 when null, so the later
                // emptiness check runs only on a non-null prompt.
                promptNotNull = prompt != null;
                dirtyFlags_1 |= promptNotNull ? 0x2L : 0x1L;
            }
            // Both images are read together because ivImg1 uses both; the inner masks 0x90100 and
            // 0x91000 then narrow the work to one slot.
            if ((dirtyFlags & 0x91100L) != 0) {
                LiveData<PickImage> pickImage1LiveData = null;
                LiveData<PickImage> pickImage0LiveData = null;
                if (vm != null) {
                    pickImage1LiveData = vm.getPickImage1LiveData();
                    pickImage0LiveData = vm.getPickImage0LiveData();
                }
                updateLiveDataRegistration(8, pickImage1LiveData);
                updateLiveDataRegistration(12, pickImage0LiveData);
                if (pickImage1LiveData != null) {
                    pickImage1 = pickImage1LiveData.getValue();
                }
                if (pickImage0LiveData != null) {
                    pickImage0 = pickImage0LiveData.getValue();
                }
                if ((dirtyFlags & 0x90100L) != 0) {
                    if (pickImage1 != null) {
                        pickImage1Uri = pickImage1.getOriginUri();
                    }
                    // A slot counts as empty when its origin Uri is null, whether the PickImage
                    // itself or only its Uri is missing. Empty hides that slot's remove button and
                    // label.
                    boolean pickImage1Empty = pickImage1Uri == null;
                    dirtyFlags |= pickImage1Empty ? 0x80000000000000L : 0x40000000000000L;
                    image1Visibility = pickImage1Empty ? View.GONE : View.VISIBLE;
                }
                Uri pickImage0Uri = null;
                if (pickImage0 != null) {
                    pickImage0Uri = pickImage0.getOriginUri();
                }
                // pickImage0Empty is recorded as 0x8 in dirtyFlags_1, so noPickImage1 below is
                // evaluated only when the first slot is empty.
                pickImage0Empty = pickImage0Uri == null;
                dirtyFlags_1 |= pickImage0Empty ? 0x8L : 0x4L;
                if ((dirtyFlags & 0x91000L) != 0) {
                    dirtyFlags |= pickImage0Empty ? 0x800000000000L : 0x400000000000L;
                    image0Visibility = pickImage0Empty ? View.GONE : View.VISIBLE;
                }
            }
            if ((dirtyFlags & 0x90800L) != 0) {
                LiveData<Boolean> offPeakLiveData = null;
                if (vm != null) {
                    offPeakLiveData = vm.getOffPeakLiveData();
                }
                updateLiveDataRegistration(11, offPeakLiveData);
                // safeUnbox turns a missing LiveData or a null value into false, so off-peak
                // defaults to off.
                offPeak = ViewDataBinding.safeUnbox(offPeakLiveData != null ? offPeakLiveData.getValue() : null);
                dirtyFlags |= offPeak ? 0x2000200000000L : 0x1000100000000L;
                // With off-peak on, the credit text and icon use the blue colour and drawable;
                // otherwise the text is black and the plain icon is used.
                if (offPeak) {
                    pointsColor = ViewDataBinding.getColorFromResource(tvPoints, ColorResources.c_brand_blue);
                    pointsIcon = AppCompatResources.getDrawable(ivIcon.getContext(), DrawableIds.c_ic_vlalue_blue);
                } else {
                    pointsColor = ViewDataBinding.getColorFromResource(tvPoints, ColorResources.black);
                    pointsIcon = AppCompatResources.getDrawable(ivIcon.getContext(), DrawableResources.c_ic_vlalue);
                }
            }
            // Duration is re-read only for full, vm or duration (0x4000) changes; a null vm leaves
            // it null for checkDuration.
            if ((dirtyFlags & 0x94000L) != 0) {
                LiveData<Integer> durationLiveData = null;
                if (vm != null) {
                    durationLiveData = vm.getDurationLiveData();
                }
                updateLiveDataRegistration(14, durationLiveData);
                if (durationLiveData != null) {
                    duration = durationLiveData.getValue();
                }
            }
        }
        int rg234Visibility = 0;
        boolean isV30 = false;
        boolean isFree = false;
        int amplitudeVisibility = 0;
        int btn234Visibility = 0;
        int modelPreferVisibility = 0;
        int stylePreferVisibility = 0;
        boolean isV31 = false;
        int resolutionTipVisibility = 0;
        int navigationBarHeight = 0;
        int guideVisibility = 0;
        int offPeakHintVisibility = 0;
        PlanType planType = null;
        boolean isV15 = false;
        Integer q1FreeTrialDays = null;
        int durationTipVisibility = 0;
        int keyboardHeight = 0;
        int rg1080TextColor = 0;
        ModelVersion modelVersion = null;
        Integer trial = null;
        Drawable rg1080Background = null;
        // 0xba61b covers every shareVM input plus the vm-side amount and credit bits that the
        // trial block needs; the inner masks narrow it again.
        if ((dirtyFlags & 0xba61bL) != 0) {
            // 0xa2409 is full, shareVM, model, trial, free-trial days and plan type, the inputs of
            // the 1080 option binding. Plan type, free-trial days and model are fetched together
            // here.
            if ((dirtyFlags & 0xa2409L) != 0) {
                LiveData<PlanType> planTypeLiveData = null;
                LiveData<Integer> q1FreeTrialDaysLiveData = null;
                LiveData<ModelBean> modelLiveData = null;
                if (shareVM != null) {
                    planTypeLiveData = shareVM.getPlanTypeLiveData();
                    q1FreeTrialDaysLiveData = shareVM.getQ1FreeTrialDaysLiveData();
                    modelLiveData = shareVM.getModelLiveData();
                }
                updateLiveDataRegistration(0, planTypeLiveData);
                updateLiveDataRegistration(3, q1FreeTrialDaysLiveData);
                updateLiveDataRegistration(13, modelLiveData);
                if (planTypeLiveData != null) {
                    planType = planTypeLiveData.getValue();
                }
                if (q1FreeTrialDaysLiveData != null) {
                    q1FreeTrialDays = q1FreeTrialDaysLiveData.getValue();
                }
                // A null model leaves modelVersion null, which matches no version below, so every
                // version flag is false for it.
                ModelBean model = modelLiveData != null ? modelLiveData.getValue() : null;
                // ULTIMATE hides the off-peak hint; any other plan, null included, shows it.
                if ((dirtyFlags & 0xa0001L) != 0) {
                    boolean isUltimate = PlanType.ULTIMATE == planType;
                    dirtyFlags_1 |= isUltimate ? 0x20L : 0x10L;
                    offPeakHintVisibility = isUltimate ? View.GONE : View.VISIBLE;
                }
                // For a free plan the 2, 3 and 4 radio options are hidden and the matching buttons
                // shown. For example, FREE gives rg2 GONE and btn2 VISIBLE, and a paid plan gives
                // the reverse.
                if ((dirtyFlags & 0xa2001L) != 0) {
                    isFree = PlanType.FREE == planType;
                    // The high bits set here are read again further down: 0x2000000 (free) gates
                    // the 8s button check, and 0x400000000000000L (not free) gates the re-check of
                    // V3_0.
                    dirtyFlags |= isFree ? 0x800000002000000L : 0x400000001000000L;
                    if ((dirtyFlags & 0xa0001L) != 0) {
                        dirtyFlags |= isFree ? 0x20020000000L : 0x10010000000L;
                        rg234Visibility = isFree ? View.GONE : View.VISIBLE;
                        btn234Visibility = isFree ? View.VISIBLE : View.GONE;
                    }
                }
                if (model != null) {
                    modelVersion = model.getModelVersion();
                }
                // Only V3_0 shows the style section and hides the resolution tip, and only V1_5
                // shows the duration tip. V3_1 swaps the amplitude and duration controls for the
                // model section and the time selector.
                if ((dirtyFlags & 0xa2000L) != 0) {
                    isV30 = ModelVersion.V3_0 == modelVersion;
                    isV15 = ModelVersion.V1_5 == modelVersion;
                    isV31 = ModelVersion.V3_1 == modelVersion;
                    if (isV30) {
                        dirtyFlags |= 0x8000200000000000L;
                        dirtyFlags_1 |= 0x80L;
                    } else {
                        dirtyFlags |= 0x4000100000000000L;
                        dirtyFlags_1 |= 0x40L;
                    }
                    // 0x4000000000L (not V1_5) is what lets isV20 be evaluated later, so V2_0 is
                    // tested only when the model is not V1_5.
                    dirtyFlags |= isV15 ? 0x8008000000L : 0x4004000000L;
                    dirtyFlags |= isV31 ? 0x2020080080200000L : 0x1010040040100000L;
                    stylePreferVisibility = isV30 ? View.VISIBLE : View.GONE;
                    resolutionTipVisibility = isV30 ? View.GONE : View.VISIBLE;
                    durationTipVisibility = isV15 ? View.VISIBLE : View.GONE;
                    amplitudeVisibility = isV31 ? View.GONE : View.VISIBLE;
                    modelPreferVisibility = isV31 ? View.VISIBLE : View.GONE;
                    // INVISIBLE rather than GONE keeps the guide and idea icons' space in the
                    // layout for models other than V3_1.
                    guideVisibility = isV31 ? View.VISIBLE : View.INVISIBLE;
                    // V3_1 gets the plain option selector and text colour for the 1080 option;
                    // every other version, and a null one, gets the vip variants.
                    rg1080Background = AppCompatResources.getDrawable(rg1080.getContext(), isV31 ? DrawableIds.selector_option_toggle : DrawableIds.selector_option_toggle_vip);
                    rg1080TextColor = ViewDataBinding.getColorFromResource(rg1080, isV31 ? R.color.selector_option_text : R.color.selector_option_text_vip);
                }
            }
            if ((dirtyFlags & 0xa0010L) != 0) {
                LiveData<Integer> navigationBarHeightLiveData = null;
                if (shareVM != null) {
                    navigationBarHeightLiveData = shareVM.getNavigationBarHeightLiveData();
                }
                updateLiveDataRegistration(4, navigationBarHeightLiveData);
                // A missing navigation bar height becomes a zero bottom margin through safeUnbox.
                navigationBarHeight = ViewDataBinding.safeUnbox(navigationBarHeightLiveData != null ? navigationBarHeightLiveData.getValue() : null);
            }
            // 0xb260b re-reads trial whenever shareVM, vm, plan, model, free-trial days, amount or
            // credit change, because it feeds both the 720 and 1080 bindings and the submit label.
            if ((dirtyFlags & 0xb260bL) != 0) {
                LiveData<Integer> trialLiveData = null;
                if (shareVM != null) {
                    trialLiveData = shareVM.getTrialLiveData();
                }
                updateLiveDataRegistration(10, trialLiveData);
                if (trialLiveData != null) {
                    trial = trialLiveData.getValue();
                }
            }
            // A missing keyboard height becomes 0 through safeUnbox before it reaches
            // bindScrollView.
            if ((dirtyFlags & 0xa8000L) != 0) {
                LiveData<Integer> keyboardHeightLiveData = null;
                if (shareVM != null) {
                    keyboardHeightLiveData = shareVM.getKeyboardHeightLiveData();
                }
                updateLiveDataRegistration(15, keyboardHeightLiveData);
                keyboardHeight = ViewDataBinding.safeUnbox(keyboardHeightLiveData != null ? keyboardHeightLiveData.getValue() : null);
            }
        }
        // True only if the model is V2_0 and the not-V1_5 bit was set in this pass, that is, only
        // when the version block above ran.
        boolean isV20 = (dirtyFlags & 0x4000000000L) != 0 && ModelVersion.V2_0 == modelVersion;
        // When the plan is not free, isV30 is recomputed so hideRg8s has it even in a pass where
        // only the plan changed and the version block was skipped. Example: the plan goes from
        // FREE to paid with model V3_0. The version block does not run, but this sets isV30 true
        // and rg8s stays GONE.
        if ((dirtyFlags & 0x400000000000000L) != 0) {
            isV30 = ModelVersion.V3_0 == modelVersion;
            if ((dirtyFlags & 0xa2000L) != 0) {
                if (isV30) {
                    dirtyFlags |= 0x8000200000000000L;
                    dirtyFlags_1 |= 0x80L;
                } else {
                    dirtyFlags |= 0x4000100000000000L;
                    dirtyFlags_1 |= 0x40L;
                }
            }
        }
        // True only for a free plan (bit 0x2000000) whose model is not V3_0. The check below also
        // forces it false for any other plan.
        boolean showBtn8s = (dirtyFlags & 0x2000000L) != 0 && ModelVersion.V3_0 != modelVersion;
        boolean promptNotEmpty = false;
        // Emptiness is checked only when the prompt was non-null (0x2 in dirtyFlags_1).
        if ((dirtyFlags_1 & 0x2L) != 0) {
            promptNotEmpty = !(prompt != null ? prompt.isEmpty() : false);
        }
        // The second slot counts as missing only when checked after the first was found empty (0x8
        // in dirtyFlags_1); a null PickImage falls back to the Uri read earlier.
        boolean noPickImage1 = (dirtyFlags_1 & 0x8L) != 0 && (pickImage1 != null ? pickImage1.getOriginUri() : pickImage1Uri) == null;
        int btn8sVisibility = 0;
        int rg8sVisibility = 0;
        if ((dirtyFlags & 0xa2001L) != 0) {
            if (!isFree) {
                showBtn8s = false;
            }
            // rg8s is hidden for a free plan or for V3_0. For example, a paid plan with V1_5 shows
            // it and a paid plan with V3_0 hides it.
            boolean hideRg8s = isFree ? true : isV30;
            dirtyFlags |= showBtn8s ? 0x2000000000L : 0x1000000000L;
            dirtyFlags |= hideRg8s ? 0x8000000000000L : 0x4000000000000L;
            btn8sVisibility = showBtn8s ? View.VISIBLE : View.GONE;
            rg8sVisibility = hideRg8s ? View.GONE : View.VISIBLE;
        }
        int rg4sVisibility = 0;
        // The 4s option is visible only for V1_5 or V2_0.
        if ((dirtyFlags & 0xa2000L) != 0) {
            rg4sVisibility = (isV15 || isV20) ? View.VISIBLE : View.GONE;
        }
        int deleteVisibility = 0;
        // The delete icon shows only for a non-empty prompt; a null or empty prompt hides it.
        if ((dirtyFlags & 0x90080L) != 0) {
            if (!promptNotNull) {
                promptNotEmpty = false;
            }
            dirtyFlags |= promptNotEmpty ? 0x800000L : 0x400000L;
            deleteVisibility = promptNotEmpty ? View.VISIBLE : View.GONE;
        }
        // True only when both slots are empty, and it sets the tint on ivImg1. For example, no
        // images gives true, and one picked image in either slot gives false.
        boolean noPickImages = (dirtyFlags & 0x91100L) != 0 ? (pickImage0Empty ? noPickImage1 : false) : false;
        int speedVisibility = 0;
        // Example: V1_5 leaves hideSpeed false, so rgSpeed is VISIBLE; V3_0 or V3_1 gives GONE.
        if ((dirtyFlags & 0xa2000L) != 0) {
            if (!isV30) {
                hideSpeed = isV31;
            }
            dirtyFlags |= hideSpeed ? 0x200000000000000L : 0x100000000000000L;
            speedVisibility = hideSpeed ? View.GONE : View.VISIBLE;
        }
        // The 1080 button, radio option and remaining-trial text are all set from the same plan,
        // trial, model and free-trial-day inputs, with the "1080" and "img" strings passed through
        // to OptionBindings.
        if ((dirtyFlags & 0xa2409L) != 0) {
            OptionBindings.bindVipButton(btn1080, planType, trial, modelVersion, "1080", "img", q1FreeTrialDays);
            OptionBindings.bindRadioVisibility(rg1080, planType, trial, modelVersion, "1080", "img", q1FreeTrialDays);
            OptionBindings.setTrailsText(tv1080TimeLeft, planType, trial, modelVersion, "1080", q1FreeTrialDays);
        }
        // Plan-only writes: the 2, 3 and 4 buttons and radios swap visibility, and the off-peak
        // hint follows the ULTIMATE check.
        if ((dirtyFlags & 0xa0001L) != 0) {
            btn2.setVisibility(btn234Visibility);
            btn3.setVisibility(btn234Visibility);
            btn4.setVisibility(btn234Visibility);
            rg2.setVisibility(rg234Visibility);
            rg3.setVisibility(rg234Visibility);
            rg4.setVisibility(rg234Visibility);
            tvOffPeakSwitchHint.setVisibility(offPeakHintVisibility);
        }
        // The 720 option uses the same inputs as 1080 except the free-trial days.
        if ((dirtyFlags & 0xa2401L) != 0) {
            OptionBindings.bindButtonVisibility(btn720, planType, trial, modelVersion, "720", "img");
            OptionBindings.bindRadioOption(rg720, planType, trial, modelVersion, "720", "img");
            OptionBindings.setTrailsLabel(tvTimeLeft, planType, trial, modelVersion, "720");
        }
        if ((dirtyFlags & 0xa2001L) != 0) {
            btn8s.setVisibility(btn8sVisibility);
            rg8s.setVisibility(rg8sVisibility);
        }
        // The prompt text and the delete icon are written in the same block, so the icon matches
        // the text just set.
        if ((dirtyFlags & 0x90080L) != 0) {
            TextViewBindingAdapter.setText(etPrompt, prompt);
            ivDelete.setVisibility(deleteVisibility);
        }
        // Inverse listeners are installed only when the full-rebind bit is set, which means on the
        // first bind and after invalidateAll. They read mVm at event time, so swapping the vm
        // later needs no reinstall.
        if ((dirtyFlags & 0x80000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(etPrompt, null, null, null, etPromptandroidTextAttrChanged);
            OptionBindings.setCheckListener(rgAmount, rgAmountcheckAttrChanged);
            OptionBindings.setCheckListener(rgAmplitude, rgAmplitudecheckAttrChanged);
            OptionBindings.setCheckListener(rgDuration, rgDurationcheckAttrChanged);
        }
        // rg5s shares the V3_0-only visibility of the style section. rgDuration and tvAmplitude
        // share the amplitude visibility, so V3_1 hides them together.
        if ((dirtyFlags & 0xa2000L) != 0) {
            includeModelPrefer.getRoot().setVisibility(modelPreferVisibility);
            includeStylePrefer.getRoot().setVisibility(stylePreferVisibility);
            ivAmplitudeTip.setVisibility(amplitudeVisibility);
            ivDurationTip.setVisibility(durationTipVisibility);
            ivGuide.setVisibility(guideVisibility);
            ivIdea.setVisibility(guideVisibility);
            ivResolutionTip.setVisibility(resolutionTipVisibility);
            ViewBindingAdapter.setBackground(rg1080, rg1080Background);
            rg1080.setTextColor(rg1080TextColor);
            rg4s.setVisibility(rg4sVisibility);
            rg5s.setVisibility(stylePreferVisibility);
            rgAmplitude.setVisibility(amplitudeVisibility);
            rgDuration.setVisibility(amplitudeVisibility);
            rgSpeed.setVisibility(speedVisibility);
            timeSelectorDuration.setVisibility(modelPreferVisibility);
            tvAmplitude.setVisibility(amplitudeVisibility);
        }
        // The included sections receive the same shareVM and vm as this binding, each under its
        // own mask.
        if ((dirtyFlags & 0xa0000L) != 0) {
            includeModelPrefer.setShareVM(shareVM);
            includeStylePrefer.setShareVM(shareVM);
        }
        // The check listener goes to the option buttons, and the click listener goes to rg720,
        // rg1080 and rgSpeed; both forward to the vm. A null vm passes null and detaches them.
        if ((dirtyFlags & 0x90000L) != 0) {
            includeModelPrefer.setVm(vm);
            includeStylePrefer.setVm(vm);
            CompoundButtonBindingAdapter.setListeners(rg1, vmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            rg1080.setOnClickListener(vmOnRadioClickAndroidViewViewOnClickListener);
            CompoundButtonBindingAdapter.setListeners(rg2, vmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            CompoundButtonBindingAdapter.setListeners(rg3, vmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            CompoundButtonBindingAdapter.setListeners(rg4, vmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            CompoundButtonBindingAdapter.setListeners(rg4s, vmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            CompoundButtonBindingAdapter.setListeners(rg5s, vmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            rg720.setOnClickListener(vmOnRadioClickAndroidViewViewOnClickListener);
            CompoundButtonBindingAdapter.setListeners(rg8s, vmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            CompoundButtonBindingAdapter.setListeners(rgAuto, vmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            CompoundButtonBindingAdapter.setListeners(rgLarge, vmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            CompoundButtonBindingAdapter.setListeners(rgMedium, vmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            CompoundButtonBindingAdapter.setListeners(rgSmall, vmOnCheckChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            rgSpeed.setOnClickListener(vmOnRadioClickAndroidViewViewOnClickListener);
        }
        // ivIcon's drawable follows off-peak while its visibility follows canSubmit, so the two
        // are written under different masks.
        if ((dirtyFlags & 0x90800L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(ivIcon, pointsIcon);
            CompoundButtonBindingAdapter.setChecked(switchOffPeak, offPeak);
            tvPoints.setTextColor(pointsColor);
        }
        if ((dirtyFlags & 0x90002L) != 0) {
            ivIcon.setVisibility(iconVisibility);
        }
        // The first slot loads its rounded image, and its remove button and label follow whether
        // its Uri is present.
        if ((dirtyFlags & 0x91000L) != 0) {
            PickImageBinding.loadRoundedImage(ivImg0, pickImage0);
            ivImgRemove0.setVisibility(image0Visibility);
            tvFirst.setVisibility(image0Visibility);
        }
        // ivImg1's preview takes both images, so it is refreshed when either one changes.
        if ((dirtyFlags & 0x91100L) != 0) {
            PickImageBinding.setTint(ivImg1, noPickImages);
            PickImageBinding.loadRoundedPickImage(ivImg1, pickImage0, pickImage1);
        }
        if ((dirtyFlags & 0x90100L) != 0) {
            ivImgRemove1.setVisibility(image1Visibility);
            tvLast.setVisibility(image1Visibility);
        }
        // The amount, amplitude and duration groups are checked from the vm values read in this
        // pass.
        if ((dirtyFlags & 0x90200L) != 0) {
            OptionBindings.checkCount(rgAmount, amount);
        }
        if ((dirtyFlags & 0x90020L) != 0) {
            OptionBindings.checkAmplitude(rgAmplitude, amplitude);
        }
        if ((dirtyFlags & 0x94000L) != 0) {
            OptionBindings.checkDuration(rgDuration, duration);
        }
        // Keyboard height adjusts the scroll view; navigation bar height below sets the off-peak
        // switch's bottom margin.
        if ((dirtyFlags & 0xa8000L) != 0) {
            OptionBindings.bindScrollView(scroll, keyboardHeight);
        }
        if ((dirtyFlags & 0xa0010L) != 0) {
            OptionBindings.setBottomMargin(switchOffPeak, navigationBarHeight);
        }
        // The submit label and credit cost depend on credit, trial and amount together, which is
        // why their mask mixes vm and shareVM bits.
        if ((dirtyFlags & 0xb0602L) != 0) {
            OptionBindings.setSubmitLabel(tvCreate, credit, trial, amount);
            OptionBindings.setCreditsCost(tvPoints, credit, trial, amount);
        }
        // Runs the included bindings' pending work after this binding has pushed its variables to
        // them.
        ViewDataBinding.executeBindingsOn(includeStylePrefer);
        ViewDataBinding.executeBindingsOn(includeModelPrefer);
    }
    // Listener Stub Implementations
    public static class CheckChangedListener implements android.widget.CompoundButton.OnCheckedChangeListener{
        /**
         * Holds the vm that receives check changes; it is public and mutable so the cached
         * instance can be retargeted on each bind.
         */
        public com.brivetia.creatortool.vm.ImgVideoVM value;
        public CheckChangedListener setValue(com.brivetia.creatortool.vm.ImgVideoVM value) {
            this.value = value;
            // Returns null for a null vm, so the widgets receive null and keep no listener.
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0,boolean arg1) {
            // Passes the button and its new checked state unchanged to the vm's onCheckChanged.
            this.value.onCheckChanged(arg0, arg1);
        }
    }
    /**
     * Same wrapper pattern for clicks on the 720, 1080 and speed options.
     */
    public static class RadioClickListener implements android.view.View.OnClickListener{
        public com.brivetia.creatortool.vm.ImgVideoVM value;
        public RadioClickListener setValue(com.brivetia.creatortool.vm.ImgVideoVM value) {
            this.value = value;
            // Returns null for a null vm, which clears the click listener on those views.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view unchanged to the vm's onRadioClick.
            this.value.onRadioClick(arg0);
        }
    }
}
