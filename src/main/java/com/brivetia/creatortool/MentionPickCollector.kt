package com.brivetia.creatortool

import com.brivetia.creatortool.bean.PickBean
import kotlinx.coroutines.flow.FlowCollector

class MentionPickCollector(private val refFragment: RefImageFragment) : FlowCollector<List<PickBean>> {
    override suspend fun emit(value: List<PickBean>) {
        value.handlePickedItems()
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun List<PickBean>.handlePickedItems() {
        // An empty pick leaves the images, the prompt and the mentions untouched.
        if (isEmpty()) return

        // 添加或更新图片信息
        refFragment.vm.addIfNotExist(this)

        // 删除已存在的 @ 符号
        val inputStr = refFragment.binding.etPrompt.text.toString()
        // Deletes the one character just before the cursor. With the cursor at 5, the range is 4
        // to 5. The check makes sure that character is an @.
        val selection = refFragment.binding.etPrompt.selectionStart
        if (selection in 1..inputStr.length && inputStr[selection - 1] == '@') {
            refFragment.binding.etPrompt.text?.delete(selection - 1, selection)
        }

        // 添加到提及
        refFragment.addMention(*toTypedArray())
    }
}
