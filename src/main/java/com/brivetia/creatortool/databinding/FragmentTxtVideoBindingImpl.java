/*
 * Connects the text-to-video creation screen's views to two view models: a per-screen one holding
 * the prompt, credit, amount, ratio, off-peak, amplitude and duration values, and a shared one
 * holding plan type, trial counts, model, and navigation-bar and keyboard heights. The setters and
 * the LiveData change handlers only set bits in a shared dirty mask and request a rebind.
 * executeBindings later takes and clears that mask, reads only the values whose bits are set, and
 * pushes the results into the views. Inverse listeners and two listener stubs carry user input
 * back into the per-screen model.
 */
package com.brivetia.creatortool.databinding;

import app.resources.ColorResources;
import app.resources.DrawableResources;
import androidx.binding.adapters.OptionBindings;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.brivetia.creatortool.BR;
import com.brivetia.creatortool.DrawableIds;
import com.brivetia.creatortool.bean.Amplitude;
import com.brivetia.creatortool.bean.Ratio;
import com.brivetia.creatortool.vm.CreatorToolSharedVM;
import com.brivetia.creatortool.vm.TextVideoVM;
import com.brivetia.model.ModelBean;
import com.brivetia.model.ModelVersion;
import com.brivetia.model.PlanType;
import com.brivetia.model.TaskCredits;

/**
 * Thirteen LiveData slots, numbered 0 to 12, are observed here. Each slot's number has to be the
 * same in three places: the case in onFieldChange, the bit its handler sets, and the index passed
 * to updateLiveDataRegistration in executeBindings.
 */
public class FragmentTxtVideoBindingImpl extends FragmentTxtVideoBinding  {

