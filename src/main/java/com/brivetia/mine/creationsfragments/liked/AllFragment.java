/*
 * Liked "all" tab: gives the LikedFragment base a type list and the likes LiveData from
 * getMMineViewModel().
 */
package com.brivetia.mine.creationsfragments.liked;

import com.brivetia.mine.model.MineTaskListItemResponse;
import com.brivetia.utils.mvvm.livedata.StateLiveData;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 点赞夹一级页面：全部
 */
public final class AllFragment extends LikedFragment {

    @Override
    public List<String> getTypes() {
        // Only mini_video is listed here, unlike the collected All tab's three types.
        return CollectionsKt.listOf("mini_video");
    }

    @Override
    public StateLiveData<MineTaskListItemResponse> getLiveData() {
        return getMMineViewModel().getLikesLiveData();
    }

}
