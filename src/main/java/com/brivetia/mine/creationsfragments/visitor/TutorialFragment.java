/*
 * Specializes VisitorFragment for tutorials by returning the mine view model's inspirations
 * tutorial state LiveData and a type list.
 */
package com.brivetia.mine.creationsfragments.visitor;

import com.brivetia.mine.model.MineTaskListItemResponse;
import com.brivetia.utils.mvvm.livedata.StateLiveData;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TutorialFragment extends VisitorFragment {

    @Override
    public StateLiveData<MineTaskListItemResponse> getLiveData() {
        return getMMineViewModel().getInspirationsTutorialLiveData();
    }

    @Override
    public List<String> getTypes() {
        // Builds a new one-element list on each call, holding only "tutorial".
        return CollectionsKt.listOf("tutorial");
    }
}
