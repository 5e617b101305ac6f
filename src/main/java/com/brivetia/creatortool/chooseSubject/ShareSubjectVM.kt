/*
 * Requests one share-element feed page on viewModelScope each time getLabels is called and turns
 * it into the label tabs. labelListFlow starts empty and is replaced only after a successful
 * response that has data. The same response is kept in labelResp.
 */
package com.brivetia.creatortool.chooseSubject

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.creatortool.StringIds
import com.brivetia.model.EnumRefTagType
import com.brivetia.model.RefTags
import com.brivetia.model.subject.SharedElementResponse
import com.brivetia.network.RetrofitClient
import com.brivetia.utils.AppInfoHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import response.data
import response.isSuccess

/**
 * Labels of the shared-subject picker. The first page of the share-element feed is kept as
 * [labelResp] (the "all" tab shows it) and gives the topic and category tabs that follow "all",
 * "liked" and "collected".
 */
class ShareSubjectVM : ViewModel() {

    /**
     * Null until the first successful load; a later successful load replaces it.
     */
    var labelResp: SharedElementResponse? = null

    val labelListFlow = MutableStateFlow(emptyList<RefTags>())

    fun getLabels() {
        viewModelScope.launch {
            try {
                val response = RetrofitClient.getShareElementService()
                    .getShareElementFeed(null, false, false, "recommend", null, null, 0, null, 10)
                // A failed response or null data leaves labelResp and labelListFlow unchanged.
                if (!response.isSuccess()) return@launch
                val body = response.data ?: return@launch
                labelResp = body
                val context = AppInfoHelper.getContext()
                // The three fixed tabs come first, each with an empty code. Each topic and
                // category name falls back to its code, then to an empty string.
                labelListFlow.emit(
                    listOf(
                        RefTags("", context.getString(StringIds.c_ref_labels_all), EnumRefTagType.ALL),
                        RefTags("", context.getString(StringIds.c_ref_labels_like), EnumRefTagType.HAS_LIKE),
                        RefTags("", context.getString(StringIds.c_ref_labels_collect), EnumRefTagType.HAS_COLLECTED),
                    ) + body.topics.map { RefTags(it.code ?: "", it.displayName ?: it.code ?: "", EnumRefTagType.TOPIC) } +
                        body.categories.map { RefTags(it.code ?: "", it.displayName ?: it.code ?: "", EnumRefTagType.CATEGORY) }
                )
            } catch (e: Exception) {
                // Errors are only printed, so the flow keeps its previous tabs.
                e.printStackTrace()
            }
        }
    }
}
