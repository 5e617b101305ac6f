/*
 * Loads template data through TemplatesRepository and publishes loading, error and success states
 * to four SingleLiveData holders. Each method launches a coroutine, posts loading, then posts
 * either an error message or the result. Template lists are fetched either by a page counter kept
 * across calls or by a cursor plus direction. getTemplateConfig chains into two cursor requests.
 * Results from both list overloads go to the same holder, so observers may see them in any order.
 */
package com.brivetia.network.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.brivetia.model.template.TemplateCategories
import com.brivetia.model.template.TemplateConfig
import com.brivetia.model.template.TemplateGroupList
import com.brivetia.model.template.TemplateList
import com.brivetia.model.template.TemplatePagerDirectionEnum
import com.brivetia.network.ErrorMessageMapper
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.TemplatesRepository
import com.brivetia.utils.mvvm.livedata.SingleLiveData
import com.brivetia.utils.mvvm.vm.BaseFrameViewModel
import kotlinx.coroutines.Job

class TemplateViewmodel(state: SavedStateHandle) : BaseFrameViewModel(state) {

    /**
     * Page index of the last page requested by the page-based overload; the cursor-based overload
     * never reads or changes it.
     */
    var templatesListPage = 0

    val templateCategoriesLiveData: SingleLiveData<TemplateCategories> by lazy {
        SingleLiveData<TemplateCategories>()
    }

    val templatesListLiveData: SingleLiveData<TemplateList> by lazy {
        SingleLiveData<TemplateList>()
    }

    val templateGroupListLiveData: SingleLiveData<TemplateGroupList> by lazy {
        SingleLiveData<TemplateGroupList>()
    }

    val templateConfigLiveData: SingleLiveData<TemplateConfig> by lazy {
        SingleLiveData<TemplateConfig>()
    }

    /*获取预设列表*/
    fun getTemplatesList(groupId: String?, refresh: Boolean, isSharedGroup: Boolean = false): Job {
        return launch {
            // Advances before the request and is decremented on failure, so a retry asks for the
            // same page again: at page 2, loading more requests 3, and if that fails the counter
            // returns to 2.
            templatesListPage = if (refresh) 0 else templatesListPage + 1
            templatesListLiveData.postLoading()

            TemplatesRepository
                .getTemplatesList(groupId = groupId, page = templatesListPage)
                .onResponseFailure { e ->
                    templatesListPage--
                    val errorMessage = when {
                        // Network errors keep their own message; all other failures are turned
                        // into text from errorType.
                        e.isNetworkError -> e.errorMessage
                        else -> ErrorMessageMapper.mapTemplateError(e.errorType)
                    }
                    templatesListLiveData.postError(msg = errorMessage)
                }
                .collectWithBlock {
                    templatesListLiveData.postSuccess(it)
                }
        }
    }

    /**
     * Cursor-based paging: nextId and direction pick the slice, and refresh is passed to the
     * repository.
     */
    fun getTemplatesList(
        nextId: String?,
        direction: TemplatePagerDirectionEnum?,
        refresh: Boolean
    ): Job {
        return launch {
            templatesListLiveData.postLoading()

            TemplatesRepository
                .getTemplatesList(nextId = nextId, direction = direction, refresh = refresh)
                .onResponseFailure { e ->
                    val errorMessage = when {
                        e.isNetworkError -> e.errorMessage
                        else -> ErrorMessageMapper.mapTemplateError(e.errorType)
                    }
                    templatesListLiveData.postError(msg = errorMessage)
                }
                .collectWithBlock {
                    // Tags the result with the requested direction, so an observer can tell
                    // forward results from backward results in the shared holder.
                    it.direction = direction
                    templatesListLiveData.postSuccess(it)
                }
        }
    }

    /**
     * Returns no Job, and on failure posts the raw code, message and error object instead of a
     * mapped message.
     */
    fun getTemplateCategories() {
        launch {
            templateCategoriesLiveData.postLoading()
            TemplatesRepository.getTemplateCategories()
                .onResponseFailure { e ->
                    templateCategoriesLiveData.postError(
                        code = e.code,
                        msg = e.errorMessage,
                        data = e
                    )
                }
                .collectWithBlock {
                    templateCategoriesLiveData.postSuccess(it)
                }
        }
    }

    fun getTemplateConfig(scene: String): Job {
        return launch {
            templateConfigLiveData.postLoading()

            TemplatesRepository
                .getTemplateConfig(scene)
                .onResponseFailure { e ->
                    val errorMessage = when {
                        e.isNetworkError -> e.errorMessage
                        else -> ErrorMessageMapper.mapTemplateError(e.errorType)
                    }
                    templateConfigLiveData.postError(msg = errorMessage)
                }
                .collectWithBlock {
                    templateConfigLiveData.postSuccess(it)
                }

            // Builds a JSON object holding only the scene, inserted without escaping, and sends it
            // as the cursor.
            val anySearch = "{\"scene\":\"$scene\"}"
            // Starts the forward and backward loads as two separate launches, each refreshed, both
            // posting to templatesListLiveData.
            getTemplatesList(anySearch, TemplatePagerDirectionEnum.FORWARD, true)
            getTemplatesList(anySearch, TemplatePagerDirectionEnum.BACKWARD, true)
        }
    }

    /*获取分组列表*/
    fun getTemplateGroupsList(): Job {
        // Same loading, error and success steps as the list calls, but without paging.
        return launch {
            templateGroupListLiveData.postLoading()

            TemplatesRepository
                .getTemplateGroupsList()
                .onResponseFailure { e ->
                    val errorMessage = when {
                        e.isNetworkError -> e.errorMessage
                        else -> ErrorMessageMapper.mapTemplateError(e.errorType)
                    }
                    templateGroupListLiveData.postError(msg = errorMessage)
                }
                .collectWithBlock {
                    templateGroupListLiveData.postSuccess(it)
                }
        }
    }
}
