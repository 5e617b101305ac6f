/*
 * Liked short-film tab: pairs the single short_film type with the liked short-film LiveData for
 * the LikedFragment base.
 */
package com.brivetia.mine.creationsfragments.liked;

import com.brivetia.mine.model.MineTaskListItemResponse;
import com.brivetia.utils.mvvm.livedata.StateLiveData;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 点赞夹一级页面：短片
 */
public final class ShortFilmFragment extends LikedFragment {

    @Override
    public List<String> getTypes() {
        // This is the same type string as the collected short-film tab; only the base class and
        // the LiveData differ.
        return CollectionsKt.listOf("short_film");
    }

    @Override
    public StateLiveData<MineTaskListItemResponse> getLiveData() {
        return getMMineViewModel().getLikesShortFilmLiveData();
    }

}
