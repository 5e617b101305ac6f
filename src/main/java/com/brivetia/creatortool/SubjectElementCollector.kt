/*
 * Wraps each SubjectElement collected from a flow in a SubjectImageBean, then hands it to the
 * fragment view model's addIfNotExist and then to the fragment's addMention, in that order.
 */
package com.brivetia.creatortool

import com.brivetia.creatortool.bean.SubjectImageBean
import com.brivetia.model.subject.SubjectElement
import kotlinx.coroutines.flow.FlowCollector

class SubjectElementCollector(val fragment: RefImageFragment) : FlowCollector<SubjectElement> {
    override suspend fun emit(value: SubjectElement) {
        addSubjectMention(value)
    }

    suspend fun addSubjectMention(value: SubjectElement) {
        val bean = SubjectImageBean(value)
        fragment.vm.addIfNotExist(listOf(bean))
        fragment.addMention(bean)
    }
}
