/*
 * Wraps each emitted subject element in an image bean and adds it to the view model unless it is
 * already present. It then inserts that same bean as a mention in the fragment.
 */
package com.brivetia.creatortool

import com.brivetia.creatortool.bean.SubjectImageBean
import com.brivetia.model.subject.SubjectElement
import kotlinx.coroutines.flow.FlowCollector

class SubjectMentionCollector(private val fragment: RefVideoFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        addSubjectMention(value as SubjectElement)
    }

    suspend fun addSubjectMention(element: SubjectElement) {
        val bean = SubjectImageBean(element)
        // The view model is updated before the mention is added.
        this.fragment.vm.addIfNotExist(listOf(bean))
        this.fragment.addMention(bean)
    }
}
