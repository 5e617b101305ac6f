/*
 * Implements the upgrade dialog binding. The constructor resolves nine views through mapBindings,
 * then invalidateAll sets bit 0x2 and requests a rebind. setVm stores the view model and sets bit
 * 0x1. executeBindings reads and clears these bits under the object lock and copies the upgrade
 * info's title, description and forceUpgrade, plus the apk size, into the text views and the
 * close/divider visibility. It attaches the button's click listener only on a full 0x2 pass, and a
 * click then calls download on whichever view model is current.
 */
package com.brivetia.upgrade.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callback.ClickCallback;

public class FragmentUpgradeDialogBindingImpl extends FragmentUpgradeDialogBinding implements ClickCallback.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the two view ids to fixed slots 7 and 8 of the bindings array; slots 0 to 6 are
        // filled by mapBindings without entries here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.brivetia.upgrade.UpgradeViewIds.clCard, 7);
        sViewsWithIds.put(com.brivetia.upgrade.UpgradeViewIds.ivRocket, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentUpgradeDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 to 8: root, divider, three text views, button, close icon,
        // card and rocket icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentUpgradeDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked. The indices must match
        // what mapBindings filled, for example ivClose at 6, tvTitle at 2 and line at 1.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.view.View) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Tags on the bound views are cleared to null once mapBindings has located them.
        this.ivClose.setTag(null);
        this.line.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatButton) bindings[5];
        this.mboundView5.setTag(null);
        this.tvDesc.setTag(null);
        this.tvSize.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        // The field starts as all ones, and invalidateAll replaces that with 0x2. The first
        // executeBindings therefore both fills the views and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending 0x1 bit, which is harmless because 0x2 alone
                // already passes the 0x3 checks in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 from setVm or 0x2 from invalidateAll, means a binding pass is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id UpgradeBuildInfo.BINDING_VERSION is accepted and routed to setVm, with an
        // unchecked cast to UpgradeVM. Any other id leaves state untouched and returns false.
        if (com.brivetia.upgrade.UpgradeBuildInfo.BINDING_VERSION == variableId) {
            setVm((com.brivetia.upgrade.UpgradeVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.brivetia.upgrade.UpgradeVM Vm) {
        // mVm is written before the lock is taken, so executeBindings and the click callback see
        // whatever was assigned last.
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 passes the 0x3 mask in executeBindings but not the 0x2 check, so a new view
            // model refreshes the text and visibility without reattaching the listener.
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same BINDING_VERSION id that setVariable matches, then schedules
        // executeBindings.
        notifyPropertyChanged(com.brivetia.upgrade.UpgradeBuildInfo.BINDING_VERSION);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so every field change is ignored.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setVm arriving during this pass
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmUpgradeInfoDescription = null;
        boolean vmUpgradeInfoForceUpgrade = false;
        java.lang.String vmApkSize = null;
        // mVm is read once into a local so the whole pass works from a single view model.
        com.brivetia.upgrade.UpgradeVM vm = mVm;
        int ivCloseAndroidXAppCompatGetVisibilityVmUpgradeInfoForceUpgrade = 0;
        java.lang.String vmUpgradeInfoTitle = null;
        java.lang.String tvSizeResourcesGetStringUSizeVmApkSize = null;
        com.brivetia.model.UpgradeInfo vmUpgradeInfo = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null view model leaves every value at its default: null strings and
                // forceUpgrade false.
                if (vm != null) {
                    // read vm.upgradeInfo
                    vmUpgradeInfo = vm.getUpgradeInfo();
                    // read vm.apkSize
                    vmApkSize = vm.getApkSize();
                }
                // Without upgrade info, the title and description stay null and forceUpgrade stays
                // false, so the close icon and divider end up visible.
                if (vmUpgradeInfo != null) {
                    // read vm.upgradeInfo.description
                    vmUpgradeInfoDescription = vmUpgradeInfo.getDescription();
                    // read vm.upgradeInfo.forceUpgrade
                    vmUpgradeInfoForceUpgrade = vmUpgradeInfo.getForceUpgrade();
                    // read vm.upgradeInfo.title
                    vmUpgradeInfoTitle = vmUpgradeInfo.getTitle();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(vmUpgradeInfoForceUpgrade) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read tvSize.getResources().getString(R.string.u_size, vm.apkSize)
                tvSizeResourcesGetStringUSizeVmApkSize = tvSize.getResources().getString(com.brivetia.upgrade.UpgradeStringIds.u_size, vmApkSize);
                // close button and divider are hidden for a forced upgrade
                ivCloseAndroidXAppCompatGetVisibilityVmUpgradeInfoForceUpgrade = (vmUpgradeInfoForceUpgrade) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        // Example: forceUpgrade true yields GONE, so ivClose and the divider line both disappear;
        // false yields VISIBLE for both.
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivClose.setVisibility(ivCloseAndroidXAppCompatGetVisibilityVmUpgradeInfoForceUpgrade);
            this.line.setVisibility(ivCloseAndroidXAppCompatGetVisibilityVmUpgradeInfoForceUpgrade);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, vmUpgradeInfoDescription);
            // tvSize shows the u_size string formatted with the apk size, which is passed as null
            // when the view model is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSize, tvSizeResourcesGetStringUSizeVmApkSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, vmUpgradeInfoTitle);
        }
        // The click listener is attached only on a pass carrying bit 0x2, that is, the first pass
        // after construction or after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView5.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is read at click time, so the one most recently set receives the call;
        // sourceId and the clicked view are ignored.
        com.brivetia.upgrade.UpgradeVM vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        vmJavaLangObjectNull = (vm) != (null);
        // A click before any view model is set does nothing.
        if (vmJavaLangObjectNull) {

            vm.download();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
