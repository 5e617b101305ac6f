/*
 * Visitor inspiration "all" tab: feeds the VisitorFragment base the mini_video type and the
 * all-inspirations LiveData from getMMineViewModel().
 */
package com.brivetia.mine.creationsfragments.visitor;

import com.brivetia.mine.model.MineTaskListItemResponse;
import com.brivetia.utils.mvvm.livedata.StateLiveData;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 访客灵感一级页面：全部
 */
public final class AllFragment extends VisitorFragment {
    @Override
    public List<String> getTypes() {
        // This is the same list as the visitor Insp tab, so the LiveData below is what separates
        // the two tabs.
        return CollectionsKt.listOf("mini_video");
    }

    @Override
    public StateLiveData<MineTaskListItemResponse> getLiveData() {
        return getMMineViewModel().getInspirationsAllLiveData();
    }

}
