/*
 * Pushes the four bindable values into the ratio item's views: the background onto the root, the
 * drawable onto the icon, and the text onto the label. The enable flag becomes the root's alpha
 * and clickability. Each setter stores its value, sets its own dirty bit, notifies observers of
 * that property and asks for a rebind. executeBindings later reads and clears the bits and writes
 * only the views whose inputs changed. Bit 0x10 marks a full refresh and appears in every mask, so
 * invalidateAll rewrites every view.
 */
package com.brivetia.creatortool.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivetia.creatortool.BR;

public class RatioItemBindingImpl extends RatioItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map is passed, yet the constructor still expects mapBindings to fill three slots:
     * root, icon and label, in that order.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The bits are 0x1 bg, 0x2 icon, 0x4 label, 0x8 enable and 0x10 full refresh. The field starts
     * with all bits set until invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    public RatioItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RatioItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2]);
        this.clRoot.setTag(null);
        this.ivIcon.setTag(null);
        this.tvLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16L;
        }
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

    /**
     * Dispatches a variable id to its typed setter and reports whether the id belongs to this
     * layout. A value of the wrong type fails with a ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.bg == variableId) {
            setBg((Drawable) variable);
        }
        else if (BR.icon == variableId) {
            setIcon((Drawable) variable);
        }
        else if (BR.label == variableId) {
            setLabel((String) variable);
        }
        else if (BR.enable == variableId) {
            setEnable((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written before the flag is set, so a pass that sees bit 0x1 also sees the new
     * drawable. The other three setters follow the same order, each with its own bit.
     */
    @Override
    public void setBg(@Nullable Drawable Bg) {
        this.mBg = Bg;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bg);
        super.requestRebind();
    }
    @Override
    public void setIcon(@Nullable Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.icon);
        super.requestRebind();
    }
    @Override
    public void setLabel(@Nullable String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.label);
        super.requestRebind();
    }
    @Override
    public void setEnable(@Nullable Boolean Enable) {
        this.mEnable = Enable;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.enable);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets its bit again and gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable bg = mBg;
        android.graphics.drawable.Drawable icon = mIcon;
        java.lang.String label = mLabel;
        java.lang.Boolean enable = mEnable;
        boolean androidxDatabindingViewDataBindingSafeUnboxEnable = false;
        float viewAlpha1viewAlpha0 = 0;

        // Mask 0x18 means the enable flag changed or a full refresh was asked for. safeUnbox turns
        // a null enable into false. For example, null gives alpha 0.6 and a non-clickable root,
        // while true gives alpha 1.0 and a clickable one.
        if ((dirtyFlags & 0x18L) != 0) {
                androidxDatabindingViewDataBindingSafeUnboxEnable = androidx.databinding.ViewDataBinding.safeUnbox(enable);
            if((dirtyFlags & 0x18L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxEnable) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                viewAlpha1viewAlpha0 = ((androidxDatabindingViewDataBindingSafeUnboxEnable) ? (1.0f) : (0.6f));
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // setAlpha is guarded by build SDK 11, the API level where View.setAlpha was added.
            if (getBuildSdkInt() >= 11) {

                    this.clRoot.setAlpha(viewAlpha1viewAlpha0);
            }
            this.clRoot.setClickable(androidxDatabindingViewDataBindingSafeUnboxEnable);
        }
        // Example: after only setLabel, dirtyFlags is 0x4, so the tests against 0x18, 0x11 and
        // 0x12 give zero and only the text is written. After invalidateAll, 0x10 passes every
        // test.
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clRoot, bg);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivIcon, icon);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel, label);
        }
    }
}
