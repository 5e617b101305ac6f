/*
 * Binds one model-list row to three variables: an icon drawable, a checked Boolean and a
 * ModelBean. Each setter stores its value, sets its own dirty bit, notifies property listeners and
 * schedules a rebind. executeBindings takes the accumulated bits under the lock and clears them.
 * It then recomputes only the groups whose input bit, or the invalidate-all bit 0x8, is set.
 * checked drives the check mark and the root background, icon drives the model icon, and bean
 * drives the name text, the tvNew badge and the subtitle.
 */
package com.brivetia.creatortool.databinding;

import com.brivetia.creatortool.BR;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ModelItemBindingImpl extends ModelItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id map: all six views are located through their layout
        // binding tags.
        sIncludes = null;

        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ModelItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at index 0 and the five child views at indices 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ModelItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is passed first and slots 1 to 4 follow. Each cast must match the view type at
        // that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // The layout tags were only needed by mapBindings. Clearing them on every bound view,
        // including the root, leaves each tag free before setRootTag stores this binding on the
        // root.
        this.ivChecked.setTag(null);
        this.ivModelIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvModelName.setTag(null);
        this.tvNew.setTag(null);
        this.tvSubtitle.setTag(null);
        setRootTag(root);
        // Sets bit 0x8 so that the first executeBindings pass computes every group even though no
        // variable has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask tested in executeBindings (0x9, 0xa, 0xc), so it
                // forces all groups. It replaces the pending bits rather than adding to them.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Dispatches on the ids in BR. A value of the wrong type throws
        // ClassCastException at the cast, while null passes the cast and clears that variable.
        if (com.brivetia.creatortool.BR.icon == variableId) {
            setIcon((Drawable) variable);
        }
        else if (com.brivetia.creatortool.BR.checked == variableId) {
            setChecked((Boolean) variable);
        }
        else if (com.brivetia.creatortool.BR.bean == variableId) {
            setBean((com.brivetia.model.ModelBean) variable);
        }
        else {
            // An unknown id stores nothing, and the false result tells the caller that this layout
            // has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIcon(@Nullable Drawable Icon) {
        // Only the flag update is synchronized; the field write happens before the lock is taken.
        this.mIcon = Icon;
        synchronized(this) {
            // Bit 0x1 is icon, 0x2 is checked and 0x4 is bean; executeBindings tests these bits
            // combined with 0x8.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.brivetia.creatortool.BR.icon);
        super.requestRebind();
    }
    @Override
    public void setChecked(@Nullable Boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.brivetia.creatortool.BR.checked);
        super.requestRebind();
    }
    @Override
    public void setBean(@Nullable com.brivetia.model.ModelBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.brivetia.creatortool.BR.bean);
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
            // The bits are copied and cleared under the lock, so a setter that runs during this
            // pass marks the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int checkedViewVISIBLEViewGONE = 0;
        java.lang.String beanGetModel = null;
        android.graphics.drawable.Drawable iconGetCheckedBooleanTrueMboundView0AndroidDrawableLayerC16Gradient1MboundView0AndroidDrawableShape_c16_strans5 = null;
        boolean checkedBooleanTrue = false;
        // The variables are read once into locals, so every view in this pass sees the same
        // values.
        android.graphics.drawable.Drawable icon = mIcon;
        java.lang.Boolean checked = mChecked;
        com.brivetia.model.ModelBean bean = mBean;
        int beanGetModelVersionModelVersionV31ViewVISIBLEViewGONE = 0;
        java.lang.Object beanGetModelVersion = null;
        boolean beanGetModelVersionModelVersionV31 = false;

        // 0xa is checked (0x2) plus invalidate-all (0x8). safeUnbox treats a null checked as
        // false. With false the background is shape_c16_strans5 and ivChecked is GONE; with TRUE
        // they are layer_c16_gradient1 and VISIBLE. Both drawables are loaded through
        // AppCompatResources with the root's context.
        if ((dirtyFlags & 0xaL) != 0) {



                    // read checked.booleanTrue
                    checkedBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(checked);
                if((dirtyFlags & 0xaL) != 0) {
                    if(checkedBooleanTrue) {
                            // Records which branch was taken, 0x280 for true or 0x140 for false.
                            // It changes only the local copy, not mDirtyFlags.
                            dirtyFlags |= 0x280L;
                    }
                    else {
                            dirtyFlags |= 0x140L;
                    }
                }
                // read checked.booleanTrue ? @drawable/layer_c16_gradient1 : @drawable/shape_c16_strans5
                iconGetCheckedBooleanTrueMboundView0AndroidDrawableLayerC16Gradient1MboundView0AndroidDrawableShape_c16_strans5 = checkedBooleanTrue ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), com.brivetia.creatortool.DrawableIds.layer_c16_gradient1) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), com.brivetia.creatortool.DrawableIds.shape_c16_strans5);
                // read checked.booleanTrue ? View.VISIBLE : View.GONE
                checkedViewVISIBLEViewGONE = ((checkedBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xc is bean (0x4) plus 0x8. For a null bean, the model and the version both stay null,
        // the null version is not V3_1, and tvNew becomes GONE.
        if ((dirtyFlags & 0xcL) != 0) {



                // The version is compared with ModelVersion.V3_1 using ==, so it is a reference
                // comparison.
                if (bean != null) {
                    // read bean.modelVersion
                    beanGetModelVersion = bean.getModelVersion();
                    // read bean.model
                    beanGetModel = bean.getModel();
                }


                // read bean.modelVersion == ModelVersion.V3_1
                beanGetModelVersionModelVersionV31 = (beanGetModelVersion) == (com.brivetia.model.ModelVersion.V3_1);
            if((dirtyFlags & 0xcL) != 0) {
                if(beanGetModelVersionModelVersionV31) {
                        // Branch bits 0x20 and 0x10 are likewise written only to the local copy.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read bean.modelVersion == ModelVersion.V3_1 ? View.VISIBLE : View.GONE
                beanGetModelVersionModelVersionV31ViewVISIBLEViewGONE = ((beanGetModelVersionModelVersionV31) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Views are written only after all values are computed, and with the same masks, so each
        // view is touched only when its own input changed.
        if ((dirtyFlags & 0xaL) != 0) {

            this.ivChecked.setVisibility(checkedViewVISIBLEViewGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, iconGetCheckedBooleanTrueMboundView0AndroidDrawableLayerC16Gradient1MboundView0AndroidDrawableShape_c16_strans5);
        }
        // 0x9 is icon plus 0x8; a null icon is passed through to setImageDrawable unchanged.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivModelIcon, icon);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvModelName, beanGetModel);
            this.tvNew.setVisibility(beanGetModelVersionModelVersionV31ViewVISIBLEViewGONE);
            // The subtitle receives the whole bean, which may be null, rather than a single
            // property.
            binding.TaskViewBinder.bindModelName(this.tvSubtitle, bean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
