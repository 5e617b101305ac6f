/*
 * Watches the credit input. When the text becomes empty, it sets the shared flag and posts a null
 * credit. When text comes back after that, it clears the flag and asks the view model for credit
 * once.
 */
package com.brivetia.creatortool

import android.text.TextUtils
import android.text.Editable
import android.text.TextWatcher
import kotlin.jvm.internal.Ref

/**
 * 积分文本输入监听器
 * 
 * **功能说明：**
 * 1. 输入框清空时，清空积分数值并做标记
 * 2. 标记后重新输入文本时，清除标记并更新积分
 *
 * @param creditChanged 输入框是否曾被清空的标志
 * @param fragment TxtVideoFragment 实例
 */
class CreditTextWatcher(
    private val creditChanged: Ref.BooleanRef,
    private val fragment: TxtVideoFragment
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        if (s == null || TextUtils.isEmpty(s)) {
            creditChanged.element = true
            fragment.vm.creditLiveData.postValue(null)
        } else {
            // The flag limits the update to the first non-empty edit after a clear, so later
            // keystrokes do not call updateCredit again.
            if (creditChanged.element) {
                // 输入框清空后又有了文本，清除标记并更新积分
                creditChanged.element = false
                fragment.vm.updateCredit(true)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
