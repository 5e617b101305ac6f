/*
 * Connects the one data-bound layout here to its generated binding class and passes every other
 * layout to the mappers listed in collectDependencies. Layout ids are first mapped to an internal
 * number; only a known layout whose root view carries the expected tag gets a binding. It also
 * turns binding property ids into names and layout tags back into layout ids.
 */
package com.brivetia.upgrade;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivetia.upgrade.databinding.FragmentUpgradeDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has
   * to mean unknown.
   */
  private static final int LAYOUT_FRAGMENTUPGRADEDIALOG = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brivetia.upgrade.UpgradeLayoutIds.fragment_upgrade_dialog, LAYOUT_FRAGMENTUPGRADEDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id not in the lookup yields 0, skips the whole branch, and the method
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if (localizedLayoutId == LAYOUT_FRAGMENTUPGRADEDIALOG) {
        // The root tag must match this exact string; any other non-null tag is rejected instead of
        // being bound.
        if (!"layout/fragment_upgrade_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_upgrade_dialog is invalid. Received: " + tag);
        }
        return new FragmentUpgradeDialogBindingImpl(component, view);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This array variant never returns a binding; for a known layout it only checks that the first
    // view has a tag, and an empty or null array is just passed over.
    if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0
        && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These mappers are handed back to the data binding library, which also asks them about
    // layouts this class does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.brivetia.shared.resource.DataBinderMapperImpl());
    result.add(new com.brivetia.utils.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not listed, so unknown ids give null rather than an
    // exception.
    return BrIdLookup.brNames.get(localId);
  }

  // Maps binding property ids to their names.
  public abstract static class BrIdLookup {
    /**
     * Id 0 is mapped to "_all" and id 1 to "vm"; both the ids and the names are fixed here.
     */
    public static final SparseArray<String> brNames = new SparseArray<String>(2);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "vm");
    }
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag or one missing from the map gives 0, the same value used for no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutTagMap.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  // Maps layout tags to layout resource ids.
  public abstract static class LayoutIdLookup {
    /**
     * The only key matches the tag string that getDataBinder checks for, so both methods treat the
     * same layout as known.
     */
    public static final HashMap<String, Integer> layoutTagMap = new HashMap<String, Integer>(1);

    static {
      layoutTagMap.put("layout/fragment_upgrade_dialog_0", com.brivetia.upgrade.UpgradeLayoutIds.fragment_upgrade_dialog);
    }
  }
}
