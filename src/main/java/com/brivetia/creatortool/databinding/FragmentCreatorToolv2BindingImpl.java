/*
 * Ties a creator-tool screen layout to a CreatorToolVM so that tvProcessingNum shows a count from
 * the VM's LiveData and hides itself when that count is zero. Setting the VM, or a change in that
 * LiveData, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits under the object lock, re-observes the current LiveData, and pushes text and
 * visibility to the view. Views that only have ids are found through a static id-to-slot table and
 * handed to the superclass constructor, which holds them as fields.
 */
package com.brivetia.creatortool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivetia.creatortool.BR;

public class FragmentCreatorToolv2BindingImpl extends FragmentCreatorToolv2Binding {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slots 0 and 1 (clRoot and
     * tvProcessingNum) are absent from this table; the constructor clears the tags on those two
     * views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brivetia.creatortool.R.id.statusBarView, 2);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.toolbar, 3);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.tvModelName, 4);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.btnHistory, 5);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.fakeDialogCover, 6);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.vpContainer, 7);
    }

    // 0x1: vm.unFinishListLiveData, 0x4: vm, 0x8: invalidate all
    private long mDirtyFlags = -1L;

    public FragmentCreatorToolv2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for an 8-slot array, indices 0 to 7, which matches the indices cast in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentCreatorToolv2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only slot 0, the VM's LiveData, is
        // watched.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[6]
            , (com.brivetia.base.ui.weiget.StatusBarView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            );
        // Tags on these two mapped views are cleared once they are held in fields.
        this.clRoot.setTag(null);
        this.tvProcessingNum.setTag(null);
        setRootTag(root);
        // Schedules the first pass so text and visibility are set even before any VM arrives; with
        // no VM they become "0" and GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because executeBindings treats 0x1, 0x4 and 0x8 alike,
                // so 0x8 alone forces a full recompute.
                mDirtyFlags = 0x8L;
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
        if (BR.shareVM == variableId) {
            setShareVM((com.brivetia.creatortool.vm.CreatorToolSharedVM) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.brivetia.creatortool.vm.CreatorToolVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.brivetia.creatortool.vm.CreatorToolVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies property observers of the binding, then schedules executeBindings; the new VM's
        // LiveData is only observed during that pass.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setShareVM(@Nullable com.brivetia.creatortool.vm.CreatorToolSharedVM ShareVM) {
        // Only stores the reference: no dirty bit, notification or rebind follows, and
        // executeBindings never reads mShareVM.
        this.mShareVM = ShareVM;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the LiveData registered in executeBindings; with a local field count of 1
        // there are no other slots.
        switch (localFieldId) {
            case 0 :
                return onChangeVmUnFinishListLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUnFinishListLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmUnFinishListLiveData, int fieldId) {
        // Only the whole-object change id marks the binding dirty; returning true tells the caller
        // a rebind is needed.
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
        long dirtyFlags = 0;
        // Copying and zeroing under the lock lets setters on other threads add bits for the next
        // pass without those bits being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmUnFinishListLiveDataGetValueJavaLangObjectNullCount = null;
        com.brivetia.creatortool.vm.CreatorToolVM vm = mVm;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmUnFinishListLiveData = null;
        int vmUnFinishListLiveDataGetValueJavalangObjectNullZeroVmUnFinishListLiveDataGetValueJavaLangObjectNullCount = 0;
        java.lang.Integer vmUnFinishListLiveDataGetValueJavaLangObjectNull = null;
        int safeUnboxVmUnFinishListLiveDataGetValue = 0;
        boolean vmUnFinishListLiveDataGetValueJavalangObjectNullZero = false;

        // 0xd is 0x1 | 0x4 | 0x8, so a replaced VM, a LiveData change or a full invalidate all
        // lead to the same recompute.
        if ((dirtyFlags & 0xdL) != 0) {



                if (vm != null) {
                    // read vm.unFinishListLiveData
                    vmUnFinishListLiveData = vm.getUnFinishListLiveData();
                }
                // Runs even when the LiveData is null, which drops any observer left on a previous
                // VM's LiveData and ties slot 0 to the current one.
                updateLiveDataRegistration(0, vmUnFinishListLiveData);

                if (vmUnFinishListLiveData != null) {
                    // read vm.unFinishListLiveData.getValue()
                    vmUnFinishListLiveDataGetValueJavaLangObjectNull = vmUnFinishListLiveData.getValue();
                }
                    // read safeUnbox(vm.unFinishListLiveData.getValue())
                    safeUnboxVmUnFinishListLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmUnFinishListLiveDataGetValueJavaLangObjectNull);
                    // read Integer.toString(vm.unFinishListLiveData.getValue())
                    vmUnFinishListLiveDataGetValueJavaLangObjectNullCount = java.lang.Integer.toString(safeUnboxVmUnFinishListLiveDataGetValue);
                    // read vm.unFinishListLiveData.getValue() == 0
                    vmUnFinishListLiveDataGetValueJavalangObjectNullZero = (safeUnboxVmUnFinishListLiveDataGetValue) == (0);
            // Records which branch was taken in the local flags only; nothing later in this method
            // reads 0x10 or 0x20.
            if((dirtyFlags & 0xdL) != 0) {
                if(vmUnFinishListLiveDataGetValueJavalangObjectNullZero) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                    // read vm.unFinishListLiveData.getValue() == 0 ? View.GONE : View.VISIBLE
                    vmUnFinishListLiveDataGetValueJavalangObjectNullZeroVmUnFinishListLiveDataGetValueJavaLangObjectNullCount = ((vmUnFinishListLiveDataGetValueJavalangObjectNullZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: a value of 3 gives text "3" and VISIBLE; a null VM, LiveData or value unboxes
        // to 0, giving text "0" and GONE.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProcessingNum, vmUnFinishListLiveDataGetValueJavaLangObjectNullCount);
            this.tvProcessingNum.setVisibility(vmUnFinishListLiveDataGetValueJavalangObjectNullZeroVmUnFinishListLiveDataGetValueJavaLangObjectNullCount);
        }
    }

}
