/*
 * Concrete upscale-list dialog binding: the views are resolved once through mapBindings. The layout
 * has no variables or observed fields, so executeBindings only clears the dirty flag.
 */
package com.brivetia.creatortool.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetia.R;
/**
 * Every view is built once in the constructor; later calls only manage the dirty flag.
 */
public class DialogUpscaleListBindingImpl extends DialogUpscaleListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root (dialogRoot); the five child views take slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is reserved for the root, so mapBindings below is sized 6.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.ivClose, 2);
        sViewsWithIds.put(R.id.tvHint, 3);
        sViewsWithIds.put(R.id.rvModelList, 4);
        sViewsWithIds.put(R.id.buttonConfirm, 5);
    }

    public DialogUpscaleListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of six views, indexed by the slots above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogUpscaleListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the superclass's parameter order, not in slot order: confirm
        // (5), root (0), close (2), list (4), hint (3), title (1).
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (AppCompatImageView) bindings[2]
            , (RecyclerView) bindings[4]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[1]
            );
        // Clearing the root tag leaves setRootTag as the only tag on the root.
        this.dialogRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks that the one pending rebind is still due.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id, although the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding step, which makes hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }

    /**
     * All ones when the object is built, then lowered to 1 by invalidateAll in the constructor;
     * either way a rebind stays pending until executeBindings clears it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
