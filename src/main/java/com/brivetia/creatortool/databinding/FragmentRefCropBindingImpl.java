/*
 * Binds a crop screen layout to a RefCropVM: it maps the inflated view tree into typed fields,
 * observes three LiveData values on the view model, and pushes their values into views and six
 * included ratio-item bindings. Setting the view model, or any change to an observed LiveData,
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits and recomputes only the sections whose bits are set. The action-enable value drives alpha,
 * clickability and the ratio items' enable state, the subject chooses between the crop view and
 * the subject preview, and the crop ratio marks at most one ratio item as checked.
 */
package com.brivetia.creatortool.databinding;

import androidx.binding.adapters.PickImageBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.brivetia.creatortool.DrawableIds;
import com.brivetia.creatortool.BR;
import com.brivetia.creatortool.bean.CropRatio;
import com.brivetia.creatortool.StringIds;
import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
import com.brivetia.model.subject.SubjectElement;

/**
 * Concrete binding for the crop layout; the six RatioItemBinding fields (r11, r169, r34, r43,
 * r916, rFree) are child bindings whose own passes are driven from here.
 */
public class FragmentRefCropBindingImpl extends FragmentRefCropBinding  {

    /**
     * Describes the six ratio_item layouts included inside the LinearLayout at binding index 5, so
     * mapBindings can inflate-bind them into slots 8 to 13.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no bound expressions, mapped from their id to a slot (14 to 25) in
     * the bindings array so the constructor can hand them to the base class.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 26 is the total slot count and must match the count passed to mapBindings in the public
        // constructor, or indexes 14 to 25 would fall outside the array.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // Slot 5 is the container; the three parallel arrays are matched by position, so the first
        // ratio_item lands in slot 8, the second in slot 9, and so on up to slot 13.
        sIncludes.setIncludes(5, 
            new String[] {"ratio_item", "ratio_item", "ratio_item", "ratio_item", "ratio_item", "ratio_item"},
            new int[] {8, 9, 10, 11, 12, 13},
            new int[] {LayoutIds.ratio_item,
                LayoutIds.ratio_item,
                LayoutIds.ratio_item,
                LayoutIds.ratio_item,
                LayoutIds.ratio_item,
                LayoutIds.ratio_item});
        // The ids themselves are never read again after mapping; only the slot numbers matter to
        // the constructor's casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 14);
        sViewsWithIds.put(R.id.tvSubTitle, 15);
        sViewsWithIds.put(R.id.clOptions, 16);
        sViewsWithIds.put(R.id.rvImg, 17);
        sViewsWithIds.put(R.id.hsvRatio, 18);
        sViewsWithIds.put(R.id.ivRotate, 19);
        sViewsWithIds.put(R.id.tvRotate, 20);
        sViewsWithIds.put(R.id.ivReset, 21);
        sViewsWithIds.put(R.id.tvReset, 22);
        sViewsWithIds.put(R.id.btnDelete, 23);
        sViewsWithIds.put(R.id.btnCancel, 24);
        sViewsWithIds.put(R.id.btnConfirm, 25);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Holds the six included ratio items; it is kept so its tag can be cleared, and no expression
     * binds to it.
     */
    @NonNull
    private final LinearLayout mboundView5;

