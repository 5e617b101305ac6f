/*
 * Data binding mapper for this module that holds no layouts of its own: both layout tables are
 * empty, so lookups by layout id or by tag return null or 0. It still maps binding variable ids to
 * names through a fixed table, and collectDependencies gives the framework six other mappers,
 * including the base adapters.
 */
package com.brivetia.navcomponent;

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
     * Created empty and never filled, so get returns the default 0 for every layout id.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    /**
     * Fixed table from binding variable id to name, ids 0 to 19 in order, filled once when the
     * class first loads.
     */
    public abstract static class BrIdLookup {
        public static final SparseArray<String> namesByBrId;

        static {
            SparseArray<String> sparseArray = new SparseArray<>(20);
            namesByBrId = sparseArray;
            sparseArray.put(0, "_all");
            sparseArray.put(1, "bean");
            sparseArray.put(2, "bg");
            sparseArray.put(3, "checked");
            sparseArray.put(4, "creation");
            sparseArray.put(5, "enable");
            sparseArray.put(6, "icon");
            sparseArray.put(7, "label");
            sparseArray.put(8, "onUpgradeMembershipListener");
            sparseArray.put(9, "pickImg");
            sparseArray.put(10, "resolution");
            sparseArray.put(11, "sampleCount");
            sparseArray.put(12, "selected");
            sparseArray.put(13, "shareVM");
            sparseArray.put(14, "state");
            sparseArray.put(15, "task");
            sparseArray.put(16, "timeLeft");
            sparseArray.put(17, "type");
            sparseArray.put(18, "vip");
            sparseArray.put(19, "vm");
        }
    }

    /**
     * Empty tag-to-layout-id map, so getLayoutId finds no tag here.
     */
    public abstract static class LayoutNameLookup {
        public static final HashMap<String, Integer> layoutIdsByName;

        static {
            HashMap<String, Integer> map = new HashMap<>(0);
            layoutIdsByName = map;
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Returns null when the layout is unknown here or the view already has a tag; the throw is
        // reached only for a known layout whose view has no tag.
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer num;
        // A null tag, or one missing from the map, yields 0 rather than an exception.
        if (tag == null || (num = LayoutNameLookup.layoutIdsByName.get(tag)) == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int id) {
        // Ids outside 0 to 19 give null, as SparseArray.get does for absent keys.
        return BrIdLookup.namesByBrId.get(id);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // New mapper instances are built on every call; the capacity of 6 fits the six entries
        // added.
        ArrayList arrayList = new ArrayList(6);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.brivetia.base.ui.DataBinderMapperImpl());
        arrayList.add(new com.brivetia.creatortool.DataBinderMapperImpl());
        arrayList.add(new com.brivetia.onboarding.DataBinderMapperImpl());
        arrayList.add(new com.brivetia.shared.resource.DataBinderMapperImpl());
        arrayList.add(new com.brivetia.utils.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        // Only the first view's tag is checked; later views in the array play no part.
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
