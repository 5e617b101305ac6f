/*
 * Fetches the user's subject labels once and publishes them through a state flow whose list starts
 * with a blank placeholder label.
 */
package com.brivetia.creatortool.chooseSubject

import response.isSuccess
import response.data
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.model.subject.SubjectLabel
import com.brivetia.network.RetrofitClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MySubjectVM: ViewModel() {
    private var nextPageToken: String? =null
    /**
     * 自己添加的一个元素
     */
    val labelAll = SubjectLabel("", "")

    val labelListFlow = MutableStateFlow(emptyList<SubjectLabel>())

    fun getLabels(){
        viewModelScope.launch {
            try {
                val response = RetrofitClient.userService.getLabels(null, 0, null, 500)
                // A failed status or null data ends the call silently, so the flow keeps its
                // previous list.
                if (!response.isSuccess())
                    return@launch
                val listSubjectLabels = response.data ?: return@launch
                nextPageToken = listSubjectLabels.nextPageToken
                viewModelScope.launch {
                    // The placeholder always sits at index 0, ahead of the server labels.
                    val list = listOf(labelAll).plus(listSubjectLabels.labels)
                    labelListFlow.emit(list)
                }
            }catch (e: Exception){
                // Exceptions are only printed, leaving the flow unchanged.
                e.printStackTrace()
            }
        }
    }
}
