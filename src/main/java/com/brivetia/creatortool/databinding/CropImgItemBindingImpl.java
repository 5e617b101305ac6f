/*
 * Concrete binding for the crop image item. setPickImg and setSelected store their value, set a
 * dirty bit and request a rebind. executeBindings then applies only the changed parts to the one
 * image view: the selected flag chooses the background drawable, and the pick image is loaded
 * through PickImageBinding.loadPickImage. There are no observable fields, so only setter calls and
 * invalidateAll cause rebinding.
 */
package com.brivetia.creatortool.databinding;

import androidx.binding.adapters.PickImageBinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brivetia.creatortool.BR;
import com.brivetia.navigation.PickImage;

public class CropImgItemBindingImpl extends CropImgItemBinding {

    /**
     * Both tables are null: nothing is included, and every view is found through its binding tag.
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

    public CropImgItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns two slots: 0 is the root ConstraintLayout and 1 is the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CropImgItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.ivImg.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only 0x4, which both masks in executeBindings include, so the next bind applies both
     * the background and the image.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    /**
     * An unknown id returns false and changes no state. A value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.pickImg == variableId) {
                setPickImg((com.brivetia.navigation.PickImage) variable);
            }
            else if (BR.selected == variableId) {
                setSelected((java.lang.Boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setPickImg(@Nullable PickImage PickImg) {
        this.mPickImg = PickImg;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.brivetia.creatortool.BR.pickImg);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.brivetia.creatortool.BR.selected);
        super.requestRebind();
    }

    /**
     * Nothing is observed, so no field change ever schedules a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Flags are copied and cleared under the lock before use, so bits set during binding survive
     * for the next pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brivetia.navigation.PickImage pickImg = mPickImg;
        java.lang.Boolean selected = mSelected;
        Drawable background = null;

        // 0x6 covers a selected change or a full bind. safeUnbox turns a null Boolean into false,
        // so setSelected(null) gives the shape_trans background, while true gives
        // layer_c12_gradient1.
        if ((dirtyFlags & 0x6L) != 0) {
            boolean isSelected = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            if ((dirtyFlags & 0x6L) != 0) {
                if(isSelected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // The drawable is resolved with the image view's own context.
            background = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivImg.getContext(), isSelected ? com.brivetia.creatortool.DrawableIds.layer_c12_gradient1 : com.brivetia.creatortool.DrawableIds.shape_trans);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.ivImg, background);
        }
        // 0x5 covers a pickImg change or a full bind, so toggling selection alone does not reload
        // the image.
        if ((dirtyFlags & 0x5L) != 0) {
            PickImageBinding.loadPickImage(this.ivImg, pickImg);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pickImg
        flag 1 (0x2L): selected
        flag 2 (0x4L): null
    flag mapping end*/
}
