/*
 * Specializes VisitorFragment for short films by returning the mine view model's inspirations
 * short-film state LiveData and a type list.
 */
package com.brivetia.mine.creationsfragments.visitor;

import com.brivetia.mine.model.MineTaskListItemResponse;
import com.brivetia.utils.mvvm.livedata.StateLiveData;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ShortFilmFragment extends VisitorFragment {

    @Override
    public StateLiveData<MineTaskListItemResponse> getLiveData() {
        return getMMineViewModel().getInspirationsShortFilmLiveData();
    }

    @Override
    public List<String> getTypes() {
        // Builds a new one-element list on each call, holding only "short_film".
        return CollectionsKt.listOf("short_film");
    }
}
