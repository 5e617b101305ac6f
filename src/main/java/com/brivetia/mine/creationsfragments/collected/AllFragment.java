/*
 * Collected "all" tab: gives the CollectedFragment base its content-type list and the collected
 * LiveData from getMMineViewModel().
 */
package com.brivetia.mine.creationsfragments.collected;

import com.brivetia.mine.model.MineTaskListItemResponse;
import com.brivetia.utils.mvvm.livedata.StateLiveData;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 收藏夹一级页面：全部
 */
public final class AllFragment extends CollectedFragment {

    @Override
    public List<String> getTypes() {
        // These are the same three types as the collected Insp tab, so only the LiveData below
        // tells the two tabs apart.
        return CollectionsKt.listOf(new String[]{"media_asset", "image_asset", "mini_video"});
    }

    @Override
    public StateLiveData<MineTaskListItemResponse> getLiveData() {
        return getMMineViewModel().getCollectedLiveData();
    }
}
