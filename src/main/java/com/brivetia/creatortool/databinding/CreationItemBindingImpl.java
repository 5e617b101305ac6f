/*
 * Binds one creation-task row. Each setter stores its value in a field, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings later reads and clears those bits and calls
 * only the TaskViewBinder adapters whose inputs changed. The vip LiveData is observed through
 * local field slot 0, so a change to its value sets the same bit as setVip does. invalidateAll
 * sets bit 0x80, which every mask in executeBindings includes, so the first pass after
 * construction runs every adapter. Flag reads and writes all happen under the instance lock.
 */
package com.brivetia.creatortool.databinding;

import binding.TaskViewBinder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brivetia.creatortool.BR;
import com.brivetia.creatortool.adapter.UpgradeMembershipListener;
import com.brivetia.model.PlanType;

/**
 * Concrete binding for the row layout. Its views are taken from an eleven-slot array by index, and
 * the view fields and m-prefixed variables are inherited from CreationItemBinding.
 */
public class CreationItemBindingImpl extends CreationItemBinding {

    /**
     * Both tables are null because the layout includes no other layouts and no view is looked up
     * by id alone, so mapBindings finds views only through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * mapBindings walks the root and returns eleven slots: slot 0 is the root ConstraintLayout and
     * slots 1 to 10 are the bound children, which the private constructor unpacks.
     */
    public CreationItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CreationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, matching the single LiveData slot used
        // for vip. The array slots are passed in the superclass's parameter order, not in index
        // order.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Clearing each tag removes the binding tag that mapBindings used to find the view.
        this.btnHd.setTag(null);
        this.btnRePrompt.setTag(null);
        this.btnStatusCancel.setTag(null);
        this.ivCover.setTag(null);
        this.loading.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressbar.setTag(null);
        this.tvHD.setTag(null);
        this.tvStatusSubTitle.setTag(null);
        this.tvStatusTitle.setTag(null);
        this.tvTaskCount.setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll then schedules
        // the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x80 instead of OR-ing it in: 0x80 is part of every mask in executeBindings, so it
     * already covers all the other bits.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending, whether a setter set it or a LiveData change did.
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
     * Routes a value by its BR id to the typed setter. The casts are unchecked, so a value of the
     * wrong type throws ClassCastException. An unknown id changes nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.resolution == variableId) {
                setResolution((String) variable);
            }
            else if (BR.sampleCount == variableId) {
                setSampleCount((Integer) variable);
            }
            else if (BR.vip == variableId) {
                setVip((androidx.lifecycle.LiveData<PlanType>) variable);
            }
            else if (BR.creation == variableId) {
                setCreation((com.brivetia.model.Creation) variable);
            }
            else if (BR.state == variableId) {
                setState((com.brivetia.model.TaskState) variable);
            }
            else if (BR.type == variableId) {
                setType((com.brivetia.model.TaskType) variable);
            }
            else if (BR.onUpgradeMembershipListener == variableId) {
                setOnUpgradeMembershipListener((UpgradeMembershipListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Every setter runs in the same order: store the field, set its bit under the lock, notify
     * property observers, then request a rebind. For example, setResolution sets 0x2, which only
     * the btnHd mask 0xb2 and the tvHD mask 0x92 contain.
     */
    @Override
    public void setResolution(@Nullable String Resolution) {
        this.mResolution = Resolution;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.brivetia.creatortool.BR.resolution);
        super.requestRebind();
    }
    @Override
    public void setSampleCount(@Nullable Integer SampleCount) {
        this.mSampleCount = SampleCount;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.brivetia.creatortool.BR.sampleCount);
        super.requestRebind();
    }
    @Override
    public void setOnUpgradeMembershipListener(@Nullable UpgradeMembershipListener OnUpgradeMembershipListener) {
        this.mOnUpgradeMembershipListener = OnUpgradeMembershipListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.brivetia.creatortool.BR.onUpgradeMembershipListener);
        super.requestRebind();
    }
    /**
     * The registration is updated first, so the observer in slot 0 moves from the old LiveData to
     * the new one before the field is replaced. Passing null only drops the observation.
     */
    @Override
    public void setVip(@Nullable androidx.lifecycle.LiveData<PlanType> Vip) {
        updateLiveDataRegistration(0, Vip); 
        this.mVip = Vip;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.brivetia.creatortool.BR.vip);
        super.requestRebind();
    }
    @Override
    public void setCreation(@Nullable com.brivetia.model.Creation Creation) {
        this.mCreation = Creation;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.brivetia.creatortool.BR.creation);
        super.requestRebind();
    }
    @Override
    public void setState(@Nullable com.brivetia.model.TaskState State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.brivetia.creatortool.BR.state);
        super.requestRebind();
    }
    @Override
    public void setType(@Nullable com.brivetia.model.TaskType Type) {
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.brivetia.creatortool.BR.type);
        super.requestRebind();
    }

    /**
     * Only local field 0 exists, so any other id returns false and no rebind is scheduled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVip((androidx.lifecycle.LiveData<PlanType>) object, fieldId);
        }
        return false;
    }
    /**
     * A LiveData change reports BR_all, which marks the vip bit. Returning true tells the base
     * class to schedule a rebind.
     */
    private boolean onChangeVip(androidx.lifecycle.LiveData<PlanType> Vip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock, then works only from the local copy. A setter
     * called during binding therefore sets fresh bits for the next pass instead of having them
     * wiped.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String resolution = mResolution;
        java.lang.Integer sampleCount = mSampleCount;
        androidx.lifecycle.LiveData<PlanType> vip = mVip;
        com.brivetia.model.Creation creation = mCreation;
        com.brivetia.model.TaskState state = mState;
        com.brivetia.model.TaskType type = mType;
        long dirtyFlagsOrNull = 0;

        // Each mask is the OR of one adapter group's input bits plus 0x80. For example, 0xb2 =
        // 0x80|0x20|0x10|0x2 (full bind, type, state, resolution), which are exactly the inputs of
        // bindActionButton.
        boolean dirtyFlagsAny0 = (dirtyFlags & 0xb2L) != 0;
        boolean dirtyFlagsAny1 = (dirtyFlags & 0x94L) != 0;
        boolean dirtyFlagsAny2 = (dirtyFlags & 0xd1L) != 0;
        boolean dirtyFlagsAny3 = (dirtyFlags & 0x98L) != 0;
        // The vip value is read only when the 0xd1 group (full bind, listener bit, state, vip)
        // will run. Otherwise vipGetValue stays null and is never passed on.
        if (dirtyFlagsAny2) {
            dirtyFlagsOrNull |= 0x1L;
        }
        boolean dirtyFlagsAny4 = dirtyFlagsOrNull != 0;
                java.lang.Object vipGetValue = null;
            if (dirtyFlagsAny4) {
            // A null LiveData leaves vipGetValue null, so bindUpgradeHint receives a null plan
            // type.
            if ((vip) != (null)) {
                vipGetValue = (vip).getValue();
            }
            }


        if (dirtyFlagsAny0) {
            TaskViewBinder.bindActionButton(this.btnHd, state, type, resolution);
        }
        // 0xb0 means state, type or a full bind.
        if ((dirtyFlags & 0xb0L) != 0) {
            TaskViewBinder.bindTaskButton(this.btnRePrompt, state, type);
        }
        // These five adapters depend on state alone, so the mask is just the state bit plus full
        // bind. The state bit 0x10 appears in every mask here, so setState alone re-runs every
        // adapter in this method.
        if ((dirtyFlags & 0x90L) != 0) {
            TaskViewBinder.bindRetryVisibility(this.btnStatusCancel, state);
            TaskViewBinder.bindStateIcon(this.loading, state);
            TaskViewBinder.bindProgress(this.progressbar, state);
            TaskViewBinder.bindStateText(this.tvStatusTitle, state);
            TaskViewBinder.applyBottomMargin(this.tvStatusTitle, state);
        }
        // 0x98 means creation, state or a full bind.
        if (dirtyFlagsAny3) {
            TaskViewBinder.bindCover(this.ivCover, creation, state);
        }
        // 0x92 means resolution, state or a full bind.
        if ((dirtyFlags & 0x92L) != 0) {
            TaskViewBinder.bindTagView(this.tvHD, resolution, state);
        }
        // The plan value read above is an Object and is cast to PlanType here. A null value passes
        // through as null.
        if (dirtyFlagsAny2) {
            TaskViewBinder.bindUpgradeHint(this.tvStatusSubTitle, state, mOnUpgradeMembershipListener, (com.brivetia.model.PlanType) (vipGetValue));
        }
        // 0x94 means sampleCount, state or a full bind.
        if (dirtyFlagsAny1) {
            TaskViewBinder.bindVideoCount(this.tvTaskCount, state, sampleCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vip
        flag 1 (0x2L): resolution
        flag 2 (0x4L): sampleCount
        flag 3 (0x8L): creation
        flag 4 (0x10L): state
        flag 5 (0x20L): type
        flag 6 (0x40L): onUpgradeMembershipListener
        flag 7 (0x80L): null
    flag mapping end*/
}
