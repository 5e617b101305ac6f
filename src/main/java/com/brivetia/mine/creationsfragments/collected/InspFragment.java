/*
 * Collected inspiration tab: supplies the CollectedFragment base with a type list and the
 * collected-inspiration LiveData from getMMineViewModel().
 */
package com.brivetia.mine.creationsfragments.collected;

import com.brivetia.mine.model.MineTaskListItemResponse;
import com.brivetia.utils.mvvm.livedata.StateLiveData;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 收藏夹一级页面：灵感
 */
public final class InspFragment extends CollectedFragment {

    @Override
    public List<String> getTypes() {
        // This list is identical to the collected All tab's, so what this tab shows differs only
        // through the LiveData returned below.
        return CollectionsKt.listOf(new String[]{"media_asset", "image_asset", "mini_video"});
    }

    @Override
    public StateLiveData<MineTaskListItemResponse> getLiveData() {
        return getMMineViewModel().getCollectedInspLiveData();
    }
}
