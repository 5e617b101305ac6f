/*
 * Implements the upscale row binding: it maps the inflated views into slots, tracks changed inputs
 * in a dirty-bit mask, and on executeBindings writes the bean's cost as text into tvCost. The
 * resolution text and icon are only exposed as fields and are not written here. setBean and
 * setVariable set bit 0x1 and request a rebind, invalidateAll sets bit 0x2, and either bit makes
 * the next pass refresh the cost.
 */
package com.brivetia.creatortool.databinding;

import app.creator.UpscaleCostItem;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brivetia.creatortool.BR;
import com.brivetia.R;
public class UpscaleItemBindingImpl extends UpscaleItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvResolution, 2);
        // Views with no expression are found by id into fixed slots 2 and 3; tvCost, the only
        // bound view, comes in at slot 1 through its tag, and the root at slot 0.
        sViewsWithIds.put(R.id.icon, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public UpscaleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UpscaleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCost.setTag(null);
        setRootTag(root);
        // The full invalidation ensures the first pass writes "0" into tvCost even if no bean is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (BR.bean == variableId) {
            // The cast throws ClassCastException if a value of another type is passed under
            // BR.bean.
            setBean((UpscaleCostItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable UpscaleCostItem Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        // Only flags the change; the text is written later by executeBindings.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the mask under the lock lets a bean set during binding schedule a
            // further pass instead of being cleared.
            mDirtyFlags = 0;
        }
        UpscaleCostItem bean = mBean;
        //                  String.valueOf(bean != null ? bean.getCost() : 0)
        String beanBeancostInt = null;
        //                  bean != null ? bean.getCost() : 0
        int beanBeancostIntg0 = 0;
        //                  bean != null
        boolean beanJavaLangObjectNull = false;
        //                  bean.getCost()
        int beanCost = 0;

        // Worked case: a bean with cost 150 gives 150 and the string "150", while a null bean
        // skips getCost and gives 0, so tvCost shows "0".
        if ((dirtyFlags & 0x3L) != 0) {



                // read bean != null
                beanJavaLangObjectNull = (bean) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(beanJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read bean != null ? bean.getCost() : 0
                beanBeancostIntg0 = ((beanJavaLangObjectNull) ? (beanCost = bean.getCost()) : 0);


                // read String.valueOf(bean != null ? bean.getCost() : 0)
                beanBeancostInt = String.valueOf(beanBeancostIntg0);
        }
        // Runs only when bit 0x1 or 0x2 was set, so a pass with neither leaves the text as it was.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvCost, beanBeancostInt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
