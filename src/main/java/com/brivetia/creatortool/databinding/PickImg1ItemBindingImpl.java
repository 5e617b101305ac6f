/*
 * Binds the pick_img1_item layout, which has no variables or expressions. The static map assigns
 * cardImg, ivImg and tvName to slots 1 to 3, and mapBindings fills a four-slot array with the root
 * at 0. The constructor passes the slots to the superclass and then sets the single dirty bit.
 * invalidateAll sets bit 0x1 and requests a rebind, executeBindings only clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package com.brivetia.creatortool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PickImg1ItemBindingImpl extends PickImg1ItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers must match the casts in the private constructor: 1 is a CardView, 2 an
        // AppCompatImageView and 3 an AppCompatTextView.
        sViewsWithIds.put(com.brivetia.creatortool.R.id.cardImg, 1);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.ivImg, 2);
        sViewsWithIds.put(com.brivetia.creatortool.R.id.tvName, 3);
    }

    public PickImg1ItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PickImg1ItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor, so slot 1 comes first and the
        // root at slot 0 comes second as clRoot.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Clears the layout tag on the root, which here is clRoot, before setRootTag stores this
        // binding there.
        this.clRoot.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 so a first pass is scheduled, although that pass writes no views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Accepts any id and stores nothing, since this class holds no variables.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no field change is ever reported.
        return false;
    }



    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
