/*
 * Binds an image-crop screen to an ImgCropVM. The screen has two image slots, each with a crop
 * view, an add placeholder and a preview frame, plus six aspect-ratio items and a set of action
 * controls. The constructor maps the inflated layout into one 39-slot array, passes the views and
 * included bindings to the superclass, then calls invalidateAll. LiveData changes reach
 * onFieldChange, whose handlers set bits in mDirtyFlags under a lock, and setVm sets the vm bit.
 * executeBindings then takes and clears those bits, reads and re-registers the LiveData it needs,
 * and pushes the results to the views and included bindings in one pass, ending with each included
 * binding's own pending work.
 */
package com.brivetia.creatortool.databinding;

import androidx.binding.adapters.PickImageBinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.brivetia.creatortool.DrawableIds;
import com.brivetia.creatortool.BR;
import com.brivetia.creatortool.bean.CropRatio;
import com.brivetia.creatortool.StringIds;
import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
import com.brivetia.creatortool.vm.ImgCropVM;
import com.brivetia.navigation.PickImage;

/**
 * Keeps the two slot views that the superclass does not hold. Its dirty-flag bits 0 to 14 follow
 * the mapping at the end of the class, and bit 14 (0x4000) drives the constant ratio icons and
 * labels.
 */
public class FragmentImgCropBindingImpl extends FragmentImgCropBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has 39 bound slots. setIncludes records, for the containers at slots 4, 7 and
        // 10, which included layout fills each child slot. mapBindings then creates the nested
        // bindings at slots 14, 15 and 16 to 21.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(39);
        sIncludes.setIncludes(4, 
            new String[] {"pick_img1_add_item"},
            new int[] {14},
            new int[] {LayoutIds.pick_img1_add_item});
        sIncludes.setIncludes(7, 
            new String[] {"pick_img1_add_item"},
            new int[] {15},
            new int[] {LayoutIds.pick_img1_add_item});
        // All six ratio items reuse one layout. The constructor casts slots 16 to 21 to
        // RatioItemBinding, so any change to this list must keep those slot numbers in step.
        sIncludes.setIncludes(10, 
            new String[] {"ratio_item", "ratio_item", "ratio_item", "ratio_item", "ratio_item", "ratio_item"},
            new int[] {16, 17, 18, 19, 20, 21},
            new int[] {LayoutIds.ratio_item, LayoutIds.ratio_item,
                    LayoutIds.ratio_item, LayoutIds.ratio_item,
                    LayoutIds.ratio_item, LayoutIds.ratio_item});
        // Views that have an id but are not named in an include get slots 22 to 38 from this
        // table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 22);
        sViewsWithIds.put(R.id.tvSubTitle, 23);
        sViewsWithIds.put(R.id.flCrop, 24);
        sViewsWithIds.put(R.id.clOptions, 25);
        sViewsWithIds.put(R.id.motionLayout, 26);
        sViewsWithIds.put(R.id.ivImgSwitch, 27);
        sViewsWithIds.put(R.id.cardImg0, 28);
        sViewsWithIds.put(R.id.tvFirst, 29);
        sViewsWithIds.put(R.id.cardImg1, 30);
        sViewsWithIds.put(R.id.tvLast, 31);
        sViewsWithIds.put(R.id.hsvRatio, 32);
        sViewsWithIds.put(R.id.ivRotate, 33);
        sViewsWithIds.put(R.id.tvRotate, 34);
        sViewsWithIds.put(R.id.ivReset, 35);
        sViewsWithIds.put(R.id.tvReset, 36);
        sViewsWithIds.put(R.id.btnCancel, 37);
        sViewsWithIds.put(R.id.btnConfirm, 38);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The LinearLayout at slot 10 holds the six included ratio items. It has no entry in the id
     * table, so this binding keeps it in its own field.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView10;

    public FragmentImgCropBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and fills a 39-element array indexed by
        // the slot numbers set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private FragmentImgCropBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the count of local field ids that onFieldChange handles (0 to 12). Each cast picks
        // a slot from the mapped array, so the argument order must match the superclass
        // constructor's parameter order.
        super(bindingComponent, root, 13
            , (androidx.appcompat.widget.AppCompatImageView) bindings[37]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[28]
            , (androidx.cardview.widget.CardView) bindings[30]
            , (com.brivetia.creatortool.databinding.PickImg1AddItemBinding) bindings[14]
            , (com.brivetia.creatortool.databinding.PickImg1AddItemBinding) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.canhub.cropper.CropImageView) bindings[2]
            , (com.canhub.cropper.CropImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.HorizontalScrollView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[26]
            , (com.brivetia.creatortool.databinding.RatioItemBinding) bindings[19]
            , (com.brivetia.creatortool.databinding.RatioItemBinding) bindings[21]
            , (com.brivetia.creatortool.databinding.RatioItemBinding) bindings[18]
            , (com.brivetia.creatortool.databinding.RatioItemBinding) bindings[20]
            , (com.brivetia.creatortool.databinding.RatioItemBinding) bindings[17]
            , (com.brivetia.creatortool.databinding.RatioItemBinding) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            );
        // Bound views carry tags that let mapBindings locate them. Each one is cleared here once
        // its slot is filled.
        this.btnDelete.setTag(null);
        // setContainedBinding attaches an included binding to this one, so invalidation, lifecycle
        // and pending work can be driven from here.
        setContainedBinding(this.clAdd0);
        setContainedBinding(this.clAdd1);
        this.clReset.setTag(null);
        this.clRoot0.setTag(null);
        this.clRoot1.setTag(null);
        this.clRotate.setTag(null);
        this.cropImageView0.setTag(null);
        this.cropImageView1.setTag(null);
        this.flRoot0.setTag(null);
        this.flRoot1.setTag(null);
        this.ivImg0.setTag(null);
        this.ivImg1.setTag(null);
        this.ivPickImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        setContainedBinding(this.r11);
        setContainedBinding(this.r169);
        setContainedBinding(this.r34);
        setContainedBinding(this.r43);
        setContainedBinding(this.r916);
        setContainedBinding(this.rFree);
        // setRootTag lets the root view be traced back to this binding.
        setRootTag(root);
        // This first invalidateAll replaces the all-ones initial value of mDirtyFlags with 0x4000
        // and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed. 0x4000 alone is enough because every
                // value mask in executeBindings includes it, and it is the only bit that sets the
                // ratio icons and labels.
                mDirtyFlags = 0x4000L;
        }
        // Included bindings keep their own dirty flags, so each one must be invalidated too, or
        // its content would not be redrawn.
        clAdd0.invalidateAll();
        clAdd1.invalidateAll();
        rFree.invalidateAll();
        r916.invalidateAll();
        r34.invalidateAll();
        r11.invalidateAll();
        r43.invalidateAll();
        r169.invalidateAll();
        // requestRebind schedules executeBindings rather than running it at once, so several
        // changes can share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The own flags are read under the same lock the setters use. The included bindings
            // are then asked in turn, and the first that reports work ends the check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (clAdd0.hasPendingBindings()) {
            return true;
        }
        if (clAdd1.hasPendingBindings()) {
            return true;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // vm is the only variable this layout declares. Any other id returns false and leaves the
        // state unchanged.
        if (BR.vm == variableId) {
            // The cast throws ClassCastException if an object that is not an ImgCropVM arrives
            // under BR.vm.
            setVm((com.brivetia.creatortool.vm.ImgCropVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.brivetia.creatortool.vm.ImgCropVM Vm) {
        // Flag 13 (0x2000) is part of every value mask. A new vm, or null, therefore makes
        // executeBindings reread and re-register every LiveData.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        // notifyPropertyChanged lets anything observing this binding's vm property see the new
        // instance.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets each included binding observe its own LiveData under the
        // same lifecycle.
        clAdd0.setLifecycleOwner(lifecycleOwner);
        clAdd1.setLifecycleOwner(lifecycleOwner);
        rFree.setLifecycleOwner(lifecycleOwner);
        r916.setLifecycleOwner(lifecycleOwner);
        r34.setLifecycleOwner(lifecycleOwner);
        r11.setLifecycleOwner(lifecycleOwner);
        r43.setLifecycleOwner(lifecycleOwner);
        r169.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId equals the bit position of the matching dirty flag. For example, id 11 is
        // pickImage0LiveData and sets 0x800 (1 << 11). Ids 1, 4, 7, 10 and 11 are the ones
        // executeBindings registers through updateLiveDataRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeRFree((com.brivetia.creatortool.databinding.RatioItemBinding) object, fieldId);
            case 1 :
                return onChangeVmActionEnableLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeClAdd1((com.brivetia.creatortool.databinding.PickImg1AddItemBinding) object, fieldId);
            case 3 :
                return onChangeR11((com.brivetia.creatortool.databinding.RatioItemBinding) object, fieldId);
            case 4 :
                return onChangeVmCropRatioLiveData((androidx.lifecycle.MutableLiveData<com.brivetia.creatortool.bean.CropRatio>) object, fieldId);
            case 5 :
                return onChangeClAdd0((com.brivetia.creatortool.databinding.PickImg1AddItemBinding) object, fieldId);
            case 6 :
                return onChangeR916((com.brivetia.creatortool.databinding.RatioItemBinding) object, fieldId);
            case 7 :
                return onChangeVmPickImage1LiveData((androidx.lifecycle.MutableLiveData<com.brivetia.navigation.PickImage>) object, fieldId);
            case 8 :
                return onChangeR43((com.brivetia.creatortool.databinding.RatioItemBinding) object, fieldId);
            case 9 :
                return onChangeR169((com.brivetia.creatortool.databinding.RatioItemBinding) object, fieldId);
            case 10 :
                return onChangeVmCurrentImage((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeVmPickImage0LiveData((androidx.lifecycle.MutableLiveData<com.brivetia.navigation.PickImage>) object, fieldId);
            case 12 :
                return onChangeR34((com.brivetia.creatortool.databinding.RatioItemBinding) object, fieldId);
        }
        // An unknown id reports no change, so no rebind is scheduled.
        return false;
    }
    /**
     * Each onChange handler reacts only to a whole-object change (BR._all) and returns
     * true so that a rebind is scheduled. Any other field id is ignored.
     */
    private boolean onChangeRFree(com.brivetia.creatortool.databinding.RatioItemBinding RFree, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 (0x2) feeds the 0x6002 mask, which covers alpha, clickability and the ratio items'
     * enable state.
     */
    private boolean onChangeVmActionEnableLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmActionEnableLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClAdd1(com.brivetia.creatortool.databinding.PickImg1AddItemBinding clAdd1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeR11(com.brivetia.creatortool.databinding.RatioItemBinding R11, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 (0x10) drives the ratio backgrounds and the setup of both crop views.
     */
    private boolean onChangeVmCropRatioLiveData(androidx.lifecycle.MutableLiveData<com.brivetia.creatortool.bean.CropRatio> VmCropRatioLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClAdd0(com.brivetia.creatortool.databinding.PickImg1AddItemBinding clAdd0, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeR916(com.brivetia.creatortool.databinding.RatioItemBinding R916, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 (0x80) affects slot 1's visibility, image and crop view, and also rFree's enable
     * state.
     */
    private boolean onChangeVmPickImage1LiveData(androidx.lifecycle.MutableLiveData<com.brivetia.navigation.PickImage> VmPickImage1LiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeR43(com.brivetia.creatortool.databinding.RatioItemBinding R43, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeR169(com.brivetia.creatortool.databinding.RatioItemBinding R169, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 (0x400) decides which crop view is shown and which frame gets the checked shape.
     */
    private boolean onChangeVmCurrentImage(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmCurrentImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 11 (0x800) affects slot 0's visibility, image and crop view, and also rFree's enable
     * state.
     */
    private boolean onChangeVmPickImage0LiveData(androidx.lifecycle.MutableLiveData<com.brivetia.navigation.PickImage> VmPickImage0LiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeR34(com.brivetia.creatortool.databinding.RatioItemBinding R34, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // then sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm is read once, so every section works with the same instance even if setVm runs in the
        // meantime.
        ImgCropVM vm = mVm;
        // Declared outside its block so the pickImage1 read after the main section can reuse it.
        MutableLiveData<PickImage> vmPickImage1LiveData = null;
        Boolean vmActionEnableLiveDataGetValue = null;
        boolean actionEnable = false;
        float actionAlpha = 0.0F;
        CropRatio vmCropRatioLiveDataGetValue = null;
        PickImage vmPickImage0LiveDataGetValue = null;
        PickImage vmPickImage1LiveDataGetValue = null;
        boolean vmPickImage0LiveDataNull = false;
        boolean vmPickImage1LiveDataNull = false;
        boolean rFreeEnable = false;
        int clAdd0Visibility = 0;
        int flRoot0Visibility = 0;
        int clAdd1Visibility = 0;
        int flRoot1Visibility = 0;
        int cropImageView0Visibility = 0;
        int cropImageView1Visibility = 0;
        Drawable flRoot0Background = null;
        Drawable flRoot1Background = null;
        Drawable rFreeBg = null;
        Drawable r11Bg = null;
        Drawable r169Bg = null;
        Drawable r916Bg = null;
        Drawable r34Bg = null;
        Drawable r43Bg = null;

        // 0x6c92 is the union of the vm bit, the constant bit and the five LiveData bits. This
        // section is skipped when only included bindings changed (bits 0, 2, 3, 5, 6, 8, 9 and
        // 12).
        if ((dirtyFlags & 0x6c92L) != 0) {
            if ((dirtyFlags & 0x6002L) != 0) {
                LiveData<Boolean> vmActionEnableLiveData = null;
                if (vm != null) {
                    // read vm.actionEnableLiveData
                    vmActionEnableLiveData = vm.getActionEnableLiveData();
                }
                // Registering a null LiveData drops any earlier observer on field 1, so swapping
                // to a null vm stops updates from the old one.
                updateLiveDataRegistration(1, vmActionEnableLiveData);
                if (vmActionEnableLiveData != null) {
                    // read vm.actionEnableLiveData.getValue()
                    vmActionEnableLiveDataGetValue = vmActionEnableLiveData.getValue();
                }
                // safeUnbox turns a null value into false, so an unset LiveData disables the
                // actions.
                actionEnable = ViewDataBinding.safeUnbox(vmActionEnableLiveDataGetValue);
                if ((dirtyFlags & 0x6002L) != 0) {
                    if(actionEnable) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                // Example: true gives an alpha of 1.0, while false or null gives 0.6, a dimmed
                // look that matches the non-clickable state.
                actionAlpha = actionEnable ? 1.0F : 0.6F;
            }
            // 0x6890 covers cropRatio, pickImage0 and pickImage1. The ratio is read when
            // pickImage1 changes because crop view 1's setup needs it. pickImage0 is read then too
            // because rFree's enable state combines both slots.
            if ((dirtyFlags & 0x6890L) != 0) {
                LiveData<CropRatio> vmCropRatioLiveData = null;
                LiveData<PickImage> vmPickImage0LiveData = null;
                if (vm != null) {
                    // read vm.cropRatioLiveData
                    vmCropRatioLiveData = vm.getCropRatioLiveData();
                    // read vm.pickImage0LiveData
                    vmPickImage0LiveData = vm.getPickImage0LiveData();
                }
                // Both registrations are refreshed each time this block runs, so the observers
                // follow the current vm's LiveData instances.
                updateLiveDataRegistration(4, vmCropRatioLiveData);
                updateLiveDataRegistration(11, vmPickImage0LiveData);
                if (vmCropRatioLiveData != null) {
                    // read vm.cropRatioLiveData.getValue()
                    vmCropRatioLiveDataGetValue = vmCropRatioLiveData.getValue();
                }
                if (vmPickImage0LiveData != null) {
                    // read vm.pickImage0LiveData.getValue()
                    vmPickImage0LiveDataGetValue = vmPickImage0LiveData.getValue();
                }
                if ((dirtyFlags & 0x6010L) != 0) {
                    // Each check is an identity comparison against one CropRatio constant. A null
                    // value matches none of them, so every item gets the unchecked shape.
                    boolean ratioFree = CropRatio.FREE == vmCropRatioLiveDataGetValue;
                    boolean ratio169 = CropRatio.R169 == vmCropRatioLiveDataGetValue;
                    boolean ratio916 = CropRatio.R916 == vmCropRatioLiveDataGetValue;
                    boolean ratio11 = CropRatio.R11 == vmCropRatioLiveDataGetValue;
                    boolean ratio34 = CropRatio.R34 == vmCropRatioLiveDataGetValue;
                    boolean ratio43 = CropRatio.R43 == vmCropRatioLiveDataGetValue;
                    if ((dirtyFlags & 0x6010L) != 0) {
                            dirtyFlags |= ratioFree ? 0x10000000L : 0x8000000L;
                    }
                    if ((dirtyFlags & 0x6010L) != 0) {
                            dirtyFlags |= ratio169 ? 0x400000L : 0x200000L;
                    }
                    if ((dirtyFlags & 0x6010L) != 0) {
                            dirtyFlags |= ratio916 ? 0x100000000000L : 0x80000000000L;
                    }
                    if ((dirtyFlags & 0x6010L) != 0) {
                            dirtyFlags |= ratio11 ? 0x10000000000L : 0x8000000000L;
                    }
                    if ((dirtyFlags & 0x6010L) != 0) {
                            dirtyFlags |= ratio34 ? 0x1000000L : 0x800000L;
                    }
                    if ((dirtyFlags & 0x6010L) != 0) {
                            dirtyFlags |= ratio43 ? 0x400000000000L : 0x200000000000L;
                    }
                    // Example: with R34, r34 gets shape_ratio_checked and the other five get
                    // shape_ratio_uncheck.
                    rFreeBg = AppCompatResources.getDrawable(getRoot().getContext(),
                            ratioFree ? DrawableIds.shape_ratio_checked : DrawableIds.shape_ratio_uncheck);
                    r169Bg = AppCompatResources.getDrawable(getRoot().getContext(),
                            ratio169 ? DrawableIds.shape_ratio_checked : DrawableIds.shape_ratio_uncheck);
                    r916Bg = AppCompatResources.getDrawable(getRoot().getContext(),
                            ratio916 ? DrawableIds.shape_ratio_checked : DrawableIds.shape_ratio_uncheck);
                    r11Bg = AppCompatResources.getDrawable(getRoot().getContext(),
                            ratio11 ? DrawableIds.shape_ratio_checked : DrawableIds.shape_ratio_uncheck);
                    r34Bg = AppCompatResources.getDrawable(getRoot().getContext(),
                            ratio34 ? DrawableIds.shape_ratio_checked : DrawableIds.shape_ratio_uncheck);
                    r43Bg = AppCompatResources.getDrawable(getRoot().getContext(),
                            ratio43 ? DrawableIds.shape_ratio_checked : DrawableIds.shape_ratio_uncheck);
                }
                // 0x6880 adds pickImage1 to pickImage0's mask because rFree's enable state uses
                // both null checks.
                if ((dirtyFlags & 0x6880L) != 0) {
                    // read vm.pickImage0LiveData.getValue() == null
                    vmPickImage0LiveDataNull = vmPickImage0LiveDataGetValue == null;
                    if ((dirtyFlags & 0x6800L) != 0) {
                            dirtyFlags |= vmPickImage0LiveDataNull ? 0x400010000L : 0x200008000L;
                    }
                    if ((dirtyFlags & 0x6880L) != 0) {
                        if(vmPickImage0LiveDataNull) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                // Bit 0x20000 is written only to the local copy and marks
                                // pickImage0 as set. The block after this section tests it before
                                // reading pickImage1.
                                dirtyFlags |= 0x20000L;
                        }
                    }
                    // The visibility values are View's constants: 0 is VISIBLE, 4 is INVISIBLE and
                    // 8 is GONE.
                    if ((dirtyFlags & 0x6800L) != 0) {
                        // With no image, the frame is INVISIBLE but keeps its layout space, and
                        // the add placeholder is VISIBLE. Once an image is picked, the placeholder
                        // becomes GONE.
                        flRoot0Visibility = vmPickImage0LiveDataNull ? 4 : 0;
                        clAdd0Visibility = vmPickImage0LiveDataNull ? 0 : 8;
                    }
                }
            }
            // pickImage1 is read when its own value, the ratio, vm or the constant bit changes. A
            // change of pickImage0 alone leaves it unread here.
            if ((dirtyFlags & 0x6090L) != 0) {
                if (vm != null) {
                    // read vm.pickImage1LiveData
                    vmPickImage1LiveData = vm.getPickImage1LiveData();
                }
                updateLiveDataRegistration(7, vmPickImage1LiveData);
                if (vmPickImage1LiveData != null) {
                    // read vm.pickImage1LiveData.getValue()
                    vmPickImage1LiveDataGetValue = vmPickImage1LiveData.getValue();
                }
                if ((dirtyFlags & 0x6080L) != 0) {
                    // read vm.pickImage1LiveData.getValue() == null
                    vmPickImage1LiveDataNull = vmPickImage1LiveDataGetValue == null;
                    if ((dirtyFlags & 0x6080L) != 0) {
                        if(vmPickImage1LiveDataNull) {
                                dirtyFlags |= 0x44000000000L;
                        }
                        else {
                                dirtyFlags |= 0x22000000000L;
                        }
                    }
                    // Slot 1 follows the same rule as slot 0: no image hides the frame but keeps
                    // its space, and shows the add placeholder.
                    flRoot1Visibility = vmPickImage1LiveDataNull ? 4 : 0;
                    clAdd1Visibility = vmPickImage1LiveDataNull ? 0 : 8;
                }
            }
            if ((dirtyFlags & 0x6400L) != 0) {
                LiveData<Integer> vmCurrentImage = null;
                if (vm != null) {
                    // read vm.currentImage
                    vmCurrentImage = vm.getCurrentImage();
                }
                updateLiveDataRegistration(10, vmCurrentImage);
                // A null LiveData or null value unboxes to 0, which selects the first image.
                int currentImage = ViewDataBinding.safeUnbox(vmCurrentImage != null ? vmCurrentImage.getValue() : null);
                // Example: 1 shows cropImageView1 and gives flRoot1 the checked frame. Any value
                // other than 0 or 1 hides both crop views and unchecks both frames.
                boolean firstImageCurrent = currentImage == 0;
                boolean secondImageCurrent = 1 == currentImage;
                if ((dirtyFlags & 0x6400L) != 0) {
                        dirtyFlags |= firstImageCurrent ? 0x140000000L : 0xa0000000L;
                }
                if ((dirtyFlags & 0x6400L) != 0) {
                        dirtyFlags |= secondImageCurrent ? 0x1000100000L : 0x800080000L;
                }
                cropImageView0Visibility = firstImageCurrent ? 0 : 4;
                flRoot0Background = AppCompatResources.getDrawable(flRoot0.getContext(),
                        firstImageCurrent ? DrawableIds.shape_crop_img_checked : DrawableIds.shape_crop_img_uncheck);
                cropImageView1Visibility = secondImageCurrent ? 0 : 4;
                flRoot1Background = AppCompatResources.getDrawable(flRoot1.getContext(),
                        secondImageCurrent ? DrawableIds.shape_crop_img_checked : DrawableIds.shape_crop_img_uncheck);
            }
        }
        // pickImage1 is otherwise only needed for rFree's enable state when pickImage0 is set
        if ((dirtyFlags & 0x20000L) != 0) {
            // This read matters when only pickImage0 changed. The main section then skips
            // pickImage1, and without this read its null check would stay at its default of false.
            MutableLiveData<PickImage> pickImage1LiveData = vm != null ? vm.getPickImage1LiveData() : vmPickImage1LiveData;
            // Field 7 is registered again here, so its observer tracks the same LiveData that was
            // just read.
            updateLiveDataRegistration(7, pickImage1LiveData);
            if (pickImage1LiveData != null) {
                vmPickImage1LiveDataGetValue = pickImage1LiveData.getValue();
            }
            // This point is reached only when pickImage0 holds a value, so this result alone
            // decides rFree's enable state.
            vmPickImage1LiveDataNull = vmPickImage1LiveDataGetValue == null;
            if ((dirtyFlags & 0x6080L) != 0) {
                if(vmPickImage1LiveDataNull) {
                        dirtyFlags |= 0x44000000000L;
                }
                else {
                        dirtyFlags |= 0x22000000000L;
                }
            }
        }
        // Kept as one boolean so the value computed here and the push to rFree at the end are
        // gated by the same mask.
        boolean rFreeEnableChanged = (dirtyFlags & 0x6880L) != 0;
        if (rFreeEnableChanged) {
            // rFree is enabled while at least one slot has no image. Example: both slots picked
            // gives false, and only slot 1 empty gives true.
            rFreeEnable = vmPickImage0LiveDataNull || vmPickImage1LiveDataNull;
        }
        // batch finished
        if ((dirtyFlags & 0x6002L) != 0) {
                // View.setAlpha exists from API 11 onward, so builds below that change only
                // clickability.
                if (getBuildSdkInt() >= 11) {
                    this.btnDelete.setAlpha(actionAlpha);
                    this.clReset.setAlpha(actionAlpha);
                    this.clRotate.setAlpha(actionAlpha);
                    this.ivPickImage.setAlpha(actionAlpha);
                }
                // Clickability follows the unboxed value, so a null LiveData makes these controls
                // ignore taps.
                this.btnDelete.setClickable(actionEnable);
                this.clReset.setClickable(actionEnable);
                this.clRotate.setClickable(actionEnable);
                this.ivPickImage.setClickable(actionEnable);
                // The ratio items receive the boxed value, which may be null. rFree is left out
                // here and gets its own rule at the end.
                this.r11.setEnable(vmActionEnableLiveDataGetValue);
                this.r169.setEnable(vmActionEnableLiveDataGetValue);
                this.r34.setEnable(vmActionEnableLiveDataGetValue);
                this.r43.setEnable(vmActionEnableLiveDataGetValue);
                this.r916.setEnable(vmActionEnableLiveDataGetValue);
        }
        // 0x6800 covers pickImage0, vm and the constant bit, so a change of pickImage1 alone does
        // not reload slot 0.
        if ((dirtyFlags & 0x6800L) != 0) {

                this.clAdd0.getRoot().setVisibility(clAdd0Visibility);
                this.flRoot0.setVisibility(flRoot0Visibility);
                // Receives the value read above, which is null when nothing has been picked.
                PickImageBinding.loadImageFileOrUri(this.ivImg0, vmPickImage0LiveDataGetValue);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

                this.clAdd1.getRoot().setVisibility(clAdd1Visibility);
                this.flRoot1.setVisibility(flRoot1Visibility);
                PickImageBinding.loadImageFileOrUri(this.ivImg1, vmPickImage1LiveDataGetValue);
        }
        if ((dirtyFlags & 0x6400L) != 0) {

                this.cropImageView0.setVisibility(cropImageView0Visibility);
                this.cropImageView1.setVisibility(cropImageView1Visibility);
                ViewBindingAdapter.setBackground(this.flRoot0, flRoot0Background);
                ViewBindingAdapter.setBackground(this.flRoot1, flRoot1Background);
        }
        // This step re-runs when either the slot's image or the ratio changes, so the crop view is
        // set up again with the current pair.
        if ((dirtyFlags & 0x6810L) != 0) {

                PickImageBinding.setupCropView(this.cropImageView0, vmPickImage0LiveDataGetValue, vmCropRatioLiveDataGetValue);
        }
        if ((dirtyFlags & 0x6090L) != 0) {

                PickImageBinding.setupCropView(this.cropImageView1, vmPickImage1LiveDataGetValue, vmCropRatioLiveDataGetValue);
        }
        // All six backgrounds are set together, so a ratio change moves the checked shape from the
        // old item to the new one in a single pass.
        if ((dirtyFlags & 0x6010L) != 0) {

                this.r11.setBg(r11Bg);
                this.r169.setBg(r169Bg);
                this.r34.setBg(r34Bg);
                this.r43.setBg(r43Bg);
                this.r916.setBg(r916Bg);
                this.rFree.setBg(rFreeBg);
        }
        // The icons and labels do not depend on any LiveData, so they are set only when bit 14 is
        // present. setVm alone does not reapply them.
        if ((dirtyFlags & 0x4000L) != 0) {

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
        if (rFreeEnableChanged) {
                // rFree is enabled by the rule above rather than by actionEnableLiveData.
                this.rFree.setEnable(rFreeEnable);
        }
        // The included bindings run their own executeBindings last, after this pass has given them
        // new background, enable, icon and label values, so those values appear in this same pass.
        executeBindingsOn(clAdd0);
        executeBindingsOn(clAdd1);
        executeBindingsOn(rFree);
        executeBindingsOn(r916);
        executeBindingsOn(r34);
        executeBindingsOn(r11);
        executeBindingsOn(r43);
        executeBindingsOn(r169);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rFree
        flag 1 (0x2L): vm.actionEnableLiveData
        flag 2 (0x4L): clAdd1
        flag 3 (0x8L): r11
        flag 4 (0x10L): vm.cropRatioLiveData
        flag 5 (0x20L): clAdd0
        flag 6 (0x40L): r916
        flag 7 (0x80L): vm.pickImage1LiveData
        flag 8 (0x100L): r43
        flag 9 (0x200L): r169
        flag 10 (0x400L): vm.currentImage
        flag 11 (0x800L): vm.pickImage0LiveData
        flag 12 (0x1000L): r34
        flag 13 (0x2000L): vm
        flag 14 (0x4000L): null
    flag mapping end*/
}
