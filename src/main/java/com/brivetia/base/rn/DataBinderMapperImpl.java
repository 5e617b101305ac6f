/*
 * Serves the data-binding framework's lookups for this package, but its own tables hold nothing,
 * so it resolves no binding itself. Both getDataBinder overloads consult
 * INTERNAL_LAYOUT_ID_LOOKUP, get 0 for every id and return null, which leaves any real binding to
 * the mappers that collectDependencies lists. getLayoutId and convertBrIdToString read the static
 * maps in the nested LayoutIds and BrIdNames holders, which are filled when those classes load.
 */
package com.brivetia.base.rn;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Nothing in this class ever adds to it, so get() returns its default 0 for every layout id and
   * the tag checks below never fire.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays return null before views[0] is read, since reading it would otherwise
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list keeps insertion order: base adapters first, then the three package mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.brivetia.base.ui.DataBinderMapperImpl());
    result.add(new com.brivetia.shared.resource.DataBinderMapperImpl());
    result.add(new com.brivetia.utils.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without reaching HashMap.get, and an unknown tag also ends as 0 through
    // the null check below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutIds.layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an absent id, and only id 0 is present, mapped to "_all".
    return (String) BrIdNames.namesById.get(id);
  }

  public abstract static class LayoutIds {
    public static final HashMap layoutIdsByName = new HashMap<String, Integer>(0);
  }

  public abstract static class BrIdNames {
    public static final SparseArray namesById = new SparseArray<String>(1);
    static {
      namesById.put(0, "_all");
    }
  }
}
