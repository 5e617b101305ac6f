/*
 * Binds the orders fragment's views to the fields declared by FragmentOrdersBinding. mapBindings
 * fills six slots: the root at 0, and vipBg, ivClose, tvTitle, refresh and rvOrders at 1 to 5
 * through sViewsWithIds. The constructor casts those slots into the superclass fields. There is no
 * variable or observed data, so the dirty-flag cycle has only the one bit that invalidateAll sets
 * and executeBindings clears.
 */
package com.brivetia.products.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentOrdersBindingImpl extends FragmentOrdersBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brivetia.products.ViewIds.vipBg, 1);
        sViewsWithIds.put(com.brivetia.products.ViewIds.ivClose, 2);
        sViewsWithIds.put(com.brivetia.products.ViewIds.tvTitle, 3);
        sViewsWithIds.put(com.brivetia.products.ViewIds.refresh, 4);
        sViewsWithIds.put(com.brivetia.products.ViewIds.rvOrders, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentOrdersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots is the root plus the five ID entries. A larger ID slot would need a larger
        // count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentOrdersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers and casts must agree with sViewsWithIds; for example refresh is put at 4,
        // so bindings[4] is cast to SmartRefreshLayout. A mismatch would throw ClassCastException
        // while the binding is built.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        // invalidateAll assigns 0x1 rather than ORing it, which replaces the all-ones initial
        // flags before requestRebind schedules the first pass.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts any variableId and returns true while storing nothing, because this class
            // has no variable fields.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With nothing to bind, a pass only clears the flags, so hasPendingBindings goes false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
