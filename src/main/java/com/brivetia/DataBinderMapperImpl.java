/*
 * Maps data-binding layout ids and binding property ids to binding objects and names for this
 * module. getDataBinder builds a FragmentWebviewBinding for the one layout it knows and returns
 * null otherwise, including for every multi-root layout. collectDependencies returns the mappers
 * of the other modules, which the data binding library also consults. The two inner lookup tables
 * are static, so every instance shares them: one maps tags to layout ids and starts empty, the
 * other maps binding ids 0 to 22 to property names.
 */
package com.brivetia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivetia.databinding.FragmentWebviewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinder mapper class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so a layout counts as needing a tagged root
   * only when it maps to a positive value here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An untagged root of such a layout fails at once with an exception rather than binding.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (layoutId == R.layout.fragment_webview) {
      return new FragmentWebviewBinding(component, view);
    }
    // Null tells the caller this mapper has no binding for the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first root's tag is checked, and a null or empty array skips the check entirely.
    if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    // No multi-root layout is bound in this module, so this overload returns null whenever it does
    // not throw.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 10 matches the ten mappers added below.
    ArrayList<DataBinderMapper> list = new ArrayList<>(10);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    list.add(new com.brivetia.base.rn.DataBinderMapperImpl());
    list.add(new com.brivetia.creatortool.DataBinderMapperImpl());
    list.add(new com.brivetia.base.ui.DataBinderMapperImpl());
    list.add(new com.brivetia.navcomponent.DataBinderMapperImpl());
    list.add(new com.brivetia.onboarding.DataBinderMapperImpl());
    list.add(new com.brivetia.products.DataBinderMapperImpl());
    list.add(new com.brivetia.shared.resource.DataBinderMapperImpl());
    list.add(new com.brivetia.upgrade.DataBinderMapperImpl());
    list.add(new com.brivetia.utils.DataBinderMapperImpl());
    return list;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an unknown id, so 1 gives "bean" while 23 gives null.
    return (String) InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, so callers must treat 0 as "no layout".
    if (tag == null) {
      return 0;
    }
    Integer layoutId = (Integer) InnerLayoutIdLookup.sKeys.get(tag);
    if (layoutId == null) {
      return 0;
    }
    return layoutId;
  }

  public abstract static class InnerLayoutIdLookup {
    /**
     * Raw map from tag strings to boxed layout ids; the cast in getLayoutId relies on every value
     * being an Integer.
     */
    public static final HashMap sKeys = new HashMap<>(0);
  }

  /** Binding resource ids mapped to their property names. */
  public abstract static class InnerBrLookup {
    /**
     * Id 0 is "_all" and the other ids follow the names in alphabetical order; the capacity of 23
     * fits ids 0 to 22.
     */
    public static final SparseArray sKeys = new SparseArray<>(23);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "bg");
      sKeys.put(3, "canBuy");
      sKeys.put(4, "checked");
      sKeys.put(5, "creation");
      sKeys.put(6, "enable");
      sKeys.put(7, "icon");
      sKeys.put(8, "label");
      sKeys.put(9, "onUpgradeMembershipListener");
      sKeys.put(10, "order");
      sKeys.put(11, "pickImg");
      sKeys.put(12, "resolution");
      sKeys.put(13, "sampleCount");
      sKeys.put(14, "selected");
      sKeys.put(15, "shareVM");
      sKeys.put(16, "state");
      sKeys.put(17, "task");
      sKeys.put(18, "timeLeft");
      sKeys.put(19, "type");
      sKeys.put(20, "userInfo");
      sKeys.put(21, "vip");
      sKeys.put(22, "vm");
    }
  }
}
