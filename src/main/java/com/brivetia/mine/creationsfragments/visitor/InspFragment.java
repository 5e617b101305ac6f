/*
 * Visitor inspiration tab: supplies the VisitorFragment base with the mini_video type and the
 * inspiration LiveData from getMMineViewModel().
 */
package com.brivetia.mine.creationsfragments.visitor;

import com.brivetia.mine.model.MineTaskListItemResponse;
import com.brivetia.utils.mvvm.livedata.StateLiveData;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 访客灵感一级页面：灵感
 */
public final class InspFragment extends VisitorFragment {
    @Override
    public List<String> getTypes() {
        return CollectionsKt.listOf("mini_video");
    }

    @Override
    public StateLiveData<MineTaskListItemResponse> getLiveData() {
        // This tab differs from the visitor All tab only in this getter, since the type list above
        // is identical.
        return getMMineViewModel().getInspirationsInspLiveData();
    }

}
