/*
 * Connects the products layout to its binding: the root sits in slot 0 and the background image
 * and fragment container are located by ID into slots 2 and 1 respectively. With no variables or
 * observed fields, invalidation sets one dirty bit and a bind pass only clears it.
 */
package com.brivetia.products.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivetia.products.ViewIds;

public class FragmentProductsBindingImpl extends FragmentProductsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.ivBg, 1);
    sViewsWithIds.put(ViewIds.fm, 2);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Replaced by 1 through invalidateAll during construction.
   */
  private long mDirtyFlags = -1L;

  @SuppressWarnings("unchecked")
  public FragmentProductsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
    // Three slots: the root at 0 and the two views listed in sViewsWithIds.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
  }
  private FragmentProductsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // Slot 2 is passed as fm and slot 1 as ivBg, in parameter order; the 0 means no observable
    // slots.
    super(bindingComponent, view, 0
        , (androidx.fragment.app.FragmentContainerView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's tag is cleared after mapping, and setRootTag then lets the binding be found from
    // the root view.
    this.mboundView0.setTag(null);
    setRootTag(view);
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
    // Returns true for any variable id without storing anything, since the layout declares no
    // variables.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so no change ever schedules a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // No view depends on data here, so a bind pass only clears the pending state that
      // hasPendingBindings reports.
      mDirtyFlags = 0;
    }
  }
}
