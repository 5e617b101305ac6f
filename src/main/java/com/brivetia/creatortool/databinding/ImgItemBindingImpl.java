/*
 * Concrete binding for img_item, which has no variables. It maps the view tree once, keeps the
 * root ConstraintLayout and ivImg, and tracks a single dirty bit. invalidateAll sets that bit and
 * requests a rebind, and executeBindings clears it without changing any view. As a result,
 * hasPendingBindings is true from construction until the first executeBindings.
 */
package com.brivetia.creatortool.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivetia.R;
public class ImgItemBindingImpl extends ImgItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Puts ivImg in slot 1 of the bindings array. Slot 0 is the root, which is why mapBindings
        // is asked for 2 slots.
        sViewsWithIds.put(R.id.ivImg, 1);
    }

    private @NonNull
    final ConstraintLayout mboundView0;
    /**
     * Starts at -1 so the binding already counts as dirty before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ImgItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ImgItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag the layout left on the root; setRootTag then records this binding on that
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any id is ignored yet reported as handled.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no case can report a change.
        switch (localFieldId) {
            case 0:
                return false;
            default:
                break;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, so running the bindings only marks them clean.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The flag is set first so the rebind this schedules sees the binding as dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
