/*
 * Data-binding implementation for the main fragment layout, which declares no variables and no
 * observed fields, so binding only clears a dirty flag. The static table maps three view ids to
 * slots in the array that mapBindings fills. The constructor passes the content container, divider
 * and bottom navigation from those slots to the superclass. invalidateAll sets the dirty bit and
 * requests a rebind, and executeBindings clears it, so hasPendingBindings turns false until the
 * next invalidation.
 */
package com.brivetia.navcomponent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.divider.MaterialDivider;
import com.brivetia.R;
public class FragmentMainBindingImpl extends FragmentMainBinding  {
  private static final @Nullable ViewDataBinding.IncludedLayouts sIncludes = null;
  // views for binding
  private static final @Nullable SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root. These three slot numbers must match the bindings[] indices cast in the
    // private constructor.
    sViewsWithIds.put(R.id.flMainContent, 1);
    sViewsWithIds.put(R.id.naviDivider, 2);
    sViewsWithIds.put(R.id.navi, 3);
  }
  // views
  private final @NonNull ConstraintLayout boundView0;

  public FragmentMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // The array must have at least four slots, because the constructor reads indices 0 to 3.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4 /*numBoundListeners*/, sIncludes, sViewsWithIds));
  }
  private FragmentMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
            , (FragmentContainerView) bindings[1]
            , (BottomNavigationView) bindings[3]
            , (MaterialDivider) bindings[2]
            );
        this.boundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on the root view.
        this.boundView0.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1L is the only bit used; any nonzero value makes hasPendingBindings report true.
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
      // Any variableId is accepted and reported as set, although nothing is stored.
      boolean variableSet = true;
    return variableSet;
  }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never marks the binding dirty.
        return false;
    }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // The flag is cleared under the same lock as invalidateAll. No view updates follow because
        // the layout binds no expressions.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = -1L;
}
