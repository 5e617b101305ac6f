/*
 * Spreads a picked-image list into the fragment's vararg addMention call.
 */
package com.brivetia.creatortool

import com.brivetia.creatortool.bean.PickImageBean

internal fun RefVideoFragment.addImageMentions(images: List<PickImageBean>) = addMention(*images.toTypedArray())
