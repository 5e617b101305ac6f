/*
 * Spreads a list of picked images into the fragment's vararg addMention call.
 */
package com.brivetia.creatortool

import com.brivetia.creatortool.bean.PickImageBean

internal suspend fun RefImageFragment.addMentions(list: List<PickImageBean>) {
    addMention(*list.toTypedArray())
}