    /**
     * mapBindings walks the root view and returns a 26-slot array filled from view tags, the
     * include table and the id table, which the private constructor then unpacks.
     */
    public FragmentRefCropBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast index here must agree with the slot numbers fixed in the static block; a mismatch
     * fails with a ClassCastException during construction.
     */
    private FragmentRefCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable local fields, matching the ids 0 to 8 handled in
        // onFieldChange.
        super(bindingComponent, root, 9
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.canhub.cropper.CropImageView) bindings[2]
            , (android.widget.HorizontalScrollView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.brivetia.creatortool.databinding.RatioItemBinding) bindings[11]
            , (com.brivetia.creatortool.databinding.RatioItemBinding) bindings[13]
            , (com.brivetia.creatortool.databinding.RatioItemBinding) bindings[10]
            , (com.brivetia.creatortool.databinding.RatioItemBinding) bindings[12]
            , (com.brivetia.creatortool.databinding.RatioItemBinding) bindings[9]
            , (com.brivetia.creatortool.databinding.RatioItemBinding) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            );
        // Views that carry bound expressions are found through their binding tags; clearing the
        // tags afterwards leaves them free for other code.
        this.clReset.setTag(null);
        this.clRotate.setTag(null);
        this.cropImageView.setTag(null);
        this.ivPickImage.setTag(null);
        this.ivSubject.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        // Registers each included binding as a child of this one, so child rebinding can be run
        // through executeBindingsOn at the end of each pass.
        setContainedBinding(this.r11);
        setContainedBinding(this.r169);
        setContainedBinding(this.r34);
        setContainedBinding(this.r43);
        setContainedBinding(this.r916);
        setContainedBinding(this.rFree);
        this.tvSubjectName.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, because it touches the ratio-item fields and
        // schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x400 alone is enough, because every section test in
                // executeBindings (0x602, 0x620, 0x640 and 0x400) includes this bit, so the next
                // pass recomputes everything.
                mDirtyFlags = 0x400L;
        }
        // Each child is invalidated too, so its icon, label, background and enable values are
        // reapplied on the next pass.
        rFree.invalidateAll();
        r916.invalidateAll();
        r34.invalidateAll();
        r11.invalidateAll();
        r43.invalidateAll();
        r169.invalidateAll();
        // Schedules executeBindings rather than calling it, so several changes made before the
        // next frame fold into one pass.
        requestRebind();
    }

    /**
     * True if this binding or any of the six children has work queued; the checks stop at the
     * first hit, children in the same order as invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rFree.hasPendingBindings()) {
            return true;
        }
        if (r916.hasPendingBindings()) {
            return true;
        }
        if (r34.hasPendingBindings()) {
            return true;
        }
        if (r11.hasPendingBindings()) {
            return true;
        }
        if (r43.hasPendingBindings()) {
            return true;
        }
        if (r169.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.vm is accepted; any other id returns false and leaves state unchanged. Passing an
     * object that is not a RefCropVM under BR.vm throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.brivetia.creatortool.vm.RefCropVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.brivetia.creatortool.vm.RefCropVM Vm) {
        // Assigned before the dirty bit is set, so a pass started by the bit always reads the new
        // view model.
        this.mVm = Vm;
        synchronized(this) {
            // 0x200 is the view-model bit; it is inside 0x602, 0x620 and 0x640, so a new vm
            // reloads all three LiveData values but leaves the static icons and labels alone.
            mDirtyFlags |= 0x200L;
        }
        // Lets any binding that observes this one as a field learn that its vm changed.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * Children get the same owner so their own LiveData observations follow this screen's
     * lifecycle rather than staying unbound.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rFree.setLifecycleOwner(lifecycleOwner);
        r916.setLifecycleOwner(lifecycleOwner);
        r34.setLifecycleOwner(lifecycleOwner);
        r11.setLifecycleOwner(lifecycleOwner);
        r43.setLifecycleOwner(lifecycleOwner);
        r169.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId n maps to dirty bit 1 << n: for example id 5, the subject LiveData, sets 0x20
     * in onChangeVmSubjectLiveData. A true return tells the caller a rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRFree((com.brivetia.creatortool.databinding.RatioItemBinding) object, fieldId);
            case 1 :
                return onChangeVmActionEnableLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeR43((com.brivetia.creatortool.databinding.RatioItemBinding) object, fieldId);
            case 3 :
                return onChangeR11((com.brivetia.creatortool.databinding.RatioItemBinding) object, fieldId);
            case 4 :
                return onChangeR169((com.brivetia.creatortool.databinding.RatioItemBinding) object, fieldId);
            case 5 :
                return onChangeVmSubjectLiveData((androidx.lifecycle.MutableLiveData<com.brivetia.model.subject.SubjectElement>) object, fieldId);
            case 6 :
                return onChangeVmCropRatioLiveData((androidx.lifecycle.MutableLiveData<com.brivetia.creatortool.bean.CropRatio>) object, fieldId);
            case 7 :
                return onChangeR34((com.brivetia.creatortool.databinding.RatioItemBinding) object, fieldId);
            case 8 :
                return onChangeR916((com.brivetia.creatortool.databinding.RatioItemBinding) object, fieldId);
        }
        // Ids outside 0 to 8 are not observed here and never mark anything dirty.
        return false;
    }
    /**
     * These handlers react only to a change of the whole object (BR._all). Each marks its
     * own bit and returns true to ask for a rebind. Any other field id is ignored.
     */
    private boolean onChangeRFree(RatioItemBinding RFree, int fieldId) {
        // A whole-object change of the rFree child sets 0x1; that bit is in none of the section
        // masks in executeBindings, so the resulting pass only reaches the child rebinds at its
        // end.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is inside the 0x602 mask, so this change reruns only the alpha, clickability and
     * enable section.
     */
    private boolean onChangeVmActionEnableLiveData(MutableLiveData<Boolean> VmActionEnableLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeR43(RatioItemBinding R43, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeR11(RatioItemBinding R11, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeR169(RatioItemBinding R169, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is inside the 0x620 mask and reruns only the visibility, image and name section.
     */
    private boolean onChangeVmSubjectLiveData(MutableLiveData<SubjectElement> VmSubjectLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is inside the 0x640 mask and reruns only the ratio background section.
     */
    private boolean onChangeVmCropRatioLiveData(MutableLiveData<CropRatio> VmCropRatioLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeR34(RatioItemBinding R34, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeR916(RatioItemBinding R916, int fieldId) {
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
        long dirtyFlags = 0;
        // Reading and clearing under the same lock means a change arriving while the views are
        // being updated sets fresh bits and is handled in a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All locals start at defaults so that a null vm or a null LiveData value still yields
        // defined output: not clickable, alpha 0.6, crop view shown, subject views gone and no
        // ratio checked.
        java.lang.Boolean vmActionEnableLiveDataGet = null;
        android.graphics.drawable.Drawable r11DrawableInt = null;
        boolean vmSubjectLiveDataGetIsNull = false;
        boolean vmActionEnableLiveDataSafeUnbox = false;
        com.brivetia.model.subject.SubjectElement vmSubjectLiveDataGet = null;
        int cropImageViewVisibility = 0;
        int subjectViewsVisibility = 0;
        boolean vmCropRatioLiveDataBool1 = false;
        float clResetBuildSdkIntGTEEleven0f6f = 0;
        java.lang.String vmSubjectLiveDataGetName = null;
        boolean vmCropRatioLiveDataBool2 = false;
        boolean vmCropRatioLiveDataBool3 = false;
        android.graphics.drawable.Drawable r34DrawableR34CheckedR34Un = null;
        boolean vmCropRatioLiveDataBool4 = false;
        boolean vmCropRatioLiveDataBool5 = false;
        boolean vmCropRatioLiveDataBool6 = false;
        android.graphics.drawable.Drawable rFreeDrawableRFreeCheckedRFr = null;
        androidx.lifecycle.MutableLiveData<com.brivetia.model.subject.SubjectElement> vmSubjectLiveData = null;
        androidx.lifecycle.MutableLiveData<com.brivetia.creatortool.bean.CropRatio> vmCropRatioLiveData = null;
        com.brivetia.creatortool.bean.CropRatio vmCropRatioLiveDataGet = null;
        android.graphics.drawable.Drawable r169DrawableR169CheckedR169U = null;
        android.graphics.drawable.Drawable r916DrawableR916CheckedR916 = null;
        android.graphics.drawable.Drawable r43DrawableR43CheckedR43Un = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmActionEnableLiveData = null;

        // 0x662 is the union of the three LiveData bits (0x2, 0x20, 0x40), the vm bit (0x200) and
        // the full-invalidate bit (0x400); skipping this block when none is set avoids touching
        // the view model at all.
        if ((dirtyFlags & 0x662L) != 0) {


            if ((dirtyFlags & 0x602L) != 0) {

                    // With a null vm the LiveData stays null, and registering null leaves slot 1
                    // with nothing to observe.
                    if (mVm != null) {
                        // read vm.actionEnableLiveData
                        vmActionEnableLiveData = mVm.getActionEnableLiveData();
                    }
                    // Registration comes before getValue so that the same LiveData instance that
                    // is read is the one watched; a new instance from a new vm replaces the old
                    // observer in slot 1.
                    updateLiveDataRegistration(1, vmActionEnableLiveData);


                    if (vmActionEnableLiveData != null) {
                        // read vm.actionEnableLiveData.getValue()
                        vmActionEnableLiveDataGet = vmActionEnableLiveData.getValue();
                    }


                    // read safeUnbox(vm.actionEnableLiveData.getValue())
                    vmActionEnableLiveDataSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(vmActionEnableLiveDataGet);
                if((dirtyFlags & 0x602L) != 0) {
                    if(vmActionEnableLiveDataSafeUnbox) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read safeUnbox(vm.actionEnableLiveData.getValue()) ? 1f : 0.6f
                if(vmActionEnableLiveDataSafeUnbox) {
                    // Enabled: fully opaque.
                    clResetBuildSdkIntGTEEleven0f6f = 1.0f;
                } else {
                    // Disabled: dimmed to 0.6. Example: a value of false or null gives alpha 0.6
                    // and clickable false on the reset, rotate and pick-image controls.
                    clResetBuildSdkIntGTEEleven0f6f = 0.6f;
                }
            }

            if ((dirtyFlags & 0x620L) != 0) {

                    if (mVm != null) {
                        // read vm.subjectLiveData
                        vmSubjectLiveData = mVm.getSubjectLiveData();
                    }
                    // Slot 5 matches case 5 in onFieldChange, so a later postValue on this
                    // LiveData sets bit 0x20.
                    updateLiveDataRegistration(5, vmSubjectLiveData);


                    if (vmSubjectLiveData != null) {
                        // read vm.subjectLiveData.getValue()
                        vmSubjectLiveDataGet = vmSubjectLiveData.getValue();
                    }


                    // read vm.subjectLiveData.getValue() == null
                    vmSubjectLiveDataGetIsNull = vmSubjectLiveDataGet == null;
                if((dirtyFlags & 0x620L) != 0) {
                    if(vmSubjectLiveDataGetIsNull) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // The name stays null when there is no subject, and that null is passed on to
                    // tvSubjectName.
                    if (vmSubjectLiveDataGet != null) {
                        // read vm.subjectLiveData.getValue().getName()
                        vmSubjectLiveDataGetName = vmSubjectLiveDataGet.getName();
                    }


                    // read vm.subjectLiveData.getValue() == null ? View.GONE : View.VISIBLE
                    subjectViewsVisibility = ((vmSubjectLiveDataGetIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


                    // read vm.subjectLiveData.getValue() == null ? View.VISIBLE : View.INVISIBLE
                    cropImageViewVisibility = ((vmSubjectLiveDataGetIsNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }

            if ((dirtyFlags & 0x640L) != 0) {

                    if (mVm != null) {
                        // read vm.cropRatioLiveData
                        vmCropRatioLiveData = mVm.getCropRatioLiveData();
                    }
                    // Slot 6 matches case 6 in onFieldChange, tying later ratio changes to bit
                    // 0x40.
                    updateLiveDataRegistration(6, vmCropRatioLiveData);


                    if (vmCropRatioLiveData != null) {
                        // read vm.cropRatioLiveData.getValue()
                        vmCropRatioLiveDataGet = vmCropRatioLiveData.getValue();
                    }


                    // read vm.cropRatioLiveData.getValue() == CropRatio.R11
                    vmCropRatioLiveDataBool2 = (com.brivetia.creatortool.bean.CropRatio.R11==(vmCropRatioLiveDataGet));
                    // read vm.cropRatioLiveData.getValue() == CropRatio.R34
                    vmCropRatioLiveDataBool3 = (com.brivetia.creatortool.bean.CropRatio.R34==(vmCropRatioLiveDataGet));
                    // read vm.cropRatioLiveData.getValue() == CropRatio.FREE
                    vmCropRatioLiveDataBool4 = (com.brivetia.creatortool.bean.CropRatio.FREE==(vmCropRatioLiveDataGet));
                    // read vm.cropRatioLiveData.getValue() == CropRatio.R169
                    vmCropRatioLiveDataBool5 = (com.brivetia.creatortool.bean.CropRatio.R169==(vmCropRatioLiveDataGet));
                    // read vm.cropRatioLiveData.getValue() == CropRatio.R916
                    vmCropRatioLiveDataBool6 = (com.brivetia.creatortool.bean.CropRatio.R916==(vmCropRatioLiveDataGet));
                    // read vm.cropRatioLiveData.getValue() == CropRatio.R43
                    vmCropRatioLiveDataBool1 = (com.brivetia.creatortool.bean.CropRatio.R43==(vmCropRatioLiveDataGet));
                if((dirtyFlags & 0x640L) != 0) {
                    if(vmCropRatioLiveDataBool2) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                if((dirtyFlags & 0x640L) != 0) {
                    if(vmCropRatioLiveDataBool3) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if((dirtyFlags & 0x640L) != 0) {
                    if(vmCropRatioLiveDataBool4) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x640L) != 0) {
                    if(vmCropRatioLiveDataBool5) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x640L) != 0) {
                    if(vmCropRatioLiveDataBool6) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                if((dirtyFlags & 0x640L) != 0) {
                    if(vmCropRatioLiveDataBool1) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }


                    // read vm.cropRatioLiveData.getValue() == CropRatio.R11 ? @drawable/shape_ratio_checked : @drawable/shape_ratio_uncheck
                    r11DrawableInt = AppCompatResources.getDrawable(getRoot().getContext(), (vmCropRatioLiveDataBool2) ? DrawableIds.shape_ratio_checked : DrawableIds.shape_ratio_uncheck);
                    // Each ratio item gets the checked shape only when its flag is true. Example:
                    // a value of R34 gives r34 the checked shape and the other five the uncheck
                    // shape.
                    r34DrawableR34CheckedR34Un = AppCompatResources.getDrawable(getRoot().getContext(), (vmCropRatioLiveDataBool3) ? DrawableIds.shape_ratio_checked : DrawableIds.shape_ratio_uncheck);
                    rFreeDrawableRFreeCheckedRFr = AppCompatResources.getDrawable(getRoot().getContext(), (vmCropRatioLiveDataBool4) ? DrawableIds.shape_ratio_checked : DrawableIds.shape_ratio_uncheck);
                    r169DrawableR169CheckedR169U = AppCompatResources.getDrawable(getRoot().getContext(), (vmCropRatioLiveDataBool5) ? DrawableIds.shape_ratio_checked : DrawableIds.shape_ratio_uncheck);
                    r916DrawableR916CheckedR916 = AppCompatResources.getDrawable(getRoot().getContext(), (vmCropRatioLiveDataBool6) ? DrawableIds.shape_ratio_checked : DrawableIds.shape_ratio_uncheck);
                    r43DrawableR43CheckedR43Un = AppCompatResources.getDrawable(getRoot().getContext(), (vmCropRatioLiveDataBool1) ? DrawableIds.shape_ratio_checked : DrawableIds.shape_ratio_uncheck);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x602L) != 0) {

                // setAlpha exists only from API level 11, so on older levels the dimming is
                // skipped while clickability and enable state still apply.
                if(getBuildSdkInt() >= 11) {

                    this.clReset.setAlpha(clResetBuildSdkIntGTEEleven0f6f);
                    this.clRotate.setAlpha(clResetBuildSdkIntGTEEleven0f6f);
                    this.ivPickImage.setAlpha(clResetBuildSdkIntGTEEleven0f6f);
                }
            // Clickability uses the unboxed value, so null behaves as false here.
            this.clReset.setClickable(vmActionEnableLiveDataSafeUnbox);
            this.clRotate.setClickable(vmActionEnableLiveDataSafeUnbox);
            this.ivPickImage.setClickable(vmActionEnableLiveDataSafeUnbox);
                // The children receive the boxed Boolean as read, which can be null when the
                // LiveData has no value or there is no vm.
                this.r11.setEnable(vmActionEnableLiveDataGet);
                this.r169.setEnable(vmActionEnableLiveDataGet);
                this.r34.setEnable(vmActionEnableLiveDataGet);
                this.r43.setEnable(vmActionEnableLiveDataGet);
                this.r916.setEnable(vmActionEnableLiveDataGet);
                this.rFree.setEnable(vmActionEnableLiveDataGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            this.cropImageView.setVisibility(cropImageViewVisibility);
                // The subject is passed even when null, so the image view is also updated when the
                // subject is cleared.
                PickImageBinding.loadSubjectImage(this.ivSubject, vmSubjectLiveDataGet);
            this.ivSubject.setVisibility(subjectViewsVisibility);
                // Receives the null name when no subject is set, alongside hiding the view just
                // below.
                PickImageBinding.appendReferenceIcon(this.tvSubjectName, vmSubjectLiveDataGetName);
                this.tvSubjectName.setVisibility(subjectViewsVisibility);
        }
        if ((dirtyFlags & 0x640L) != 0) {

                // Backgrounds computed above are only handed to the children here; they reach the
                // child views when each child binding executes at the end of this pass.
                this.r11.setBg(r11DrawableInt);
                this.r169.setBg(r169DrawableR169CheckedR169U);
                this.r34.setBg(r34DrawableR34CheckedR34Un);
                this.r43.setBg(r43DrawableR43CheckedR43Un);
                this.r916.setBg(r916DrawableR916CheckedR916);
                this.rFree.setBg(rFreeDrawableRFreeCheckedRFr);
        }
        // 0x400 is set only by invalidateAll, so icons and labels load on the first pass and after
        // full invalidations, never on a vm or LiveData change.
        if ((dirtyFlags & 0x400L) != 0) {

                // Each child gets a fixed icon and string resource looked up through the root
                // view's context, so the values follow that context's configuration.
                this.r11.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_r_1_1));
                this.r11.setLabel(getRoot().getResources().getString(StringIds.c_option_aspect_11));
                this.r169.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_r_16_9));
                this.r169.setLabel(getRoot().getResources().getString(StringIds.c_option_aspect_169));
                this.r34.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_r_3_4));
                this.r34.setLabel(getRoot().getResources().getString(StringIds.c_option_aspect_34));
                this.r43.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_r_4_3));
                this.r43.setLabel(getRoot().getResources().getString(StringIds.c_option_aspect_43));
                this.r916.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_r_9_16));
                this.r916.setLabel(getRoot().getResources().getString(StringIds.c_option_aspect_916));
                this.rFree.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_r_free));
                this.rFree.setLabel(getRoot().getResources().getString(StringIds.c_r_free));
        }
        // Children run last so the enable, background, icon and label values set above in this
        // pass are applied in the same frame; each call does nothing if that child has no pending
        // changes.
        executeBindingsOn(rFree);
        executeBindingsOn(r916);
        executeBindingsOn(r34);
        executeBindingsOn(r11);
        executeBindingsOn(r43);
        executeBindingsOn(r169);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
