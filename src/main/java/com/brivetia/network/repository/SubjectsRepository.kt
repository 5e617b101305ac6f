/*
 * Gathers the subject, label, themed-event, preset-prompt and square-content API calls behind one
 * object. Each method passes a single service call, as a lambda, to requestFlow, requestBodyFlow
 * or requestResponseFlow and returns whatever that helper returns. All methods share one service,
 * obtained from RetrofitClient.getUserService() on first use.
 */
package com.brivetia.network.repository

import com.brivetia.model.subject.SubjectBean
import com.brivetia.model.subject.SubjectDelete
import com.brivetia.model.subject.SubjectElement
import com.brivetia.model.subject.SubjectLabelBean
import com.brivetia.model.subject.UpdateSubjectBean
import com.brivetia.network.RetrofitClient
import com.brivetia.network.ViduApiService
import com.brivetia.network.requestBodyFlow
import com.brivetia.network.requestFlow
import com.brivetia.network.requestResponseFlow

object SubjectsRepository {
    /** The object itself, for callers that reach it as an instance. */
    val instance: SubjectsRepository get() = this


    /**
     * Kotlin's default lazy is synchronized, so the service is created at most once even under
     * concurrent first reads; if getUserService throws, the next read tries again.
     */
    private val serviceLazy: Lazy<ViduApiService> = lazy {
        RetrofitClient.getUserService()
    }

    /**
     * Read inside each request lambda rather than stored eagerly, so creating the service waits
     * until a request block first runs.
     */
    private val service: ViduApiService
        get() = serviceLazy.value

    fun deleteLabel(id: String?) = requestResponseFlow {
        service.deleteLabel(id)
    }

    fun getLabelList() = requestBodyFlow {
        // The first page of 20 labels, with no name filter (the API's defaults).
        service.getLabels(null, 0, null, 20)
    }

    fun checkSubjectCreate(name: String?) = requestFlow {
        service.checkSubjectName(name)
    }

    fun createSubject(subjectElement: SubjectElement) = requestFlow {
        service.createSubjectElement(subjectElement)
    }

    fun updateSubject(elementId: String, updateSubjectBean: UpdateSubjectBean) = requestBodyFlow {
        service.updateSubjectElement(elementId, updateSubjectBean)
    }

    fun getSubjectById(elementId: String) = requestFlow {
        service.getSubjectElementDetail(elementId)
    }

    fun getThemedEventInfo(themedId: String) = requestResponseFlow {
        service.getThemedEvent(themedId)
    }

    /**
     * The version argument picks one saved revision of the subject, so both values are passed
     * through unchanged.
     */
    fun getHistorySubjectById(id: String, version: String) = requestFlow {
        service.getElementHistoryDetail(id, version)
    }

    fun deleteSubject(ids: SubjectDelete) = requestBodyFlow {
        // 对于删除主体，使用接口中定义的deleteSubjects方法
        service.deleteSubjects(ids)
    }

    fun getPresetPromptInfo(promptId: String) = requestResponseFlow {
        service.getPresetPromptById(promptId)
    }

    fun getSquareContent() = requestResponseFlow {
        service.getSquareContent()
    }

    /**
     * The raw label text is wrapped in a new SubjectLabelBean each time the block runs.
     */
    fun createLabel(label: String) = requestFlow {
        val labelBean = SubjectLabelBean(label)
        service.createLabel(labelBean)
    }

    fun preProcessSubject(subjectBean: SubjectBean) = requestFlow {
        service.preProcessSubject(subjectBean)
    }
}
