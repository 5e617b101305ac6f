package com.brivetia.creatortool

import com.brivetia.creatortool.bean.PickBean
import flow.Collector

class MentionPickCollector(private val fragment: RefVideoFragment) : Collector<Any?> {
    override suspend fun emit(value: Any?) {
        addPickedMentions(value as List<PickBean>)
    }

    suspend fun addPickedMentions(list: List<PickBean>) {
        // An empty pick list returns before the view model or the prompt is touched.
        if (list.isEmpty()) {
            return
        }
        this.fragment.vm.addIfNotExist(list)
        val text = this.fragment.binding.etPrompt.text.toString()
        if (text.length > 0) {
            val contains = text.contains("@")
            if (contains) {
                // 可插入位置的光标
                val selectionStart = this.fragment.binding.etPrompt.selectionStart
                // If the prompt holds an '@' anywhere, the one character before the cursor is
                // deleted; a cursor at 0 deletes nothing.
                if (selectionStart > 0) {
                    this.fragment.binding.etPrompt.text?.delete(selectionStart - 1, selectionStart)
                }
            }
        }
        this.fragment.addMention(*list.toTypedArray())
    }
}