    /**
     * Null, so mapBindings resolves no included layouts through a table. The header view at slot
     * 41 is instead wrapped in the constructor with HeaderParameterSettingsBinding.bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brivetia.creatortool.R.id.header, 41);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.clPic, 42);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.edit_container, 43);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.ivIdea, 44);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.ivGuide, 45);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.creator_tool_bottom_container, 46);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.dialog_trigger, 47);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.rv_parameters, 48);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.ivParameter, 49);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.ll_left_button, 50);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.iv_left_icon, 51);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.tv_left_text, 52);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.clCreate, 53);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.clBody, 54);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.panelContainer, 55);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.clOptions, 56);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.tvStyle, 57);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.ivStyleTip, 58);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.flStyleGeneral, 59);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.rbStyleGeneral, 60);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.ivStyleBg, 61);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.tvStyleTxt, 62);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.flStyleAnimation, 63);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.rbStyleAnimation, 64);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.ivAnimationBg, 65);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.tvAnimationTxt, 66);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.tvDuration, 67);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.tvResolution, 68);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.rgResolution, 69);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.tvAmplitude, 70);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.ivAmplitudeTip, 71);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.tvRatio, 72);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.tvAmount, 73);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.tvOffPeak, 74);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.ivOffPeakTip, 75);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    // variables
    private VmRadioClickListener mVmRadioClickListener;
    /**
     * The two listener stubs are created once, on the first pass that has a non-null vm. Later
     * passes only retarget them through setValue, so a rebind does not allocate new listener
     * objects.
     */
    private VmCheckedChangeListener mVmCheckedChangeListener;
    /**
     * The 76 passed to mapBindings is the array size. It has to stay one above the highest slot
     * used, which is 75 for ivOffPeakTip.
     */
    public FragmentTxtVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 76, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the bindings array filled by mapBindings. Each slot is cast to its view type in the
     * order the parent constructor declares its fields, so reordering either side would assign
     * views to the wrong fields.
     */
    private FragmentTxtVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 is the count of local observable fields. It matches cases 0 to 12 in
        // onFieldChange and the indices passed to updateLiveDataRegistration.
        super(bindingComponent, root, 13
            , (androidx.appcompat.widget.AppCompatButton) bindings[21]
            , (androidx.appcompat.widget.AppCompatButton) bindings[36]
            , (androidx.appcompat.widget.AppCompatButton) bindings[37]
            , (androidx.appcompat.widget.AppCompatButton) bindings[38]
            , (androidx.appcompat.widget.AppCompatButton) bindings[17]
            , (androidx.appcompat.widget.AppCompatButton) bindings[13]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[54]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[53]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[56]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.brivetia.creatortool.view.CreatorToolBottomContainer) bindings[46]
            , (android.view.View) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (android.widget.FrameLayout) bindings[63]
            , (android.widget.FrameLayout) bindings[59]
            , (bindings[41] != null) ? com.brivetia.creatortool.databinding.HeaderParameterSettingsBinding.bind((android.view.View) bindings[41]) : null
            , (androidx.appcompat.widget.AppCompatImageView) bindings[71]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[65]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[45]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[44]
            , (android.widget.ImageView) bindings[51]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[75]
            , (android.widget.ImageView) bindings[49]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[61]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[58]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[55]
            , (androidx.cardview.widget.CardView) bindings[64]
            , (androidx.cardview.widget.CardView) bindings[60]
            , (android.widget.RadioButton) bindings[32]
            , (android.widget.RadioButton) bindings[19]
            , (com.brivetia.creatortool.view.CustomRadioButton) bindings[30]
            , (com.brivetia.creatortool.view.CustomRadioButton) bindings[28]
            , (android.widget.RadioButton) bindings[33]
            , (android.widget.RadioButton) bindings[34]
            , (android.widget.RadioButton) bindings[35]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[12]
            , (com.brivetia.creatortool.view.CustomRadioButton) bindings[29]
            , (android.widget.RadioGroup) bindings[31]
            , (android.widget.RadioGroup) bindings[22]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioGroup) bindings[9]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.RadioButton) bindings[25]
            , (android.widget.RadioGroup) bindings[27]
            , (com.brivetia.creatortool.view.RadioGroupConstraintLayout) bindings[69]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.RadioButton) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[48]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[39]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[73]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[70]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[66]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[67]
            , (android.widget.TextView) bindings[52]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[74]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[72]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[68]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[57]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[62]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            );
        // Clears the binding tags that mapBindings used to find these views. The tags are only
        // needed during lookup, and clearing them leaves each view's tag free for other use.
        this.btn1080.setTag(null);
        this.btn2.setTag(null);
        this.btn3.setTag(null);
        this.btn4.setTag(null);
        this.btn720.setTag(null);
        this.btn8s.setTag(null);
        this.clRefRoot.setTag(null);
        this.etPrompt.setTag(null);
        this.ivDelete.setTag(null);
        this.ivDurationTip.setTag(null);
        this.ivIcon.setTag(null);
        this.ivResolutionTip.setTag(null);
        // This LinearLayout has no public field in the parent class, so it is kept here just so
        // its tag can be cleared.
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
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
        this.tvCreate.setTag(null);
        this.tvOffPeakSwitchHint.setTag(null);
        this.tvPoints.setTag(null);
        this.tvTimeLeft.setTag(null);
        // setRootTag attaches this binding to the root view so it can be found from that view
        // later. invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the mask with only the full-rebind bit instead of OR-ing it in. Every branch mask
     * in executeBindings includes 0x8000, so one full pass recomputes every value and also
     * installs the text watcher and the check listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is still set, that is, after a change has been
     * recorded but before executeBindings has cleared the mask.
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
     * Returns false for any variable id other than vm and shareVM, so callers can tell that the
     * variable does not belong to this layout. The casts throw ClassCastException if a wrong type
     * arrives under a known id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.brivetia.creatortool.vm.TextVideoVM) variable);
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
     * Sets only the vm bit (0x2000). Every mask for a per-screen value includes 0x2000, so a new
     * or null vm re-reads all of its LiveData and re-registers the observers on the next pass.
     */
    public void setVm(@Nullable com.brivetia.creatortool.vm.TextVideoVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * Sets only the shareVM bit (0x4000). Every mask that reads a shared value includes 0x4000, so
     * swapping the shared model refreshes plan, trial, model and height bindings together.
     */
    public void setShareVM(@Nullable com.brivetia.creatortool.vm.CreatorToolSharedVM ShareVM) {
        this.mShareVM = ShareVM;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.shareVM);
        super.requestRebind();
    }

    /**
     * Called by the base binding when an observed LiveData emits. localFieldId is the slot passed
     * to updateLiveDataRegistration. Returning true marks the binding dirty and requests a rebind,
     * while an unknown slot returns false and changes nothing.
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
     * LiveData changes arrive with fieldId BR._all, so only that id sets the bit. Any other id
     * returns false and triggers no rebind.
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
    private boolean onChangeVmPromptLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> VmPromptLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCreditLiveData(androidx.lifecycle.MutableLiveData<com.brivetia.model.TaskCredits> VmCreditLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAmountLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmAmountLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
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
     * The trial value also feeds the submit label and the credit cost, which is why bit 0x20
     * appears in the credit and amount mask 0xe02c as well as in the plan-related masks.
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
    private boolean onChangeShareVMQ1FreeTrialDaysLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ShareVMQ1FreeTrialDaysLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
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
     * A model change sets 0x100, which drives the duration, resolution and speed visibilities, the
     * 8s options and the 1080/720 option bindings.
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
    private boolean onChangeShareVMNavigationBarHeightLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ShareVMNavigationBarHeightLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAmplitudeLiveData(androidx.lifecycle.MutableLiveData<com.brivetia.creatortool.bean.Amplitude> VmAmplitudeLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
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
     * Bit 0x1000 is only checked by the 0xd000 mask, so a keyboard height change re-reads only
     * that value and rebinds only the scroll view.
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
     * Works in three stages. It reads the per-screen values, then the shared values, then derives
     * visibilities, and only then writes to views, each write guarded by the mask of the inputs it
     * depends on. The local dirtyFlags copy also gains bits above 0x8000 that record which branch
     * each test took, and later steps consult them.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and cleared under the same lock the setters and change handlers use. A
        // change that arrives during this pass therefore sets a fresh bit and gets its own pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals so the whole pass works on one consistent pair
        // of models, even if a setter runs concurrently.
        TextVideoVM vm = mVm;
        CreatorToolSharedVM shareVM = mShareVM;
        VmCheckedChangeListener vmCheckedChangeListener = null;
        VmRadioClickListener vmRadioClickListener = null;
        String vmPromptLiveDataGetValue = null;
        boolean promptNotNull = false;
        TaskCredits vmCreditLiveDataGetValue = null;
        Integer vmAmountLiveDataGetValue = null;
        int iconVisibility = 0;
        Ratio vmRatioLiveDataGetValue = null;
        boolean offPeak = false;
        int pointsColor = 0;
        Drawable iconDrawable = null;
        Amplitude vmAmplitudeLiveDataGetValue = null;
        Integer vmDurationLiveDataGetValue = null;
        // 0xecbe is the union of every per-screen branch mask below, so the whole block is skipped
        // when only shared values changed.
        if ((dirtyFlags & 0xecbeL) != 0) {
            // When vm is null, both stubs stay null here, and the listener block at the end of
            // this method then clears the listeners on the radio buttons.
            if ((dirtyFlags & 0xa000L) != 0 && vm != null) {
                if (mVmCheckedChangeListener == null) {
                    mVmCheckedChangeListener = new VmCheckedChangeListener();
                }
                vmCheckedChangeListener = mVmCheckedChangeListener.setValue(vm);
                if (mVmRadioClickListener == null) {
                    mVmRadioClickListener = new VmRadioClickListener();
                }
                vmRadioClickListener = mVmRadioClickListener.setValue(vm);
            }
            // 0xa002 covers the prompt slot, the vm and a full rebind. A null vm or null LiveData
            // leaves the prompt value null.
            if ((dirtyFlags & 0xa002L) != 0) {
                MutableLiveData<String> vmPromptLiveData = null;
                if (vm != null) {
                    vmPromptLiveData = vm.getPromptLiveData();
                }
                // Moves slot 1's observer to the current LiveData, or drops it when null, so a
                // replaced vm stops driving this binding.
                updateLiveDataRegistration(1, vmPromptLiveData);
                if (vmPromptLiveData != null) {
                    vmPromptLiveDataGetValue = vmPromptLiveData.getValue();
                }
                // Records whether the prompt is non-null as scratch bit 0x800000000 or
                // 0x400000000. The emptiness test further down runs only when the non-null bit is
                // set, which keeps isEmpty off a null string.
                promptNotNull = vmPromptLiveDataGetValue != null;
                if (promptNotNull) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }
            // Credit and amount are read together because the submit label and the cost text at
            // the end of this method take both. The trial bit 0x20 is included so a trial change
            // refreshes those texts with current values.
            if ((dirtyFlags & 0xe02cL) != 0) {
                MutableLiveData<TaskCredits> vmCreditLiveData = null;
                MutableLiveData<Integer> vmAmountLiveData = null;
                if (vm != null) {
                    vmCreditLiveData = vm.getCreditLiveData();
                    vmAmountLiveData = vm.getAmountLiveData();
                }
                updateLiveDataRegistration(2, vmCreditLiveData);
                updateLiveDataRegistration(3, vmAmountLiveData);
                if (vmCreditLiveData != null) {
                    vmCreditLiveDataGetValue = vmCreditLiveData.getValue();
                }
                if (vmAmountLiveData != null) {
                    vmAmountLiveDataGetValue = vmAmountLiveData.getValue();
                }
                // Only the credit bit (or vm/full) recomputes the icon's visibility. A change in
                // amount or trial alone leaves it as it is.
                if ((dirtyFlags & 0xa004L) != 0) {
                    boolean canSubmit = false;
                    if (vmCreditLiveDataGetValue != null) {
                        canSubmit = vmCreditLiveDataGetValue.getCanSubmit();
                    }
                    // A null TaskCredits leaves canSubmit false, so the icon becomes GONE until
                    // credits are known.
                    if (canSubmit) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                    iconVisibility = canSubmit ? View.VISIBLE : View.GONE;
                }
            }
            if ((dirtyFlags & 0xa010L) != 0) {
                MutableLiveData<Ratio> vmRatioLiveData = null;
                if (vm != null) {
                    vmRatioLiveData = vm.getRatioLiveData();
                }
                updateLiveDataRegistration(4, vmRatioLiveData);
                if (vmRatioLiveData != null) {
                    vmRatioLiveDataGetValue = vmRatioLiveData.getValue();
                }
            }
            // safeUnbox turns a null Boolean into false, so a missing off-peak value is drawn as
            // off. That means a black points colour, the plain value icon and an unchecked switch.
            if ((dirtyFlags & 0xa080L) != 0) {
                MutableLiveData<Boolean> vmOffPeakLiveData = null;
                if (vm != null) {
                    vmOffPeakLiveData = vm.getOffPeakLiveData();
                }
                updateLiveDataRegistration(7, vmOffPeakLiveData);
                offPeak = ViewDataBinding.safeUnbox(vmOffPeakLiveData != null ? vmOffPeakLiveData.getValue() : null);
                if (offPeak) {
                        dirtyFlags |= 0x200002000000L;
                }
                else {
                        dirtyFlags |= 0x100001000000L;
                }
                // The colour is resolved against tvPoints' context at bind time. When off-peak is
                // true it uses the brand-blue colour resource, otherwise the black one.
                pointsColor = ViewDataBinding.getColorFromResource(this.tvPoints, offPeak ? ColorResources.c_brand_blue : ColorResources.black);
                // The two drawables come from two different resource holders, DrawableIds and
                // DrawableResources. The choice follows the same off-peak flag as the colour.
                if (offPeak) {
                    iconDrawable = AppCompatResources.getDrawable(this.ivIcon.getContext(), DrawableIds.c_ic_vlalue_blue);
                }
                else {
                    iconDrawable = AppCompatResources.getDrawable(this.ivIcon.getContext(), DrawableResources.c_ic_vlalue);
                }
            }
            // Amplitude and duration each have their own branch, so a change to one re-reads and
            // rebinds only its own option group.
            if ((dirtyFlags & 0xa400L) != 0) {
                MutableLiveData<Amplitude> vmAmplitudeLiveData = null;
                if (vm != null) {
                    vmAmplitudeLiveData = vm.getAmplitudeLiveData();
                }
                updateLiveDataRegistration(10, vmAmplitudeLiveData);
                if (vmAmplitudeLiveData != null) {
                    vmAmplitudeLiveDataGetValue = vmAmplitudeLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0xa800L) != 0) {
                MutableLiveData<Integer> vmDurationLiveData = null;
                if (vm != null) {
                    vmDurationLiveData = vm.getDurationLiveData();
                }
                updateLiveDataRegistration(11, vmDurationLiveData);
                if (vmDurationLiveData != null) {
                    vmDurationLiveDataGetValue = vmDurationLiveData.getValue();
                }
            }
        }

        // These locals default to null, false or 0. View.VISIBLE is 0, so each visibility default
        // means visible, but each one is only applied under the same mask that computes it.
        PlanType shareVMPlanTypeLiveDataGetValue = null;
        Integer shareVMQ1FreeTrialDaysLiveDataGetValue = null;
        ModelVersion shareVMModelVersion = null;
        int offPeakHintVisibility = 0;
        boolean isFree = false;
        int freeRadioVisibility = 0;
        int paidButtonVisibility = 0;
        boolean isVersion30 = false;
        boolean isVersion15 = false;
        int rg5sVisibility = 0;
        int speedVisibility = 0;
        int durationTipVisibility = 0;
        Integer shareVMTrialLiveDataGetValue = null;
        int navigationBarHeight = 0;
        int keyboardHeight = 0;
        // 0xf36d is the union of the shared-value branches below. It includes credit, amount and
        // vm bits because the trial value is also needed for the submit label.
        if ((dirtyFlags & 0xf36dL) != 0) {
            // Plan type, free-trial days and model are read together because the 1080 option
            // bindings take all three.
            if ((dirtyFlags & 0xc161L) != 0) {
                MutableLiveData<PlanType> shareVMPlanTypeLiveData = null;
                MutableLiveData<Integer> shareVMQ1FreeTrialDaysLiveData = null;
                MutableLiveData<ModelBean> shareVMModelLiveData = null;
                if (shareVM != null) {
                    shareVMPlanTypeLiveData = shareVM.getPlanTypeLiveData();
                    shareVMQ1FreeTrialDaysLiveData = shareVM.getQ1FreeTrialDaysLiveData();
                    shareVMModelLiveData = shareVM.getModelLiveData();
                }
                // Slots 0, 6 and 8 are re-registered even when only one of them changed.
                // Re-registering the same LiveData keeps its existing observer.
                updateLiveDataRegistration(0, shareVMPlanTypeLiveData);
                updateLiveDataRegistration(6, shareVMQ1FreeTrialDaysLiveData);
                updateLiveDataRegistration(8, shareVMModelLiveData);
                if (shareVMPlanTypeLiveData != null) {
                    shareVMPlanTypeLiveDataGetValue = shareVMPlanTypeLiveData.getValue();
                }
                if (shareVMQ1FreeTrialDaysLiveData != null) {
                    shareVMQ1FreeTrialDaysLiveDataGetValue = shareVMQ1FreeTrialDaysLiveData.getValue();
                }
                ModelBean shareVMModelLiveDataGetValue = null;
                if (shareVMModelLiveData != null) {
                    shareVMModelLiveDataGetValue = shareVMModelLiveData.getValue();
                }
                // Only the ultimate plan hides the off-peak hint. A null plan type compares
                // unequal, so the hint shows.
                if ((dirtyFlags & 0xc001L) != 0) {
                    boolean isUltimate = PlanType.ULTIMATE == shareVMPlanTypeLiveDataGetValue;
                    if (isUltimate) {
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                    }
                    // Example: with the plan at ULTIMATE the hint is GONE, and with FREE, any
                    // other plan or null it is VISIBLE.
                    offPeakHintVisibility = isUltimate ? View.GONE : View.VISIBLE;
                }
                // isFree is also computed on model-only changes (0x100) because the 8s option
                // logic below needs it. The scratch bits record the result for that logic.
                if ((dirtyFlags & 0xc101L) != 0) {
                    isFree = PlanType.FREE == shareVMPlanTypeLiveDataGetValue;
                    if (isFree) {
                            dirtyFlags |= 0x80080000L;
                    }
                    else {
                            dirtyFlags |= 0x40040000L;
                    }
                    // The btn2 to btn4 and rg2 to rg4 visibilities depend only on the plan, so
                    // they are recomputed only when the plan bit or vm/full is set, not on a
                    // model-only change.
                    if ((dirtyFlags & 0xc001L) != 0) {
                        if (isFree) {
                                dirtyFlags |= 0x8000800000L;
                        }
                        else {
                                dirtyFlags |= 0x4000400000L;
                        }
                        // Example: when the plan is FREE the buttons become VISIBLE and the radios
                        // GONE, and for any other or null plan they swap.
                        freeRadioVisibility = isFree ? View.GONE : View.VISIBLE;
                        paidButtonVisibility = isFree ? View.VISIBLE : View.GONE;
                    }
                }
                // The model version is extracted whenever this branch runs, not only on model
                // changes. The plan-driven step below can then re-test it for V3_0.
                if (shareVMModelLiveDataGetValue != null) {
                    shareVMModelVersion = shareVMModelLiveDataGetValue.getModelVersion();
                }
                // A null model or version matches no version, so rg5s and the duration tip are
                // hidden, while the speed group and the resolution tip show.
                if ((dirtyFlags & 0xc100L) != 0) {
                    isVersion30 = ModelVersion.V3_0 == shareVMModelVersion;
                    isVersion15 = ModelVersion.V1_5 == shareVMModelVersion;
                    if (isVersion30) {
                            dirtyFlags |= 0x80200000000L;
                    }
                    else {
                            dirtyFlags |= 0x40100000000L;
                    }
                    if (isVersion15) {
                            dirtyFlags |= 0x2000200000L;
                    }
                    else {
                            dirtyFlags |= 0x1000100000L;
                    }
                    // Example: for V3_0, rg5s is VISIBLE and both rgSpeed and ivResolutionTip are
                    // GONE. For V1_5 the duration tip shows as well.
                    rg5sVisibility = isVersion30 ? View.VISIBLE : View.GONE;
                    speedVisibility = isVersion30 ? View.GONE : View.VISIBLE;
                    durationTipVisibility = isVersion15 ? View.VISIBLE : View.GONE;
                }
            }
            // 0xe16d spans plan, trial, free-trial days, model, credit, amount, vm, shareVM and
            // full, which covers every consumer of the trial value, so the value passed along is
            // always current when any of them is rebound.
            if ((dirtyFlags & 0xe16dL) != 0) {
                MutableLiveData<Integer> shareVMTrialLiveData = null;
                if (shareVM != null) {
                    shareVMTrialLiveData = shareVM.getTrialLiveData();
                }
                updateLiveDataRegistration(5, shareVMTrialLiveData);
                if (shareVMTrialLiveData != null) {
                    shareVMTrialLiveDataGetValue = shareVMTrialLiveData.getValue();
                }
            }
            // safeUnbox makes a null height 0, so the bottom margin falls back to 0 until a height
            // is published.
            if ((dirtyFlags & 0xc200L) != 0) {
                MutableLiveData<Integer> navigationBarHeightLiveData = null;
                if (shareVM != null) {
                    navigationBarHeightLiveData = shareVM.getNavigationBarHeightLiveData();
                }
                updateLiveDataRegistration(9, navigationBarHeightLiveData);
                navigationBarHeight = ViewDataBinding.safeUnbox(navigationBarHeightLiveData != null ? navigationBarHeightLiveData.getValue() : null);
            }
            // The keyboard height is read on its own, so typing that resizes the keyboard rebinds
            // only the scroll view.
            if ((dirtyFlags & 0xd000L) != 0) {
                MutableLiveData<Integer> keyboardHeightLiveData = null;
                if (shareVM != null) {
                    keyboardHeightLiveData = shareVM.getKeyboardHeightLiveData();
                }
                updateLiveDataRegistration(12, keyboardHeightLiveData);
                keyboardHeight = ViewDataBinding.safeUnbox(keyboardHeightLiveData != null ? keyboardHeightLiveData.getValue() : null);
            }
        }

        // The 0x800000000 bit is set only when the prompt was non-null, so isEmpty never runs on
        // null. Without that bit promptNotEmpty stays false.
        boolean promptNotEmpty = false;
        if ((dirtyFlags & 0x800000000L) != 0) {
            promptNotEmpty = !(vmPromptLiveDataGetValue != null ? vmPromptLiveDataGetValue.isEmpty() : false);
        }

        // Scratch bit 0x1000000000 is set only when the model is not V1_5, so the V2_0 comparison
        // runs only then. A V1_5 model already qualifies for rg4s on its own.
        boolean isVersion20 = (dirtyFlags & 0x1000000000L) != 0 && ModelVersion.V2_0 == shareVMModelVersion;
        // Scratch bit 0x40000000 means the plan is not free. On a plan-only change the V3_0 test
        // above was skipped, so it is repeated here, keeping isVersion30 current for the rg8s
        // decision.
        if ((dirtyFlags & 0x40000000L) != 0) {
            isVersion30 = ModelVersion.V3_0 == shareVMModelVersion;
            if ((dirtyFlags & 0xc100L) != 0) {
                if (isVersion30) {
                        dirtyFlags |= 0x80200000000L;
                }
                else {
                        dirtyFlags |= 0x40100000000L;
                }
            }
        }

        // Scratch bit 0x80000 means the plan is free. So showBtn8s starts as "free and not V3_0",
        // and a null model counts as not V3_0.
        boolean showBtn8s = (dirtyFlags & 0x80000L) != 0 && ModelVersion.V3_0 != shareVMModelVersion;
        int btn8sVisibility = 0;
        int rg8sVisibility = 0;
        // Uses the same mask as the 8s visibility writes below, so the decision and the view
        // updates always run together.
        if ((dirtyFlags & 0xc101L) != 0) {
            if (!isFree) {
                showBtn8s = false;
            }
            // free plans hide rg8s as well
            if (isFree) {
                isVersion30 = true;
            }
            // Example: a FREE plan on V2_0 shows btn8s and hides rg8s, and a paid plan on V2_0
            // hides btn8s and shows rg8s. On V3_0 both are hidden whatever the plan.
            if (showBtn8s) {
                    dirtyFlags |= 0x20000000L;
            }
            else {
                    dirtyFlags |= 0x10000000L;
            }
            if (isVersion30) {
                    dirtyFlags |= 0x800000000000L;
            }
            else {
                    dirtyFlags |= 0x400000000000L;
            }
            btn8sVisibility = showBtn8s ? View.VISIBLE : View.GONE;
            rg8sVisibility = isVersion30 ? View.GONE : View.VISIBLE;
        }

        int deleteVisibility = 0;
        // Forcing false when the prompt is null covers passes where the emptiness test was
        // skipped. Example: for null the delete icon is GONE, for an empty string it is GONE, and
        // for any non-empty text it is VISIBLE.
        if ((dirtyFlags & 0xa002L) != 0) {
            if (!promptNotNull) {
                promptNotEmpty = false;
            }
            if (promptNotEmpty) {
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x10000L;
            }
            deleteVisibility = promptNotEmpty ? View.VISIBLE : View.GONE;
        }

        int rg4sVisibility = 0;
        if ((dirtyFlags & 0xc100L) != 0) {
            // Example: V1_5 or V2_0 shows rg4s, while V3_0, any other version or null hides it.
            boolean showRg4s = isVersion15 || isVersion20;
            if (showRg4s) {
                    dirtyFlags |= 0x2000000000000L;
            }
            else {
                    dirtyFlags |= 0x1000000000000L;
            }
            rg4sVisibility = showRg4s ? View.VISIBLE : View.GONE;
        }

        // The 1080 views need plan, trial, free-trial days and model, so any of those four bits
        // rebinds all three. The string arguments are passed to OptionBindings as given.
        if ((dirtyFlags & 0xc161L) != 0) {
            OptionBindings.bindVipButton(this.btn1080, shareVMPlanTypeLiveDataGetValue, shareVMTrialLiveDataGetValue, shareVMModelVersion, "1080", "txt", shareVMQ1FreeTrialDaysLiveDataGetValue);
            OptionBindings.bindRadioVisibility(this.rg1080, shareVMPlanTypeLiveDataGetValue, shareVMTrialLiveDataGetValue, shareVMModelVersion, "1080", "txt", shareVMQ1FreeTrialDaysLiveDataGetValue);
            OptionBindings.setTrailsText(this.tv1080TimeLeft, shareVMPlanTypeLiveDataGetValue, shareVMTrialLiveDataGetValue, shareVMModelVersion, "1080", shareVMQ1FreeTrialDaysLiveDataGetValue);
        }
        // These views follow the plan alone, so a model or trial change does not touch them.
        if ((dirtyFlags & 0xc001L) != 0) {
            this.btn2.setVisibility(paidButtonVisibility);
            this.btn3.setVisibility(paidButtonVisibility);
            this.btn4.setVisibility(paidButtonVisibility);
            this.rg2.setVisibility(freeRadioVisibility);
            this.rg3.setVisibility(freeRadioVisibility);
            this.rg4.setVisibility(freeRadioVisibility);
            this.tvOffPeakSwitchHint.setVisibility(offPeakHintVisibility);
        }
        // The 720 bindings take no free-trial days value, which is why 0xc121 leaves out bit 0x40,
        // unlike the 1080 mask.
        if ((dirtyFlags & 0xc121L) != 0) {
            OptionBindings.bindButtonVisibility(this.btn720, shareVMPlanTypeLiveDataGetValue, shareVMTrialLiveDataGetValue, shareVMModelVersion, "720", "txt");
            OptionBindings.bindRadioOption(this.rg720, shareVMPlanTypeLiveDataGetValue, shareVMTrialLiveDataGetValue, shareVMModelVersion, "720", "txt");
            OptionBindings.setTrailsLabel(this.tvTimeLeft, shareVMPlanTypeLiveDataGetValue, shareVMTrialLiveDataGetValue, shareVMModelVersion, "720");
        }
        // Written under the same mask that computed the two values, so the visibilities pushed
        // here are always fresh.
        if ((dirtyFlags & 0xc101L) != 0) {
            this.btn8s.setVisibility(btn8sVisibility);
            this.rg8s.setVisibility(rg8sVisibility);
        }
        // setText receives the LiveData's value, including null. The delete icon follows the same
        // pass, so it stays in step with the text shown.
        if ((dirtyFlags & 0xa002L) != 0) {
            TextViewBindingAdapter.setText(this.etPrompt, vmPromptLiveDataGetValue);
            this.ivDelete.setVisibility(deleteVisibility);
        }
        // The text watcher and check listeners are installed only on a full rebind. They read mVm
        // when they fire, so a later vm swap does not need to reinstall them.
        if ((dirtyFlags & 0x8000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etPrompt, null, null, null, etPromptTextAttrChanged);
            OptionBindings.setCheckListener(this.rgAmount, rgAmountCheckAttrChanged);
            OptionBindings.setCheckListener(this.rgAmplitude, rgAmplitudeCheckAttrChanged);
            OptionBindings.setCheckListener(this.rgDuration, rgDurationCheckAttrChanged);
            OptionBindings.setCheckListener(this.rgRatio, rgRatioCheckAttrChanged);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            this.ivDurationTip.setVisibility(durationTipVisibility);
            this.ivResolutionTip.setVisibility(speedVisibility);
            this.rg4s.setVisibility(rg4sVisibility);
            this.rg5s.setVisibility(rg5sVisibility);
            this.rgSpeed.setVisibility(speedVisibility);
        }
        // The icon drawable, switch state and points colour all come from the same off-peak flag
        // and are applied together.
        if ((dirtyFlags & 0xa080L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivIcon, iconDrawable);
            CompoundButtonBindingAdapter.setChecked(this.switchOffPeak, offPeak);
            this.tvPoints.setTextColor(pointsColor);
        }
        // The icon gets its drawable from the off-peak branch but its visibility from the credit
        // branch, so each part updates on its own trigger.
        if ((dirtyFlags & 0xa004L) != 0) {
            this.ivIcon.setVisibility(iconVisibility);
        }
        // A null stub clears the listener, so with no vm, taps on these buttons reach no model.
        // rg1080, rg720 and rgSpeed take click listeners, while the other buttons take
        // checked-change listeners.
        if ((dirtyFlags & 0xa000L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.rg1, vmCheckedChangeListener, null);
            this.rg1080.setOnClickListener(vmRadioClickListener);
            CompoundButtonBindingAdapter.setListeners(this.rg11, vmCheckedChangeListener, null);
            CompoundButtonBindingAdapter.setListeners(this.rg169, vmCheckedChangeListener, null);
            CompoundButtonBindingAdapter.setListeners(this.rg2, vmCheckedChangeListener, null);
            CompoundButtonBindingAdapter.setListeners(this.rg3, vmCheckedChangeListener, null);
            CompoundButtonBindingAdapter.setListeners(this.rg4, vmCheckedChangeListener, null);
            CompoundButtonBindingAdapter.setListeners(this.rg4s, vmCheckedChangeListener, null);
            CompoundButtonBindingAdapter.setListeners(this.rg5s, vmCheckedChangeListener, null);
            this.rg720.setOnClickListener(vmRadioClickListener);
            CompoundButtonBindingAdapter.setListeners(this.rg8s, vmCheckedChangeListener, null);
            CompoundButtonBindingAdapter.setListeners(this.rg916, vmCheckedChangeListener, null);
            CompoundButtonBindingAdapter.setListeners(this.rgAuto, vmCheckedChangeListener, null);
            CompoundButtonBindingAdapter.setListeners(this.rgLarge, vmCheckedChangeListener, null);
            CompoundButtonBindingAdapter.setListeners(this.rgMedium, vmCheckedChangeListener, null);
            CompoundButtonBindingAdapter.setListeners(this.rgSmall, vmCheckedChangeListener, null);
            this.rgSpeed.setOnClickListener(vmRadioClickListener);
        }
        // These four write the model's current selection into their groups. The inverse listeners
        // installed on a full rebind carry changes the other way.
        if ((dirtyFlags & 0xa008L) != 0) {
                OptionBindings.checkCount(this.rgAmount, vmAmountLiveDataGetValue);
        }
        if ((dirtyFlags & 0xa400L) != 0) {
                OptionBindings.checkAmplitude(this.rgAmplitude, vmAmplitudeLiveDataGetValue);
        }
        if ((dirtyFlags & 0xa800L) != 0) {
                OptionBindings.checkDuration(this.rgDuration, vmDurationLiveDataGetValue);
        }
        if ((dirtyFlags & 0xa010L) != 0) {
                OptionBindings.checkRatio(this.rgRatio, vmRatioLiveDataGetValue);
        }
        // Passes the keyboard height read above, which is 0 if none is set.
        if ((dirtyFlags & 0xd000L) != 0) {
                OptionBindings.bindScrollView(this.scroll, keyboardHeight);
        }
        // The margin is applied to the off-peak switch using the navigation bar height read above.
        if ((dirtyFlags & 0xc200L) != 0) {
            OptionBindings.setBottomMargin(this.switchOffPeak, navigationBarHeight);
        }
        // The trial bit is in this mask, so a change in trial count alone refreshes both texts
        // with the current credit and amount.
        if ((dirtyFlags & 0xe02cL) != 0) {
                OptionBindings.setSubmitLabel(this.tvCreate, vmCreditLiveDataGetValue, shareVMTrialLiveDataGetValue, vmAmountLiveDataGetValue);
                OptionBindings.setCreditsCost(this.tvPoints, vmCreditLiveDataGetValue, shareVMTrialLiveDataGetValue, vmAmountLiveDataGetValue);
        }
    }
    /**
     * Runs when the prompt text changes in the edit field. It copies the text into the vm's prompt
     * LiveData, and that write feeds back through slot 1 and marks the prompt dirty for the next
     * pass. A null vm or LiveData drops the edit.
     */
    private androidx.databinding.InverseBindingListener etPromptTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.promptLiveData
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPrompt);
            // vm.promptLiveData
            androidx.lifecycle.MutableLiveData<java.lang.String> vmPromptLiveData = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.promptLiveData != null
            boolean vmPromptLiveDataJavaLangObjectNull = false;
            // vm
            com.brivetia.creatortool.vm.TextVideoVM vm = mVm;


            // mVm is read when the listener fires, not when it was installed, so edits always go
            // to the current vm.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPromptLiveData = vm.getPromptLiveData();

                vmPromptLiveDataJavaLangObjectNull = (vmPromptLiveData) != (null);
                if (vmPromptLiveDataJavaLangObjectNull) {




                    vmPromptLiveData.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies the count selected in rgAmount into the amount LiveData. The int is boxed to Integer,
     * so what is stored is never null.
     */
    private androidx.databinding.InverseBindingListener rgAmountCheckAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.amountLiveData
            int callbackArg_0 = OptionBindings.getSelectedCount(rgAmount);
            // vm.amountLiveData != null
            boolean vmAmountLiveDataJavaLangObjectNull = false;
            // vm
            com.brivetia.creatortool.vm.TextVideoVM vm = mVm;
            // vm.amountLiveData
            androidx.lifecycle.MutableLiveData<java.lang.Integer> vmAmountLiveData = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmAmountLiveData = vm.getAmountLiveData();

                vmAmountLiveDataJavaLangObjectNull = (vmAmountLiveData) != (null);
                if (vmAmountLiveDataJavaLangObjectNull) {




                    // This write arrives back through slot 3, which then rebinds the amount group,
                    // the submit label and the cost text.
                    vmAmountLiveData.setValue(((java.lang.Integer) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Stores the group's amplitude selection in the vm as returned by OptionBindings.getAmplitude,
     * with no null check of that value.
     */
    private androidx.databinding.InverseBindingListener rgAmplitudeCheckAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.amplitudeLiveData
            com.brivetia.creatortool.bean.Amplitude callbackArg_0 = OptionBindings.getAmplitude(rgAmplitude);
            // vm
            com.brivetia.creatortool.vm.TextVideoVM vm = mVm;
            // vm.amplitudeLiveData
            androidx.lifecycle.MutableLiveData<com.brivetia.creatortool.bean.Amplitude> vmAmplitudeLiveData = null;
            // vm.amplitudeLiveData != null
            boolean vmAmplitudeLiveDataJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmAmplitudeLiveData = vm.getAmplitudeLiveData();

                vmAmplitudeLiveDataJavaLangObjectNull = (vmAmplitudeLiveData) != (null);
                if (vmAmplitudeLiveDataJavaLangObjectNull) {




                    // Setting the value brings the change back through slot 10, so the amplitude
                    // group is rebound with the stored value.
                    vmAmplitudeLiveData.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern for duration. The int is boxed to Integer before it is stored.
     */
    private androidx.databinding.InverseBindingListener rgDurationCheckAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.durationLiveData
            int callbackArg_0 = OptionBindings.getDuration(rgDuration);
            // vm.durationLiveData != null
            boolean vmDurationLiveDataJavaLangObjectNull = false;
            // vm
            com.brivetia.creatortool.vm.TextVideoVM vm = mVm;
            // vm.durationLiveData
            androidx.lifecycle.MutableLiveData<java.lang.Integer> vmDurationLiveData = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmDurationLiveData = vm.getDurationLiveData();

                vmDurationLiveDataJavaLangObjectNull = (vmDurationLiveData) != (null);
                if (vmDurationLiveDataJavaLangObjectNull) {




                    vmDurationLiveData.setValue(((java.lang.Integer) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the group's ratio selection into the ratio LiveData, guarded only against a missing
     * vm or LiveData.
     */
    private androidx.databinding.InverseBindingListener rgRatioCheckAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.ratioLiveData
            com.brivetia.creatortool.bean.Ratio callbackArg_0 = OptionBindings.getRatio(rgRatio);
            // vm
            com.brivetia.creatortool.vm.TextVideoVM vm = mVm;
            // vm.ratioLiveData != null
            boolean vmRatioLiveDataJavaLangObjectNull = false;
            // vm.ratioLiveData
            androidx.lifecycle.MutableLiveData<com.brivetia.creatortool.bean.Ratio> vmRatioLiveData = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmRatioLiveData = vm.getRatioLiveData();

                vmRatioLiveDataJavaLangObjectNull = (vmRatioLiveData) != (null);
                if (vmRatioLiveDataJavaLangObjectNull) {




                    // Notifies through slot 4, so checkRatio later runs with this value.
                    vmRatioLiveData.setValue(callbackArg_0);
                }
            }
        }
    };
    // Listener Stub Implementations
    public static class VmCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener{
        /**
         * Holds the vm that checked-change events go to. It is public and mutable so the same
         * instance can be retargeted on each rebind.
         */
        public TextVideoVM vm;
        /**
         * Returns null for a null vm, so the caller installs no listener rather than one that
         * would fail when it fires.
         */
        public VmCheckedChangeListener setValue(TextVideoVM value) {
            this.vm = value;
            return this.vm == null ? null : this;
        }

        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            // Forwards the button and its new checked state unchanged. It relies on setValue
            // having kept a non-null vm.
            this.vm.onCheckChanged(arg0, arg1);
        }
    }
    /**
     * Click counterpart of the checked-change stub, used for rg1080, rg720 and rgSpeed.
     */
    public static class VmRadioClickListener implements android.view.View.OnClickListener{
        public TextVideoVM vm;
        public VmRadioClickListener setValue(TextVideoVM value) {
            this.vm = value;
            return this.vm == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view itself, so the vm can tell which of the three buttons was
            // tapped.
            this.vm.onRadioClick(arg0);
        }
    }
    // dirty flag
    // bits 0-12: observed live data (indices as in onFieldChange), 13: vm, 14: shareVM, 15: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
