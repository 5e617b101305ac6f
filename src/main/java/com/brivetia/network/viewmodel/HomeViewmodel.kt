/*
 * Loads the home screen's activities and templates from HomeRepository. Each load runs in a
 * coroutine started by launch and feeds its own SingleLiveData, which moves to loading, then to
 * error or success. The two loads share no state and can be called in any order.
 */
package com.brivetia.network.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.brivetia.model.HomeActivities
import com.brivetia.model.template.HomeTemplates
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.HomeRepository
import com.brivetia.utils.mvvm.livedata.SingleLiveData
import com.brivetia.utils.mvvm.vm.BaseFrameViewModel

class HomeViewmodel(
    state: SavedStateHandle
) : BaseFrameViewModel(state) {

    /**
     * Created on first access through lazy, so every later access returns this same instance.
     */
    val homeTemplatesLiveData: SingleLiveData<HomeTemplates> by lazy { SingleLiveData<HomeTemplates>() }

    val homeActivitiesLiveData: SingleLiveData<HomeActivities> by lazy { SingleLiveData<HomeActivities>() }


    // loads the home activities into homeActivitiesLiveData
    fun homeActivities() = launch {
        homeActivitiesLiveData.postLoading()

        HomeRepository.getHomeActivities()
            .onResponseFailure {
                // Posts the error without the failure's code or message, unlike the templates
                // load.
                homeActivitiesLiveData.postError()
            }.collectWithBlock {
                homeActivitiesLiveData.postSuccess(it)
            }
    }


    // loads the home templates into homeTemplatesLiveData
    fun homeTemplates() {
        launch {
            homeTemplatesLiveData.postLoading()

            HomeRepository.getHomeTemplates()
                .onResponseFailure {
                    // Passes the failure's code and message on to observers.
                    homeTemplatesLiveData.postError(it.code, it.message)
                }.collectWithBlock {
                    homeTemplatesLiveData.postSuccess(it)
                }
        }
    }

}
