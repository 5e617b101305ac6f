/*
 * Liked inspiration tab: supplies the LikedFragment base with the mini_video type and the
 * liked-inspiration LiveData from getMMineViewModel().
 */
package com.brivetia.mine.creationsfragments.liked;

import com.brivetia.mine.model.MineTaskListItemResponse;
import com.brivetia.utils.mvvm.livedata.StateLiveData;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 点赞夹一级页面：灵感
 */
public final class InspFragment extends LikedFragment {

    @Override
    public List<String> getTypes() {
        // This is the same list as the liked All tab's, so the two tabs differ only in the
        // LiveData below.
        return CollectionsKt.listOf("mini_video");
    }

    @Override
    public StateLiveData<MineTaskListItemResponse> getLiveData() {
        return getMMineViewModel().getLikesInspLiveData();
    }

}
