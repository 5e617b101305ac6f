/*
 * Collected tutorial tab: pairs the single "tutorial" type with the collected-tutorial LiveData
 * for the CollectedFragment base.
 */
package com.brivetia.mine.creationsfragments.collected;

import com.brivetia.mine.model.MineTaskListItemResponse;
import com.brivetia.utils.mvvm.livedata.StateLiveData;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 收藏夹一级页面：教程
 */
public final class TutorialFragment extends CollectedFragment {

    @Override
    public List<String> getTypes() {
        // This is a one-element list, so this tab's types are tutorials alone.
        return CollectionsKt.listOf("tutorial");
    }

    @Override
    public StateLiveData<MineTaskListItemResponse> getLiveData() {
        return getMMineViewModel().getCollectedTutorialLiveData();
    }

}
